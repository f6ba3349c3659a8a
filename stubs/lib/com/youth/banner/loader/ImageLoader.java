/*
 * Stand-in for Banner 1.x's ImageLoader (com.youth.banner, not served here): the app's hook that
 * makes the view of each page and puts the image of one entry of Banner.setImages into it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
