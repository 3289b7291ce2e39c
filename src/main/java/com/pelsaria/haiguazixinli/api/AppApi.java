package com.pelsaria.haiguazixinli.api;

/**
 * The services most screens use through ApiManager.getInstance(), getApi() and getService(), as one
 * Retrofit service. No two of the joined interfaces may declare the same method: Retrofit would not
 * know which endpoint to call.
 */
public interface AppApi extends UserApi, CircleApi, TalkApi, CounselorApi, ArticleApi, OrderApi {
}
