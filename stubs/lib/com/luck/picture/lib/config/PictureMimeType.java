/*
 * Stand-in for PictureSelector's com.luck.picture.lib.config.PictureMimeType: the kinds of media
 * the gallery can show.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
