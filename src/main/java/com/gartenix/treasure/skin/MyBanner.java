package com.gartenix.treasure.skin;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/**
 * The home page banner (news_banner in item_home_banner). BannerHolder finds it in the layout and
 * configures it only through the Banner setters.
 */
public class MyBanner extends Banner {

    public MyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
