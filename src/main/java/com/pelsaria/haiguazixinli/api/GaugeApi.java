package com.pelsaria.haiguazixinli.api;

import com.pelsaria.haiguazixinli.entity.BaseList;
import com.pelsaria.haiguazixinli.entity.BaseResult;
import com.pelsaria.haiguazixinli.entity.GaugeCategoryList;
import com.pelsaria.haiguazixinli.entity.GaugeDetail;
import com.pelsaria.haiguazixinli.entity.GaugeList;
import com.pelsaria.haiguazixinli.entity.GaugeQuestion;
import com.pelsaria.haiguazixinli.entity.GaugeResult;
import com.pelsaria.haiguazixinli.entity.OrderPay;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit service for the psychological tests (量表).
 */
public interface GaugeApi {

    /**
     * 量表分类, with the banner ads.
     */
    @GET("gauge/categories")
    Observable<BaseResult<GaugeCategoryList>> getCategories();

    /**
     * 量表详情
     */
    @GET("gauge/detail/{id}")
    Observable<BaseResult<GaugeDetail>> getDetail(@Path("id") int id);

    /**
     * 一个分类下的量表列表
     */
    @FormUrlEncoded
    @POST("gauge/lists")
    Observable<BaseResult<BaseList<GaugeList>>> getGaugeList(@Field("category_id") int category_id, @Field("page") int page, @Field("per_page") int per_page);

    /**
     * 生成量表订单
     * @param params gauge_id, pay_type ("5" 余额, "2" 微信, "3" 支付宝), consult_log_id when the
     *               test was given by a counselor
     */
    @FormUrlEncoded
    @POST("gauge/order")
    Observable<BaseResult<OrderPay>> createOrder(@FieldMap Map<String, String> params);

    /**
     * 量表题目; the id comes from an intent string extra.
     */
    @FormUrlEncoded
    @POST("gauge/questions")
    Observable<BaseResult<BaseList<GaugeQuestion>>> getGaugeQuestions(@Field("gauge_id") String gauge_id);

    /**
     * 提交答案
     * @param params answers[i][...] keys, gauge_id, and one of gauge_test_log_id, consult_log_id,
     *               group_inner_task_log_id
     */
    @FormUrlEncoded
    @POST("gauge/answer")
    Observable<BaseResult<GaugeResult>> submitGaugeAnswers(@FieldMap Map<String, Object> params);
}
