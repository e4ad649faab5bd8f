/*
 * Retrofit interface that posts a room booking to envoie-resa-salle as a form body.
 */
package com.tordarel.bonnevillesuriton.interfaces;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface EnvoieResaSalleService {
    /**
     * Each argument becomes one form field named in its annotation, and salleID is sent as its
     * decimal text. The reply is typed as Object, so its content is left to whatever converter is
     * configured.
     */
    @FormUrlEncoded
    @Headers("User-Agent: Android")
    @POST("envoie-resa-salle")
    Call<Object> postResaSalle(
            @Field("nomLoc") String nomLoc,
            @Field("prenomLoc") String prenomLoc,
            @Field("emailLoc") String emailLoc,
            @Field("telLoc") String telLoc,
            @Field("adresseLoc") String adresseLoc,
            @Field("messageLoc") String messageLoc,
            @Field("dateHeureDeb") String dateHeureDeb,
            @Field("dateHeureFin") String dateHeureFin,
            @Field("nomSalle") String nomSalle,
            @Field("salleID") int salleID
    );
}
