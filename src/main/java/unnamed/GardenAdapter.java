/*
 * A home list entry that passes visible and 7 to HomeItem and optionally carries garden rows.
 */
package unnamed;

import com.gartenix.treasure.adapter.home.HomeItem;
import com.gartenix.treasure.bean.home.GardenBean;

import java.util.List;

public class GardenAdapter extends HomeItem {

    private List<GardenBean.RowsBean> rows;

    public GardenAdapter(boolean visible) {
        super(visible, 7);
    }

    /**
     * Stores rows as given, so getRows returns null after the one-argument constructor.
     */
    public GardenAdapter(boolean visible, List<GardenBean.RowsBean> rows) {
        this(visible);
        this.rows = rows;
    }

    public List<GardenBean.RowsBean> getRows() {
        return rows;
    }
}
