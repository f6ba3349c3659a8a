/*
 * A home list entry that passes visible and 1 to HomeItem and optionally carries user-type rows.
 */
package unnamed;

import com.gartenix.treasure.adapter.home.HomeItem;
import com.gartenix.treasure.bean.integral.UserTypeDefaultBean;

import java.util.List;

/**
 * 类描述：用户类型
 */
public class UserTypeAdapter extends HomeItem {

    private List<UserTypeDefaultBean.RowsBean> rows;

    public  UserTypeAdapter(boolean visible){
        super(visible,1);
    }

    /**
     * rows is stored as given after this(visible), so getRows returns null when only visible was
     * passed.
     */
    public UserTypeAdapter(boolean visible,List<UserTypeDefaultBean.RowsBean> rows) {
        this(visible);
        this.rows = rows;
    }

    public List<UserTypeDefaultBean.RowsBean> getRows() {
        return rows;
    }
}
