/*
 * Collects free-text feedback and posts it to the opinion endpoint. The title bar's right-hand
 * action, wired in initListener to the bar that initView created, is the only caller of submit.
 * submit trims the text, stops with a toast when nothing is left, and otherwise posts it. Success
 * toasts the server's message and closes the page, while an API error only toasts its message and
 * leaves the text in place for another try.
 */
package com.gartenix.treasure.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.gartenix.treasure.R;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.gartenix.treasure.view.TitleBar;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.JsonCallback;

/**
 * 意见反馈：输入内容后提交（opinionInsertUrl），内容为空时不提交。
 */
public class FeedBackActivity extends BaseActivity {

    private TitleBar titleBar;
    private EditText contentEdit;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FeedBackActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // initTitleBar hands back the bar, which is kept in a field because initListener attaches
        // the submit action to it.
        titleBar = initTitleBar(findViewById(R.id.title_bar), getString(R.string.mine_feedback));
        contentEdit = findViewById(R.id.et_content);
        titleBar.setRightText(getString(R.string.feedback_submit));
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        titleBar.setRightClick(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimming makes whitespace-only input such as "   " count as empty so it is never sent,
        // and the trimmed text is what gets posted.
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(getString(R.string.feedback_empty));
            return;
        }
        OkGo.<HttpBean<String>>post(ApiUrls.opinionInsertUrl)
                .tag(this)
                .params("content", content)
                .execute(new JsonCallback<HttpBean<String>>() {
                    @Override
                    public void onSuccess(HttpBean<String> bean, Call call, Response response) {
                        ToastUtils.show(bean.getMsg());
                        // Finishing only here keeps the typed text on screen when the call fails.
                        finish();
                    }

                    @Override
                    protected void onApiError(String code, String msg, ApiError error) {
                        ToastUtils.show(msg);
                    }
                });
    }
}
