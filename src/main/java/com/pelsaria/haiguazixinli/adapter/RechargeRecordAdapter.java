/*
 * Shows each RechargeRecord as its money, paid-at time and payment type, copying the entity's
 * values into three text views with no formatting or null handling.
 */
package com.pelsaria.haiguazixinli.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.RechargeRecord;

import java.util.List;

/**
 * 充值记录适配器
 */
public class RechargeRecordAdapter extends BaseQuickAdapter<RechargeRecord,BaseViewHolder> {
    private Context context;

    public RechargeRecordAdapter(List<RechargeRecord> rechargeRecords, Context context) {
        super(R.layout.list_item_recharge_record, rechargeRecords);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeRecord item) {
        renderRecord(helper,item);
    }

    protected void renderRecord(BaseViewHolder baseViewHolder, RechargeRecord rechargeRecord) {
        baseViewHolder
                .setText(R.id.tvMoney,rechargeRecord.getMoney())
                .setText(R.id.tvDate,rechargeRecord.getPayed_at())
                .setText(R.id.tvType,rechargeRecord.getPay_type());
    }
}
