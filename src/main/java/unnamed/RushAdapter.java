/*
 * A home list entry that passes visible and 2 to HomeItem and optionally carries rush rows.
 */
package unnamed;

import com.gartenix.treasure.adapter.home.HomeItem;
import com.gartenix.treasure.bean.home.RushBean;

import java.util.List;

public class RushAdapter extends HomeItem {

    private List<RushBean.RowsBean> rows;

    public RushAdapter(boolean visible) {
        super(visible,2);
    }

    /**
     * Stores rows as given, so getRows returns null after the one-argument constructor.
     */
    public RushAdapter(boolean visible, List<RushBean.RowsBean> rows) {
        this(visible);
        this.rows = rows;
    }

    public List<RushBean.RowsBean> getRows() {
        return rows;
    }
}
