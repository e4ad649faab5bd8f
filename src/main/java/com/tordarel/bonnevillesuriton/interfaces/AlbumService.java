/*
 * Retrofit interface: getAlbum puts the id into les-albums/{id}; for example, 7 requests
 * les-albums/7, giving a list of Album.
 */
package com.tordarel.bonnevillesuriton.interfaces;

import com.tordarel.bonnevillesuriton.model.Album;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface AlbumService {

    @Headers("User-Agent: Android")
    @GET("les-albums/{id}")
    Call<List<Album>> getAlbum(@Path("id") int id);

}
