/*
 * Retrofit interface: getDetailsAgenda puts the id into evenement/{id}; for example, 12 requests
 * evenement/12, giving one DetailsAgenda.
 */
package com.tordarel.bonnevillesuriton.interfaces;

import com.tordarel.bonnevillesuriton.model.DetailsAgenda;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface DetailAgendaService {
    @Headers("User-Agent: Android")
    @GET("evenement/{id}")
    Call<DetailsAgenda> getDetailsAgenda(@Path("id") int id);
}
