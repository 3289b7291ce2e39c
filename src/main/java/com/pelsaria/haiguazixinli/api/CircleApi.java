package com.pelsaria.haiguazixinli.api;

import com.pelsaria.haiguazixinli.entity.Apply;
import com.pelsaria.haiguazixinli.entity.ArticleDetail;
import com.pelsaria.haiguazixinli.entity.BaseList;
import com.pelsaria.haiguazixinli.entity.BaseResult;
import com.pelsaria.haiguazixinli.entity.Circle;
import com.pelsaria.haiguazixinli.entity.CircleArticle;
import com.pelsaria.haiguazixinli.entity.CircleDetail;
import com.pelsaria.haiguazixinli.entity.CircleIndexInfo;
import com.pelsaria.haiguazixinli.entity.CircleMember;
import com.pelsaria.haiguazixinli.entity.GroupInfo;
import com.pelsaria.haiguazixinli.entity.MyOrganization;
import com.pelsaria.haiguazixinli.entity.Notice;
import com.pelsaria.haiguazixinli.entity.Organization;
import com.pelsaria.haiguazixinli.entity.OrganizationItem;
import com.pelsaria.haiguazixinli.entity.Photo;
import com.pelsaria.haiguazixinli.entity.Task;
import com.pelsaria.haiguazixinli.entity.UploadImage;
import com.pelsaria.haiguazixinli.entity.UserInfo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Retrofit service for the group ("circle") endpoints; every call returns a cold Observable, so no
 * request is sent until something subscribes.
 */
public interface CircleApi {
    /**
     * 获取圈子首页数据
     * @return 圈子首页数据
     */
    @POST("group/groupIndex")
    Observable<BaseResult<CircleIndexInfo>> getCircleIndex();

    /**
     * 获取文章详情
     * @param id 文章id
     * @return 文章详情
     */
    @GET("group/article/detail/{id}")
    Observable<BaseResult<ArticleDetail>> getCircleArticleDetail(@Path("id")int id);

    /**
     * 获取喊话列表
     * @param page 页码
     * @param per_page 每页数量
     * @return 喊话列表
     */
    @FormUrlEncoded
    @POST("group/notice/lists")
    Observable<BaseResult<BaseList<Notice>>> getCircleNotices(@Field("page")int page,@Field("per_page") int per_page);

    /**
     * 获取文章列表
     * @param category_id 文章分类id
     * @param page 页码
     * @param per_page 每页数量
     * @return 文章列表
     */
    @FormUrlEncoded
    @POST("group/article/lists")
    Observable<BaseResult<CircleArticle>> getCircleArticles(@Field("category_id")int category_id,@Field("page")int page,@Field("per_page") int per_page);

    /**
     * 提交申请
     * @param type 申请类型
     * @param reason 申请理由
     * @return 提交结果
     */
    @FormUrlEncoded
    @POST("group/apply/lists")
    Observable<BaseResult> submitApply(@Field("type")int type,@Field("reason") String reason);

    /**
     * Posts a notice (喊话) to the group given by group_id; the reply carries no typed payload, so
     * only the BaseResult status can be checked.
     */
    @FormUrlEncoded
    @POST("group/notice/store")
    Observable<BaseResult> publishNotice(@Field("group_id")int group_id,@Field("title") String title,@Field("body") String body);

    /**
     * 根据分类获取文章列表
     * @param category_id 文章分类id
     * @return 文章列表
     */
    @FormUrlEncoded
    @POST("group/article/lists")
    Observable<BaseResult<CircleArticle>> getCircleCategories(@Field("category_id")String category_id);

    @Multipart
    @POST("group/group/uploadImage")
    Observable<BaseResult<List<String>>> uploadCirclePhotos(@Part MultipartBody.Part[] image);

    /**
     * Reads the organization tree; it returns a single OrganizationItem, not a list.
     */
    @GET("group/group/organ")
    Observable<BaseResult<OrganizationItem>> getOrganization();

    /**
     * The id is put into the URL path, so it must be a valid id for that path or the server gets a
     * different resource URL.
     */
    @GET("group/group/organ/{id}")
    Observable<BaseResult<Organization>> getOrganizationGroup(@Path("id") int id);

    /**
     * Paged like the other list calls: page and per_page are sent as form fields and the reply is
     * wrapped in BaseList.
     */
    @FormUrlEncoded
    @POST("group/group/viewImage")
    Observable<BaseResult<BaseList<Photo>>> getCirclePhotos(@Field("page") int page,@Field("per_page") int per_page);

    /**
     * Hits the same path as submitApply but sends status instead of type and reason.
     */
    @FormUrlEncoded
    @POST("group/apply/lists")
    Observable<BaseResult<BaseList<Apply>>> getApplyList(@Field("status") int status,@Field("page") int page,@Field("per_page") int per_page);

    /**
     * Members are looked up by the hx_group_id string, not by the numeric group id used by
     * publishNotice.
     */
    @FormUrlEncoded
    @POST("group/group/groupUser")
    Observable<BaseResult<List<CircleMember>>> getGroupMembers(@Field("hx_group_id") String hx_group_id);

    @GET("group/group/my")
    Observable<BaseResult<MyOrganization>> getMyOrganizations();

    /**
     * DELETE with the image id in the path; the reply carries no typed payload.
     */
    @DELETE("group/group/image/{id}")
    Observable<BaseResult> deleteCirclePhoto(@Path("id") int id);

    /**
     * Tasks are filtered by status and paged with page and per_page.
     */
    @FormUrlEncoded
    @POST("group/task/index")
    Observable<BaseResult<BaseList<Task>>> getTasks(@Field("status") int status, @Field("page") int page,@Field("per_page") int per_page);

    /**
     * Returns a plain List, not a BaseList, so this reply carries no paging data.
     */
    @GET("group/group/myGroup")
    Observable<BaseResult<List<GroupInfo>>> getGroupList();

    /**
     * This login posts username and password to group/user/login, a different path from the
     * mobile-based logins in UserApi.
     */
    @FormUrlEncoded
    @POST("group/user/login")
    Observable<BaseResult<UserInfo>> login(@Field("username") String username, @Field("password") String password);

    /**
     * 共鸣圈子列表 (the chat circles a user can join), paged.
     */
    @FormUrlEncoded
    @POST("circle/lists")
    Observable<BaseResult<BaseList<Circle>>> getCircleList(@Field("page") int page, @Field("per_page") int per_page);

    /**
     * 按关键字搜索圈子
     */
    @FormUrlEncoded
    @POST("circle/search")
    Observable<BaseResult<BaseList<Circle>>> search(@Field("keywords") String keywords, @Field("page") int page, @Field("per_page") int per_page);

    /**
     * 圈子详情; circle ids are strings.
     */
    @GET("circle/detail/{id}")
    Observable<BaseResult<CircleDetail>> getCircleDetail(@Path("id") String circle_id);

    /**
     * 圈子成员列表
     */
    @FormUrlEncoded
    @POST("circle/members")
    Observable<BaseResult<BaseList<CircleMember>>> getCircleMembers(@Field("circle_id") String circle_id, @Field("page") int page, @Field("per_page") int per_page);

    /**
     * 按关键字搜索圈子成员
     */
    @FormUrlEncoded
    @POST("circle/members/search")
    Observable<BaseResult<BaseList<CircleMember>>> searchCircleMembers(@Field("circle_id") String circle_id, @Field("keywords") String keywords, @Field("page") int page, @Field("per_page") int per_page);

    /**
     * 圈子里的一个成员, found by his hx_username.
     */
    @FormUrlEncoded
    @POST("circle/member")
    Observable<BaseResult<CircleMember>> getCircleMember(@Field("circle_id") String circle_id, @Field("hx_username") String hx_username);

    /**
     * 移出圈子 (manager only)
     */
    @FormUrlEncoded
    @POST("circle/member/remove")
    Observable<BaseResult> removeCircleMember(@Field("circle_id") String circle_id, @Field("hx_username") String hx_username);

    /**
     * 禁言; the group is given by its hx_group_id, not by the circle id.
     */
    @FormUrlEncoded
    @POST("circle/member/gag")
    Observable<BaseResult> gagMember(@Field("hx_group_id") String hx_group_id, @Field("hx_username") String hx_username);

    /**
     * 解除禁言; the group is given by its hx_group_id, not by the circle id.
     */
    @FormUrlEncoded
    @POST("circle/member/ungag")
    Observable<BaseResult> ungagMember(@Field("hx_group_id") String hx_group_id, @Field("hx_username") String hx_username);

    /**
     * 上传圈子图标 (part "imagePath"); the reply carries the stored image URL.
     */
    @Multipart
    @POST("circle/uploadImage")
    Observable<BaseResult<UploadImage>> uploadImage(@Part MultipartBody.Part imagePath);

    /**
     * 创建圈子; imagePath is the URL uploadImage returned.
     */
    @FormUrlEncoded
    @POST("circle/create")
    Observable<BaseResult> createCircle(@Field("name") String name, @Field("description") String description, @Field("imagePath") String imagePath);

    /**
     * 申请加入圈子
     */
    @FormUrlEncoded
    @POST("circle/join")
    Observable<BaseResult> applyJoinCircle(@Field("circle_id") String circle_id);

    /**
     * 退出圈子
     */
    @FormUrlEncoded
    @POST("circle/exit")
    Observable<BaseResult> exitCircle(@Field("circle_id") String circle_id);

    /**
     * 解散圈子 (manager only)
     */
    @FormUrlEncoded
    @POST("circle/dissolve")
    Observable<BaseResult> dissolveCircle(@Field("circle_id") String circle_id);
}
