/*
 * Binds each OrderDetail to a list_item_order_detail row. The status (0, 1 or 2) picks the status
 * icon and text and decides which of the gauge, result, finish and evaluate buttons show and which
 * get child-click listeners. After the switch, the order number, status text, counselor name,
 * service time and complaint button are set the same way for every status. A button that is shown
 * but not registered as a child click produces no callback, so the host only hears about taps the
 * current flags allow.
 */
package com.pelsaria.haiguazixinli.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.OrderDetail;
import com.pelsaria.haiguazixinli.utils.ImageUrls;

import java.util.List;

/**
 * 订单详情适配器
 */
public class OrderDetailAdapter extends BaseQuickAdapter<OrderDetail,BaseViewHolder> {

    private Context context;


    public OrderDetailAdapter(List<OrderDetail> orderDetails, Context context) {
        super(R.layout.list_item_order_detail, orderDetails);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetail item) {
        renderOrderDetail(helper,item);
    }

    protected void renderOrderDetail(BaseViewHolder baseViewHolder, OrderDetail orderDetail) {
        ImageView ivIcon = baseViewHolder.getView(R.id.ivIcon);
        RequestOptions requestOptions = RequestOptions.circleCropTransform()
                .placeholder(R.mipmap.ic_icon)
                .error(R.mipmap.ic_icon);
        Glide.with(context)
                .load(ImageUrls.thumb90x90(orderDetail.getCounselor_avatar()))
                .apply(requestOptions)
                .into(ivIcon);

        // tvStatus gets its icon inside the switch and its text after it, from the status
        // variable.
        TextView tvStatus = baseViewHolder.getView(R.id.tvStatus);
        // This is the default text for a status outside 0 to 2; for such a status no button
        // visibility is changed here.
        String status = context.getResources().getString(R.string.order_detail_not_begin);

        switch (orderDetail.getStatus()) {
            case 0://未开始

                status = context.getResources().getString(R.string.order_detail_not_begin);
                Drawable drawable0 = context.getResources().getDrawable(R.mipmap.ic_not_begin);
                drawable0.setBounds(0,0,drawable0.getMinimumWidth(),drawable0.getMinimumHeight());
                tvStatus.setCompoundDrawables(drawable0,null,null,null);

                baseViewHolder
                        .setVisible(R.id.tvResult,false)
                        .setVisible(R.id.tvDate,false)
                        .setVisible(R.id.tvFinish,false)
                        .setVisible(R.id.tvEvaluate,false);
                // The gauge button is shown and clickable only when is_send is 1. The same check
                // is repeated in each status branch.
                if (orderDetail.getIs_send() == 1) {
                    baseViewHolder
                            .setVisible(R.id.tvGauge,true)
                            .addOnClickListener(R.id.tvGauge);
                }else{
                    baseViewHolder
                            .setVisible(R.id.tvGauge,false);
                }

                break;

            case 1://进行中

                status = context.getResources().getString(R.string.order_detail_progress);
                Drawable drawable1 = context.getResources().getDrawable(R.mipmap.ic_progress);
                drawable1.setBounds(0,0,drawable1.getMinimumWidth(),drawable1.getMinimumHeight());
                tvStatus.setCompoundDrawables(drawable1,null,null,null);

                baseViewHolder
                        .setVisible(R.id.tvDate,true)
                        .setText(R.id.tvDate,  Html.fromHtml(context.getString(R.string.order_detail_date,orderDetail.getBegined_at(),"")))
                        .setVisible(R.id.tvEvaluate,false);

                if (orderDetail.getIs_send() == 1) {
                    baseViewHolder
                            .setVisible(R.id.tvGauge,true)
                            .addOnClickListener(R.id.tvGauge);
                } else {
                    baseViewHolder
                        .setVisible(R.id.tvGauge,false);
                }

                // The result button appears and is clickable only when is_result is nonzero.
                if(orderDetail.getIs_result()==0){
                    baseViewHolder
                            .setVisible(R.id.tvResult,false);
                }else {
                    baseViewHolder
                            .setVisible(R.id.tvResult, true)
                            .addOnClickListener(R.id.tvResult)
                            .setBackgroundRes(R.id.tvResult,R.drawable.shape_rectangle_blue);
                }

                // Finish is visible throughout status 1. With is_result 0 it is gray and no click
                // listener is added here; with a result it turns blue and clickable.
                if(orderDetail.getIs_result()==0) {
                    baseViewHolder
                            .setVisible(R.id.tvFinish, true)
                            .setBackgroundRes(R.id.tvFinish, R.drawable.shape_rectangle_gray_disable);
                }else{
                    baseViewHolder
                            .setVisible(R.id.tvFinish, true)
                            .addOnClickListener(R.id.tvFinish)
                            .setBackgroundRes(R.id.tvFinish, R.drawable.shape_rectangle_blue);
                }


                break;
            case 2://已结束

                // Status 2 hides finish and fills both begin and end times into the date template.
                status = context.getResources().getString(R.string.order_detail_finish);
                Drawable drawable2 = context.getResources().getDrawable(R.mipmap.ic_finish);
                drawable2.setBounds(0,0,drawable2.getMinimumWidth(),drawable2.getMinimumHeight());
                tvStatus.setCompoundDrawables(drawable2,null,null,null);

                baseViewHolder
                        .setVisible(R.id.tvDate,true)
                        .setText(R.id.tvDate,  Html.fromHtml(context.getString(R.string.order_detail_date,orderDetail.getBegined_at(),orderDetail.getEnded_at())))
                        .setVisible(R.id.tvFinish,false);

                if (orderDetail.getIs_send() == 1) {
                    baseViewHolder
                            .setVisible(R.id.tvGauge,true)
                            .addOnClickListener(R.id.tvGauge);
                } else {
                    baseViewHolder
                            .setVisible(R.id.tvGauge,false);
                }

                if(orderDetail.getIs_result()==0){
                    baseViewHolder
                            .setVisible(R.id.tvResult,false);
                }else {
                    baseViewHolder
                            .setVisible(R.id.tvResult, true)
                            .addOnClickListener(R.id.tvResult)
                            .setBackgroundRes(R.id.tvResult,R.drawable.shape_rectangle_blue);
                }

                // When is_evaluate is 0, the evaluate button is blue and clickable. Any other
                // value shows the already-evaluated text on gray with no listener added.
                if (orderDetail.getIs_evaluate() == 0) {
                    baseViewHolder
                            .setVisible(R.id.tvEvaluate, true)
                            .setText(R.id.tvEvaluate, context.getResources().getString(R.string.order_detail_evaluate))
                            .addOnClickListener(R.id.tvEvaluate)
                            .setBackgroundRes(R.id.tvEvaluate, R.drawable.shape_rectangle_blue);
                } else {
                    baseViewHolder
                            .setVisible(R.id.tvEvaluate, true)
                            .setText(R.id.tvEvaluate, context.getResources().getString(R.string.order_detail_evaluate_already))
                            .setBackgroundRes(R.id.tvEvaluate, R.drawable.shape_rectangle_gray_disable);
                }

                break;
        }

        // These fields are set after the switch, so they apply whatever the status is.
        baseViewHolder.setText(R.id.tvNum, context.getResources().getString(R.string.appointment_order_num, orderDetail.getOut_trade_no()))
                .setText(R.id.tvStatus, status)
                .setText(R.id.tvName, orderDetail.getCounselor_name())
                .setText(R.id.tvDate2, TextUtils.isEmpty(orderDetail.getServiced_at())?"":orderDetail.getServiced_at());


        // The complaint button is shown and clickable only while is_complain is 0; any other value
        // hides it.
        if (orderDetail.getIs_complain() == 0) {
            baseViewHolder
                    .setVisible(R.id.tvComplain, true)
                    .addOnClickListener(R.id.tvComplain);
        } else {
            baseViewHolder
                    .setVisible(R.id.tvComplain,false);
        }
    }


}
