/*
 * Retrofit interface that fetches a list of Meteo from one GET.
 */
package com.tordarel.bonnevillesuriton.interfaces;

import com.tordarel.bonnevillesuriton.model.Meteo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface MeteoService {
    /**
     * The five arguments fill the path segments in declared order, and the path ends with a slash;
     * jours is an int, and the other four are strings.
     */
    @Headers("User-Agent: Android")
    @GET("meteomobileV2/{ville}/{cp}/{jours}/{lang}/{formatDate}/")
    Call<List<Meteo>> getMeteo(@Path("ville") String ville, @Path("cp") String cp, @Path("jours") int jours, @Path("lang") String lang, @Path("formatDate") String formatDate);

}
