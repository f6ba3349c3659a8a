package unnamed;

import com.gartenix.treasure.adapter.home.HomeItem;

public class DefaultHomeAdapter extends HomeItem {

    public DefaultHomeAdapter(boolean visible) {
        // Holds no rows; only visible and the number 5 reach HomeItem.
        super(visible, 5);
    }

}
