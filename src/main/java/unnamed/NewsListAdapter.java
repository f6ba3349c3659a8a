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
     * Passes false and 0 to HomeItem; nothing here assigns news.
     */
    protected NewsListAdapter() {
        super(false, 0);
    }
}
