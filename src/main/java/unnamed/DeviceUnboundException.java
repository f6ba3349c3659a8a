package unnamed;

/**
 * 类描述：绑定的设备不存在
 */

public class DeviceUnboundException extends ApiError {

    /**
     * Thrown by JsonConverter when an HttpBean code is "3".
     */
    public DeviceUnboundException(String code, String msg) {
        super(code,msg);
    }

}
