package unnamed;

import com.gartenix.treasure.adapter.home.HomeItem;

public class DefaultHomeAdapter extends HomeItem {

    public DefaultHomeAdapter(boolean js) {
        // Holds no rows; only js and the number 5 reach HomeItem.
        super(js, 5);
    }

}
