/*
 * Checks the three text screens against the JSON assets they read: each must be a launcher entry
 * with the given label, show that label in its header, and list one row per entry of the asset's
 * array, the first row showing the first entry's "data" string. A separate test checks the
 * back-press rule on the shayari screen: a first press only warns with a toast, and the screen
 * finishes only on a second press within two seconds.
 */
package com.example.nitin.punjabistatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TextScreensTest {

    @Test
    public void shayariScreenShowsEveryEntry() throws Exception {
        assertScreen(Activity_Shayri.class, R.string.shayari, "Shayaridata.json", "Shayari");
    }

    @Test
    public void jokesScreenShowsEveryEntry() throws Exception {
        assertScreen(Activity_Jokes.class, R.string.jokes, "jokesdata.json", "Jokes");
    }

    @Test
    public void statusScreenShowsEveryEntry() throws Exception {
        assertScreen(Activity_Status.class, R.string.status, "Status.json", "Status");
    }

    @Test
    public void backExitsOnlyOnASecondPressWithinTwoSeconds() {
        Activity activity = Screens.launch(Activity_Shayri.class, R.string.shayari);
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // A fresh screen is needed because the first one is already finishing.
        Activity late = Screens.launch(Activity_Shayri.class, R.string.shayari);
        late.onBackPressed();
        // Moves the paused main looper's clock 2001 ms ahead, just past the two-second window
        // opened by the press above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        // Clears toasts so the assertion below sees the toast of the second press and not the one
        // left by the first.
        ShadowToast.reset();
        late.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(late.isFinishing());
    }

    private void assertScreen(Class<? extends Activity> screen, int header, String asset, String key)
            throws Exception {
        Activity activity = Screens.launch(screen, header);
        assertEquals(activity.getString(header),
                ((TextView) activity.findViewById(R.id.header)).getText().toString());

        InputStream in = activity.getAssets().open(asset);
        // Each asset is a JSON object whose key holds the entry array, for example
        // Shayaridata.json under "Shayari"; the row count must equal that array's length.
        JSONArray entries = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray(key);
        in.close();
        RecyclerView recyclerView = activity.findViewById(R.id.rec1);
        assertEquals(entries.length(), recyclerView.getAdapter().getItemCount());
        // Only row 0 is read, since rows beyond the visible area may have no view holder.
        assertEquals(entries.getJSONObject(0).getString("data"), Screens.rowText(recyclerView, 0));
    }
}
