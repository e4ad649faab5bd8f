/*
 * Retrofit interface: getResaSalle places the two date strings, start first, into
 * resa-salle/{dateDeb}/{dateFin}, giving a list of ResaSalle.
 */
package com.tordarel.bonnevillesuriton.interfaces;

import com.tordarel.bonnevillesuriton.model.ResaSalle;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface ResaSalleService {

    @Headers("User-Agent: Android")
    @GET("resa-salle/{dateDeb}/{dateFin}")
    Call<List<ResaSalle>> getResaSalle(@Path("dateDeb") String dateDeb, @Path("dateFin") String dateFin);
}
