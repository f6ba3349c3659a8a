/*
 * Shows a guide screen whose enter button opens the login page and then finishes the guide, so
 * pressing back from login does not return here; initData has nothing to load.
 */
package com.gartenix.treasure.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.account.LoginActivity;
import com.gartenix.treasure.base.BaseActivity;

/**
 * 首次启动的引导页，由闪屏页打开，点击进入后去登录
 */
public class GuideActivity extends BaseActivity {

    private Button enterButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        enterButton = findViewById(R.id.btn_enter);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.launch(GuideActivity.this);
                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
