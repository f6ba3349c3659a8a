/*
 * Serializable record of version, msg and appAttachId strings and an isForce int; only isForce can
 * be changed after filling.
 */
package com.gartenix.treasure.bean.login;

import java.io.Serializable;

public class UpdateVersionBean implements Serializable {

    /**
     * An int, 0 until set; setIsForce can overwrite it.
     */
    private int isForce;
    private String version;
    private String msg;
    private String appAttachId;

    public int getIsForce() {
        return isForce;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    public String getVersion() {
        return version;
    }

    public String getMsg() {
        return msg;
    }

    public String getAppAttachId() {
        return appAttachId;
    }
}
