package com.pelsaria.haiguazixinli.api;

import com.pelsaria.haiguazixinli.entity.BaseList;
import com.pelsaria.haiguazixinli.entity.BaseResult;
import com.pelsaria.haiguazixinli.entity.BeforeGauge;
import com.pelsaria.haiguazixinli.entity.Order;
import com.pelsaria.haiguazixinli.entity.OrderDetail;
import com.pelsaria.haiguazixinli.entity.OrderPay;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service for the consultation orders (咨询订单) and their consult logs.
 */
public interface OrderApi {

    /**
     * 生成咨询订单
     * @param params counselor_id, type, count, nickname, age, sex, description, then pay_type
     *               (online consultation) or serviced_at and address_id (face to face)
     */
    @FormUrlEncoded
    @POST("consult/order")
    Observable<BaseResult<OrderPay>> createOrder(@FieldMap Map<String, String> params);

    /**
     * 我的订单
     * @param type 订单状态 tab (1..4)
     */
    @FormUrlEncoded
    @POST("consult/orders")
    Observable<BaseResult<BaseList<Order>>> getOrders(@Field("type") int type, @Field("page") int page, @Field("per_page") int per_page);

    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("consult/order/cancel")
    Observable<BaseResult> cancelOrder(@Field("id") int id);

    /**
     * 同意咨询师查看聊天记录的申请
     */
    @FormUrlEncoded
    @POST("consult/order/agree")
    Observable<BaseResult> agreeApply(@Field("id") int id);

    /**
     * 拒绝咨询师查看聊天记录的申请
     */
    @FormUrlEncoded
    @POST("consult/order/refuse")
    Observable<BaseResult> refuseApply(@Field("id") int id);

    /**
     * 订单的咨询记录 (one row per consultation of the order)
     */
    @FormUrlEncoded
    @POST("consult/order/detail")
    Observable<BaseResult<BaseList<OrderDetail>>> getOrderDetailList(@Field("consult_order_id") int consult_order_id, @Field("page") int page, @Field("per_page") int per_page);

    /**
     * 确认咨询结束; id is a consult log (OrderDetail) id.
     */
    @FormUrlEncoded
    @POST("consult/confirmEnd")
    Observable<BaseResult> confirmEnd(@Field("id") int id);

    /**
     * 评价一次咨询
     * @param id consult log id
     * @param score 评分 (rating bar stars)
     */
    @FormUrlEncoded
    @POST("consult/evaluate")
    Observable<BaseResult> evaluate(@Field("id") int id, @Field("score") int score, @Field("content") String content);

    /**
     * 投诉一次咨询
     * @param id consult log id
     */
    @FormUrlEncoded
    @POST("consult/complain")
    Observable<BaseResult> complain(@Field("id") int id, @Field("content") String content);

    /**
     * 咨询前的量表 the counselor gave for a consult log.
     */
    @FormUrlEncoded
    @POST("consult/gauges")
    Observable<BaseResult<List<BeforeGauge>>> getBeforeGauges(@Field("consult_log_id") int consult_log_id);
}
