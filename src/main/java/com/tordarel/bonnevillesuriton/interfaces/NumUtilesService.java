/*
 * Retrofit interface: a parameterless GET to numeros-utiles, parsed into a list of NumeroUtile.
 */
package com.tordarel.bonnevillesuriton.interfaces;

import com.tordarel.bonnevillesuriton.model.NumeroUtile;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface NumUtilesService {

    @Headers("User-Agent: Android")
    @GET("numeros-utiles")
    Call<List<NumeroUtile>> getNum();

}
