/*
 * Lets a screen report its layout resource and split view setup from data loading.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.LayoutRes;

public interface LayoutInitializer {

    /**
     * 返回布局
     */
    @LayoutRes
    int getLayoutId();

    /**
     * 初始化View
     */
    void initViews(Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    void initData(Bundle bundle);

}
