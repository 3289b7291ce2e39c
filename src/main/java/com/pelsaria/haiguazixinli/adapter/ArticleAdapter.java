/*
 * Binds Article items to list_item_article rows with a title, a description, an author line, a
 * page-view count, and a center-cropped thumbnail loaded through Glide.
 */
package com.pelsaria.haiguazixinli.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsaria.haiguazixinli.R;
import com.pelsaria.haiguazixinli.entity.Article;
import com.pelsaria.haiguazixinli.utils.ImageUrls;

import java.util.List;

public class ArticleAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {
    private Context context;
    public ArticleAdapter(List<Article> data,Context context) {
        super(R.layout.list_item_article, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        bindArticle(helper,item);
    }

    protected void bindArticle(BaseViewHolder helper, Article item){
        // An empty or null source gives a blank author line instead of the formatted
        // article_author text, and the page-view count is inserted into article_count.
        helper.setText(R.id.tvTitle,item.getTitle())
                .setText(R.id.tvDes,item.getDescription())
                .setText(R.id.tvAuthor,TextUtils.isEmpty(item.getSource())?"":context.getResources().getString(R.string.article_author,item.getSource()))
                .setText(R.id.tvNum, context.getResources().getString(R.string.article_count,item.getPageview()));
        ImageView ivIcon=helper.getView(R.id.ivIcon);
        // The ic_seat image fills the view while the thumbnail loads and stays there if the load
        // fails. The image value is passed through ImageUrls.thumb240x160 before Glide loads it.
        RequestOptions options=RequestOptions.centerCropTransform()
                .placeholder(R.mipmap.ic_seat)
                .error(R.mipmap.ic_seat);
        Glide.with(context)
                .load(ImageUrls.thumb240x160(item.getImage()))
                .apply(options)
                .into(ivIcon);
    }
}
