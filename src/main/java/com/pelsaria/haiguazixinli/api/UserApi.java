package com.pelsaria.haiguazixinli.api;

import com.pelsaria.haiguazixinli.entity.Article;
import com.pelsaria.haiguazixinli.entity.BaseList;
import com.pelsaria.haiguazixinli.entity.BaseResult;
import com.pelsaria.haiguazixinli.entity.Diagnosis;
import com.pelsaria.haiguazixinli.entity.Follow;
import com.pelsaria.haiguazixinli.entity.IndexInfo;
import com.pelsaria.haiguazixinli.entity.MyGauge;
import com.pelsaria.haiguazixinli.entity.OrderPay;
import com.pelsaria.haiguazixinli.entity.RechargeRecord;
import com.pelsaria.haiguazixinli.entity.Talks;
import com.pelsaria.haiguazixinli.entity.UploadImage;
import com.pelsaria.haiguazixinli.entity.UserHX;
import com.pelsaria.haiguazixinli.entity.UserInfo;
import com.pelsaria.haiguazixinli.entity.Video;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit service for user, payment and content-list endpoints.
 */
public interface UserApi {

    /**
     * Home page data, posted with an empty body.
     */
    @POST("index")
    Observable<BaseResult<IndexInfo>> getIndexInfo();


    /**
     * 获取验证码
     * @param mobile
     * @return
     */
    @FormUrlEncoded
    @POST("user/sendSms")
    Observable<BaseResult> sendCode(@Field("mobile") String mobile);

    /**
     * 根据验证码登录
     * @param mobile 手机号
     * @param verifyCode 验证码
     * @return
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<BaseResult<UserInfo>> loginWithCode(@Field("mobile") String mobile, @Field("verify_code") String verifyCode);

    /**
     * 根据密码登录
     * @param mobile 手机号
     * @param password 密码
     * @return
     */
    @FormUrlEncoded
    @POST("user/passwordLogin")
    Observable<BaseResult<UserInfo>> loginWithPassword(@Field("mobile") String mobile,@Field("password") String password);

    /**
     * 获取用户信息
     * @return
     */
    @GET("user")
    Observable<BaseResult<UserInfo>> getUserInfo();

    /**
     * 修改个人信息
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("user/modifyProfile")
    Observable<BaseResult> updateUserInfo(@FieldMap Map<String, String> params);

    /**
     * 修改头像
     * @param avatar
     * @return
     */
    @Multipart
    @POST("user/uploadAvatar")
    Observable<BaseResult<UploadImage>> uploadAvatar(@Part MultipartBody.Part avatar);

    /**
     * 修改密码
     * @param password 密码
     * @param password_confirmation 确认密码
     * @return
     */
    @FormUrlEncoded
    @POST("user/modifyPassword")
    Observable<BaseResult> changePassword(@Field("password") String password,@Field("password_confirmation") String password_confirmation);

    /**
     * 重置密码
     * @param verify_code 短信验证码
     * @param mobile 手机号
     * @return
     */
    @FormUrlEncoded
    @POST("user/resetPassword")
    Observable<BaseResult> resetPassword(@Field("mobile") String mobile,@Field("verify_code") String verify_code);

    /**
     * 获取用户环信信息
     * @param ids
     * @return
     */
    @FormUrlEncoded
    @POST("user/info")
    Observable<BaseResult<List<UserHX>>> getUsersInfo(@Field("ids[]") String... ids);

    /**
     * 获取订单信息
     * @param params 订单参数
     * @return
     */
    @FormUrlEncoded
    @POST("recharge/pay")
    Observable<BaseResult<OrderPay>> recharge(@FieldMap Map<String, String> params);

    /**
     * 获取充值记录
     * @param page 页码
     * @param per_page 每页数量
     * @return 充值记录列表
     */
    @FormUrlEncoded
    @POST("user/rechargeLogs")
    Observable<BaseResult<BaseList<RechargeRecord>>> getRechargeRecords(@Field("page") int page,@Field("per_page") int per_page);

    /**
     * 获取心情测试列表
     * @param status 状态
     * @param page 页码
     * @param per_page 每页数量
     * @return
     */
    @FormUrlEncoded
    @POST("user/test")
    Observable<BaseResult<BaseList<MyGauge>>> getGaugesByType(@Field("status") int status,@Field("page") int page,@Field("per_page") int per_page);

    /**
     * 获取心情测试列表
     * @param page 页码
     * @param per_page 每页数量
     * @return
     */
    @FormUrlEncoded
    @POST("user/gauge")
    Observable<BaseResult<BaseList<MyGauge>>> getMyGauges(@Field("page") int page,@Field("per_page") int per_page);

    /**
     * 获取我的心语
     * @param page 页码
     * @param perPage 每页数量
     * @return
     */
    @FormUrlEncoded
    @POST("user/talks")
    Observable<BaseResult<BaseList<Talks>>> getMyTalks(@Field("page") int page,@Field("per_page") int perPage);

    /**
     * 添加意见建议
     * @param content 反馈内容
     * @return
     */
    @FormUrlEncoded
    @POST("feedback/create")
    Observable<BaseResult> feedback(@Field("content") String content);

    /**
     * 获取问诊
     * @param page 页码
     * @param per_page 每页数量
     * @return
     */
    @FormUrlEncoded
    @POST("user/consult")
    Observable<BaseResult<BaseList<Diagnosis>>> getConsults(@Field("page") int page,@Field("per_page") int per_page);

    /**
     * 获取收藏
     * @param page 页码
     * @param per_page 每页数量
     * @return
     */
    @FormUrlEncoded
    @POST("user/collections")
    Observable<BaseResult<BaseList<Article>>> getArticleCollections(@Field("page") int page, @Field("per_page") int per_page);

    /**
     * 获取收藏
     * @param page 页码
     * @param per_page 每页数量
     * @return
     */
    @FormUrlEncoded
    @POST("psychology/collections")
    Observable<BaseResult<BaseList<Article>>> getPsychologyCollections(@Field("page") int page,@Field("per_page") int per_page);

    /**
     * 获取我的关注
     * @param page 页码
     * @param per_page 每页数量
     * @return
     */
    @FormUrlEncoded
    @POST("user/follow")
    Observable<BaseResult<BaseList<Follow>>> getFollowList(@Field("page") int page, @Field("per_page") int per_page);

    /**
     * 获取视频列表
     * @param page 页码
     * @param per_page 每页数量
     * @return
     */
    @FormUrlEncoded
    @POST("video/lists")
    Observable<BaseResult<BaseList<Video>>> getVideoList(@Field("page") int page, @Field("per_page") int per_page);

    /**
     * 修改手机号
     * @param mobile 新手机号
     * @param verify_code 发到新手机号的验证码
     * @return
     */
    @FormUrlEncoded
    @POST("user/modifyMobile")
    Observable<BaseResult> changeMobile(@Field("mobile") String mobile, @Field("verify_code") String verify_code);

    /**
     * 关于我们; data is an HTML string.
     * @return
     */
    @GET("about")
    Observable<BaseResult<String>> getAbout();

}
