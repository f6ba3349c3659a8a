package unnamed;

import com.gartenix.treasure.adapter.home.HomeItem;

public class SectionHomeAdapter extends HomeItem {

    public SectionHomeAdapter(boolean visible) {
        // Holds no rows; only visible and the number 9 reach HomeItem.
        super(visible,9);
    }

}
