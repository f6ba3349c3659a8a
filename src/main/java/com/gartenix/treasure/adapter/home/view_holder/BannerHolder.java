/*
 * Binds the home banner row: it shows or collapses the row's parent view from the item's
 * visibility flag, then fills a MyBanner carousel. The pages come from the item's banner rows, or
 * from a single local placeholder row when the item has none. The inner BannerImageLoader builds a
 * rounded, center-cropped drawee view for each page and loads either a local resource or a server
 * file for each row. The banners field links bind to the click listener: bind sets it and the
 * listener reads it at tap time, so a tap always reflects the most recent bind.
 */
package com.gartenix.treasure.adapter.home.view_holder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.NewsDetailActivity;
import com.gartenix.treasure.adapter.home.HomeBaseViewHolder;
import com.gartenix.treasure.bean.home.BannerListBean;
import com.gartenix.treasure.skin.MyBanner;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.App;
import com.gartenix.treasure.utils.ColorUtils;
import com.gartenix.treasure.utils.Constants;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.BannerAdapter;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import unnamed.ImageLoader;
import unnamed.Logger;
import com.facebook.drawee.drawable.ScalingUtils;

public class BannerHolder extends HomeBaseViewHolder<BannerAdapter> implements ViewPager.OnPageChangeListener, OnBannerListener {

    public BannerHolder(Context context, View hostView) {
        super(context, hostView);
    }


    @Override
    public void bind(BannerAdapter item) {

        // The parent view is looked up and null-checked, so layouts without item_parent skip the
        // visibility step; a hidden item uses GONE so the row takes no space.
        View itemParent = itemView.findViewById(R.id.item_parent);
        if (itemParent != null) {
            if (item.isVisible()) {
                itemParent.setVisibility(View.VISIBLE);
            } else {
                itemParent.setVisibility(View.GONE);
            }
        }

        MyBanner newsBanner = itemView.findViewById(R.id.news_banner);

        // Two parallel lists of equal length are built, one image source and one empty title per
        // page, because the carousel takes images and titles through separate setters.
        List<Object> banners = new ArrayList<>();
        List<String> bannerTitles = new ArrayList<>();
        // A null list takes the placeholder path, but an empty non-null list takes this branch and
        // gives the carousel zero pages.
        if (item.getBanners() != null) {
            //有广告图片信息
            this.banners=item.getBanners();
            // Each row is copied as-is, so three rows give three pages with three empty titles,
            // and page index i matches index i of the stored list that the click listener reads.
            for (int i = 0; i < item.getBanners().size(); i++) {
                banners.add(item.getBanners().get(i));
                bannerTitles.add("");
            }
            setupBanner(newsBanner,banners, bannerTitles);
        }else {
            // The placeholder bean has no id and carries a local drawable. BannerImageLoader uses
            // that null id to load the resource instead of a URL. The stored list of an earlier
            // bind is dropped, so a tap on the placeholder opens nothing.
            this.banners = null;
            BannerListBean.RowsBean rowsBean = new BannerListBean.RowsBean();
            rowsBean.setResouse(R.mipmap.ic_banner_nomor);
            banners.add(rowsBean);
            bannerTitles.add("");
            setupBanner(newsBanner,banners, bannerTitles);
        }
    }

    /**
     * Applies the loader, style, images, titles, listeners and delay, and calls start() last, once
     * all of them are in place.
     */
    private void setupBanner(MyBanner newsBanner,List<Object> banners, List<String> bannerTitles) {
        newsBanner.setVisibility(View.VISIBLE);
        // A new loader is made on each bind; as an inner class it reads the holder's context for
        // its dimension and color lookups.
        newsBanner.setImageLoader(new BannerImageLoader());
        newsBanner.setBannerStyle(1);
        newsBanner.setIndicatorGravity(6);
        newsBanner.setImages(banners);
        newsBanner.setBannerTitles(bannerTitles);
        newsBanner.setOnPageChangeListener(this);
        newsBanner.setOnBannerListener(this);
        // Pages advance every Constants.defaultWaitMs.
        newsBanner.setDelayTime(Constants.defaultWaitMs);
        newsBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position is checked against the stored list. The placeholder clears that
                // list, so tapping it does nothing. Only a row with non-empty content opens the
                // detail page.
                if (BannerHolder.this.banners != null && position<BannerHolder.this.banners.size()) {
                    if (!TextUtils.isEmpty(BannerHolder.this.banners.get(position).getContent())){
                        NewsDetailActivity.start(context, BannerHolder.this.banners.get(position).getId(),"",BannerHolder.this.banners.get(position).getFile());
                    }
                }
            }
        });
        newsBanner.start();
    }

    /**
     * The item's banner list, null for the placeholder; read at click time.
     */
    private List<BannerListBean.RowsBean> banners;

    @Override
    public void OnBannerClick(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * Gets each page's source object from the list given to setImages; both branches of bind put
     * only RowsBean objects there, so the cast in displayImage holds.
     */
    class BannerImageLoader extends com.youth.banner.loader.ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {

            BannerListBean.RowsBean bean= (BannerListBean.RowsBean) path;
            // Both branches ask for the same x690 by y320 size; a row with an id loads
            // ApiUrls.fileViewUrl joined with that row's file path.
            if (bean.getId() ==null){
                ImageLoader.loadResource((SimpleDraweeView) imageView, bean.getResouse(),BannerHolder.this.context.getResources().getDimensionPixelSize(R.dimen.x690),
                        App.getAppContext().getResources().getDimensionPixelSize(R.dimen.y320));
            }else {
                ImageLoader.loadUrl((SimpleDraweeView) imageView, ApiUrls.fileViewUrl + bean.getFile(), BannerHolder.this.context.getResources().getDimensionPixelSize(R.dimen.x690),BannerHolder.this.context.getResources().getDimensionPixelSize(R.dimen.y320));
            }

            Logger.error(path);

        }

        @Override
        public ImageView createImageView(Context context) {
            // Each page is a SimpleDraweeView, which the casts in displayImage depend on; corners
            // are rounded by the y20 dimension.
            SimpleDraweeView sdv = new SimpleDraweeView(context);
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setCornersRadius(BannerHolder.this.context.getResources().getDimensionPixelOffset(R.dimen.y20));
            GenericDraweeHierarchyBuilder hierarchyBuilder = new GenericDraweeHierarchyBuilder(BannerHolder.this.context.getResources());
            GenericDraweeHierarchy hierarchy = hierarchyBuilder.build();
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            hierarchy.setRoundingParams(roundingParams);
            sdv.setHierarchy(hierarchy);
            // These setters change the hierarchy object the view already holds, so they apply even
            // though they run after setHierarchy; ic_default_icon shows while loading and on
            // failure, over white.
            hierarchy.setPlaceholderImage(R.mipmap.ic_default_icon);
            hierarchy.setFailureImage(R.mipmap.ic_default_icon);
            hierarchy.setBackgroundImage(new android.graphics.drawable.ColorDrawable(ColorUtils.getColor(BannerHolder.this.context, R.color.colorWhite)));
            return sdv;
        }
    }
}
