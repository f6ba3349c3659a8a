/*
 * A checked exception. The status code is kept as a string and returned unchanged by getCode.
 */
package unnamed;

/**
 * 类描述：接口返回的错误，code 为接口状态码，message 为接口返回消息
 */

public class ApiError extends Exception {

    private final String code;

    public ApiError(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

}
