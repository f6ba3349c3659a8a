/*
 * Stand-in for Banner 1.x's OnBannerListener (com.youth.banner, not served here): told the index
 * of the page that was tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
