/*
 * Shows the answer options of one gauge question as rows with a label and a checkbox, in
 * list_item_gauge_question_option.
 */
package com.pelsaria.haiguazixinli.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.GaugeQuestion;

import java.util.List;

public class GaugeQuestionAdapter extends BaseQuickAdapter<GaugeQuestion.OptionsBean, BaseViewHolder> {

    private Context context;

    public GaugeQuestionAdapter(List<GaugeQuestion.OptionsBean> data, Context context) {
        super(R.layout.list_item_gauge_question_option, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GaugeQuestion.OptionsBean item) {
        bindGaugeQuestion(helper,item);
    }

    protected void bindGaugeQuestion(BaseViewHolder helper, GaugeQuestion.OptionsBean item){
        // The label joins order and name with a dot, e.g. order 2 and name "Often" give "2.Often".
        helper.setText(R.id.tvOption,item.getOrder()+"."+item.getName());
        // The checkbox only mirrors item.isChecked(). To change it, update the item and notify the
        // adapter so this bind runs again.
        helper.setChecked(R.id.checkBox, item.isChecked());
    }
}
