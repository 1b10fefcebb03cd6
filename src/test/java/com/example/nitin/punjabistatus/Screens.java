/*
 * Test helpers shared by the screen tests: launch finds the activity among the app's launcher
 * entries, checks its label and builds it through its lifecycle, and rowText reads the text of a
 * row that has been laid out.
 */
package com.example.nitin.punjabistatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts a screen as the launcher does, from its MAIN/LAUNCHER entry in the manifest.
 */
class Screens {

    static <T extends Activity> T launch(Class<T> screen, int label) {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager packageManager = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Only activities of this package that declare MAIN and LAUNCHER are listed, so a screen
        // without such a filter falls through to fail.
        for (ResolveInfo info : packageManager.queryIntentActivities(main, 0)) {
            if (info.activityInfo.name.equals(screen.getName())) {
                // Ties each screen to the label resource the caller passes, for instance
                // R.string.shayari for Activity_Shayri.
                assertEquals(context.getString(label), info.loadLabel(packageManager).toString());
                main.setClassName(context, info.activityInfo.name);
                // setup runs create, start, post-create, resume and visible, so any request the
                // screen sends while starting has already begun.
                return Robolectric.buildActivity(screen, main).setup().get();
            }
        }
        fail(screen.getName() + " has no launcher entry");
        // Never reached, since fail throws; the return only satisfies the compiler.
        return null;
    }

    static String rowText(RecyclerView recyclerView, int position) {
        // Throws a NullPointerException when no view holder exists at that position yet, so the
        // RecyclerView must have been laid out first.
        return ((TextView) recyclerView.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.text)).getText().toString();
    }
}
