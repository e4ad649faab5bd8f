/*
 * Retrofit interface: a GET to categorie-push parsed into a list of CategoriePush;
 * CategNotifService calls the same path with another model.
 */
package com.tordarel.bonnevillesuriton.interfaces;

import com.tordarel.bonnevillesuriton.model.CategoriePush;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface CategoriePushService {

    @Headers("User-Agent: Android")
    @GET("categorie-push")
    Call<List<CategoriePush>> getCategoriePush();
}
