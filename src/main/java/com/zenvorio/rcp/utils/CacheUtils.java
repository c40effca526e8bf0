package com.zenvorio.rcp.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.danikula.videocache.HttpProxyCacheServer;
import com.zenvorio.rcp.BaseHelpActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CacheUtils {

    /**
     * The folder in the app's cache that holds the cached videos.
     */
    public static File getCacheDirectory(Context context) {
        return new File(context.getCacheDir(), "videos");
    }

    /**
     * Downloads the video into the proxy's cache off the main thread. The video is written to a
     * partial file first, so the proxy counts it as cached only once it is whole. When the
     * download ends, well or not, the progress view is hidden, the cache button shown again and
     * the adapter rebinds, so each row reads the cached state anew.
     */
    public static void cacheVideo(final String url, final HttpProxyCacheServer proxy, final View progressView,
                                  final View cacheButton, final RecyclerView.Adapter<?> adapter) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                File cacheFile = proxy.getCacheFile(url);
                File partFile = new File(cacheFile.getPath() + ".part");
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partFile)) {
                        byte[] buffer = new byte[8192];
                        for (int read; (read = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        connection.disconnect();
                    }
                    if (!partFile.renameTo(cacheFile)) {
                        throw new IOException("Cannot save " + cacheFile);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    partFile.delete();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressView.setVisibility(View.GONE);
                        cacheButton.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    public static void removeCachedVideo(BaseHelpActivity activity, String url) {
        activity.getProxy().getCacheFile(url).delete();
    }
}
