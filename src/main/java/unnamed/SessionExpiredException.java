/*
 * Thrown by JsonConverter for response code "null", passing the code and message to ApiError.
 */
package unnamed;

/**
 * 类描述：登录过期
 */

public class SessionExpiredException extends ApiError {

    public SessionExpiredException(String code, String msg) {
        super(code,msg);
    }

}
