/*
 * Stand-in for PictureSelector's com.luck.picture.lib.config.PictureConfig: selection modes and
 * the key under which the picker returns the chosen media.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
