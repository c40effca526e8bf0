/*
 * Stand-in for the video-cache library that the app is built with (com.danikula:videocache), which
 * no registry serves. It keeps each video as one file in the cache directory given to its builder:
 * isCached(url) is true once the whole video is saved there. CacheUtils does the download.
 */
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class HttpProxyCacheServer {
    private final File cacheDirectory;

    private HttpProxyCacheServer(File cacheDirectory) {
        this.cacheDirectory = cacheDirectory;
    }

    /** Whether the whole video at this URL is saved in the cache. */
    public boolean isCached(String url) {
        return getCacheFile(url).isFile();
    }

    /** The file that holds the video at this URL once it is saved. */
    public File getCacheFile(String url) {
        return new File(cacheDirectory, UUID.nameUUIDFromBytes(url.getBytes(StandardCharsets.UTF_8)) + ".mp4");
    }

    /** The address to play: the saved file once the video is cached, else the URL itself. */
    public String getProxyUrl(String url) {
        return isCached(url) ? Uri.fromFile(getCacheFile(url)).toString() : url;
    }

    public static class Builder {
        private File cacheDirectory;

        /** The context is not needed here: the directory comes from cacheDirectory(File). */
        public Builder(Context context) {
        }

        public Builder cacheDirectory(File cacheDirectory) {
            this.cacheDirectory = cacheDirectory;
            return this;
        }

        public HttpProxyCacheServer build() {
            cacheDirectory.mkdirs();
            return new HttpProxyCacheServer(cacheDirectory);
        }
    }
}
