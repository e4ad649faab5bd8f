/*
 * Retrofit interface: one GET whose relative path carries its own query string, which embeds
 * another URL, parsed into a CoMarquage.
 */
package com.tordarel.bonnevillesuriton.interfaces;

import com.tordarel.bonnevillesuriton.model.CoMarquage;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface CoMarquageService {

    @Headers("User-Agent: Android")
    @GET("service-public-mobile.php?url=http://commune.example?spXml=R1406")
    Call<CoMarquage> getComarquage();
}
