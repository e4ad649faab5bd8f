/*
 * Retrofit interface: getAffiche fills affiche/{type}/{id}; for example, type "x" and id 5 request
 * affiche/x/5, giving one Affiche.
 */
package com.tordarel.bonnevillesuriton.interfaces;

import com.tordarel.bonnevillesuriton.model.Affiche;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface AfficheService {
    @Headers("User-Agent: Android")
    @GET("affiche/{type}/{id}")
    Call<Affiche> getAffiche(@Path("type") String type, @Path("id") int id);
}
