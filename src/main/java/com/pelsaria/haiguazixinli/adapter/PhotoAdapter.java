/*
 * Shows each Photo as a center-cropped 768x342 thumbnail, with a delete icon only for photos whose
 * allow_delete is 1. Taps on that icon reach the host as child clicks on ivDel.
 */
package com.pelsaria.haiguazixinli.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.Photo;
import com.pelsaria.haiguazixinli.utils.ImageUrls;

import java.util.List;

/**
 * 图片适配器
 */
public class PhotoAdapter extends BaseQuickAdapter<Photo,BaseViewHolder> {
    private Context context;

    public PhotoAdapter(List<Photo> photos, Context context) {
        super(R.layout.list_item_photo, photos);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Photo item) {
        renderPhoto(helper,item);
    }

    protected void renderPhoto(BaseViewHolder baseViewHolder, Photo photo) {
        ImageView ivPhoto = baseViewHolder.getView(R.id.ivPhoto);
        // ic_seat appears only when the load fails; no placeholder is set.
        RequestOptions requestOptions = RequestOptions.centerCropTransform().error(R.mipmap.ic_seat);
        Glide.with(context)
                .load(ImageUrls.thumb768x342(photo.getImage()))
                .apply(requestOptions)
                .into(ivPhoto);

        // Any allow_delete value other than 1 hides the icon. Both branches are set because a
        // recycled row may have shown it.
        if (photo.getAllow_delete() == 1) {
            baseViewHolder
                    .setVisible(R.id.ivDel,true)
                    .addOnClickListener(R.id.ivDel);
        } else {
            baseViewHolder.setVisible(R.id.ivDel,false);
        }
    }
}
