/*
 * Retrofit interface: getMenu puts the identifiant string into menu/{identifiant} and parses the
 * reply into a list of Menus.
 */
package com.tordarel.bonnevillesuriton.interfaces;

import com.tordarel.bonnevillesuriton.model.Menus;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface MenuService {

    @Headers("User-Agent: Android")
    @GET("menu/{identifiant}")
    Call<List<Menus>> getMenu(@Path("identifiant") String identifiant);

}
