/*
 * Retrofit interface that fetches a page of Category from a three-segment path.
 */
package com.tordarel.bonnevillesuriton.interfaces;

import com.tordarel.bonnevillesuriton.model.Category;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

/**
 * The order is categid, nbdeb, nbAffiche.
 */
public interface CategoryService {

    /**
     * For example, categid 3, nbdeb 0 and nbAffiche 10 request categorie/3/0/10.
     */
    @Headers("User-Agent: Android")
    @GET("categorie/{categid}/{nbdeb}/{nbAffiche}")
    Call<List<Category>> getCategory(@Path("categid") int categid, @Path("nbdeb") int nbdeb,@Path("nbAffiche") int nbAffiche);

}
