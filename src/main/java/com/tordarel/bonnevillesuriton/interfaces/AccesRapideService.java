/*
 * Retrofit interface: a GET to acces-rapide, sent with an Android User-Agent, parsed into a list
 * of AccesRapide.
 */
package com.tordarel.bonnevillesuriton.interfaces;

import com.tordarel.bonnevillesuriton.model.AccesRapide;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface AccesRapideService {

    @Headers("User-Agent: Android")
    @GET("acces-rapide")
    Call<List<AccesRapide>> getAccesRapide();

}
