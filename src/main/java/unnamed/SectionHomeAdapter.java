package unnamed;

import com.gartenix.treasure.adapter.home.HomeItem;

public class SectionHomeAdapter extends HomeItem {

    public SectionHomeAdapter(boolean js) {
        // Holds no rows; only js and the number 9 reach HomeItem.
        super(js,9);
    }

}
