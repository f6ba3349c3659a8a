/*
 * Runs network reachability probes from a test screen. Each of six buttons posts a message code to
 * a Handler running on a background HandlerThread; the handler makes a blocking PingUtil call for
 * its host and posts the outcome back to the UI thread as a toast plus a line of text in that
 * button's result view. The thread and handler are created in initView() and the thread's looper
 * is stopped in onDestroy(), so clicks are only handled between those two points. A first back-key
 * press finishes the screen with a custom exit animation.
 */
package com.gartenix.treasure.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.treasure.R;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.utils.util.PingUtil;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.gartenix.treasure.view.PermissionDialog;
import com.gartenix.treasure.view.PermissionRationale;
import com.bratenor.common.MultipleStatusView;

import java.lang.ref.WeakReference;

import unnamed.StatusBarUtil;

public class PingActivity extends BaseActivity {
    private PermissionDialog permissionDialog;
    private PermissionRationale permissionRationale;
    @BindView(R.id.btn_in)
    Button mBtnIn;
    @BindView(R.id.tv_in_result)
    TextView mTvInResult;
    @BindView(R.id.btn_ex)
    Button mBtnEx;
    @BindView(R.id.tv_ex_result)
    TextView mTvExResult;
    @BindView(R.id.btn_in_1)
    Button mBtnIn1;
    @BindView(R.id.tv_in_result_1)
    TextView mTvInResult1;
    @BindView(R.id.btn_in_2)
    Button mBtnIn2;
    @BindView(R.id.tv_in_result_3)
    TextView mTvInResult3;
    @BindView(R.id.status_view)
    MultipleStatusView mStatusView;
    @BindView(R.id.btn_ex_2)
    Button mBtnEx2;
    @BindView(R.id.tv_ex_result_2)
    TextView mTvExResult2;
    @BindView(R.id.btn_ex_3)
    Button mBtnEx3;
    @BindView(R.id.tv_ex_result_3)
    TextView mTvExResult3;
    private String host = "";
    private boolean hasPinged = false;
    private boolean isPinging = false;
    /**
     * Handler bound to the ping thread's looper; every button click goes through it, so it must
     * exist before any click arrives.
     */
    private Handler handler;

    @Override
    public int getLayoutId() {
        return R.layout.ping_activity;
    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        StatusBarUtil.setLightStatusBar(this);
    }

    @Override
    protected void preInit() {
        super.preInit();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Quitting the looper ends the ping thread; any messages still queued are dropped without
        // running.
        handler.getLooper().quit();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        permissionDialog = new PermissionDialog(this);
        permissionRationale = new PermissionRationale();
        // A dedicated thread keeps the blocking probes off the main thread; its messages are
        // handled one at a time, so a second click waits until the running probe returns.
        HandlerThread pingThread = new HandlerThread("ping");
        pingThread.start();
        handler = new PingHandler(this, pingThread.getLooper());
        setAutoLoading(false);
    }

    @OnClick({R.id.btn_in, R.id.btn_ex, R.id.btn_in_1, R.id.btn_ex_2, R.id.btn_in_2, R.id.btn_ex_3})
    public void onViewClicked(View view) {
        // Button-to-code map: btn_in 3, btn_ex 4, btn_in_1 5, btn_ex_2 6, btn_in_2 7, btn_ex_3 8.
        // handleMessage() must use the same numbers, and sendEmptyMessage returns at once while
        // the probe runs on the ping thread.
        switch (view.getId()) {
            case R.id.btn_in:
                handler.sendEmptyMessage(3);
                break;
            case R.id.btn_ex:
                handler.sendEmptyMessage(4);
                break;
            case R.id.btn_ex_2:
                handler.sendEmptyMessage(6);
                break;
            case R.id.btn_ex_3:
                handler.sendEmptyMessage(8);
                break;
            case R.id.btn_in_1:
                handler.sendEmptyMessage(5);
                break;
            case R.id.btn_in_2:
                handler.sendEmptyMessage(7);
                break;
        }
    }

    /**
     * This runs on the ping thread's looper, so a probe does not hold up the screen; each result
     * is shown on the UI thread.
     */
    private class PingHandler extends Handler {
        /**
         * The constructor reads the weak reference once into a plain field; the UI updates below
         * call the enclosing activity's methods directly, since this is an inner class.
         */
        private WeakReference<PingActivity> activityRef;
        private PingActivity activity;

        public PingHandler(PingActivity activity, Looper looper) {
            super(looper);

            this.activityRef = new WeakReference<PingActivity>(activity);
            if (activityRef != null) {
                this.activity = activityRef.get();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 1 is accepted and ignored, codes 3 to 8 each run one probe, and any other code
            // does nothing.
            switch (msg.what) {
                case 1:
                    break;
                case 3:
                    // ping() blocks this thread until it returns; the result is final so the
                    // Runnable below can read it on the UI thread.
                    final boolean inReachable = PingUtil.ping("10.2.0.114");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (inReachable) {
                                ToastUtils.showToast("10.2.0.114可以ping通");
                            } else {
                                ToastUtils.showToast("10.2.0.114连接失败");
                            }
                            // The result string resource is formatted with a success or failure
                            // word; the in and ex resources differ, and the suffix 2 or 3 used by
                            // cases 5 to 8 marks which button produced the text.
                            mTvInResult.setText(getResources().getString(R.string.ping_result_in, (inReachable ? "成功" : "失败")));
                        }
                    });
                    break;
                case 4:
                    final boolean exReachable = PingUtil.ping("intranet-portal.example");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (exReachable) {
                                ToastUtils.showToast("intranet-portal.example可以ping通");
                            } else {
                                ToastUtils.showToast("intranet-portal.example连接失败");
                            }
                            mTvExResult.setText(getResources().getString(R.string.ping_result_ex, (exReachable ? "成功" : "失败")));
                        }
                    });
                    break;
                case 5:
                    // Case 5 probes the same host as case 3 through pingSecondWay(), and case 7
                    // uses pingThirdWay(), so the three in-result views show three methods against
                    // one host.
                    final boolean inReachable2 = PingUtil.pingSecondWay("10.2.0.114");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (inReachable2) {
                                ToastUtils.showToast("10.2.0.114可以ping通");
                            } else {
                                ToastUtils.showToast("10.2.0.114连接失败");
                            }
                            mTvInResult1.setText(getResources().getString(R.string.ping_result_in, (inReachable2 ? "成功2" : "失败2")));
                        }
                    });
                    break;
                case 6:
                    // Cases 6 and 8 call the same ping() on the same host as case 4 and differ
                    // only in the result view they write and the suffix on the word.
                    final boolean exReachable2 = PingUtil.ping("intranet-portal.example");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (exReachable2) {
                                ToastUtils.showToast("intranet-portal.example可以ping通");
                            } else {
                                ToastUtils.showToast("intranet-portal.example连接失败");
                            }
                            mTvExResult2.setText(getResources().getString(R.string.ping_result_ex, (exReachable2 ? "成功2" : "失败2")));
                        }
                    });
                    break;
                case 7:
                    final boolean inReachable3 = PingUtil.pingThirdWay("10.2.0.114");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (inReachable3) {
                                ToastUtils.showToast("10.2.0.114可以ping通");
                            } else {
                                ToastUtils.showToast("10.2.0.114连接失败");
                            }
                            mTvInResult3.setText(getResources().getString(R.string.ping_result_in, (inReachable3 ? "成功3" : "失败3")));
                        }
                    });
                    break;
                case 8:
                    final boolean exReachable3 = PingUtil.ping("intranet-portal.example");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (exReachable3) {
                                ToastUtils.showToast("intranet-portal.example可以ping通");
                            } else {
                                ToastUtils.showToast("intranet-portal.example连接失败");
                            }
                            mTvExResult3.setText(getResources().getString(R.string.ping_result_ex, (exReachable3 ? "成功3" : "失败3")));
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event finishes the screen; key repeats and other keys go to the
        // default handling. System.gc() is only a request the runtime may ignore, and the
        // transition override comes right after finish() so it replaces the exit animation.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            System.gc();
            finish();
            overridePendingTransition(R.anim.anmi_no, R.anim.from_bottom_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
