/*
 * Retrofit interface: getCategoriePush2 puts the token string into categorie-push2/{token} and
 * parses the reply into a list of CategNotif.
 */
package com.tordarel.bonnevillesuriton.interfaces;

import com.tordarel.bonnevillesuriton.model.CategNotif;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface CategoriePush2Service {

    @Headers("User-Agent: Android")
    @GET("categorie-push2/{token}")
    Call<List<CategNotif>> getCategoriePush2(@Path("token") String token);
}
