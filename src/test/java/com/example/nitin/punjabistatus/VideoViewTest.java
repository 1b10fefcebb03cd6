/*
 * Drives Activity_VideoView with a fixed url and name. It checks that the name is shown and the
 * url played, and that each of six buttons queues a DownloadManager request into Downloads and
 * shows a toast. Only the completion broadcast carrying that request's id may make the screen send
 * the file as a content URI, to the button's app where it names one. The last test checks that two
 * taps and one completion give exactly one send, and that destroying the screen unregisters its
 * receiver.
 */
package com.example.nitin.punjabistatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoViewTest {

    /**
     * Contains a space, so the tests can check that it is kept for playing but percent-encoded in
     * the download request.
     */
    private static final String URL = "http://localhost:8080/Giddha Night.mp4";

    /**
     * Public Downloads inside external storage, as on a device, and in one place for all tests:
     * FileProvider keeps the root that it first finds.
     */
    @Before
    public void downloadsInExternalStorage() throws Exception {
        // Lives under target, in the build folder; createDirectories also succeeds when the folder
        // exists, so every test shares it.
        Path storage = Files.createDirectories(Paths.get("target", "external-storage").toAbsolutePath());
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
    }

    /**
     * Returns the controller so a test can drive the lifecycle further, as the last test does;
     * open needs only the activity.
     */
    private ActivityController<Activity_VideoView> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_VideoView.class)
                .putExtra("url", URL).putExtra("name", "Giddha Night");
        return Robolectric.buildActivity(Activity_VideoView.class, intent).setup();
    }

    private Activity_VideoView open() {
        return start().get();
    }

    @Test
    public void showsTheNameAndPlaysTheUrl() {
        Activity_VideoView activity = open();
        assertEquals("Giddha Night", ((TextView) activity.findViewById(R.id.tv)).getText().toString());
        assertEquals(URL, shadowOf((VideoView) activity.findViewById(R.id.videoview)).getVideoPath());
    }

    @Test
    public void eachButtonDownloadsThenHandsTheFileToItsApp() throws Exception {
        // The two arrays run in step: packages[i] is the app that button i must target, and null
        // means the send intent names no package.
        int[] buttons = {R.id.download, R.id.imgWhtasappAction, R.id.imgInstragramAction,
                R.id.imgFacebookAction, R.id.imgHikeAction, R.id.imgShareAction};
        String[] packages = {null, "com.whatsapp", "com.instagram.android", "com.facebook.android",
                "com.bsb.hike", null};
        ShadowDownloadManager downloads = shadowOf((DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE));
        for (int i = 0; i < buttons.length; i++) {
            Activity_VideoView activity = open();
            activity.findViewById(buttons[i]).performClick();
            // The shadow DownloadManager keeps its requests for the whole test, so each round must
            // add exactly one.
            assertEquals(i + 1, downloads.getRequestCount());
            // Relies on request ids counting up from 0 in the order of the taps, so round i's
            // request has id i.
            long id = i;
            ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
            // The space is percent-encoded in the request, so Giddha Night becomes Giddha%20Night.
            assertEquals("http://localhost:8080/Giddha%20Night.mp4", request.getUri().toString());
            String path = request.getDestination().getPath();
            // The digits in the file name vary, so only the pattern is checked: videostatus_,
            // digits and .mp4 inside a Download folder.
            assertTrue(path, path.matches(".*/Download/videostatus_\\d+\\.mp4"));
            assertEquals("Download and Share Started", ShadowToast.getTextOfLatestToast());

            // An id 100 above this round's was never queued by the screen, so its completion must
            // start nothing.
            complete(activity, id + 100);
            assertNull(shadowOf(activity).getNextStartedActivity());

            // The shadow never downloads anything, so the test writes the file itself; its length
            // is checked below through the provider's SIZE column.
            byte[] video = ("video " + i).getBytes();
            Files.write(Paths.get(path), video);
            complete(activity, id);
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("video/*", sent.getType());
            assertEquals(packages[i], sent.getPackage());
            // The receiving app needs the read grant to open the content URI it is given.
            assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", stream.getScheme());
            // Querying the URI through the app's content resolver proves it maps back to the
            // downloaded file, with the same name and length.
            try (Cursor file = activity.getContentResolver().query(stream, null, null, null, null)) {
                assertTrue(file.moveToFirst());
                assertEquals(new File(path).getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
                assertEquals(video.length, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
            }
        }
    }

    @Test
    public void tapsShareOnceEachCompletionAndLeavingStopsListening() {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE));
        ActivityController<Activity_VideoView> controller = start();
        Activity_VideoView activity = controller.get();
        activity.findViewById(R.id.imgShareAction).performClick();
        activity.findViewById(R.id.imgShareAction).performClick();
        // Completes only the second tap's request, whose id is the count minus one when ids start
        // at 0; exactly one send must follow, not one per tap.
        complete(activity, downloads.getRequestCount() - 1);
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once the screen is destroyed, no receiver may remain registered on the application.
        controller.pause().stop().destroy();
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
    }

    private void complete(Activity_VideoView activity, long id) {
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // sendBroadcast only queues delivery on the paused main looper, so idling it runs the
        // receiver before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
