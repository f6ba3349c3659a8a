/*
 * Shows one news or activity item: title, time, HTML body and an optional picture. initView reads
 * the id, type and file extras and chooses the title. initData then picks one of three requests by
 * type: "1" for an activity, any other non-null type for a news item, and a missing type for the
 * news centre. Each success hands its fields to showDetail, with the picture URL worked out by
 * picture, which prefers the file given by the caller; API errors only toast, and a null data
 * object leaves the page empty.
 */
package com.gartenix.treasure.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gartenix.treasure.R;
import com.gartenix.treasure.base.BaseActivity;
import com.gartenix.treasure.bean.ActivierBean;
import com.gartenix.treasure.bean.HttpBean;
import com.gartenix.treasure.bean.news.FnewsBean;
import com.gartenix.treasure.bean.news.NewsCenterListBean;
import com.gartenix.treasure.utils.ApiUrls;
import com.gartenix.treasure.utils.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiError;
import unnamed.ImageLoader;
import unnamed.JsonCallback;

/**
 * 新闻详情。type "1" 是活动（activityDetailUrl），"" 是工会新闻（newsInfoUrl），不传 type 的是
 * 新闻中心的新闻（newsInfoDoUrl）。
 */
public class NewsDetailActivity extends BaseActivity {

    private SimpleDraweeView imgNews;
    private TextView txtTitle;
    private TextView txtTime;
    private TextView txtContent;
    private String newsId;
    private String type;
    /**
     * Picture file id from the caller, null when the page was opened with the id-only start; when
     * non-empty it overrides whatever picture the detail names.
     */
    private String file;

    /**
     * For the news centre lists, whose rows carry no type and no picture.
     */
    public static void start(Context context, String id) {
        // No type extra is put, so getStringExtra("type") returns null and initData falls through
        // to the news centre request.
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * @param type "1" for an activity, "" for a news item
     * @param file the picture's file id, shown instead of the one the detail names
     */
    public static void start(Context context, String id, String type, String file) {
        // An empty type "" is still non-null and leads to loadNews, while passing null here
        // behaves like the id-only start.
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("file", file);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        newsId = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        file = getIntent().getStringExtra("file");
        // Only "1" gets the activity title; both news paths, including a missing type, get the
        // news title.
        initTitleBar(findViewById(R.id.title_bar), "1".equals(type) ? "活动详情" : "新闻详情");
        imgNews = findViewById(R.id.img_news);
        txtTitle = findViewById(R.id.txt_news_title);
        txtTime = findViewById(R.id.txt_news_time);
        txtContent = findViewById(R.id.txt_news_content);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // "1" must be tested before the non-null check, because "1" is non-null too and would
        // otherwise go to loadNews.
        if ("1".equals(type)) {
            loadActivity();
        } else if (type != null) {
            loadNews();
        } else {
            loadCenterNews();
        }
    }

    private void loadActivity() {
        OkGo.<HttpBean<ActivierBean.RowsBean>>get(ApiUrls.activityDetailUrl).tag(this)
                .params("id", newsId)
                .execute(new JsonCallback<HttpBean<ActivierBean.RowsBean>>() {
                    @Override
                    public void onSuccess(HttpBean<ActivierBean.RowsBean> httpBean, Call call, Response response) {
                        ActivierBean.RowsBean data = httpBean.getData();
                        if (data != null) {
                            // Activities carry no time, so the time line is left blank.
                            showDetail(data.getActName(), "", data.getActContent(), picture(ApiUrls.fileViewUrl, data.getActImg()));
                        }
                    }

                    @Override
                    protected void onApiError(String code, String message, ApiError error) {
                        ToastUtils.show(message);
                    }
                });
    }

    private void loadNews() {
        OkGo.<HttpBean<FnewsBean>>get(ApiUrls.newsInfoUrl).tag(this)
                .params("id", newsId)
                .execute(new JsonCallback<HttpBean<FnewsBean>>() {
                    @Override
                    public void onSuccess(HttpBean<FnewsBean> httpBean, Call call, Response response) {
                        FnewsBean data = httpBean.getData();
                        if (data != null) {
                            showDetail(data.getTitle(), data.getCrtTime(), data.getContent(), picture(ApiUrls.fileViewUrl, data.getFile()));
                        }
                    }

                    @Override
                    protected void onApiError(String code, String message, ApiError error) {
                        ToastUtils.show(message);
                    }
                });
    }

    private void loadCenterNews() {
        // Unlike the other two this detail is posted rather than fetched with GET, and its fields
        // are name, date and src instead of title, time and file.
        OkGo.<HttpBean<NewsCenterListBean>>post(ApiUrls.newsInfoDoUrl).tag(this)
                .params("id", newsId)
                .execute(new JsonCallback<HttpBean<NewsCenterListBean>>() {
                    @Override
                    public void onSuccess(HttpBean<NewsCenterListBean> httpBean, Call call, Response response) {
                        NewsCenterListBean data = httpBean.getData();
                        if (data != null) {
                            // The news centre's pictures sit under rankingBase, as in its list.
                            showDetail(data.getName(), data.getDate(), data.getContent(), picture(ApiUrls.rankingBase, data.getSrc()));
                        }
                    }

                    @Override
                    protected void onApiError(String code, String message, ApiError error) {
                        ToastUtils.show(message);
                    }
                });
    }

    /**
     * The picture passed in by the opening list wins over the one the detail names; with neither
     * there is no picture.
     */
    private String picture(String base, String detailFile) {
        // Example: with file "42" the result is fileViewUrl + "42" whatever base is, even on the
        // news centre path; with no file and detailFile "7" it is base + "7"; with both empty it
        // is null.
        if (!TextUtils.isEmpty(file)) {
            return ApiUrls.fileViewUrl + file;
        }
        return TextUtils.isEmpty(detailFile) ? null : base + detailFile;
    }

    private void showDetail(String title, String time, String content, String pictureUrl) {
        // Null or empty title and time show as blank text, and the body is parsed with
        // Html.fromHtml only when non-empty.
        txtTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        txtTime.setText(TextUtils.isEmpty(time) ? "" : time);
        txtContent.setText(TextUtils.isEmpty(content) ? "" : Html.fromHtml(content));
        // A null URL from picture hides the image view instead of leaving an empty frame; the load
        // is sized from the x690 by y320 dimensions.
        if (pictureUrl != null) {
            imgNews.setVisibility(View.VISIBLE);
            ImageLoader.loadUrl(imgNews, pictureUrl, getResources().getDimensionPixelSize(R.dimen.x690),
                    getResources().getDimensionPixelSize(R.dimen.y320));
        } else {
            imgNews.setVisibility(View.GONE);
        }
    }
}
