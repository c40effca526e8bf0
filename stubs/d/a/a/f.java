/*
 * Stand-in for the video-cache library that the app is built with, which no registry serves. It
 * keeps each video as one file in the cache directory given to its builder: b(url) is true once the
 * whole video is saved there. CacheUtils does the download.
 */
package d.a.a;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class f {
    private final File cacheDirectory;

    private f(File cacheDirectory) {
        this.cacheDirectory = cacheDirectory;
    }

    /** Whether the whole video at this URL is saved in the cache. */
    public boolean b(String url) {
        return getCacheFile(url).isFile();
    }

    /** The file that holds the video at this URL once it is saved. */
    public File getCacheFile(String url) {
        return new File(cacheDirectory, UUID.nameUUIDFromBytes(url.getBytes(StandardCharsets.UTF_8)) + ".mp4");
    }

    /** The address to play: the saved file once the video is cached, else the URL itself. */
    public String getPlayUrl(String url) {
        return b(url) ? Uri.fromFile(getCacheFile(url)).toString() : url;
    }

    public static class b_2 {
        private File cacheDirectory;

        /** The context is not needed here: the directory comes from a(File). */
        public b_2(Context context) {
        }

        public b_2 a(File cacheDirectory) {
            this.cacheDirectory = cacheDirectory;
            return this;
        }

        public f a() {
            cacheDirectory.mkdirs();
            return new f(cacheDirectory);
        }
    }
}
