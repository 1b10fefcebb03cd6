/*
 * Fetches a list of video results over the network with Retrofit and shows them in a vertical
 * RecyclerView. onCreate sets up the ad SDK and the layout manager, then sendRequest enqueues the
 * call built by Global.initRetrofit(this).getstatus(). The adapter is only created inside the
 * response callback, so the list stays blank until a reply with a body arrives. A failed call and
 * an empty body both end in a toast. Back uses the same two-press exit as the other list screens.
 */
package com.example.nitin.punjabistatus;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.example.nitin.punjabistatus.Adapter.PunjabiVideoAdapter;
import com.example.nitin.punjabistatus.Model.PunjabiVideoStatusData;
import com.example.nitin.punjabistatus.Model.Result;
import com.example.nitin.punjabistatus.Utils.Global;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_PunjabiVideo extends AppCompatActivity {

     RecyclerView recyclerView;
     /**
      * Replaced wholesale by the response's result list, never appended to.
      */
     private ArrayList<Result> list = new ArrayList<>();
     TextView header;
    boolean doubleBackToExitPressedOnce = false;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, getString(R.string.start_app_aduint), true);
        setContentView(R.layout.activity_punjabivideo);
        recyclerView = findViewById(R.id.recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(Activity_PunjabiVideo.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // enqueue returns at once, so the header below is set without waiting for the network
        // reply.
        sendRequest();
        header = findViewById(R.id.header);
        header.setText(getResources().getString(R.string.punjabi_videos));

    }


    private void sendRequest() {
        Call<PunjabiVideoStatusData> call = Global.initRetrofit(this).getstatus();
        // On Android, Retrofit delivers these callbacks on the main thread, so the RecyclerView
        // can be touched directly inside them.
        call.enqueue(new Callback<PunjabiVideoStatusData>() {
            @Override
            public void onResponse(Call<PunjabiVideoStatusData> call, Response<PunjabiVideoStatusData> response) {
                Log.d("mypr", String.valueOf(response.body()));
                // Retrofit leaves body() null for unsuccessful HTTP responses; in that case the
                // retry toast is shown instead of a list.
                if (response.body() != null) {
                    list = response.body().getResult();
                    // A new adapter is built for each successful response instead of updating an
                    // existing one.
                    PunjabiVideoAdapter adapter = new PunjabiVideoAdapter(Activity_PunjabiVideo.this, list);
                    recyclerView.setAdapter(adapter);
                } else
                    Global.showToast(Activity_PunjabiVideo.this, "Something went to wrong!! Please Try Again Later");
            }

            @Override
            public void onFailure(Call<PunjabiVideoStatusData> call, Throwable t) {
                // Reached on network errors or when the reply cannot be converted; no retry is
                // made, and the list stays empty.
                Global.showToast(Activity_PunjabiVideo.this, "Something went to wrong ");
            }
        });
    }
    /**
     * Requires two presses within 2000 ms; the first press only triggers the StartApp back hook
     * and a toast.
     */
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        }else {
            StartAppAd.onBackPressed(this);
            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_LONG).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce=false;
                }
            }, 2000);
        }
    }
}
