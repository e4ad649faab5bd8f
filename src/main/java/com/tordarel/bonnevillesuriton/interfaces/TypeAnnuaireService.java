/*
 * Retrofit API: one GET of type-annuaires with a fixed User-Agent, parsed into a list of
 * TypeAnnuaire.
 */
package com.tordarel.bonnevillesuriton.interfaces;

import com.tordarel.bonnevillesuriton.model.TypeAnnuaire;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface TypeAnnuaireService {
    @Headers("User-Agent: ANDROID-MONCLOCHER")
    @GET("type-annuaires")
    Call<List<TypeAnnuaire>> getTypeAnnuaires();
}
