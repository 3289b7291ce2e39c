/*
 * Binds each ReplyList to a list_item_ask_detail row showing the replying counselor's circular
 * avatar, their name and the reply body. Only the appointment button is wired for clicks. Taps on
 * it reach the adapter's item-child click listener, so the owning screen must set that listener to
 * react.
 */
package com.pelsaria.haiguazixinli.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.ReplyList;
import com.pelsaria.haiguazixinli.utils.ImageUrls;

import java.util.List;

public class AskDetailAdapter extends BaseQuickAdapter<ReplyList, BaseViewHolder> {

    private Context context;
    public AskDetailAdapter(List<ReplyList> data,Context context) {
        super(R.layout.list_item_ask_detail, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReplyList item) {
        bindReply(helper,item);
    }

    protected void bindReply(BaseViewHolder helper, ReplyList item){
        ImageView ivIcon=helper.getView(R.id.ivIcon);
        // The avatar is circle-cropped, and ic_icon shows while it loads and if the load fails.
        RequestOptions options=RequestOptions.circleCropTransform()
                .placeholder(R.mipmap.ic_icon)
                .error(R.mipmap.ic_icon);
        Glide.with(context)
                .load(ImageUrls.thumb90x90(item.getCounselor().getAvatar()))
                .apply(options)
                .into(ivIcon);
        // Each item needs a counselor, because both the avatar and the name are read from
        // getCounselor().
        helper.setText(R.id.tvName,item.getCounselor().getName())
                .setText(R.id.tvContent,item.getBody())
                .addOnClickListener(R.id.tvAppointment);
    }
}
