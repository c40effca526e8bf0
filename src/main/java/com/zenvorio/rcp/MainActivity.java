package com.zenvorio.rcp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Offers the two ways VideosActivity knows: full videos (selection 0) and step by step (1).
 */
public class MainActivity extends BaseHelpActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        openVideosOnClick(R.id.buttonFullVideos, 0);
        openVideosOnClick(R.id.buttonStepByStep, 1);
    }

    /**
     * The button opens VideosActivity with this selection, titled with the button's label.
     */
    private void openVideosOnClick(int buttonId, final int selection) {
        final Button button = findViewById(buttonId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), VideosActivity.class);
                intent.putExtra("selection", selection);
                intent.putExtra("activity_name", button.getText().toString());
                startActivity(intent);
            }
        });
    }
}
