/*
 * Retrofit declarations for talk posts: a paged talk list, paged replies for one talk, and
 * creating a talk. Each call returns an Observable of the server's BaseResult.
 */
package com.pelsaria.haiguazixinli.api;

import com.pelsaria.haiguazixinli.entity.BaseList;
import com.pelsaria.haiguazixinli.entity.BaseResult;
import com.pelsaria.haiguazixinli.entity.PourOut;
import com.pelsaria.haiguazixinli.entity.ReplyList;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TalkApi {
    /**
     * getPourOut wraps the page in PourOut rather than BaseList.
     */
    @FormUrlEncoded
    @POST("talk/lists")
    Observable<BaseResult<PourOut>> getPourOut(@Field("page") int page,@Field("per_page") int per_page);

    /**
     * Pages through the replies to the talk given by talk_id. The items are the ReplyList objects
     * that AskDetailAdapter shows.
     */
    @FormUrlEncoded
    @POST("talk/replys")
    Observable<BaseResult<BaseList<ReplyList>>> getReplyList(@Field("talk_id") int talk_id, @Field("page") int page, @Field("per_page")int per_page);

    /**
     * Publishes a talk with its title and body.
     */
    @FormUrlEncoded
    @POST("talk/create")
    Observable<BaseResult> publishTalk(@Field("title") String title,@Field("body") String body);
}
