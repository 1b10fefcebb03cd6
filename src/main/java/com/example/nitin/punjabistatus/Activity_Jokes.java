/*
 * Shows a scrolling list of jokes that are read from a JSON file bundled in the app's assets.
 * onCreate starts the StartApp ad SDK and inflates the layout, then calls GetJokes. GetJokes reads
 * the whole asset through GetAssetData, wraps each entry's "data" string in a ShayriData and
 * appends them to the shared shayriData list. Only after that is the list handed to a
 * JokesAdapter. Back exits only when pressed twice within two seconds.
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

import com.example.nitin.punjabistatus.Adapter.JokesAdapter;
import com.example.nitin.punjabistatus.Model.ShayriData;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Jokes extends AppCompatActivity{

    RecyclerView recyclerView;
    private JokesAdapter jokesAdapter;
    /**
     * Filled once by GetJokes and then passed to the adapter; it stays empty if the asset cannot
     * be read or parsed.
     */
    ArrayList<ShayriData> shayriData = new ArrayList<>();
    TextView header;
    /**
     * Set by the first Back press and cleared 2000 ms later by a posted Runnable.
     */
    boolean doubleBackToExitPressedOnce = false;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, getString(R.string.start_app_aduint), true);
        setContentView(R.layout.activity_jokes);
        recyclerView = findViewById(R.id.rec1);
        header = findViewById(R.id.header);
        header.setText(getResources().getString(R.string.jokes));
        // Runs before the adapter is built below, so the adapter receives an already filled list
        // and needs no change notification.
        GetJokes();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        jokesAdapter = new JokesAdapter(this,shayriData);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(jokesAdapter);

    }

    public void GetJokes(){

        try {
            // Expects a top-level object such as {"Jokes":[{"data":"..."},{"data":"..."}]}, where
            // each element's "data" string becomes one list item.
            JSONObject obj = new JSONObject(GetAssetData());
            JSONArray jsonArray = obj.getJSONArray("Jokes");
            ArrayList<ShayriData> jo = new ArrayList<ShayriData>();
            for (int i = 0; i < jsonArray.length(); i++) {
                ShayriData shayri = new ShayriData();
                shayri.setShayari(jsonArray.getJSONObject(i).getString("data"));
                jo.add(shayri);
            }

            // Items are gathered in a local list and added in one step, so a JSONException part
            // way through the loop leaves shayriData unchanged rather than half filled.
            shayriData.addAll(jo);

        } catch (JSONException e) {
        }

    }

    /**
     * Reads the whole asset into memory and decodes it as UTF-8; returns null if the file cannot
     * be opened or read.
     */
    public String GetAssetData() {
        String json = null;
        try {
            InputStream is =getAssets().open("jokesdata.json");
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
     * The first press calls the StartApp back-press hook, sets the flag and shows a toast. Only a
     * second press before the posted Runnable clears the flag reaches super.onBackPressed().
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
