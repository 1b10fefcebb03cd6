/*
 * Lists shayari lines read from a JSON asset in a RecyclerView. onCreate starts the ad SDK, sets
 * the header text and calls GetShayri before building the ShayriAdapter, so the adapter starts
 * with the full list. GetShayri parses the text that GetAssetData returns, turning each element's
 * "data" field into a ShayriData entry, and appends them all to the shayriData field. Back exits
 * only on a second press within two seconds.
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

public class Activity_Shayri extends AppCompatActivity{

    RecyclerView recyclerView;
    private ShayriAdapter shayriAdapter;
    /**
     * The single list shared with the adapter, filled once during onCreate.
     */
    ArrayList<ShayriData> shayriData = new ArrayList<>();
    /**
     * Becomes true on the first Back press and false again after a 2000 ms delay.
     */
    boolean doubleBackToExitPressedOnce = false;
    TextView header;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, getString(R.string.start_app_aduint), true);
        setContentView(R.layout.activity_sayri);
        recyclerView = findViewById(R.id.rec1);
        header = findViewById(R.id.header);
        header.setText(getResources().getString(R.string.shayari));
        // Must come before the adapter is built, since the list is never refreshed or re-notified
        // afterwards.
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
            // The asset's top-level key is "Shayari", an array of objects that each hold a "data"
            // string, for example {"Shayari":[{"data":"line one"}]}.
            JSONArray jsonArray = obj.getJSONArray("Shayari");
            ArrayList<ShayriData> jo = new ArrayList<ShayriData>();
            for (int i = 0; i < jsonArray.length(); i++) {
                ShayriData shayri = new ShayriData();
                shayri.setShayari(jsonArray.getJSONObject(i).getString("data"));
                jo.add(shayri);
            }

            // Appending only after the whole loop succeeds means a malformed entry adds nothing at
            // all.
            shayriData.addAll(jo);

        } catch (JSONException e) {
        }

    }

    /**
     * Returns the full asset as a UTF-8 string, or null when an IOException occurs while opening
     * or reading it.
     */
    public String GetAssetData() {
        String json = null;
        try {
            InputStream is =getAssets().open("Shayaridata.json");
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
     * A second press inside the 2000 ms window leaves the screen; otherwise the press shows the
     * toast, arms the flag and schedules its reset.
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
