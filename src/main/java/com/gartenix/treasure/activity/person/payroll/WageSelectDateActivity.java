/*
 * Lets the user pick a start month and an end month for the wage query and returns them to the
 * caller. Two wheels, one for years from 1958 to the current year and one for months "01月".."12月",
 * edit whichever of the start or end label is active, and tapping a label makes it active. The
 * labels' "year-month" text is the working state that submit parses and checks. A valid range goes
 * back as four string extras with result code 122; any failed check shows a toast and stays on
 * screen.
 */
package com.gartenix.treasure.activity.person.payroll;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.gartenix.treasure.view.TitleBar;

import java.util.Calendar;

/**
 * 功能描述：工资查询日期选择
 */
public class WageSelectDateActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.view_start_line)
    View mViewStartLine;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.view_end_line)
    View mViewEndLine;
    @BindView(R.id.npv_year)
    NumberPickerView mNpvYear;
    @BindView(R.id.npv_season)
    NumberPickerView mNpvSeason;

    private int yearIndex = 0;
    /**
     * Last value reported by the month wheel; the month listener reads it back to build the label.
     */
    private int monthIndex = 0;
    /**
     * Results of splitting a label on "-": index 0 is the year and index 1 is the two-digit month.
     */
    private String[] startParts;
    private String[] endParts;
    /**
     * years[k] is the year 1958 + k, and months[k] is month k + 1 with the 月 suffix.
     */
    private String[] months;
    private String[] years;
    //当前选中的年月
    private String selectedYear;
    /**
     * Both fields follow the pickers for whichever of start or end is active.
     */
    private String selectedMonth;
    //标识用户是否选择了开始时间
    private boolean isStartSelected = true;
    //用于判断用户选择的日期是否合理
    private String currentYear;
    /**
     * Current year and 1-based month, used only to reject months after now on submit.
     */
    private int currentMonth;


    @Override
    public void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getString(R.string.wage_select_date));
        mTitleBar.setRightText(getString(R.string.wage_select_date_submit));
        //获取系统时间
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR)+"";
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        //创建年份
        years = new String[(calendar.get(Calendar.YEAR) - 1958) + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = (1958 + i) + "";
        }
        //创建月份
        months = new String[12];
        for (int i = 0; i < months.length; i++) {
            // Indexes below 9 get a leading zero: index 0 gives "01月" and index 9 gives "10月".
            // With 月 stripped, these match the two-digit months that PayRollActivity passes.
            if (i < 9) {
                months[i] = "0" + (i + 1) + "月";
            } else {
                months[i] = (i + 1) + "月";
            }
        }
        mNpvYear.refreshByNewDisplayedValues(years);
        mNpvSeason.refreshByNewDisplayedValues(months);
        //展示传递过来的时间
        String start_year = getIntent().getStringExtra("start_year");
        String start_month = getIntent().getStringExtra("start_month");
        String end_year = getIntent().getStringExtra("end_year");
        String end_month = getIntent().getStringExtra("end_month");
        // A start year outside the list leaves the wheel where it is and selectedYear null.
        if(!TextUtils.isEmpty(start_year)){
            //初始化年份选择控件
            if(years.length >0){
                for(int i = 0; i < years.length; i++){
                    if(years[i].equals(start_year)){
                        mNpvYear.setValue(i);
                        selectedYear = start_year;
                        break;
                    }
                }
            }
        }
        // Months are matched after stripping 月, so "03" finds index 2.
        if(!TextUtils.isEmpty(start_month)){
            //初始化月份选择控件
            if(months.length > 0){
                for(int i = 0; i < months.length; i++){
                    if(months[i].replace("月","").equals(start_month)){
                        mNpvSeason.setValue(i);
                        selectedMonth = start_month;
                        break;
                    }
                }
            }
        }
        mTvStartTime.setText(start_year+"-"+start_month);
        // The end label is set only when both end extras are present; otherwise it keeps its
        // layout text.
        if(!TextUtils.isEmpty(end_year) && !TextUtils.isEmpty(end_month)){
            mTvEndTime.setText(end_year+"-"+end_month);
        }
        //默认是开始日期为选中状态
        mViewStartLine.setSelected(true);
        mTvStartTime.setSelected(true);
        mViewEndLine.setSelected(false);
        mTvEndTime.setSelected(false);

        mNpvYear.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                yearIndex = newVal;
                String[] displayedValues = picker.getDisplayedValues();
                // Subtracting the wheel's minimum turns its value into an index of its displayed
                // values. The label keeps the month wheel's current month, stripped of 月.
                selectedYear = displayedValues[newVal - picker.getMinValue()];
                if(isStartSelected){
                    mTvStartTime.setText(selectedYear+"-"+months[mNpvSeason.getValue()].replace("月",""));
                }else{
                    mTvEndTime.setText(selectedYear+"-"+months[mNpvSeason.getValue()].replace("月",""));
                }
            }
        });
        mNpvSeason.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                monthIndex = newVal;
                String[] displayedValues = picker.getDisplayedValues();
                // The displayed value carries the 月 suffix ("03月"), unlike the bare "03" taken
                // from extras or label text.
                selectedMonth = displayedValues[newVal - picker.getMinValue()];
                if(isStartSelected){
                    // The active label is rebuilt from the year at the year wheel's value and the
                    // month at monthIndex.
                    mTvStartTime.setText(years[mNpvYear.getValue()]+"-"+months[monthIndex].replace("月",""));
                }else{
                    mTvEndTime.setText(years[mNpvYear.getValue()]+"-"+months[monthIndex].replace("月",""));
                }
            }
        });
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        mTitleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.setRightClick(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v) {
                Intent intent = new Intent();
                //判断开始和结束时间
                String stringStartTime = mTvStartTime.getText().toString().trim();
                if(TextUtils.isEmpty(stringStartTime)){
                    ToastUtils.show(getString(R.string.wage_select_start_date_empty));
                    return;
                }
                startParts = stringStartTime.split("-");
                // The year list ends at the current year, so only that year can hold a later
                // month. With current month 5, "-06" in the current year is rejected.
                if(startParts[0].equals(currentYear) && Integer.valueOf(startParts[1]) > currentMonth){
                    //如果是当前年份选择了之后的月份
                    ToastUtils.show(getString(R.string.wage_select_start_date_error));
                    return;
                }
                String stringEndTime = mTvEndTime.getText().toString().trim();
                if(TextUtils.isEmpty(stringEndTime)){
                    ToastUtils.show(getString(R.string.wage_select_end_date_empty));
                    return;
                }
                endParts = stringEndTime.split("-");
                if(endParts[0].equals(currentYear) && Integer.valueOf(endParts[1]) > currentMonth){
                    //如果是当前年份选择了之后的月份
                    ToastUtils.show(getString(R.string.wage_select_end_date_error));
                    return;
                }
                // Years are compared as numbers, and months only when the years are equal. Start
                // Y-11 with end (Y+1)-02 passes; start Y-11 with end Y-02 is rejected.
                if(Integer.valueOf(startParts[0]) > Integer.valueOf(endParts[0])){
                    ToastUtils.show(getString(R.string.wage_select_start_large_end));
                    return;
                }
                if(startParts[0].equals(endParts[0])){
                    if(Integer.valueOf(startParts[1]) > Integer.valueOf(endParts[1])){
                        ToastUtils.show(getString(R.string.wage_select_start_large_end));
                        return;
                    }
                }
                intent.putExtra("start_year",startParts[0]);
                intent.putExtra("start_month",startParts[1]);
                intent.putExtra("end_year",endParts[0]);
                intent.putExtra("end_month",endParts[1]);
                // 122 and the four extra names are what PayRollActivity checks and reads.
                setResult(122,intent);
                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    public static void start(Activity activity, String startYear,String startMonth,String endYear,String endMonth,int requestCode) {
        Intent intent = new Intent(activity, WageSelectDateActivity.class);
        intent.putExtra("start_year",startYear);
        intent.putExtra("start_month",startMonth);
        intent.putExtra("end_year",endYear);
        intent.putExtra("end_month",endMonth);
        // The caller gets the picked range in onActivityResult under the requestCode it passed.
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wage_select_date;
    }

    @OnClick({R.id.tv_start_time,R.id.tv_end_time})
    public void onViewClicked(View view) {
        // Tapping a label makes it the target of wheel edits and moves the wheels to its stored
        // year-month.
        switch (view.getId()) {
            case R.id.tv_start_time:
                isStartSelected = true;
                mViewStartLine.setSelected(true);
                mTvStartTime.setSelected(true);
                mViewEndLine.setSelected(false);
                mTvEndTime.setSelected(false);
                //如果用户输入了开始时间，点击的时候展示给用户
                String stringStartTime = mTvStartTime.getText().toString().trim();
                // An empty label still becomes active; only the wheel repositioning is skipped.
                if(TextUtils.isEmpty(stringStartTime)){
                    ToastUtils.show(getString(R.string.wage_select_start_date_empty));
                    return;
                }
                startParts = stringStartTime.split("-");
                //已经选择了开始时间，无需再次初始化滚轮选择
                if(!startParts[0].equals(selectedYear) || !startParts[1].equals(selectedMonth)){
                    if(!TextUtils.isEmpty(startParts[0])){
                        //初始化年份选择控件
                        if(years.length >0){
                            for(int i = 0; i < years.length; i++){
                                if(years[i].equals(startParts[0])){
                                    mNpvYear.setValue(i);
                                    selectedYear = startParts[0];
                                    break;
                                }
                            }
                        }
                    }
                    if(!TextUtils.isEmpty(startParts[1])){
                        //初始化月份选择控件
                        if(months.length > 0){
                            for(int i = 0; i < months.length; i++){
                                if(months[i].replace("月","").equals(startParts[1])){
                                    mNpvSeason.setValue(i);
                                    selectedMonth = startParts[1];
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.tv_end_time:
                // Mirrors the start case for the end label and endParts.
                isStartSelected = false;
                mViewStartLine.setSelected(false);
                mTvStartTime.setSelected(false);
                mViewEndLine.setSelected(true);
                mTvEndTime.setSelected(true);
                //如果用户输入了结束时间，点击的时候展示给用户
                String stringEndTime = mTvEndTime.getText().toString().trim();
                if(TextUtils.isEmpty(stringEndTime)){
                    ToastUtils.show(getString(R.string.wage_select_end_date_empty));
                    return;
                }
                endParts = stringEndTime.split("-");
                //已经选择了结束时间，无需再次初始化滚轮选择
                if(!endParts[0].equals(selectedYear) || !endParts[1].equals(selectedMonth)){
                    if(!TextUtils.isEmpty(endParts[0])){
                        //初始化年份选择控件
                        if(years.length >0){
                            for(int i = 0; i < years.length; i++){
                                if(years[i].equals(endParts[0])){
                                    mNpvYear.setValue(i);
                                    selectedYear = endParts[0];
                                    break;
                                }
                            }
                        }
                    }
                    if(!TextUtils.isEmpty(endParts[1])){
                        //初始化月份选择控件
                        if(months.length > 0){
                            for(int i = 0; i < months.length; i++){
                                if(months[i].replace("月","").equals(endParts[1])){
                                    mNpvSeason.setValue(i);
                                    selectedMonth = endParts[1];
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
}
