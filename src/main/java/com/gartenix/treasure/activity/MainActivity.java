/*
 * Hosts the main screen: a pager of five fragments linked to a bottom indicator. On load it may
 * check for an app update and requests the current agreement text, showing an agreement dialog
 * when no version is stored locally or the server's is newer. Tabs can also be chosen from
 * elsewhere: an EventBus event and selectRushTab pick index 2, a static flag in Constants picks
 * index 3 on start, and selectTab takes any index. The back key opens an exit confirmation that
 * ends the process.
 */
package com.gartenix.treasure.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.gartenix.treasure.R;
import com.gartenix.treasure.adapter.home.HomeFragmentPagerAdapter;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.account.AgreementBean;
import com.gartenix.treasure.bean.exam.HomeRushLevelEveBean;
import com.gartenix.treasure.fragment.UserFragment;
import com.gartenix.treasure.fragment.SecondFragment;
import com.gartenix.treasure.fragment.ThirdFragment;
import com.gartenix.treasure.fragment.HomeFragment;
import com.gartenix.treasure.utils.App;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.Constants;
import com.gartenix.treasure.utils.DeviceStore;
import com.gartenix.treasure.utils.NetworkUtils;
import com.gartenix.treasure.utils.AppUpdater;
import com.gartenix.treasure.utils.util.AppManager;
import com.gartenix.treasure.view.AlphaIndicator;
import com.gartenix.treasure.view.CustomViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.Request;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.JsonCallback;
import unnamed.ApiError;
import unnamed.ExamListFragment;
import unnamed.Logger;
import unnamed.AgreementDialog;
import unnamed.ConfirmListener;

public class MainActivity extends BaseActivity {
    private CustomViewPager viewPager;
    private AlphaIndicator navigationIndicator;
    /**
     * Kept so a dialog still showing can be dismissed before a new one replaces it.
     */
    private AgreementDialog agreementDialog;

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // checkForUpdate only runs an update check, and only when a network is connected.
        checkForUpdate();
        checkAgreement();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // Registered here and unregistered in onDestroy, so onEvent receives events only while
        // this activity is alive.
        EventBus.getDefault().register(this);
        viewPager = findViewById(R.id.navigation_viewpager);
        navigationIndicator = findViewById(R.id.home_navigation);
        initFragments();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
    }

    private void checkForUpdate() {
        if (NetworkUtils.isNetworkConnected(mActivity)) {
            new AppUpdater().checkUpdate(mActivity, 0);
        }
    }

    /**
     * Pages are added in the order Home, ExamList, Third, Second, User, which differs from the
     * order they are created in. Pager indices follow the add order, so index 1 is
     * ExamListFragment, 2 is ThirdFragment and 3 is SecondFragment; onStart, onResume, onEvent and
     * selectRushTab rely on these indices.
     */
    private void initFragments() {
        List<Fragment> fragmentList = new ArrayList<>();

        HomeFragment homeFragment = new HomeFragment();
        SecondFragment secondFragment = new SecondFragment();
        ThirdFragment thirdFragment = new ThirdFragment();
        UserFragment userFragment = new UserFragment();
        ExamListFragment examListFragment = new ExamListFragment();
        fragmentList.add(homeFragment);
        fragmentList.add(examListFragment);
        fragmentList.add(thirdFragment);
        fragmentList.add(secondFragment);
        fragmentList.add(userFragment);
        // With five pages, a limit of 4 keeps every other page alive, so no fragment is destroyed
        // when tabs change.
        viewPager.setOffscreenPageLimit(4);
        //设置viewpager的adapter
        viewPager.setAdapter(new HomeFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.setCurrentItem(0);
        //设置底部菜单同viewPage联动
        navigationIndicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is static and shared, so it is cleared before switching to index 3; the switch
        // happens once each time the flag is set.
        if (Constants.updateRequired) {
            Constants.updateRequired = false;
            navigationIndicator.setCurrentItemBg(3);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event (repeat count 0) opens the dialog, and returning true consumes
        // it so the activity is not finished straight away; other keys get the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            //创建退出对话框
            App.dialogManager.openPrimaryDialog(this, "提示", "确定退出？", "退出", "取消");
            App.dialogManager.showPrimaryDialog();
            // The callbacks are attached after showing, which works because they only run when a
            // button is tapped.
            App.dialogManager.setCallbacks(new ConfirmListener() {
                @Override
                public void onConfirm() {
                    App.dialogManager.dismissPrimaryDialog();
                    finish();
                    // After finish the process itself is killed, so nothing else in the app keeps
                    // running.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }

                @Override
                public void onCancel() {
                    App.dialogManager.dismissPrimaryDialog();
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logging is switched off whenever the visible page is not index 1, the ExamListFragment;
        // on that page the flag keeps its value.
        if (viewPager.getCurrentItem() != 1) {
            Constants.enableLogging = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any HomeRushLevelEveBean posted on the default bus switches the indicator to index 2; the
     * event's contents are not read.
     */
    @Subscribe
    public void onEvent(HomeRushLevelEveBean levelEveBean){
        navigationIndicator.setCurrentItemBg(2);
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    /**
     * Takes an index in the pager order set up by initFragments.
     */
    public void selectTab(int tabId) {
        navigationIndicator.setCurrentItemBg(tabId);
    }

    public void selectRushTab() {
        navigationIndicator.setCurrentItemBg(2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_new;
    }

    /**
     * Nothing is shown when the agreement text is empty, but a dialog still showing is dismissed
     * either way.
     */
    private void showAgreementDialog(final HttpBean<AgreementBean> responseData) {
        if (agreementDialog != null && agreementDialog.isShowing()) {
            agreementDialog.dismiss();
        }
        if (!TextUtils.isEmpty(responseData.getData().getText())) {
            agreementDialog = new AgreementDialog(mActivity, responseData.getData().getText());
            agreementDialog.setConfirmListener(new AgreementDialog.ConfirmListener() {
                // Confirming exits the whole app through AppManager, and no version is stored on
                // that path.
                @Override
                public void onConfirm(View view) {
                    AppManager.getInstance().exitApp();
                    agreementDialog.dismiss();
                }
            });
            agreementDialog.setCancelListener(new AgreementDialog.CancelListener() {
                @Override
                public void onCancel(View view) {
                    // Dismissing through the cancel listener stores the server's version, or an
                    // empty string when it sends none, and checkAgreement compares later replies
                    // against it.
                    if (!TextUtils.isEmpty(responseData.getData().getVer())) {
                        DeviceStore.setAgreementVersion(responseData.getData().getVer());
                    } else {
                        DeviceStore.setAgreementVersion("");
                    }
                    agreementDialog.dismiss();
                }
            });
            agreementDialog.show();
        }
    }

    /**
     * Fetches the current agreement and decides whether to show it. The error callbacks are empty,
     * so a failed request shows nothing and is not retried.
     */
    private void checkAgreement() {
        OkGo.<HttpBean<AgreementBean>>get(ApiUrls.protocolUrl)
                .tag(this)
                .execute(new JsonCallback<HttpBean<AgreementBean>>() {
                    @Override
                    public void onStart(Request<HttpBean<AgreementBean>, ? extends Request> request) {

                    }

                    @Override
                    public void onSuccess(HttpBean<AgreementBean> agreementBean, Call call, Response response) {
                        // A reply without data or without text shows nothing.
                        if (agreementBean.getData() != null && !TextUtils.isEmpty(agreementBean.getData().getText())) {
                            String agreementLocal = DeviceStore.getAgreementVersion();
                            Logger.log(agreementLocal + "==" + agreementBean.getData().getVer() + "==" + "1.0.0".compareTo("1.0.1") + "--" + "1.0.2".compareTo("1.0.1") + "--" + "1.0.1".compareTo("1.0.1"));
                            // show the agreement when none was stored locally or the server version is newer
                            if (!TextUtils.isEmpty(agreementLocal)) {
                                if (!TextUtils.isEmpty(agreementBean.getData().getVer())) {
                                    // Versions are compared number by number. For example,
                                    // local "1.0.9" against server "1.0.10" is older, so the
                                    // dialog shows. An empty server version shows nothing.
                                    if (AppUpdater.isNewer(agreementBean.getData().getVer(), agreementLocal)) {
                                        showAgreementDialog(agreementBean);
                                    }
                                }
                            } else {
                                showAgreementDialog(agreementBean);
                            }
                        }
                    }

                    @Override
                    protected void onApiError(String errorCd, String errorMsg, ApiError errorData) {
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }
}
