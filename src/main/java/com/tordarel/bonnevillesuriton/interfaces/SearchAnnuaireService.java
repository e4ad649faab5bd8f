/*
 * Retrofit interface that searches annuaires by posting a form to search-annuaires and receives a
 * list of Annuaire.
 */
package com.tordarel.bonnevillesuriton.interfaces;

import com.tordarel.bonnevillesuriton.model.Annuaire;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SearchAnnuaireService {
    /**
     * The four strings go as form fields named categorie, type, commune and keyword.
     */
    @FormUrlEncoded
    @Headers("User-Agent: Android")
    @POST("search-annuaires")
    Call<List<Annuaire>> searchAnnuaire(
            @Field("categorie") String categorie,
            @Field("type") String type,
            @Field("commune") String commune,
            @Field("keyword") String keyword
    );
}
