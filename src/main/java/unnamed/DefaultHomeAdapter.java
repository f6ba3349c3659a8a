package unnamed;

import com.gartenix.treasure.adapter.home.HomeItem;

public class DefaultHomeAdapter extends HomeItem {

    protected DefaultHomeAdapter() {
        // Passes false and 0; other subclasses take js from callers.
        super(false, 0);
    }

}
