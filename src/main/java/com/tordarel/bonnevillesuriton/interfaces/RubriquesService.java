/*
 * Retrofit interface: a GET to acces-rapide, the same path AccesRapideService uses, parsed here
 * into a list of Rubriques.
 */
package com.tordarel.bonnevillesuriton.interfaces;

import com.tordarel.bonnevillesuriton.model.Rubriques;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface RubriquesService {

    @Headers("User-Agent: Android")
    @GET("acces-rapide")
    Call<List<Rubriques>> getRubriques();

}
