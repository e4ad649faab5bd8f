/*
 * Retrofit interface that posts title, topic, checked and token to postTopic.
 */
package com.tordarel.bonnevillesuriton.interfaces;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface TopicService {

    /**
     * The form-encoded body holds four string fields; the reply is typed as Object.
     */
    @Headers("User-Agent: Android")
    @FormUrlEncoded
    @POST("postTopic")
    Call<Object> postTopic(
            @Field("title") String title,
            @Field("topic") String topic,
            @Field("checked") String checked,
            @Field("token") String token
    );

}
