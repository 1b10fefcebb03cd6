/*
 * getstatus has no leading slash, so Retrofit resolves it against the base_url path, giving
 * /getstatus when that path is the root, as the video test checks.
 */
package com.example.nitin.punjabistatus.Utils;

import com.example.nitin.punjabistatus.Model.PunjabiVideoStatusData;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The video backend, relative to the base_url setting.
 */
public interface ApiInterface {

    @GET("getstatus")
    Call<PunjabiVideoStatusData> getstatus();
}
