/*
 * Adapter for Apply entries. convert forwards each row to bindApply, which sets nothing, and the
 * protected constructor passes 0 as the layout id.
 */
package com.pelsaria.haiguazixinli.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.haiguazixinli.entity.Apply;

public class GroupNoticeAdapter extends BaseQuickAdapter<Apply, BaseViewHolder> {

    protected GroupNoticeAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, Apply item) {
        bindApply(helper, item);
    }

    protected void bindApply(BaseViewHolder helper, Apply item) {
    }
}
