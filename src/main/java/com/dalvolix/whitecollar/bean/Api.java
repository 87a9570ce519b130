/*
 * Declares a Retrofit POST that sends one form-encoded field, str, and expects a BaseResult reply.
 */
package com.dalvolix.whitecollar.bean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Api {
    @FormUrlEncoded
    @POST("appapi/home/bailin/checkstr")
    Call<BaseResult> check(@Field("str") String str);
}
