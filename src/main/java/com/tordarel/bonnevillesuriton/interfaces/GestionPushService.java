/*
 * Retrofit interface that posts to gestion-push and parses the reply into a GestionPush.
 */
package com.tordarel.bonnevillesuriton.interfaces;

import com.tordarel.bonnevillesuriton.model.GestionPush;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface GestionPushService {

    /**
     * The token, device and control strings are sent as form-encoded fields under those names.
     */
    @FormUrlEncoded
    @Headers("User-Agent: Android")
    @POST("gestion-push")
    Call<GestionPush> postGestionPush(
            @Field("token") String token,
            @Field("device") String device,
            @Field("control") String control
    );
}
