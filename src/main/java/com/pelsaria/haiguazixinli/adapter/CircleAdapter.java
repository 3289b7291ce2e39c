/*
 * Binds Circle items to list_item_circle_group rows with the circle's name and its image,
 * circle-cropped by Glide.
 */
package com.pelsaria.haiguazixinli.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.Circle;

import java.util.List;

public class CircleAdapter extends BaseQuickAdapter<Circle, BaseViewHolder> {
    private Context context;
    public CircleAdapter(List<Circle> data,Context context) {
        super(R.layout.list_item_circle_group, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Circle item) {
        bindCircle(helper,item);
    }

    protected void bindCircle(BaseViewHolder helper, Circle item){
        helper.setText(R.id.tvName,item.getName());

        ImageView ivIcon=helper.getView(R.id.ivIcon);
        // Unlike the other image loads in these adapters, only an error image is set, so the view
        // stays empty while loading. The image path is also loaded as given rather than through
        // ImageUrls.
        RequestOptions options=RequestOptions.circleCropTransform()
                .error(R.mipmap.ic_article_default);
        Glide.with(context)
                .load(item.getImagePath())
                .apply(options)
                .into(ivIcon);
    }
}
