/*
 * Shows wage figures for a chosen range of months. On start it queries the current month alone;
 * the title bar's right button opens WageSelectDateActivity, and its result (request code 123,
 * result code 122) replaces the stored range and triggers a new query. loadWage sets the date
 * label, shifts both ends of the range back one month and posts them to the salary URL. From the
 * first inner list of the reply it fills three summary labels and the list. No network, an API
 * error, a failure or empty data each reset the labels to the default text and show the empty view
 * instead of the list.
 */
package com.gartenix.treasure.activity.person.payroll;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.adapter.person.WageListAdapter;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.WageListBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.App;
import com.gartenix.treasure.utils.ColorUtils;
import com.gartenix.treasure.utils.NetworkUtils;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.gartenix.treasure.view.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.Request;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.JsonCallback;

/**
 * @Description: 工资查询页面
 */
public class PayRollActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_real_wage)
    TextView mTvRealWage;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_wage)
    TextView mTvWage;
    @BindView(R.id.tv_tax)
    TextView mTvTax;
    @BindView(R.id.content_view)
    RecyclerView mRecyclerWage;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    /**
     * Range kept between picker round trips, as strings: the year in digits and the month as two
     * digits ("01".."12"). WageSelectDateActivity receives these and sends them back in the same
     * form.
     */
    private String startYear, startMonth, endYear, endMonth;
    private WageListAdapter adapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getString(R.string.my_pay_roll));
        mTitleBar.setRightImageView(ColorUtils.getDrawable(activity,R.mipmap.ic_wage_select_date));
        mRecyclerWage.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts with null data; rows arrive through setNewData after a successful
        // load.
        adapter = new WageListAdapter(R.layout.item_wage_list,null);
        mRecyclerWage.setAdapter(adapter);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        mTitleBar.setRightClick(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v) {
                // 123 is the request code that onActivityResult checks; the picker replies with
                // result code 122.
                WageSelectDateActivity.start(PayRollActivity.this,startYear,startMonth,endYear,endMonth,123);
            }
        });
        mTitleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //获取系统时间
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the +1. Padding to two digits makes the value
        // match the "01" checks in loadWage and the picker's month labels. For example, MONTH 2
        // gives "3", which becomes "03".
        String month = "" + (calendar.get(Calendar.MONTH) + 1);
        if(month.length()<2){
             month = "0"+(calendar.get(Calendar.MONTH) + 1);
        }
        startYear = calendar.get(Calendar.YEAR)+"";
        startMonth = month;
        endYear = calendar.get(Calendar.YEAR)+"";
        endMonth = month;
        // Start and end are the same month, so the first load covers a single month and the label
        // shows no range.
        loadWage(startYear,startMonth,endYear,endMonth);
    }

    /**
     * 根据用户选择的日期查询工资信息
     */
    private void loadWage(String startYear, String startMonth, String endYear, String endMonth) {
        // Equal ends show a single year-month in the label; otherwise it shows both ends joined
        // with "-".
        if(startYear.equals(endYear) && startMonth.equals(endMonth)){
            String showDate = getString(R.string.real_wage,startYear+"年"+startMonth+"月");
            mTvDate.setText(showDate);
        }else{
            String showDate = getString(R.string.real_wage,startYear+"年"+startMonth+"月"+"-"+endYear+"年"+endMonth+"月");
            mTvDate.setText(showDate);
        }
        //开始时间需要前减一个月
        String start_Year;
        String start_Month;
        String end_Year;
        String end_Month;
        // Each end is moved back one month for the request only; the label above and the fields
        // keep the chosen months. January wraps to December of the year before, so month "01" of
        // year Y becomes "12" of Y−1, while "10" becomes "9", padded to "09". Integer.valueOf
        // throws NumberFormatException on non-numeric text.
        if(startMonth.equals("01")){
            //如果是1月份，前一个月应该是上一年的12月
            start_Month = "12";
            start_Year = (Integer.valueOf(startYear) - 1)+"";
        }else{
            start_Month = (Integer.valueOf(startMonth) - 1)+"";
            if(start_Month.length()<2){
                start_Month = "0"+start_Month;
            }
            start_Year = startYear;
        }
        // Same shift for the end of the range, with the same January wrap and padding.
        if(endMonth.equals("01")){
            //如果是1月份，前一个月应该是上一年的12月
            end_Month = "12";
            end_Year = (Integer.valueOf(endYear) - 1)+"";
        }else{
            end_Month = (Integer.valueOf(endMonth) - 1)+"";
            if(end_Month.length()<2){
                end_Month = "0"+end_Month;
            }
            end_Year = endYear;
        }
        // Offline: the defaults and empty view are shown and no request or loading dialog is
        // started.
        if(!NetworkUtils.isNetworkConnected(activity)){
            mTvRealWage.setText(getString(R.string.wage_default));
            mTvWage.setText(getString(R.string.wage_default));
            mTvTax.setText(getString(R.string.wage_default));
            mTvEmpty.setVisibility(View.VISIBLE);
            mRecyclerWage.setVisibility(View.GONE);
            ToastUtils.show(getString(R.string.not_net));
            return;
        }
        // The activity is the OkGo tag. The data is a list of lists, and only its first inner list
        // is used below.
        OkGo.<HttpBean<List<List<WageListBean>>>>post(ApiUrls.salaryUrl)
                .tag(this)
                .params("PNPPABRJ",start_Year)
                .params("PNPPABRP",start_Month)
                .params("PNPPABRJ_D",end_Year)
                .params("PNPPABRP_D",end_Month)
                .execute(new JsonCallback<HttpBean<List<List<WageListBean>>>>() {

                    @Override
                    public void onStart(Request<HttpBean<List<List<WageListBean>>>, ? extends Request> request) {
                        super.onStart(request);
                        // The dialog shown here is dismissed in onSuccess, onApiError, onError and
                        // onFinish, so one request can dismiss it more than once.
                        App.dialogManager.showLoadingDialog(PayRollActivity.this, R.layout.loading);
                    }

                    @Override
                    public void onSuccess(HttpBean<List<List<WageListBean>>> bean, Call call, Response response) {
                        App.dialogManager.dismissLoadingDialog();
                        showContent();
                        // Content is shown only if data is non-null and non-empty and its first
                        // inner list is non-null with at least one entry; every other case falls
                        // to the default labels.
                        if(null != bean.getData() && !bean.getData().isEmpty() && null != bean.getData().get(0) &&  bean.getData().get(0).size() > 0){
                            mTvEmpty.setVisibility(View.GONE);
                            mRecyclerWage.setVisibility(View.VISIBLE);
                            //获取实发工资、本月工资、所得税
                            for(int i = 0; i < bean.getData().get(0).size(); i++){
                                if(!TextUtils.isEmpty(bean.getData().get(0).get(i).getCOLUMN_ID()) && bean.getData().get(0).get(i).getCOLUMN_ID().equals("690") && !TextUtils.isEmpty(bean.getData().get(0).get(i).getLGART_VALUE())){
                                    // Only the 690 value goes through formatAmount, so a
                                    // non-numeric value here throws; the 505 and 580 values are
                                    // shown as received.
                                    String wage = formatAmount(bean.getData().get(0).get(i).getLGART_VALUE());
                                    mTvRealWage.setText(wage);
                                }
                                if(!TextUtils.isEmpty(bean.getData().get(0).get(i).getCOLUMN_ID()) && bean.getData().get(0).get(i).getCOLUMN_ID().equals("505") && !TextUtils.isEmpty(bean.getData().get(0).get(i).getLGART_VALUE())){
                                    mTvWage.setText(bean.getData().get(0).get(i).getLGART_VALUE());
                                }
                                if(!TextUtils.isEmpty(bean.getData().get(0).get(i).getCOLUMN_ID()) && bean.getData().get(0).get(i).getCOLUMN_ID().equals("580") && !TextUtils.isEmpty(bean.getData().get(0).get(i).getLGART_VALUE())){
                                    mTvTax.setText(bean.getData().get(0).get(i).getLGART_VALUE());
                                }
                            }
                            // The whole first inner list, including the entries read above,
                            // becomes the list's rows.
                            adapter.setNewData(bean.getData().get(0));
                            adapter.loadMoreEnd(true);
                        }else{
                            mTvRealWage.setText(getString(R.string.wage_default));
                            mTvWage.setText(getString(R.string.wage_default));
                            mTvTax.setText(getString(R.string.wage_default));
                            mTvEmpty.setVisibility(View.VISIBLE);
                            mRecyclerWage.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onApiError(String code, String message, ApiError data) {
                        // The server's message is shown as a toast, then the view falls back to
                        // the default labels and the empty view.
                        ToastUtils.show(message);
                        App.dialogManager.dismissLoadingDialog();
                        mTvRealWage.setText(getString(R.string.wage_default));
                        mTvWage.setText(getString(R.string.wage_default));
                        mTvTax.setText(getString(R.string.wage_default));
                        mTvEmpty.setVisibility(View.VISIBLE);
                        mRecyclerWage.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        App.dialogManager.dismissLoadingDialog();
                        // Views are reset only while the activity is not finishing.
                        if(!activity.isFinishing()){
                            mTvRealWage.setText(getString(R.string.wage_default));
                            mTvWage.setText(getString(R.string.wage_default));
                            mTvTax.setText(getString(R.string.wage_default));
                            mTvEmpty.setVisibility(View.VISIBLE);
                            mRecyclerWage.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        App.dialogManager.dismissLoadingDialog();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match the picker. A null result leaves the stored range and the display
        // unchanged.
        if(requestCode == 123 && resultCode == 122){
            if( data != null){
                // Values come from the picker's "year-month" labels split on "-", so months arrive
                // two-digit, as in initData.
                startYear = data.getStringExtra("start_year");
                startMonth = data.getStringExtra("start_month");
                endYear = data.getStringExtra("end_year");
                endMonth = data.getStringExtra("end_month");
                loadWage(startYear,startMonth,endYear,endMonth);
            }
        }
    }

    /**
     * 显示我的工资
     */
    public static void start(Fragment fragment) {
        // The fragment's host activity is both the Intent context and the launcher.
        Intent intent = new Intent(fragment.getActivity(), PayRollActivity.class);
        fragment.getActivity().startActivity(intent);
    }

    /**
     * 格式化金额,以逗号分隔
     */
    public static String formatAmount(String amount) {
        // ",###" groups by thousands and shows no fraction digits: "12345.67" becomes 12,346 where
        // the locale groups with commas. A non-numeric amount throws NumberFormatException, and a
        // null amount throws NullPointerException.
        DecimalFormat df = new DecimalFormat(",###");
        return df.format(Double.parseDouble(amount));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_roll;
    }

}
