package unnamed;

/**
 * 类描述：服务器异常
 */

public class ServerErrorException extends ApiError {

    /**
     * Thrown by JsonConverter when an HttpBean code is "0".
     */
    public ServerErrorException(String code, String msg) {
        super(code,msg);
    }

}
