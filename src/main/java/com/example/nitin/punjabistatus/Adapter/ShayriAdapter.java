/*
 * Fills one row_text row per ShayriData with its shayari string, reading the list object it was
 * given for both the count and the rows. MyViewHolder is also the holder that PunjabiVideoAdapter
 * and JokesAdapter rely on, so row_text must keep a view with id text, or setText fails on a null
 * view.
 */
package com.example.nitin.punjabistatus.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.nitin.punjabistatus.Model.ShayriData;
import com.example.nitin.punjabistatus.R;

import java.util.ArrayList;

/**
 * Shows each entry's text in one row.
 */
public class ShayriAdapter extends RecyclerView.Adapter<ShayriAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<ShayriData> shayriData;

    public ShayriAdapter(Context context, ArrayList<ShayriData> shayriData) {
        this.context = context;
        this.shayriData = shayriData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_text, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.text.setText(shayriData.get(position).getShayari());
    }

    @Override
    public int getItemCount() {
        return shayriData.size();
    }

    /**
     * The package-visible text field lets the other adapter in this package set it directly; it is
     * looked up once per inflated row, not on every bind.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public MyViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }
    }
}
