/*
 * Retrofit interface: a parameterless GET to cr, sent with an Android User-Agent, parsed into a
 * list of CR.
 */
package com.tordarel.bonnevillesuriton.interfaces;

import com.tordarel.bonnevillesuriton.model.CR;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface CRService {

    @Headers("User-Agent: Android")
    @GET("cr")
    Call<List<CR>> getCR();

}
