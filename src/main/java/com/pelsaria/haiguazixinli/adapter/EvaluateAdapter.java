/*
 * Fills each review row: it loads the reviewer's avatar as a round 90x90 thumbnail, sets the name,
 * date and body text, and turns the score string into a RatingBar value. BaseQuickAdapter inflates
 * list_item_evaluate and calls convert for each visible row, and convert hands the row to
 * bindEvaluate.
 */
package com.pelsaria.haiguazixinli.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.Evaluate;
import com.pelsaria.haiguazixinli.utils.ImageUrls;

import java.util.List;

public class EvaluateAdapter extends BaseQuickAdapter<Evaluate, BaseViewHolder> {

    /**
     * Used only as the Glide request owner in bindEvaluate.
     */
    private Context context;

    public EvaluateAdapter(List<Evaluate> data, Context context) {
        super(R.layout.list_item_evaluate, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Evaluate item) {
        bindEvaluate(helper,item);
    }

    protected void bindEvaluate(BaseViewHolder helper, Evaluate item){
        ImageView ivIcon = helper.getView(R.id.ivIcon);
        RequestOptions requestOptions = RequestOptions.circleCropTransform()
                .error(R.mipmap.ic_icon);
        // If the avatar fails to load, ic_icon is shown instead.
        Glide.with(context).load(ImageUrls.thumb90x90(item.getAvatar())).apply(requestOptions).into(ivIcon);
        helper.setText(R.id.tvName,item.getNickname())
                .setText(R.id.tvDate,item.getCreated_at())
                .setText(R.id.tvContent,item.getBody());

        RatingBar ratingBar = helper.getView(R.id.ratingBar);
        String scoreString = item.getScore();
        // A null or empty score string leaves the bar at 0 stars.
        float score = 0;
        if(!TextUtils.isEmpty(scoreString)){
            if(scoreString.contains("\\.")){
                String[] split = scoreString.split("\\.");
                int wholePart = Integer.valueOf(split[0]);
                int decimalPart = Integer.valueOf(split[1]);
                // The decimal piece rounds down to half steps: pieces "3" and "7" give 3.5, and
                // "3" and "2" give 3. A decimal piece above 9 matches neither branch, so the score
                // stays 0.
                if(decimalPart>=0&&decimalPart<5){
                    score = wholePart;
                }else if(decimalPart>=5&&decimalPart<=9){
                    score = wholePart+(float) 0.5;
                }
            }else{
                // A plain number string is used as it is, e.g. "4" becomes 4.0.
                score = Float.parseFloat(scoreString);
            }
        }
        ratingBar.setRating(score);
    }
}
