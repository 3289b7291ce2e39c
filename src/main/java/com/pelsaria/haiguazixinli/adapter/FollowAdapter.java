/*
 * Fills each followed-counselor row: name, hospital and job titles, a count line, an avatar and a
 * follow button styled by follow state. Clicks on the button go to the adapter's item-child click
 * listener, so the hosting screen handles them.
 */
package com.pelsaria.haiguazixinli.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.Follow;
import com.pelsaria.haiguazixinli.utils.ImageUrls;

import java.util.List;

public class FollowAdapter extends BaseQuickAdapter<Follow, BaseViewHolder> {

    private Context context;

    public FollowAdapter(List<Follow> data, Context context) {
        super(R.layout.list_item_follow, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Follow item) {
        bindFollow(helper, item);
    }

    protected void bindFollow(BaseViewHolder helper, Follow item) {
        helper.setText(R.id.tvName, item.getName())
                .setText(R.id.tvHospitalTitle, item.getHospital_title().equals("无") ? "" : item.getHospital_title())
                .setText(R.id.tvJobTitle, item.getCounselor_title())
                .setText(R.id.tvCount, context.getResources().getString(R.string.follow_count, item.getConsult_count(), item.getEvaluate_score()))
                .addOnClickListener(R.id.tvFollow);
        // is_fans of 1 gives the "already followed" look (white text, enabled blue shape); any
        // other value gives the "add" look. Both branches set text, color and background, so a
        // recycled row never keeps the other state's style.
        if (item.getIs_fans() == 1) {
            helper.setText(R.id.tvFollow, context.getResources().getString(R.string.follow_already))
                    .setTextColor(R.id.tvFollow, context.getResources().getColor(R.color.white))
                    .setBackgroundRes(R.id.tvFollow, R.drawable.shape_rectangle_blue_enable);
        } else {
            helper.setText(R.id.tvFollow, context.getResources().getString(R.string.follow_add))
                    .setTextColor(R.id.tvFollow, context.getResources().getColor(R.color.blue))
                    .setBackgroundRes(R.id.tvFollow, R.drawable.shape_rectangle_blue_disable);
        }
        ImageView ivIcon = helper.getView(R.id.ivIcon);
        RequestOptions requestOptions = RequestOptions.circleCropTransform()
                .placeholder(R.mipmap.ic_icon)
                .error(R.mipmap.ic_icon);
        Glide.with(context).load(ImageUrls.thumb90x90(item.getAvatar())).apply(requestOptions).into(ivIcon);
    }
}
