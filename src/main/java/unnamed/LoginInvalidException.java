package unnamed;

/**
 * 类描述：登录失效
 */

public class LoginInvalidException extends ApiError {

    /**
     * Thrown by JsonConverter when an HttpBean code is "2".
     */
    public LoginInvalidException(String code, String msg) {
        super(code,msg);
    }

}
