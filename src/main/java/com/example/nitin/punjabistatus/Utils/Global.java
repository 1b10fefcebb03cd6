/*
 * Static helpers with no state: initRetrofit builds a new Retrofit client on every call, and
 * showToast shows a short toast.
 */
package com.example.nitin.punjabistatus.Utils;

import android.content.Context;
import android.widget.Toast;

import com.example.nitin.punjabistatus.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Global {

    /**
     * The backend's service at the base_url setting, its JSON read with Gson.
     */
    public static ApiInterface initRetrofit(Context context) {
        // Retrofit.Builder rejects a base URL that does not end in a slash, so the base_url string
        // resource must keep one.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(ApiInterface.class);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
