/*
 * Lists group members found by search, each with nickname and a round 90x90 avatar. It reuses the
 * list_item_circle_group layout also used by GroupAdapter.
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

public class GroupMemberSearchAdapter extends BaseQuickAdapter<CircleMember, BaseViewHolder> {

    private Context context;

    public GroupMemberSearchAdapter(List<CircleMember> data, Context context) {
        // Same layout as GroupAdapter, so that layout must contain both tvName and ivIcon.
        super(R.layout.list_item_circle_group, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleMember item) {
        bindGroupMemberSearch(helper,item);
    }

    protected void bindGroupMemberSearch(BaseViewHolder helper, CircleMember item){
        helper.setText(R.id.tvName,item.getNickname());
        ImageView ivIcon = helper.getView(R.id.ivIcon);
        RequestOptions requestOptions = RequestOptions.circleCropTransform()
                .error(R.mipmap.ic_article_default);
        Glide.with(context).load(ImageUrls.thumb90x90(item.getAvatar())).apply(requestOptions).into(ivIcon);
    }
}
