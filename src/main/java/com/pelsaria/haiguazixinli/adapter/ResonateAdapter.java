/*
 * Binds each Circle as a circular 120x120 avatar and a label made of its name followed by its
 * number in parentheses.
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
import com.pelsaria.haiguazixinli.utils.ImageUrls;

import java.util.List;

/**
 * 状态共鸣列表适配器
 */
public class ResonateAdapter extends BaseQuickAdapter<Circle,BaseViewHolder> {

    private Context context;

    public ResonateAdapter(List<Circle> circles, Context context) {
        super(R.layout.list_item_resonate, circles);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Circle item) {
        renderCircle(helper,item);
    }

    protected void renderCircle(BaseViewHolder baseViewHolder, Circle circle) {
        ImageView ivIcon = baseViewHolder.getView(R.id.ivIcon);
        // The placeholder and error image are both ic_icon, as in the other avatar lists.
        RequestOptions requestOptions = RequestOptions.circleCropTransform()
                .placeholder(R.mipmap.ic_icon)
                .error(R.mipmap.ic_icon);
        Glide.with(context)
                .load(ImageUrls.thumb120x120(circle.getImagePath()))
                .apply(requestOptions)
                .into(ivIcon);

        // For example, a name of "Calm" with number 12 gives "Calm(12)".
        baseViewHolder.setText(R.id.tvName,circle.getName()+ "(" + circle.getNumber() + ")");
    }
}
