/*
 * Reads the VideoDetail put under EXTRA_ITEM by the starting screen and fills one layout in one of
 * two modes. In list mode it hides the text and play button and hands the sub-items to a
 * VideoListAdapter. In single mode it hides the list and wires the play button to start
 * VideoPlayerActivity with the item's url, title, header drawable and cached flag. The Up arrow
 * closes the screen.
 */
package com.zenvorio.rcp;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvorio.rcp.adapter.VideoListAdapter;
import com.zenvorio.rcp.model.VideoDetail;

/**
 * Shows a VideoDetail: its type is the header picture. With sub-items it lists them; without, it
 * shows the item's text (the string id in its image, 0 for none) and a play button.
 */
public class DetailActivity extends BaseHelpActivity {

    /**
     * Intent key for the Serializable VideoDetail. Every caller must supply it, because onCreate
     * casts it and reads it with no null check.
     */
    public static final String EXTRA_ITEM = "item";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // The Up arrow enabled here reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final VideoDetail detail = (VideoDetail) getIntent().getSerializableExtra(EXTRA_ITEM);
        setTitle(detail.getTitle());
        ImageView header = findViewById(R.id.header);
        header.setImageResource(detail.getType());
        TextView text = findViewById(R.id.detailText);
        Button play = findViewById(R.id.buttonPlay);
        RecyclerView list = findViewById(R.id.list);
        // A null list and an empty list both choose single mode. Only a list with at least one
        // entry switches to list mode.
        if (detail.getSubItems() != null && detail.getSubItems().size() > 0) {
            text.setVisibility(View.GONE);
            play.setVisibility(View.GONE);
            list.setLayoutManager(new LinearLayoutManager(this));
            list.setAdapter(new VideoListAdapter(this, detail.getSubItems()));
        } else {
            list.setVisibility(View.GONE);
            // Zero means no text, so the view keeps its layout default. Any other value is a
            // string resource id, which setText(int) resolves.
            if (detail.getImage() != 0) {
                text.setText(detail.getImage());
            }
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), VideoPlayerActivity.class);
                    // These keys are the ones VideoPlayerActivity reads. The header drawable id
                    // travels as "image" and serves there as the placeholder picture.
                    intent.putExtra("video_url", detail.getUrl());
                    intent.putExtra("title", detail.getTitle());
                    intent.putExtra("image", detail.getType());
                    intent.putExtra("cache", detail.isCached());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes this screen rather than opening a parent, so the user lands on whichever
        // screen started it. Other items go to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
