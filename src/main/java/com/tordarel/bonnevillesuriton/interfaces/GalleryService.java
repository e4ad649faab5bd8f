/*
 * Retrofit interface: getGallery puts the id into gallery/{id}; for example, 9 requests gallery/9,
 * giving a list of Gallery.
 */
package com.tordarel.bonnevillesuriton.interfaces;

import com.tordarel.bonnevillesuriton.model.Gallery;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface GalleryService {
    @Headers("User-Agent: Android")
    @GET("gallery/{id}")
    Call<List<Gallery>> getGallery(@Path("id") int id);
}
