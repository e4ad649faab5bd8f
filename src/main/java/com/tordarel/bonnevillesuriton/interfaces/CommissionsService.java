/*
 * Retrofit interface: a parameterless GET to commissions, parsed into a list of Commission.
 */
package com.tordarel.bonnevillesuriton.interfaces;

import com.tordarel.bonnevillesuriton.model.Commission;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface CommissionsService {

    @Headers("User-Agent: Android")
    @GET("commissions")
    Call<List<Commission>> getCommissions();
}
