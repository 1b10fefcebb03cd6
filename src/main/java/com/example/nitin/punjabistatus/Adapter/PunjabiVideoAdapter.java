/*
 * Binds a list of backend video results to row_text rows, reusing ShayriAdapter's holder so only
 * its text view is filled. Each bind installs a fresh click listener that captures the Result at
 * that position, so a recycled row opens the video it currently shows. The adapter keeps the list
 * object it is given, so its count and rows follow later changes to that list once it is notified.
 */
package com.example.nitin.punjabistatus.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.nitin.punjabistatus.Activity_VideoView;
import com.example.nitin.punjabistatus.Model.Result;
import com.example.nitin.punjabistatus.R;

import java.util.ArrayList;

/**
 * One row per video showing its name; a tap opens Activity_VideoView with its "url" and "name".
 */
public class PunjabiVideoAdapter extends RecyclerView.Adapter<ShayriAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<Result> list;

    public PunjabiVideoAdapter(Context context, ArrayList<Result> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ShayriAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_text, parent, false);
        return new ShayriAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShayriAdapter.MyViewHolder holder, int position) {
        // Captured by the listener below, so a tap opens the entry bound here and not whatever the
        // position holds at tap time.
        final Result result = list.get(position);
        holder.text.setText(result.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Activity_VideoView.class);
                intent.putExtra("url", result.getUrl());
                intent.putExtra("name", result.getName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
