/*
 * Retrofit interface: getActu fills liste-actu/{nbdeb}/{nbAffiche}; for example, 0 and 10 request
 * liste-actu/0/10, giving a list of Actualite.
 */
package com.tordarel.bonnevillesuriton.interfaces;

import com.tordarel.bonnevillesuriton.model.Actualite;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface ListActuService {
    @Headers("User-Agent: Android")
    @GET("liste-actu/{nbdeb}/{nbAffiche}")
    Call<List<Actualite>> getActu(@Path("nbdeb") int nbdeb, @Path("nbAffiche") int nbAffiche);
}
