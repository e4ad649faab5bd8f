/*
 * Retrofit interface: a GET to categ-evenement, sent with an Android User-Agent, parsed into a
 * list of CategorieAgenda.
 */
package com.tordarel.bonnevillesuriton.interfaces;

import com.tordarel.bonnevillesuriton.model.CategorieAgenda;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface CategoryAgendaService {
    @Headers("User-Agent: Android")
    @GET("categ-evenement")
    Call<List<CategorieAgenda>> getCategoryAgenda();
}
