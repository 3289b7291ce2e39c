/*
 * Shows each GroupInfo as one row in list_item_circle_group, setting only the name text.
 */
package com.pelsaria.haiguazixinli.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.GroupInfo;

import java.util.List;

public class GroupAdapter extends BaseQuickAdapter<GroupInfo, BaseViewHolder> {

    private Context context;

    public GroupAdapter(List<GroupInfo> data, Context context) {
        super(R.layout.list_item_circle_group, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupInfo item) {
        bindGroup(helper, item);
    }

    protected void bindGroup(BaseViewHolder helper, GroupInfo item) {
        // No image or click handling is set here, even though GroupMemberSearchAdapter fills
        // ivIcon in the same layout.
        helper.setText(R.id.tvName, item.getName());
    }
}
