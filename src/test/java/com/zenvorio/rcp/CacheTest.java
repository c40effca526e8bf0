/*
 * Runs the caching flow against a real HTTP server on a loopback port. The server serves fixed
 * bytes at /video.mp4 and answers 404 everywhere else. Each test opens a one-row section pointing
 * at a server URL, taps the row's cache button and waits for the background download. It then
 * checks the saved file, the button picture and the player's address. A successful download is
 * played from the file and removed through the dialog, while a failed one leaves nothing cached.
 */
package com.zenvorio.rcp;

import static com.zenvorio.rcp.DetailActivityTest.imageOf;
import static com.zenvorio.rcp.DetailActivityTest.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;
import com.zenvorio.rcp.model.VideoDetail;
import com.zenvorio.rcp.model.VideoItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {
    private final byte[] video = "not really a video".getBytes();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which url() reads back, so tests never depend
        // on a fixed port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/video.mp4");
            // A length of -1 sends the 404 with no body. The 200 reply declares exactly the
            // video's byte count.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? video.length : -1);
            if (found) {
                exchange.getResponseBody().write(video);
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, freeing its port before the next test.
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** A section list, opened as VideosActivity opens one, whose row plays a video of the server. */
    private DetailActivity section(String path) {
        VideoDetail detail = new VideoDetail();
        detail.setType(R.drawable.rcp);
        detail.setTitle("Local");
        // A single sub-item makes DetailActivity use list mode, so row 0 is this video.
        detail.addSubItem(new VideoItem(R.drawable.rcp_header, "Local video", 0, url(path)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        return Robolectric.buildActivity(DetailActivity.class, intent.putExtra(DetailActivity.EXTRA_ITEM, detail)).setup().get();
    }

    private ImageButton tapCache(DetailActivity section) throws InterruptedException {
        row(section, 0).findViewById(R.id.buttonCache).performClick();
        View progress = row(section, 0).findViewById(R.id.progress_view);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Polls up to 250 times at 20 ms, about five seconds. The download runs on its own thread,
        // and the progress view hides only when that thread's result is posted to the main looper,
        // which idle() then runs.
        for (int i = 0; i < 250 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The row is looked up again because notifyDataSetChanged rebinds the rows. The button
        // must be visible again once the download ends, whatever its outcome.
        ImageButton cacheButton = row(section, 0).findViewById(R.id.buttonCache);
        assertEquals(View.VISIBLE, cacheButton.getVisibility());
        return cacheButton;
    }

    /**
     * Tapping the button of a cached row opens an AlertDialog. The which argument picks
     * BUTTON_POSITIVE or BUTTON_NEGATIVE, and idle() runs whatever that answer posts.
     */
    private void answer(ImageButton cacheButton, int which) {
        cacheButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cachedVideoPlaysFromTheFileAndOkRemovesItWhileCancelKeepsIt() throws Exception {
        DetailActivity section = section("/video.mp4");
        ImageButton cacheButton = tapCache(section);
        assertEquals(R.drawable.cached_button, imageOf(cacheButton));
        File file = section.getProxy().getCacheFile(url("/video.mp4"));
        // The file holds exactly the served bytes, which shows the download reached the proxy's
        // own file name for this URL.
        assertArrayEquals(video, Files.readAllBytes(file.toPath()));

        row(section, 0).performClick();
        VideoPlayerActivity player = Screens.next(section, VideoPlayerActivity.class);
        assertTrue(player.getIntent().getBooleanExtra("cache", false));
        // With the cached flag set, the player gets the local file's address from the proxy
        // instead of the server URL.
        assertEquals(Uri.fromFile(file).toString(), shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());

        // Cancel keeps the file and the cached picture. OK deletes the file, and the row returns
        // to cache_button.
        answer(cacheButton, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(file.exists());
        assertEquals(R.drawable.cached_button, imageOf(cacheButton));
        answer(cacheButton, DialogInterface.BUTTON_POSITIVE);
        assertFalse(file.exists());
        assertEquals(R.drawable.cache_button, imageOf(cacheButton));
    }

    @Test
    public void failedDownloadLeavesTheRowUncached() throws Exception {
        DetailActivity section = section("/missing.mp4");
        assertEquals(R.drawable.cache_button, imageOf(tapCache(section)));
        // A 404 makes reading the response fail, so no file is saved under the proxy's name.
        assertFalse(section.getProxy().isCached(url("/missing.mp4")));
        row(section, 0).performClick();
        // true is the default here, so a missing extra would fail the check just as a true one
        // would.
        assertFalse(shadowOf(section).getNextStartedActivity().getBooleanExtra("cache", true));
    }
}
