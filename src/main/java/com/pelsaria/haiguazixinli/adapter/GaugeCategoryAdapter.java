/*
 * Shows each gauge category as a round 120x120 image with its name under it, in
 * list_item_gauge_category. convert forwards each row to bindGaugeCategory.
 */
package com.pelsaria.haiguazixinli.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.GaugeCategory;
import com.pelsaria.haiguazixinli.utils.ImageUrls;

import java.util.List;

public class GaugeCategoryAdapter extends BaseQuickAdapter<GaugeCategory, BaseViewHolder> {

    private Context context;

    public GaugeCategoryAdapter(List<GaugeCategory> data, Context context) {
        super(R.layout.list_item_gauge_category, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GaugeCategory item) {
        bindGaugeCategory(helper, item);
    }

    protected void bindGaugeCategory(BaseViewHolder helper, GaugeCategory item) {
        ImageView ivIcon = helper.getView(R.id.ivIcon);
        // ic_icon is the image shown while loading and if loading fails.
        RequestOptions requestOptions = RequestOptions.circleCropTransform()
                .placeholder(R.mipmap.ic_icon)
                .error(R.mipmap.ic_icon);
        // Uses the 120x120 thumbnail size, which is larger than the avatar lists' 90x90.
        Glide.with(context).load(ImageUrls.thumb120x120(item.getImage())).apply(requestOptions).into(ivIcon);
        helper.setText(R.id.tvTitle, item.getName());
    }
}
