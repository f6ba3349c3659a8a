/*
 * A HomeItem that holds a list of banner rows; it passes its visibility and the fixed value 11 to
 * HomeItem and returns the rows unchanged.
 */
package unnamed;

import com.gartenix.treasure.adapter.home.HomeItem;
import com.gartenix.treasure.bean.home.BannerListBean;

import java.util.List;

public class BannerAdapter extends HomeItem {
    private List<BannerListBean.RowsBean> banners;

    /**
     * With this constructor alone, banners stays null.
     */
    public BannerAdapter(boolean isVisible) {
        super(isVisible, 11);
    }

    public BannerAdapter(boolean isVisible, List<BannerListBean.RowsBean> banners) {
        this(isVisible);
        this.banners = banners;
    }

    public List<BannerListBean.RowsBean> getBanners() {
        return banners;
    }
}
