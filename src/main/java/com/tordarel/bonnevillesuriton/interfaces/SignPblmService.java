/*
 * Retrofit interface that posts a signalement to envoie-signalement and parses the reply into a
 * Signalement.
 */
package com.tordarel.bonnevillesuriton.interfaces;

import com.tordarel.bonnevillesuriton.model.Signalement;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SignPblmService {

    /**
     * All eight values, including photo, are strings sent as form-encoded fields, so any image
     * must already be text before this call.
     */
    @FormUrlEncoded
    @Headers("User-Agent: Android")
    @POST("envoie-signalement")
    Call<Signalement> envoieSignalement(
            @Field("categorie") String categorie,
            @Field("photo") String photo,
            @Field("adresse") String adresse,
            @Field("description") String description,
            @Field("nom") String nom,
            @Field("prenom") String prenom,
            @Field("mail") String mail,
            @Field("telephone") String telephone
    );
}
