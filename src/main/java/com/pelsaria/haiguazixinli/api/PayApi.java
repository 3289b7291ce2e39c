package com.pelsaria.haiguazixinli.api;

import com.pelsaria.haiguazixinli.entity.BaseResult;
import com.pelsaria.haiguazixinli.entity.OrderPay;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service for paying orders that already exist (unpaid ones from the order lists).
 */
public interface PayApi {

    /**
     * 支付量表订单
     * @param params gauge_order_id, pay_type ("5" 余额, "2" 微信, "3" 支付宝)
     */
    @FormUrlEncoded
    @POST("gauge/pay")
    Observable<BaseResult<OrderPay>> createOrder(@FieldMap Map<String, String> params);

    /**
     * 支付咨询订单
     * @param params consult_order_id, pay_type ("5" 余额, "2" 微信, "3" 支付宝)
     */
    @FormUrlEncoded
    @POST("consult/pay")
    Observable<BaseResult<OrderPay>> payOrder(@FieldMap Map<String, String> params);
}
