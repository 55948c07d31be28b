/*
 * Retrofit interface that GETs whatever full URL it is given and parses the body as a raw list of
 * objects.
 */
package com.norvarel.search.presenter;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface SuggestApi {

    @GET
    Observable<List<Object>> fetchByUrl(@Url String url);
}
