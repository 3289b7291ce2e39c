/*
 * Fills the user's gauge rows: cover image, title, summary, date and an action button. The
 * button's text, and whether a price shows, depend on one status fixed for the whole list.
 */
package com.pelsaria.haiguazixinli.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.MyGauge;
import com.pelsaria.haiguazixinli.utils.ImageUrls;
import com.pelsaria.haiguazixinli.utils.PriceFormatter;

import java.util.List;

public class MyGaugeAdapter extends BaseQuickAdapter<MyGauge, BaseViewHolder> {

    private Context context;
    /**
     * Applies to every row in this adapter, not to each item. bindMyGauge also handles a third
     * value, 2.
     */
    private int status;//1已完成，0未完成

    public MyGaugeAdapter(List<MyGauge> data, int status, Context context) {
        super(R.layout.list_item_my_gauge, data);
        this.status = status;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGauge item) {
        bindMyGauge(helper, item);
    }

    protected void bindMyGauge(BaseViewHolder helper, MyGauge item) {
        ImageView ivIcon = helper.getView(R.id.ivIcon);
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_seat)
                .error(R.mipmap.ic_seat);
        Glide.with(context).load(ImageUrls.thumb240x160(item.getImage())).apply(options).into(ivIcon);
        // 0 shows "continue", 1 shows "result" and 2 shows "pay" with the price visible. Any other
        // status leaves tvOperate and tvPrice as the inflated or recycled row had them.
        switch (status) {
            case 0:
                helper.setText(R.id.tvOperate, context.getResources().getString(R.string.test_manager_continue))
                        .setVisible(R.id.tvPrice, false);
                break;
            case 1:
                helper.setText(R.id.tvOperate, context.getResources().getString(R.string.test_manager_result))
                        .setVisible(R.id.tvPrice, false);
                break;
            case 2:
                helper.setText(R.id.tvOperate, context.getResources().getString(R.string.test_manager_pay))
                        .setVisible(R.id.tvPrice, true)
                        .setText(R.id.tvPrice, item.getPrice() == 0 ? context.getResources().getString(R.string.gauge_price_free) : context.getResources().getString(R.string.gauge_price, PriceFormatter.format(item.getPrice())));
                break;
            default:
                break;
        }

        // tvOperate clicks go to the adapter's item-child click listener. The date is placed into
        // the test_manager_date template.
        helper.setText(R.id.tvTitle, item.getTitle())
                .setText(R.id.tvDes, item.getSummary())
                .addOnClickListener(R.id.tvOperate)
                .setText(R.id.tvDate, context.getResources().getString(R.string.test_manager_date, item.getCreated_at()));
    }
}
