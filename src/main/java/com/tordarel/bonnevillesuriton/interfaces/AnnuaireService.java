/*
 * Retrofit interface that fetches a list of Annuaire from annuaires/{nbdeb}/{nbAffiche}.
 */
package com.tordarel.bonnevillesuriton.interfaces;

import com.tordarel.bonnevillesuriton.model.Annuaire;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface AnnuaireService {

    /**
     * Both ints become path segments in that order; for example, 0 and 20 request annuaires/0/20.
     */
    @Headers("User-Agent: Android")
    @GET("annuaires/{nbdeb}/{nbAffiche}")
    Call<List<Annuaire>> getAnnuaires(@Path("nbdeb") int nbdeb, @Path("nbAffiche") int nbAffiche);
}
