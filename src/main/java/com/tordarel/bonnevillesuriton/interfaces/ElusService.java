/*
 * Retrofit interface: a parameterless GET to elus, parsed into a list of Elu.
 */
package com.tordarel.bonnevillesuriton.interfaces;

import com.tordarel.bonnevillesuriton.model.Elu;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface ElusService {
    @Headers("User-Agent: Android")
    @GET("elus")
    Call<List<Elu>> getElus();
}
