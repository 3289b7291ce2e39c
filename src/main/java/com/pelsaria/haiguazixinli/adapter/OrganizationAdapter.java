/*
 * Renders a flattened tree as two row kinds: type 1 title rows with an arrow, and type 2 member
 * rows with an avatar and nickname. Nesting is shown only by left padding of each item's level
 * times 50 pixels, not by nested views. The adapter reflects an item's isShow flag only in the
 * arrow icon; which rows are in the list is decided by whoever fills it.
 */
package com.pelsaria.haiguazixinli.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.OrganizationItem;
import com.pelsaria.haiguazixinli.entity.OrganizationMultiple;
import com.pelsaria.haiguazixinli.utils.ImageUrls;

import java.util.List;

/**
 * 组织架构适配器
 */
public class OrganizationAdapter extends BaseMultiItemQuickAdapter<OrganizationMultiple<OrganizationItem>,BaseViewHolder> {

    private Context context;

    public OrganizationAdapter(List<OrganizationMultiple<OrganizationItem>> organizationMultiples, Context context) {
        super(organizationMultiples);
        this.context = context;
        // Item types 1 and 2 are the only ones mapped to layouts, and they match the cases in
        // renderOrganization.
        addItemType(1, R.layout.list_item_organization_title);
        addItemType(2, R.layout.list_item_organization_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrganizationMultiple<OrganizationItem> item) {
        renderOrganization(helper,item);
    }

    protected void renderOrganization(BaseViewHolder baseViewHolder, OrganizationMultiple<OrganizationItem> organizationMultiple) {
        switch (organizationMultiple.getItemType()) {
            case 1://标题项
                OrganizationItem data = organizationMultiple.getData();
                baseViewHolder
                        .setText(R.id.tvTitle,data.getName());
                // The arrow points down when isShow is true and right otherwise. Both branches are
                // set because rows are reused.
                if(data.isShow()){
                    baseViewHolder.setBackgroundRes(R.id.ivArrow,R.mipmap.ic_bottom2);
                }else{
                    baseViewHolder.setBackgroundRes(R.id.ivArrow,R.mipmap.ic_right);
                }
                LinearLayout linearLayout = baseViewHolder.getView(R.id.lin);
                // setPadding takes pixels, so level 2 gives a 100 px left inset, and level 0 none.
                linearLayout.setPadding(data.getLevel()*50,0,0,0);

                break;
            case 2://条目
                OrganizationItem data2 = organizationMultiple.getData();
                ImageView ivIcon = baseViewHolder.getView(R.id.ivIcon);
                // There is no placeholder here, only an error image, unlike the other avatar
                // lists.
                RequestOptions requestOptions = RequestOptions.circleCropTransform().error(R.mipmap.ic_icon);
                Glide.with(context)
                        .load(ImageUrls.thumb90x90(data2.getAvatar()))
                        .apply(requestOptions)
                        .into(ivIcon);
                baseViewHolder
                        .setText(R.id.tvName,data2.getNickname());
                LinearLayout linearLayout2 = baseViewHolder.getView(R.id.lin);
                linearLayout2.setPadding(data2.getLevel()*50,0,0,0);
                break;
        }
    }
}
