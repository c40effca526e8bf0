/*
 * Builds the player from the starting intent's extras: the title, a placeholder drawable and the
 * address to play. It then attaches media controls and starts playback at once. The placeholder
 * view is shared with the prepared listener, which removes it once playback can begin.
 */
package com.zenvorio.rcp;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays "video_url", from the cache proxy's address when "cache" is true. The "image" picture
 * shows until the video is ready.
 */
public class VideoPlayerActivity extends BaseHelpActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        final ImageView image = findViewById(R.id.videoImage);
        image.setImageResource(intent.getIntExtra("image", 0));
        String url = intent.getStringExtra("video_url");
        // The remote URL is replaced by the proxy's address only when the caller marks the item as
        // cached. Otherwise it is played exactly as given.
        if (intent.getBooleanExtra("cache", false)) {
            url = getProxy().getProxyUrl(url);
        }
        VideoView videoView = findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Hiding the placeholder uncovers the video view underneath.
                image.setVisibility(View.GONE);
            }
        });
        // The source is set before start() so that start() plays it.
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }
}
