/*
 * Retrofit interface: getNotifications puts the token string into notifications/{token} and parses
 * the reply into a list of Notification.
 */
package com.tordarel.bonnevillesuriton.interfaces;

import com.tordarel.bonnevillesuriton.model.Notification;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface NotificationService {

    @Headers("User-Agent: Android")
    @GET("notifications/{token}")
    Call<List<Notification>> getNotifications(@Path("token") String token);

}
