/*
 * Binds each Order to a list_item_order row: the counselor's circular avatar, the order number,
 * the consult type with total and remaining counts, dates and an address, and then the labels and
 * look of the action buttons. The order's own type decides whether the service date and address
 * rows are shown. The viewMode fixed at construction picks which of the four button sets is drawn.
 * tvDetail, tvOperate and tvOperate2 are registered as child clicks, so the hosting screen gets
 * their taps through the adapter's child-click listener and has to tell them apart by view id and
 * by the mode it built the adapter with.
 */
package com.pelsaria.haiguazixinli.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.Order;
import com.pelsaria.haiguazixinli.utils.ImageUrls;

import java.util.List;

/**
 * 预约订单适配器
 */
public class OrderAdapter extends BaseQuickAdapter<Order,BaseViewHolder> {

    /**
     * Source of the strings, colors, drawables and the Glide request scope used on every bind.
     */
    private Context context;
    /**
     * Set once in the constructor. Values 1 to 4 each select a button layout in renderOrder; any
     * other value leaves the buttons as the layout or a recycled row last left them.
     */
    private int viewMode;


    public OrderAdapter(List<Order> orders, int viewMode, Context context) {
        super(R.layout.list_item_order, orders);
        this.viewMode = viewMode;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Order item) {
        // All binding is delegated to renderOrder, which is protected and can be overridden
        // without touching convert.
        renderOrder(helper,item);
    }

    protected void renderOrder(BaseViewHolder baseViewHolder, Order order) {
        ImageView ivIcon = baseViewHolder.getView(R.id.ivIcon);
        // The avatar is circle-cropped, and ic_icon shows both while the image loads and when the
        // load fails.
        RequestOptions requestOptions = RequestOptions.circleCropTransform()
                .placeholder(R.mipmap.ic_icon)
                .error(R.mipmap.ic_icon);
        Glide.with(context)
                .load(ImageUrls.thumb90x90(order.getCounselor_avatar()))
                .apply(requestOptions)
                .into(ivIcon);

        TextView tvOperate2 = baseViewHolder.getView(R.id.tvOperate2);

        // This is the fallback label if getType() matches none of 1 to 4; in that case tvDate2 and
        // tvAddress keep whatever visibility the recycled row had.
        String consultTypeText = context.getResources().getString(R.string.consult_type_picture);
        // Types 1 to 3 hide the service date and address rows, and only type 4 shows them.
        // Visibility is set in both directions because the holder may be reused from a row of
        // another type.
        switch (order.getType()) {
            case 1://图文
                consultTypeText = context.getResources().getString(R.string.consult_type_picture);
                baseViewHolder
                        .setVisible(R.id.tvDate2,false)
                        .setVisible(R.id.tvAddress,false);
                break;
            case 2://语音
                consultTypeText = context.getResources().getString(R.string.consult_type_voice);
                baseViewHolder
                        .setVisible(R.id.tvDate2,false)
                        .setVisible(R.id.tvAddress,false);
                break;
            case 3://视频
                consultTypeText = context.getResources().getString(R.string.consult_type_video);
                baseViewHolder
                        .setVisible(R.id.tvDate2,false)
                        .setVisible(R.id.tvAddress,false);
                break;
            case 4://面询
                consultTypeText = context.getResources().getString(R.string.consult_type_face);
                baseViewHolder
                        .setVisible(R.id.tvDate2,true)
                        .setVisible(R.id.tvAddress,true);
                break;
        }

        // The string resources are formatted first and then passed through Html.fromHtml, so
        // markup in them becomes styled text. For example, a picture consult with count 5 and
        // surplus_count 3 fills the type template with the picture label, 5 and 3.
        baseViewHolder.setText(R.id.tvNum, context.getResources().getString(R.string.appointment_order_num, order.getOut_trade_no()))
                .setText(R.id.tvName, order.getCounselor_name())
                .setText(R.id.tvAddress,order.getAddress()==null?"":order.getAddress().getAddress())
                .setText(R.id.tvType,  Html.fromHtml(context.getString(R.string.appointment_order_type,
                        consultTypeText,
                        order.getCount(),
                        order.getSurplus_count())))
                .setText(R.id.tvDate,  Html.fromHtml(context.getResources().getString(R.string.appointment_order_date,order.getCreated_at())))
                .setText(R.id.tvDate2,  Html.fromHtml(context.getResources().getString(R.string.appointment_order_date2,order.getServiced_at())))
                .addOnClickListener(R.id.tvDetail)
                .addOnClickListener(R.id.tvOperate)
                .addOnClickListener(R.id.tvOperate2);


        // Unlike the consult type, this switch reads the adapter-wide mode, so every row in one
        // list gets the same button set.
        switch (viewMode){
            case 1 ://未咨询

                baseViewHolder
                        .setVisible(R.id.tvDetail,false)
                        .setVisible(R.id.tvOperate,true);

                //面询并且未审核通过的文字放为灰色
                if(order.getType()==4&&order.getAccept()!=1){
                    // Only the background turns gray here; the click on tvOperate2 is still
                    // registered above, so a tap still reaches the host.
                    baseViewHolder.setBackgroundRes(R.id.tvOperate2,R.drawable.shape_rectangle_gray_disable);
                }else{
                    baseViewHolder.setBackgroundRes(R.id.tvOperate2,R.drawable.shape_rectangle_blue);
                }

                // In mode 1, tvOperate is a gray cancel button and tvOperate2 is the pay button
                // with white text.
                baseViewHolder
                        .setText(R.id.tvOperate,context.getResources().getString(R.string.appointment_order_cancel))
                        .setBackgroundRes(R.id.tvOperate,R.drawable.shape_rectangle_gray_disable)
                        .setText(R.id.tvOperate2,context.getResources().getString(R.string.appointment_order_pay))
                        .setTextColor(R.id.tvOperate2,context.getResources().getColor(R.color.white));
                break;
            case 2 ://咨询中

                baseViewHolder
                        .setVisible(R.id.tvDetail,true)
                        .setVisible(R.id.tvOperate,true);

                // setCompoundDrawables draws nothing until the drawable has bounds, so they are
                // set to its minimum size first. The same pattern is used for the finish icon
                // below.
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_message_white);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvOperate2.setCompoundDrawables(drawable, null, null, null);

                baseViewHolder
                        .setText(R.id.tvOperate2,context.getResources().getString(R.string.message))
                        .setTextColor(R.id.tvOperate2,context.getResources().getColor(R.color.white))
                        .setBackgroundRes(R.id.tvOperate2,R.drawable.shape_rectangle_blue);

                // A check_request of 1 takes precedence and shows the blue allow button.
                // Otherwise, allow_check 0 hides tvOperate, while 1 and 2 show the agree or refuse
                // text on gray. Any other allow_check value leaves tvOperate with whatever the
                // recycled row last set.
                if(order.getCheck_request()==1) {
                    baseViewHolder.setText(R.id.tvOperate, context.getResources().getString(R.string.appointment_order_allow))
                            .setTextColor(R.id.tvOperate2,context.getResources().getColor(R.color.white))
                            .setBackgroundRes(R.id.tvOperate,R.drawable.shape_rectangle_blue);
                }else if (order.getAllow_check() == 0) {
                    baseViewHolder.setVisible(R.id.tvOperate,false);

                } else if (order.getAllow_check() == 1) {
                  baseViewHolder.setText(R.id.tvOperate, context.getResources().getString(R.string.appointment_order_agree))
                          .setTextColor(R.id.tvOperate2,context.getResources().getColor(R.color.white))
                          .setBackgroundRes(R.id.tvOperate,R.drawable.shape_rectangle_gray_disable);
                } else if (order.getAllow_check() == 2) {
                    baseViewHolder.setText(R.id.tvOperate, context.getResources().getString(R.string.appointment_order_refuse))
                            .setTextColor(R.id.tvOperate2,context.getResources().getColor(R.color.white))
                            .setBackgroundRes(R.id.tvOperate,R.drawable.shape_rectangle_gray_disable);
                }
                break;
            case 3 ://已完成

                baseViewHolder
                        .setVisible(R.id.tvDetail,true)
                        .setVisible(R.id.tvOperate,false);

                // Mode 3 turns tvOperate2 into a red-on-white finished label with the finish icon,
                // but its click listener stays registered from above.
                Drawable drawable3 = context.getResources().getDrawable(R.mipmap.ic_finish);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                tvOperate2.setCompoundDrawables(drawable3, null, null, null);


                baseViewHolder
                        .setText(R.id.tvOperate2,context.getResources().getString(R.string.appointment_order_finish))
                        .setTextColor(R.id.tvOperate2,context.getResources().getColor(R.color.red))
                        .setBackgroundColor(R.id.tvOperate2,context.getResources().getColor(R.color.white));
                break;
            case 4 :

                // Mode 4 hides both the detail and operate buttons and leaves tvOperate2 as a blue
                // button with the again text.
                baseViewHolder
                        .setVisible(R.id.tvDetail,false)
                        .setVisible(R.id.tvOperate,false);

                baseViewHolder
                        .setText(R.id.tvOperate2,context.getResources().getString(R.string.appointment_order_again))
                        .setTextColor(R.id.tvOperate2,context.getResources().getColor(R.color.white))
                        .setBackgroundRes(R.id.tvOperate2,R.drawable.shape_rectangle_blue);
                break;
        }
    }
}
