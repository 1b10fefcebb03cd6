/*
 * Plays a video from a URL passed in the launching Intent, and lets the user download it and then
 * hand it to a sharing app. onCreate reads the "url" and "name" extras, shows the name and starts
 * playback. Each of the six buttons calls DownloadVideo with a tag naming the share target and
 * then shows an ad. DownloadVideo queues the file with the system DownloadManager, recording the
 * download id, the file path and the tag in fields. When a completion broadcast carries that id,
 * downloadReceiver wraps the file in a FileProvider content URI and sends an ACTION_SEND intent
 * chosen by the tag; the receiver is registered on the first download and released in onDestroy.
 */
package com.example.nitin.punjabistatus;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;

public class Activity_VideoView extends AppCompatActivity {

    VideoView videoView;
    /**
     * Set from the "url" extra, then overwritten by DownloadVideo with its space-encoded form.
     */
    String url;
    /**
     * Id of the most recently queued download; the receiver ignores completions with any other id.
     */
    private long downloadId;
    /**
     * Local path of the latest download, read by the receiver to build the share URI.
     */
    private String path = "";
    /**
     * Share tag of the latest tap: "" for the plain download button, or "what", "insta",
     * "facebook", "hike" or "all".
     */
    private String app;
    TextView tv;
    ImageView download, whatsapp, insta, facebook, hike, share;
    /**
     * The receiver checks this before sharing; with this fixed value, every matching completion is
     * shared.
     */
    private String tags = "share";
    String videoName;
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Keeps downloadReceiver from being registered twice, and tells onDestroy whether there is
     * anything to unregister.
     */
    private boolean receiverRegistered;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, getString(R.string.start_app_aduint), true);
        setContentView(R.layout.video_view);
        tv = findViewById(R.id.tv);
        download = findViewById(R.id.download);
        whatsapp = findViewById(R.id.imgWhtasappAction);
        insta = findViewById(R.id.imgInstragramAction);
        facebook = findViewById(R.id.imgFacebookAction);
        hike = findViewById(R.id.imgHikeAction);
        share = findViewById(R.id.imgShareAction);

        // The launching Intent must carry the "url" and "name" string extras; url has to be set
        // before getInit uses it.
        url = getIntent().getExtras().getString("url");
        videoName = getIntent().getExtras().getString("name");
        tv.setText(videoName);
        getInit();

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty tag matches none of the named targets, so when the download finishes
                // the receiver falls through to the untargeted share intent.
                DownloadVideo(url, "");
                StartAppAd.showAd(Activity_VideoView.this);
            }
        });

        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownloadVideo(url, "what");
                StartAppAd.showAd(Activity_VideoView.this);
            }
        });

        insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DownloadVideo(url, "insta");
                StartAppAd.showAd(Activity_VideoView.this);
            }
        });

        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DownloadVideo(url, "facebook");
                StartAppAd.showAd(Activity_VideoView.this);
            }
        });
        hike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DownloadVideo(url, "hike");
                StartAppAd.showAd(Activity_VideoView.this);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // "all" also produces a share intent with no package, so the user picks the target
                // app.
                DownloadVideo(url, "all");
                StartAppAd.showAd(Activity_VideoView.this);
            }
        });
    }

    public void getInit() {
        videoView = findViewById(R.id.videoview);
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        // Plays straight from the URL as received; the space encoding is applied only on the
        // download path.
        videoView.setVideoPath(url);
        videoView.start();
    }

    void DownloadVideo(String url, String app) {

        // Only spaces are percent-encoded, so "a b.mp4" becomes "a%20b.mp4". The encoded form is
        // also written back to the url field.
        this.url = url.replaceAll(" ", "%20");
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(this.url));
        String fname = "videostatus_" + System.currentTimeMillis();
        // Every download gets a timestamped name; only URLs containing ".mp4" also get the video
        // MIME type and the name videostatus_<millis>.mp4. The timestamp keeps repeated downloads
        // of one clip from overwriting each other.
        if (this.url.contains(".mp4")) {
            request.setMimeType("video/*");
            fname += ".mp4";
        }

        // The file always lands in the public Downloads folder; path records the location so the
        // receiver can find the file later.
        File destinationFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fname);
        path = destinationFile.getPath();
        request.setDescription("Downloading via " + getString(R.string.app_name));
        // Keeps the system notification visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(Uri.fromFile(destinationFile));
        // Each tap queues a new download and overwrites downloadId, path and app. An earlier
        // download still finishes, but it no longer triggers a share.
        downloadId = downloadManager.enqueue(request);
        this.app = app;
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registered once, on the first tap, and released in onDestroy.
        if (!receiverRegistered) {
            registerReceiver(downloadReceiver, filter);
            receiverRegistered = true;
        }
        // Shown as soon as the request is queued, not when the download finishes.
        Toast.makeText(getApplicationContext(), "Download and Share Started", Toast.LENGTH_SHORT).show();
    }

    //show Share Dialog after complete download
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @SuppressLint("WrongConstant")
        @Override
        public void onReceive(Context context, Intent intent) {
            // Falls back to -1 when the broadcast carries no download id.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Filters out completions of other downloads, including earlier taps on this screen.
            if (id == downloadId) {
                if (tags.contains("share")) {
                    // Other apps read the file through this app's FileProvider, as a content URI.
                    Uri video = FileProvider.getUriForFile(Activity_VideoView.this,
                            getPackageName() + ".fileprovider", new File(path));
                    // Each of the next four branches sends to one fixed app package. This first
                    // tag is matched with contains, the rest with equals.
                    if (app.contains("what")) {
                        Intent intent1 = new Intent(Intent.ACTION_SEND);
                        intent1.setType("video/*");
                        intent1.setPackage("com.whatsapp");
                        // Grants the receiving app read access to the content URI; without it, the
                        // target could not open the file.
                        intent1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent1.putExtra(Intent.EXTRA_STREAM, video);
                        intent1.putExtra(Intent.EXTRA_TEXT, "");
                        startActivity(intent1);
                    } else if (app.equals("insta")) {
                        Intent intent1 = new Intent(Intent.ACTION_SEND);
                        intent1.setType("video/*");
                        intent1.setPackage("com.instagram.android");
                        intent1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent1.putExtra(Intent.EXTRA_STREAM, video);
                        intent1.putExtra(Intent.EXTRA_TEXT, "");
                        startActivity(intent1);
                    } else if (app.equals("facebook")) {
                        Intent intent1 = new Intent(Intent.ACTION_SEND);
                        intent1.setType("video/*");
                        intent1.setPackage("com.facebook.android");
                        intent1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent1.putExtra(Intent.EXTRA_STREAM, video);
                        intent1.putExtra(Intent.EXTRA_TEXT, "");
                        startActivity(intent1);
                    } else if (app.equals("hike")) {
                        Intent intent1 = new Intent(Intent.ACTION_SEND);
                        intent1.setType("video/*");
                        intent1.setPackage("com.bsb.hike");
                        intent1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent1.putExtra(Intent.EXTRA_STREAM, video);
                        intent1.putExtra(Intent.EXTRA_TEXT, "");
                        startActivity(intent1);
                    } else if (app.equals("all")) {
                        Intent intent1 = new Intent(Intent.ACTION_SEND);
                        intent1.setType("video/*");
                        intent1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent1.putExtra(Intent.EXTRA_STREAM, video);
                        intent1.putExtra(Intent.EXTRA_TEXT, "");
                        startActivity(intent1);
                    } else {
                        Intent intent1 = new Intent(Intent.ACTION_SEND);
                        intent1.setType("video/*");
                        intent1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent1.putExtra(Intent.EXTRA_STREAM, video);
                        intent1.putExtra(Intent.EXTRA_TEXT, "");
                        startActivity(intent1);
                    }

                }
            }
        }
    };

    /**
     * Unregisters only if a download was started, because unregistering a receiver that was never
     * registered throws IllegalArgumentException.
     */
    protected void onDestroy() {
        if (receiverRegistered) {
            unregisterReceiver(downloadReceiver);
        }
        super.onDestroy();
    }

    /**
     * Same two-press exit as the list screens: the first press shows the toast and arms a flag
     * that resets after 2000 ms.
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
