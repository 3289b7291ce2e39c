/*
 * Binds each Talks post: date, title, body and reply count, plus a reply block with the
 * counselor's name, reply text and avatar when a reply exists. When getReply() is null, the reply
 * block, its triangle and the count are hidden, no appointment click is registered, and no avatar
 * is loaded.
 */
package com.pelsaria.haiguazixinli.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.Talks;
import com.pelsaria.haiguazixinli.utils.ImageUrls;

import java.util.List;

/**
 * 倾诉列表适配器
 */
public class PourOutAdapter extends BaseQuickAdapter<Talks,BaseViewHolder> {

    private Context context;

    public PourOutAdapter(List<Talks> talks, Context context) {
        super(R.layout.list_item_pour_out, talks);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Talks item) {
        renderTalks(helper,item);
    }

    protected void renderTalks(BaseViewHolder baseViewHolder, Talks talks) {
        baseViewHolder
                .setText(R.id.tvDate, talks.getCreated_at())
                .setText(R.id.tvTitle,  talks.getTitle())
                .setText(R.id.tvContent,  talks.getBody())
                .setText(R.id.tvNum,context.getResources().getString(R.string.ask_num,talks.getReply_total()));

        // Visibility is set in both branches because the holder can come from a row with the other
        // state.
        if (talks.getReply() == null) {

            baseViewHolder
                    .setVisible(R.id.linReply,false)
                    .setVisible(R.id.tvTriangle,false)
                    .setVisible(R.id.tvNum,false);
        } else {

            baseViewHolder
                    .setVisible(R.id.linReply,true)
                    .setVisible(R.id.tvTriangle,true)
                    .addOnClickListener(R.id.tvAppointment)
                    .setVisible(R.id.tvNum,true);

            baseViewHolder
                    .setText(R.id.tvName2,talks.getReply().getCounselor_name())
                    .setText(R.id.tvReplyContent,talks.getReply().getBody());

            ImageView ivIcon = baseViewHolder.getView(R.id.ivIcon);
            RequestOptions requestOptions = RequestOptions.circleCropTransform()
                    .placeholder(R.mipmap.ic_icon)
                    .error(R.mipmap.ic_icon);
            Glide.with(context)
                    .load(ImageUrls.thumb90x90(talks.getReply().getCounselor_avatar()))
                    .apply(requestOptions)
                    .into(ivIcon);
        }
    }
}
