/*
 * Retrofit interface whose GET methods take the whole request URL at call time through @Url. Each
 * request sends "Cache-Control: no-cache" so that caches revalidate it.
 */
package com.Midenix.semibigolive.connection;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

public interface tvOnlineAPI {
    //here we will use @Url
    @Headers("Cache-Control: no-cache")
    @GET
    Call<List<OnlineTVList>> getTVs(@Url String full_url);

    @Headers("Cache-Control: no-cache")
    @GET
    Call<CallInfo> getInfo(@Url String full_url);
}
