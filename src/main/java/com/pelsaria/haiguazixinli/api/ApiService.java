package com.pelsaria.haiguazixinli.api;

/**
 * The services reached through ApiManager.getApiService(), as one Retrofit service. It joins
 * GaugeApi, so it must not also join OrderApi: both declare createOrder for different endpoints.
 */
public interface ApiService extends UserApi, CircleApi, GaugeApi {
}
