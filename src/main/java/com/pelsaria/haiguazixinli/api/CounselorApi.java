package com.pelsaria.haiguazixinli.api;

import com.pelsaria.haiguazixinli.entity.BaseList;
import com.pelsaria.haiguazixinli.entity.BaseResult;
import com.pelsaria.haiguazixinli.entity.Counselor;
import com.pelsaria.haiguazixinli.entity.CounselorList;
import com.pelsaria.haiguazixinli.entity.Evaluate;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit service for the counselor (咨询师) endpoints.
 */
public interface CounselorApi {

    /**
     * 咨询师列表
     * @param filters optional filters: field_id (擅长领域), flag (排序); may be empty
     * @param page 页码
     * @param per_page 每页数量
     */
    @FormUrlEncoded
    @POST("counselor/lists")
    Observable<BaseResult<BaseList<CounselorList>>> getCounselors(@FieldMap Map<String, Integer> filters, @Field("page") int page, @Field("per_page") int per_page);

    /**
     * 咨询师详情
     */
    @GET("counselor/detail/{id}")
    Observable<BaseResult<Counselor>> getCounselor(@Path("id") int id);

    /**
     * 推荐咨询师; a plain List, no paging.
     */
    @GET("counselor/recommend")
    Observable<BaseResult<List<CounselorList>>> getRecommendCounselors();

    /**
     * 关注咨询师; read back by UserApi.getFollowList.
     */
    @FormUrlEncoded
    @POST("counselor/follow")
    Observable<BaseResult> follow(@Field("counselor_id") int counselor_id);

    /**
     * 取消关注咨询师
     */
    @FormUrlEncoded
    @POST("counselor/unfollow")
    Observable<BaseResult> unFollow(@Field("counselor_id") int counselor_id);

    /**
     * 咨询师的评价列表
     */
    @FormUrlEncoded
    @POST("counselor/evaluates")
    Observable<BaseResult<BaseList<Evaluate>>> getEvaluates(@Field("counselor_id") int counselor_id, @Field("page") int page, @Field("per_page") int per_page);
}
