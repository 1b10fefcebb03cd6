/*
 * Adds no behaviour of its own: the context and list go straight to ShayriAdapter, which keeps
 * that same list object rather than a copy.
 */
package com.example.nitin.punjabistatus.Adapter;

import android.content.Context;

import com.example.nitin.punjabistatus.Model.ShayriData;

import java.util.ArrayList;

/**
 * The jokes screen's adapter: rows as ShayriAdapter shows them.
 */
public class JokesAdapter extends ShayriAdapter {

    public JokesAdapter(Context context, ArrayList<ShayriData> shayriData) {
        super(context, shayriData);
    }
}
