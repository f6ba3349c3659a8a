package unnamed;

import com.gartenix.treasure.adapter.home.HomeItem;
import com.gartenix.treasure.bean.news.FnewsBean;

import java.util.List;

public class NewsListAdapter extends HomeItem {
    private List<FnewsBean> news;

    public List<FnewsBean> getNews() {
        return news;
    }

    /**
     * Passes visible and 8 to HomeItem, and keeps the caller's news list.
     */
    public NewsListAdapter(boolean visible, List<FnewsBean> news) {
        super(visible, 8);
        this.news = news;
    }
}
