/*
 * Binds each video row to a VideoPlayerView driven by a ManualPlayer set with the item's video
 * URI. It also sets the title text and loads a 768x342 cover into the player's preview image.
 */
package com.pelsaria.haiguazixinli.adapter;

import android.app.Activity;
import android.content.Context;

import chuangyuan.ycj.videolibrary.video.ManualPlayer;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.Video;
import com.pelsaria.haiguazixinli.utils.ImageUrls;

import java.util.List;

public class ObserveAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {

    private Context context;

    public ObserveAdapter(List<Video> data, Context context) {
        super(R.layout.list_item_observe, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Video item) {
        bindVideo(helper, item);
    }

    protected void bindVideo(BaseViewHolder helper, Video item) {
        VideoPlayerView playerView = helper.getView(R.id.exo_play_context_id);
        // A new ManualPlayer object is built on each bind, including when a row is recycled.
        ManualPlayer manager = new ManualPlayer((Activity) context, playerView);
        // The player's own title is set empty, and the item title goes into tvTitle instead.
        manager.setTitle("");
        manager.setPlayUri(item.getVideo());
        helper.setText(R.id.tvTitle, item.getTitle());
        RequestOptions requestOptions = RequestOptions.centerCropTransform()
                .placeholder(R.mipmap.ic_seat_big)
                .error(R.mipmap.ic_seat_big);
        // The cover goes into the player's preview ImageView, not a separate view, with
        // ic_seat_big shown while loading and on error.
        Glide.with(context).load(ImageUrls.thumb768x342(item.getImage())).apply(requestOptions).into(playerView.getPreviewImage());
    }
}
