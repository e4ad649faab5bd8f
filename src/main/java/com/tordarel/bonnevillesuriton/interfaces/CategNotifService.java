/*
 * Retrofit interface: a GET to categorie-push, the same path CategoriePushService uses, parsed
 * here into a list of FirstCategPush.
 */
package com.tordarel.bonnevillesuriton.interfaces;

import com.tordarel.bonnevillesuriton.model.FirstCategPush;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface CategNotifService {
    @Headers("User-Agent: Android")
    @GET("categorie-push")
    Call<List<FirstCategPush>> getNotifCateg();
}
