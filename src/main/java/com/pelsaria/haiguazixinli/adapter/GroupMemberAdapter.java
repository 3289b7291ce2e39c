/*
 * Shows group members as round 90x90 avatars, with names shown or hidden for the whole list by the
 * mode given at construction.
 */
package com.pelsaria.haiguazixinli.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.CircleMember;
import com.pelsaria.haiguazixinli.utils.ImageUrls;

import java.util.List;

public class GroupMemberAdapter extends BaseQuickAdapter<CircleMember, BaseViewHolder> {

    private Context context;
    /**
     * Fixed for the adapter's lifetime: 0 hides every name, and any other value shows the
     * nickname.
     */
    private int mode;

    public GroupMemberAdapter(List<CircleMember> data, Context context, int mode) {
        super(R.layout.list_item_group_member, data);
        this.context = context;
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleMember item) {
        bindGroupMember(helper, item);
    }

    protected void bindGroupMember(BaseViewHolder helper, CircleMember item) {
        if (mode == 0) {
            // Hidden with setVisible, and the else branch sets it visible again, so recycled rows
            // switch correctly.
            helper.setVisible(R.id.tvName, false);
        } else {
            helper.setText(R.id.tvName, item.getNickname())
                    .setVisible(R.id.tvName, true);
        }
        ImageView ivIcon = helper.getView(R.id.ivIcon);
        RequestOptions requestOptions = RequestOptions.circleCropTransform()
                .error(R.mipmap.ic_more);
        Glide.with(context).load(ImageUrls.thumb90x90(item.getAvatar())).apply(requestOptions).into(ivIcon);
    }
}
