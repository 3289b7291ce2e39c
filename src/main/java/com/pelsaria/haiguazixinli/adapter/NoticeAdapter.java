/*
 * Fills each notice row with date, title and body, and shows a flag marker according to the
 * notice's flag value.
 */
package com.pelsaria.haiguazixinli.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.Notice;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<Notice, BaseViewHolder> {

    private Context context;

    public NoticeAdapter(List<Notice> data, Context context) {
        super(R.layout.list_item_notice, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Notice item) {
        bindNotice(helper, item);
    }

    protected void bindNotice(BaseViewHolder helper, Notice item) {
        // A flag of 1 hides tvFlag and any other value shows it. Both branches set the visibility
        // so recycled rows don't keep the old state.
        if(item.getFlag()==1){
            helper.setVisible(R.id.tvFlag,false);
        }else{
            helper.setVisible(R.id.tvFlag,true);
        }
        helper.setText(R.id.tvDate,item.getCreated_at())
                .setText(R.id.tvTitle,item.getTitle())
                .setText(R.id.tvDescribe,item.getBody());
    }
}
