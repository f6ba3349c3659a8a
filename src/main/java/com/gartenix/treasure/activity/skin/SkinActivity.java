package com.gartenix.treasure.activity.skin;

import android.os.Bundle;
import android.view.View;

import com.gartenix.treasure.R;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.utils.DeviceStore;

import skin.support.SkinCompatManager;

/**
 * 换肤：皮肤"1"飘逸橙为默认皮肤，"2"热情红为 red 皮肤。选中的编号存在 DeviceStore 的 "skin"，设置页按它显示皮肤名。
 */
public class SkinActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_skin;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleBar(findViewById(R.id.title_bar), getString(R.string.setting_skin));
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        findViewById(R.id.rl_skin_orange).setOnClickListener(this);
        findViewById(R.id.rl_skin_red).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_skin_orange:
                changeSkin("1", "");
                break;
            case R.id.rl_skin_red:
                changeSkin("2", "red");
                break;
        }
    }

    private void changeSkin(String skin, String skinName) {
        DeviceStore.saveSkin(skin);
        SkinCompatManager.getInstance().loadSkin(skinName);
        finish();
    }
}
