/*
 * Fills each gauge list row with a rectangular cover image, title, summary and a price label.
 * convert forwards each row to bindGaugeList.
 */
package com.pelsaria.haiguazixinli.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.GaugeList;
import com.pelsaria.haiguazixinli.utils.ImageUrls;
import com.pelsaria.haiguazixinli.utils.PriceFormatter;

import java.util.List;

public class GaugeListAdapter extends BaseQuickAdapter<GaugeList, BaseViewHolder> {

    private Context context;

    public GaugeListAdapter(List<GaugeList> data, Context context) {
        super(R.layout.list_item_gauge, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GaugeList item) {
        bindGaugeList(helper, item);
    }

    protected void bindGaugeList(BaseViewHolder helper, GaugeList item) {
        ImageView ivIcon = helper.getView(R.id.ivIcon);
        // A centre-cropped rectangle, not a circle, with ic_seat shown while loading and on error.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_seat)
                .error(R.mipmap.ic_seat);
        Glide.with(context).load(ImageUrls.thumb240x160(item.getImage())).apply(requestOptions).into(ivIcon);
        helper.setText(R.id.tvTitle, item.getTitle())
                .setText(R.id.tvDes, item.getSummary())
                .setText(R.id.tvPrice, item.getPrice() == 0 ? context.getResources().getString(R.string.gauge_price_free) : context.getResources().getString(R.string.gauge_price, PriceFormatter.format(item.getPrice())));
    }
}
