package unnamed;

import com.gartenix.treasure.adapter.home.HomeItem;
import com.gartenix.treasure.bean.home.GardenBean;

import java.util.List;

/**
 * Home item holding garden rows; the one-argument constructor leaves rows null.
 */
public class GardenAdapter extends HomeItem {

    private List<GardenBean.RowsBean> rows;

    public GardenAdapter(boolean js) {
        super(js, 7);
    }

    public GardenAdapter(boolean js, List<GardenBean.RowsBean> rows) {
        this(js);
        this.rows = rows;
    }

    public List<GardenBean.RowsBean> getRows() {
        return rows;
    }
}
