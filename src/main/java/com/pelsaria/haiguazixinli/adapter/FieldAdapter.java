/*
 * Shows each counselor field entry as a single text row in list_item_field.
 */
package com.pelsaria.haiguazixinli.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.Counselor;

import java.util.List;

public class FieldAdapter extends BaseQuickAdapter<Counselor.FieldBean, BaseViewHolder> {

    private Context context;

    public FieldAdapter(List<Counselor.FieldBean> data, Context context) {
        super(R.layout.list_item_field, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Counselor.FieldBean item) {
        bindField(helper,item);
    }

    protected void bindField(BaseViewHolder helper, Counselor.FieldBean item){
        // The name is the only value shown; no click handling is set up here.
        helper.setText(R.id.tvName,item.getName());
    }
}
