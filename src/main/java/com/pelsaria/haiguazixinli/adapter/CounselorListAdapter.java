/*
 * Binds CounselorList items to list_item_counselor rows with the name, hospital and job titles,
 * consult and fan counts, a circular avatar, and a follow button whose look depends on is_fans.
 * The follow button gets a child-click listener in both states. The owning screen therefore has to
 * decide between following and unfollowing from the item's is_fans value.
 */
package com.pelsaria.haiguazixinli.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.CounselorList;
import com.pelsaria.haiguazixinli.utils.ImageUrls;

import java.util.List;

public class CounselorListAdapter extends BaseQuickAdapter<CounselorList, BaseViewHolder> {
    private Context context;
    public CounselorListAdapter(List<CounselorList> data,Context context) {
        super(R.layout.list_item_counselor, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CounselorList item) {
        bindCounselor(helper,item);
    }

    protected void bindCounselor(BaseViewHolder helper, CounselorList item){
        // A hospital title equal to the literal "无" is shown as blank. The count line fills
        // follow_count with the consult count first and the fan count second.
        helper.setText(R.id.tvName,item.getName())
                .setText(R.id.tvHospitalTitle,item.getHospital_title().equals("无")?"":item.getHospital_title())
                .setText(R.id.tvJobTitle,item.getCounselor_title())
                .setText(R.id.tvCount, context.getResources().getString(R.string.follow_count,item.getConsult_count(),item.getFans_count()));
        ImageView ivIcon=helper.getView(R.id.ivIcon);
        RequestOptions options=RequestOptions.circleCropTransform()
                .placeholder(R.mipmap.ic_icon)
                .error(R.mipmap.ic_icon);
        Glide.with(context)
                .load(ImageUrls.thumb90x90(item.getAvatar()))
                .apply(options)
                .into(ivIcon);
        // When is_fans is 0, the button shows the add text in white on the enabled blue shape. Any
        // other value shows the already-following text in blue on the disabled shape.
        if(item.getIs_fans()==0){
            helper.setText(R.id.tvFollow, context.getResources().getString(R.string.follow_add))
                    .setTextColor(R.id.tvFollow,context.getResources().getColor(R.color.white))
                    .setBackgroundRes(R.id.tvFollow,R.drawable.shape_rectangle_blue_enable)
                    .addOnClickListener(R.id.tvFollow);
        }else{
            helper.setText(R.id.tvFollow,context.getResources().getString(R.string.follow_already))
                    .setTextColor(R.id.tvFollow,context.getResources().getColor(R.color.blue))
                    .setBackgroundRes(R.id.tvFollow,R.drawable.shape_rectangle_blue_disable)
                    .addOnClickListener(R.id.tvFollow);
        }
    }
}
