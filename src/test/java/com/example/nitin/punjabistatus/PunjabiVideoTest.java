/*
 * Runs Activity_PunjabiVideo against a MockWebServer on port 8080 and checks both outcomes of its
 * getstatus call. A good answer must fill recycle_view with one row per result, and tapping a row
 * must start Activity_VideoView with that row's url and name; a 500 and a refused connection must
 * each show their own toast. startAndAwaitAnswer launches the screen through its launcher entry
 * and pumps the main looper until the callback has left a trace, and stopServer frees the port
 * after each test.
 */
package com.example.nitin.punjabistatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The video list against a server at the base_url setting's address, http://localhost:8080/.
 */
@RunWith(RobolectricTestRunner.class)
public class PunjabiVideoTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server, which listens
     * only once start(8080) is called.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void listsTheVideosAndOpensTheTappedOne() throws Exception {
        // The second name contains a space, and the url extra checked at the end must keep it
        // exactly as served.
        server.enqueue(new MockResponse().setBody("{\"result\":["
                + "{\"name\":\"Bhangra\",\"url\":\"http://localhost:8080/Bhangra.mp4\"},"
                + "{\"name\":\"Giddha Night\",\"url\":\"http://localhost:8080/Giddha Night.mp4\"}]}"));
        // The fixed port 8080 matches the base_url setting; the server starts before the launch
        // because the screen sends its request while starting.
        server.start(8080);
        Activity_PunjabiVideo activity = startAndAwaitAnswer();
        // takeRequest returns the one request the activity made, so its path proves the relative
        // getstatus was joined to the base_url root.
        assertEquals("/getstatus", server.takeRequest().getPath());

        RecyclerView recyclerView = activity.findViewById(R.id.recycle_view);
        // A layout pass creates the view holders; without one, findViewHolderForAdapterPosition
        // and rowText find no holder for the rows.
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 480, 800);
        assertEquals(2, recyclerView.getAdapter().getItemCount());
        assertEquals("Bhangra", Screens.rowText(recyclerView, 0));
        assertEquals("Giddha Night", Screens.rowText(recyclerView, 1));

        // Row 1 rather than row 0, so a listener bound to the wrong position would show up as a
        // wrong url or name.
        recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_VideoView.class.getName(), started.getComponent().getClassName());
        assertEquals("http://localhost:8080/Giddha Night.mp4", started.getStringExtra("url"));
        assertEquals("Giddha Night", started.getStringExtra("name"));
    }

    @Test
    public void failuresShowTheirToasts() throws Exception {
        // A 500 is still an HTTP response, so Retrofit hands it to onResponse rather than
        // onFailure; this toast covers that path.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start(8080);
        startAndAwaitAnswer();
        assertEquals("Something went to wrong!! Please Try Again Later", ShadowToast.getTextOfLatestToast());

        // With the server down the next connection is refused, so the second launch reaches
        // Retrofit's failure callback and its different toast.
        server.shutdown();
        startAndAwaitAnswer();
        assertEquals("Something went to wrong ", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Retrofit answers on OkHttp's thread and posts the callback to the paused main looper, which
     * runs it here: the callback has run once it set an adapter or showed a toast.
     */
    private Activity_PunjabiVideo startAndAwaitAnswer() throws InterruptedException {
        // Clears earlier toasts, so a toast from the first launch in the same test does not end
        // the wait at once.
        ShadowToast.reset();
        Activity_PunjabiVideo activity = Screens.launch(Activity_PunjabiVideo.class, R.string.punjabi_videos);
        RecyclerView recyclerView = activity.findViewById(R.id.recycle_view);
        long deadline = System.currentTimeMillis() + 10000;
        // Each round sleeps so OkHttp's thread can finish, then idles the main looper to run any
        // callback posted to it.
        while (recyclerView.getAdapter() == null && ShadowToast.shownToastCount() == 0) {
            // Fails rather than hangs when neither an adapter nor a toast appears within 10000 ms.
            assertTrue("no answer within 10 s", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }
}
