/*
 * Retrofit interface that fetches version.json, relative to the base URL, as a CacheVersionDto.
 */
package com.bramerel.map.mapxusmap;

import com.bramerel.map.mapxusmap.services.model.CacheVersionDto;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CacheVersionApi {
    @GET("version.json")
    Call<CacheVersionDto> fetchVersion();
}
