/*
 * Stand-in for PictureSelector (com.luck.picture.lib.PictureSelector). The version served here
 * (io.github.lucksiege:pictureselector v2.7.3-rc10) is built on AndroidX and this app on the old
 * support library, so it does not fit. The stand-in opens PictureSelectorActivity, a plain list
 * of the device's images, and hands back the chosen ones in the result Intent.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * chooseMode is a PictureMimeType value; the stand-in picker shows images only.
     */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(activity);
    }

    /**
     * The result Intent of the picker, holding selectList.
     */
    public static Intent putIntentResult(List<LocalMedia> selectList) {
        return new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(selectList));
    }

    /**
     * The media chosen in the picker; an empty list when the Intent holds none.
     */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data != null) {
            List<LocalMedia> result = (List<LocalMedia>) data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
            if (result != null) {
                return result;
            }
        }
        return new ArrayList<>();
    }
}
