/*
 * Stand-in for PictureSelector's com.luck.picture.lib.PictureSelectionModel: the options of one
 * gallery request. The stand-in picker lists images (the only kind asked for) and returns the one tapped; it applies the
 * theme and the column count. It has no preview, camera, zoom animation, crop, compression,
 * thumbnail sizing or video recording, so those options change nothing, and a tap always
 * returns one image, which is what a single selection of one to one image asks for.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

public class PictureSelectionModel {
    static final String EXTRA_THEME = "theme";
    static final String EXTRA_SPAN_COUNT = "imageSpanCount";

    private final Activity activity;
    private int themeStyleId;
    private int imageSpanCount = 4;

    PictureSelectionModel(Activity activity) {
        this.activity = activity;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        this.themeStyleId = themeStyleId;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int size) {
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int recordVideoSecond) {
        return this;
    }

    /**
     * Opens the picker; its answer comes to the activity's onActivityResult under requestCode.
     */
    public void forResult(int requestCode) {
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        intent.putExtra(EXTRA_THEME, themeStyleId);
        intent.putExtra(EXTRA_SPAN_COUNT, imageSpanCount);
        activity.startActivityForResult(intent, requestCode);
    }
}
