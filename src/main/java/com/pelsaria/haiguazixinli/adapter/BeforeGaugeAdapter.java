/*
 * Binds BeforeGauge items to list_item_before_gauge rows and picks which of three buttons a row
 * shows from two flags and the price. A gauge already taken (is_test not 0) shows only the result
 * button. An untaken free gauge shows only the start button. An untaken paid gauge shows a pay
 * button plus the start button, styled by whether it has been paid. Because rows are recycled,
 * each branch sets the visibility of every button it depends on.
 */
package com.pelsaria.haiguazixinli.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.BeforeGauge;
import com.pelsaria.haiguazixinli.utils.PriceFormatter;

import java.util.List;

public class BeforeGaugeAdapter extends BaseQuickAdapter<BeforeGauge, BaseViewHolder> {
    private Context context;
    public BeforeGaugeAdapter(List<BeforeGauge> data,Context context) {
        super(R.layout.list_item_before_gauge, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BeforeGauge item) {
        bindBeforeGauge(helper,item);
    }

    protected void bindBeforeGauge(BaseViewHolder helper, BeforeGauge item){
        // The start button's label switches to the result text once is_test is nonzero. Only a
        // price exactly equal to 0.0 counts as free; any other price goes through PriceFormatter
        // into gauge_price.
        helper.setText(R.id.tvTitle,item.getTitle())
                .setText(R.id.tvBegin,item.getIs_test()==0?context.getResources().getString(R.string.gauge_begin):context.getResources().getString(R.string.gauge_question_result))
                .setText(R.id.tvPrice,item.getPrice()==0.00?context.getResources().getString(R.string.gauge_price_free):context.getResources().getString(R.string.gauge_price, PriceFormatter.format(item.getPrice())));
        if(item.getIs_test()==0){
            helper.setVisible(R.id.tvResult,false);
            if(item.getPrice()==0.00){
                helper.setVisible(R.id.tvPay,false)
                        .setVisible(R.id.tvBegin,true)
                        .addOnClickListener(R.id.tvBegin)
                        .setBackgroundRes(R.id.tvBegin,R.drawable.shape_rectangle_blue);
            }else{
                // Paid gauge not yet bought: the pay button reads "pay" in blue and can be clicked,
                // and the start button turns gray and gets no click listener.
                if(item.getIs_pay()==0){
                    helper.setVisible(R.id.tvPay,true)
                            .setText(R.id.tvPay, context.getResources().getString(R.string.test_manager_pay))
                            .setBackgroundRes(R.id.tvPay,R.drawable.shape_rectangle_blue)
                            .addOnClickListener(R.id.tvPay)
                            .setVisible(R.id.tvBegin,true)
                            .setBackgroundRes(R.id.tvBegin,R.drawable.shape_rectangle_gray);
                }else{
                    // For a paid gauge, the pay button turns gray with the paid text and gets no
                    // listener, while the start button turns blue and becomes clickable.
                    helper.setVisible(R.id.tvPay,true)
                            .setText(R.id.tvPay, context.getResources().getString(R.string.pay_already))
                            .setBackgroundRes(R.id.tvPay,R.drawable.shape_rectangle_gray)
                            .setVisible(R.id.tvBegin,true)
                            .addOnClickListener(R.id.tvBegin)
                            .setBackgroundRes(R.id.tvBegin,R.drawable.shape_rectangle_blue);
                }
            }
        }else{
            // Clicks on the result button go to the adapter's child-click listener.
            helper.setVisible(R.id.tvResult,true)
                    .setVisible(R.id.tvPay,false)
                    .setVisible(R.id.tvBegin,false)
                    .addOnClickListener(R.id.tvResult);
        }
    }
}
