/*
 * Retrofit interface: getFicheAnnuaire puts the id into fiche-annuaire/{id}; for example, 4
 * requests fiche-annuaire/4, giving one FicheAnnuaire.
 */
package com.tordarel.bonnevillesuriton.interfaces;

import com.tordarel.bonnevillesuriton.model.FicheAnnuaire;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface FicheAnnuaireService {

    @Headers("User-Agent: Android")
    @GET("fiche-annuaire/{id}")
    Call<FicheAnnuaire> getFicheAnnuaire(@Path("id") int id);
}
