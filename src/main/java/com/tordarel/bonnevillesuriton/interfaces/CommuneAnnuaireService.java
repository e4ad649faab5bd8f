/*
 * Retrofit interface: a GET to commune-annuaires, parsed into a list of CommuneAnnuaire, with the
 * same non-Android User-Agent as CategAnnuaireService.
 */
package com.tordarel.bonnevillesuriton.interfaces;

import com.tordarel.bonnevillesuriton.model.CommuneAnnuaire;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface CommuneAnnuaireService {
    @Headers("User-Agent: ANDROID-MONCLOCHER")
    @GET("commune-annuaires")
    Call<List<CommuneAnnuaire>> getCommuneAnnuaires();
}
