/*
 * Stand-in for PictureSelector's com.luck.picture.lib.entity.LocalMedia: one chosen file.
 */
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * Holds only the path, unlike PictureSelector's.
 */
public class LocalMedia implements Serializable {
    private String path;

    public LocalMedia() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
