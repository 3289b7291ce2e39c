package com.pelsaria.haiguazixinli.api;

import com.pelsaria.haiguazixinli.entity.Article;
import com.pelsaria.haiguazixinli.entity.ArticleDetail;
import com.pelsaria.haiguazixinli.entity.ArticleList;
import com.pelsaria.haiguazixinli.entity.BaseList;
import com.pelsaria.haiguazixinli.entity.BaseResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit service for the home articles (文章, type 1) and the psychology articles (type 3). The
 * circle articles (type 2) are in CircleApi.
 */
public interface ArticleApi {

    /**
     * 获取文章列表, with the banner ads of the category.
     * @param category_id 文章分类id, 0 for every category
     * @param page 页码
     * @param per_page 每页数量
     * @param is_recommend 0 for the plain list
     */
    @FormUrlEncoded
    @POST("article/lists")
    Observable<BaseResult<ArticleList>> getArticleList(@Field("category_id") int category_id, @Field("page") int page, @Field("per_page") int per_page, @Field("is_recommend") int is_recommend);

    /**
     * 按关键字搜索文章
     */
    @FormUrlEncoded
    @POST("article/search")
    Observable<BaseResult<BaseList<Article>>> searchArticles(@Field("keywords") String keywords, @Field("page") int page, @Field("per_page") int per_page);

    /**
     * 文章详情 (type 1)
     */
    @GET("article/detail/{id}")
    Observable<BaseResult<ArticleDetail>> getArticleDetail(@Path("id") int id);

    /**
     * 心理文章详情 (type 3)
     */
    @GET("psychology/detail/{id}")
    Observable<BaseResult<ArticleDetail>> getPsychologyArticleDetail(@Path("id") int id);

    /**
     * 收藏文章 (type 1); read back by UserApi.getArticleCollections.
     */
    @FormUrlEncoded
    @POST("article/collect")
    Observable<BaseResult> collectArticle(@Field("id") int id);

    /**
     * 取消收藏文章 (type 1)
     */
    @FormUrlEncoded
    @POST("article/cancelCollect")
    Observable<BaseResult> cancelCollectArticle(@Field("id") int id);

    /**
     * 收藏心理文章 (type 3); read back by UserApi.getPsychologyCollections.
     */
    @FormUrlEncoded
    @POST("psychology/collect")
    Observable<BaseResult> collectPsychologyArticle(@Field("id") int id);

    /**
     * 取消收藏心理文章 (type 3)
     */
    @FormUrlEncoded
    @POST("psychology/cancelCollect")
    Observable<BaseResult> cancelCollectPsychologyArticle(@Field("id") int id);

    /**
     * 心理文章列表 (type 3) of a psychology category (TxzmCategory), 0 for every category; read by
     * ui.home.study.StudyFragment.
     */
    @FormUrlEncoded
    @POST("psychology/lists")
    Observable<BaseResult<BaseList<Article>>> getPsychologyArticles(@Field("category_id") int category_id, @Field("page") int page, @Field("per_page") int per_page);
}
