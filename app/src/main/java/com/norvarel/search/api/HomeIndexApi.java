/*
 * Retrofit interface with one GET call to the homepage index endpoint, returning an RxJava
 * Observable of the response wrapper around a home index model.
 */
package com.norvarel.search.api;

import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.search.model.HomeIndexModel;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface HomeIndexApi {

    @GET("v1/homepage/index")
    Observable<BaseResponseBean<HomeIndexModel>> fetchHomeIndex();
}
