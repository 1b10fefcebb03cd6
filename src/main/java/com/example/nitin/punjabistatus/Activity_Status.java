/*
 * Lists short status texts from a bundled JSON asset, reusing the ShayriAdapter and the ShayriData
 * model of the shayari screen. onCreate starts the ad SDK, sets the header and fills shayriData
 * through GetShayri before creating the adapter. GetShayri turns the asset text returned by
 * GetAssetData into one entry per element of the "Status" array. Back needs two presses within two
 * seconds.
 */
package com.example.nitin.punjabistatus;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.nitin.punjabistatus.Adapter.ShayriAdapter;
import com.example.nitin.punjabistatus.Model.ShayriData;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Status extends AppCompatActivity {

    RecyclerView recyclerView;
    private ShayriAdapter shayriAdapter;
    /**
     * Populated once by GetShayri and then handed to the adapter; it is empty if loading fails.
     */
    ArrayList<ShayriData> shayriData = new ArrayList<>();
    TextView header;
    /**
     * Armed by the first Back press and reset by a delayed Runnable after 2000 ms.
     */
    boolean doubleBackToExitPressedOnce = false;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, getString(R.string.start_app_aduint), true);
        setContentView(R.layout.activity_status);
        recyclerView = findViewById(R.id.rec1);
        header = findViewById(R.id.header);
        header.setText(getResources().getString(R.string.status));
        // Loads the data before the adapter exists, so the adapter sees every item without needing
        // a notify call.
        GetShayri();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        shayriAdapter = new ShayriAdapter(this,shayriData);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(shayriAdapter);

    }

    public void GetShayri(){

        try {
            JSONObject obj = new JSONObject(GetAssetData());
            // Reads the "Status" array, for example {"Status":[{"data":"text"}]}. Each element's
            // "data" string becomes one ShayriData.
            JSONArray jsonArray = obj.getJSONArray("Status");
            ArrayList<ShayriData> jo = new ArrayList<ShayriData>();
            for (int i = 0; i < jsonArray.length(); i++) {
                ShayriData shayri = new ShayriData();
                shayri.setShayari(jsonArray.getJSONObject(i).getString("data"));
                jo.add(shayri);
            }

            // Added in one step after the loop, so a JSONException on any element leaves the list
            // untouched.
            shayriData.addAll(jo);

        } catch (JSONException e) {
        }

    }

    /**
     * Reads the whole asset and decodes it as UTF-8; an IOException prints its stack trace and
     * yields null.
     */
    public String GetAssetData() {
        String json = null;
        try {
            InputStream is =getAssets().open("Status.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * The first press calls the StartApp hook and toasts; only a press before the 2000 ms reset
     * actually finishes the screen.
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
