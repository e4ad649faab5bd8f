/*
 * Retrofit interface whose five calls read event lists as lists of Agenda from path variants. Only
 * getEvenementAll declares the Android User-Agent header.
 */
package com.tordarel.bonnevillesuriton.interfaces;

import com.tordarel.bonnevillesuriton.model.Agenda;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface ListEvenementService {

    /**
     * Takes no parameters: a GET to liste-date-evenement.
     */
    @GET("liste-date-evenement")
    Call<List<Agenda>> getDateEvenement();

    /**
     * Four segments, with the date string last; for example, 0, 10, 1 and "d" request
     * liste-evenement/0/10/1/d.
     */
    @GET("liste-evenement/{nbdeb}/{nbAffiche}/{next}/{date}")
    Call<List<Agenda>> getEvenementJ(@Path("nbdeb") int nbdeb,
                                     @Path("nbAffiche") int nbAffiche,
                                     @Path("next") int next,
                                     @Path("date") String date
    );

    /**
     * The same path without the date segment.
     */
    @GET("liste-evenement/{nbdeb}/{nbAffiche}/{next}")
    Call<List<Agenda>> getEvenement7J(@Path("nbdeb") int nbdeb,
                                      @Path("nbAffiche") int nbAffiche,
                                      @Path("next") int next
    );

    /**
     * Uses liste-evenement-categ, with the category as a string segment.
     */
    @GET("liste-evenement-categ/{nbdeb}/{nbAffiche}/{categorie}")
    Call<List<Agenda>> getEvenementParCateg(@Path("nbdeb") int nbdeb,
                                            @Path("nbAffiche") int nbAffiche,
                                            @Path("categorie") String categorie
    );

    /**
     * Two segments only, so no next or date is sent.
     */
    @Headers("User-Agent: Android")
    @GET("liste-evenement/{nbdeb}/{nbAffiche}")
    Call<List<Agenda>> getEvenementAll(
            @Path("nbdeb") int nbdeb,
            @Path("nbAffiche") int nbAffiche
    );

}
