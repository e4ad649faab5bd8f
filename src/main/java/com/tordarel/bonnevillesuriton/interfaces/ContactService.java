/*
 * Retrofit interface: a GET to infos-contact, sent with an Android User-Agent, parsed into a
 * single Contact.
 */
package com.tordarel.bonnevillesuriton.interfaces;

import com.tordarel.bonnevillesuriton.model.Contact;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface ContactService {
    @Headers("User-Agent: Android")
    @GET("infos-contact")
    Call<Contact> getContact();


}
