/*
 * Renders a mixed list of company rows in three view types: a recommendation header with links to
 * the entry process and the assessment criteria, company tiles with an image and a name, and a
 * header for companies already opened. The multi-item base adapter reads each bean's item type to
 * pick the layout registered in the constructor, and bindRow fills that layout per type. In a
 * grid, the span lookup gives both header types two spans and tiles one. One process dialog is
 * created on the first bind and shared by every recommendation header.
 */
package com.gartenix.treasure.adapter.enter_company;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.gartenix.treasure.R;
import com.gartenix.treasure.activity.enter_company.SummaryActivity;
import com.gartenix.treasure.bean.enter_company.EnterCompanyBeanNew;
import com.gartenix.treasure.utils.ApiUrls;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import unnamed.EnterProcessDialog;
import unnamed.ImageLoader;

/*新的入驻企业adapter*/
public class EnterCompanyAdapterNew extends BaseMultiItemQuickAdapter<EnterCompanyBeanNew.RowsBean, BaseViewHolder>  {

    /**
     * Created on the first bind, once mContext is set, and reused by every header click, so
     * repeated taps toggle one dialog rather than opening new ones.
     */
    private EnterProcessDialog enterProcessDialog;

    public EnterCompanyAdapterNew(List<EnterCompanyBeanNew.RowsBean> data) {
        super(data);
        // The recommendation and opened headers share one layout; bindRow gives them different
        // titles and shows or hides the prompt and header block.
        addItemType(PROMOTE_COMPANY, R.layout.item_enter_company_prompt);
        addItemType(ENTER_COMPANY, R.layout.item_enter_company_new);
        addItemType(ENTERED_COMPANY, R.layout.item_enter_company_prompt);
    }


    @Override
    protected void convert(BaseViewHolder helper, EnterCompanyBeanNew.RowsBean item) {
        bindRow(helper,item);
    }


    /**
     * Type codes that key both the layout map in the constructor and the span lookup, so a new
     * code needs a layout and a span case to behave like the others.
     */
    public static final int PROMOTE_COMPANY = 1;
    public static final int ENTER_COMPANY = 2;
    public static final int ENTERED_COMPANY = 3;


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is only installed if a GridLayoutManager is already set on the
        // RecyclerView when the adapter attaches; a manager set later gets no lookup.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example with a two-span grid: header, tile, tile, header lays out as the
                    // header alone, two tiles side by side, then the header alone; any unknown
                    // type also takes two spans.
                    switch (getItemViewType(position)) {
                        case PROMOTE_COMPANY:
                        case ENTERED_COMPANY:
                            return 2;
                        case ENTER_COMPANY:
                            return 1;
                        default:
                            return 2;
                    }
                }
            });
        }
    }

    protected void bindRow(BaseViewHolder mHolder, EnterCompanyBeanNew.RowsBean item) {

        if(enterProcessDialog==null){
            enterProcessDialog=new EnterProcessDialog(mContext);
        }

        // Each header case sets its title and the visibility of the prompt and header block
        // itself, so the shared layout always matches its type.
        switch(mHolder.getItemViewType()){
            case PROMOTE_COMPANY:
                mHolder.setText(R.id.txt_type,mContext.getString(R.string.recommend_company));
                mHolder.setText(R.id.txt_prompt,mContext.getString(R.string.recommend_company_prompt));
                mHolder.getView(R.id.txt_prompt).setVisibility(View.VISIBLE);
                mHolder.getView(R.id.layout_header).setVisibility(View.VISIBLE);
               /*进入流程*/
                mHolder.getView(R.id.txt_enter_process).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(enterProcessDialog!=null){
                            if(enterProcessDialog.isShowing()){
                                enterProcessDialog.dismiss();
                            }
                            else{
                                enterProcessDialog.show();
                            }
                        }
                    }
                });

                /*推荐考核标准*/
                mHolder.getView(R.id.txt_standard_summary).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SummaryActivity.start(mContext);
                    }
                });
                break;
            case ENTER_COMPANY:
                // The row flagged as last is a fixed invitation tile using a bundled image and a
                // fixed caption instead of company data.
                if(item.isLast()){
                    ImageLoader.loadResource(mHolder.getView(R.id.img_company),
                            R.mipmap.enter_company_last,
                            mContext.getResources().getDimensionPixelSize(R.dimen.x320),
                            mContext.getResources().getDimensionPixelSize(R.dimen.y200));
                    mHolder.setText(R.id.txt_company_name,"期待您的加入...");
                }
                else{
                    // A null or empty name is replaced on the bean itself, so the stored item is
                    // changed, not just the shown text.
                    if(TextUtils.isEmpty(item.getCompName())){
                        item.setCompName("");
                    }
                    mHolder.setText(R.id.txt_company_name,item.getCompName());
                    // The image address is the file-view base joined with the item's image path,
                    // loaded at the same x320 by y200 size as the invitation tile.
                    ImageLoader.loadUrl(mHolder.getView(R.id.img_company), ApiUrls.fileViewUrl+
                                    item.getImgUrl(),
                            mContext.getResources().getDimensionPixelOffset(R.dimen.x320),
                            mContext.getResources().getDimensionPixelOffset(R.dimen.y200));
                }
                break;
            case ENTERED_COMPANY:
                mHolder.setText(R.id.txt_type,mContext.getString(R.string.opened_company));
                mHolder.getView(R.id.txt_prompt).setVisibility(View.GONE);
                mHolder.getView(R.id.layout_header).setVisibility(View.GONE);
                break;
        }


    }
}
