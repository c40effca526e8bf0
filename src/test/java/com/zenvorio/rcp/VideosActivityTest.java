/*
 * Checks VideosActivity: the extras MainActivity sends, the custom title font, the sections each
 * selection opens with their item titles, an unknown selection, and orientation across a
 * configuration change. section reads the VideoDetail that reaches DetailActivity, so the titles
 * are compared as data, not as rows.
 */
package com.zenvorio.rcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvorio.rcp.model.VideoDetail;
import com.zenvorio.rcp.model.VideoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideosActivityTest {

    /**
     * Titles are kept in list order, so the comparisons also check the order.
     */
    private static List<String> titles(List<VideoItem> items) {
        List<String> titles = new ArrayList<>();
        for (VideoItem item : items) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    private static VideoDetail section(int choiceId, int buttonId) {
        return (VideoDetail) Screens.section(choiceId, buttonId).getIntent().getSerializableExtra(DetailActivity.EXTRA_ITEM);
    }

    @Test
    public void mainOpensVideosWithSelectionAndTitleInTheFont() {
        MainActivity main = Screens.main();
        main.findViewById(R.id.buttonStepByStep).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // A default of -1 makes a missing extra fail instead of matching 0.
        assertEquals(1, intent.getIntExtra("selection", -1));
        assertEquals("Step by step", intent.getStringExtra("activity_name"));
        VideosActivity videos = Screens.videos(R.id.buttonFullVideos);
        assertEquals(0, videos.getIntent().getIntExtra("selection", -1));
        // The action bar title is a custom TextView, so the custom view is where the text and
        // typeface are found.
        TextView title = (TextView) videos.getSupportActionBar().getCustomView();
        assertEquals("Full videos", title.getText().toString());
        // Robolectric's shadow records the asset path a typeface was created from as its family
        // name.
        assertEquals("fonts/chalkduster.ttf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
        // Up on this screen finishes it.
        shadowOf(videos).clickMenuItem(android.R.id.home);
        assertTrue(videos.isFinishing());
    }

    @Test
    public void fullVideosOpenTheFullSections() {
        VideoDetail rcp = section(R.id.buttonFullVideos, R.id.fabRCP);
        assertEquals("RCP", rcp.getTitle());
        assertEquals(List.of("RCP: full video", "RCP: full video, subtitled"), titles(rcp.getSubItems()));
        VideoDetail obstruction = section(R.id.buttonFullVideos, R.id.fabObstruction);
        assertEquals(List.of("Obstruction: full video", "Obstruction: full video, subtitled"), titles(obstruction.getSubItems()));
    }

    @Test
    public void stepByStepOpensTheStepSections() {
        assertEquals(List.of("1. Check consciousness", "2. Open the airway", "3. Check breathing", "4. Check vital signs",
                "5. Chest compressions", "6. Ask for help"), titles(section(R.id.buttonStepByStep, R.id.fabRCP).getSubItems()));
        List<VideoItem> obstruction = section(R.id.buttonStepByStep, R.id.fabObstruction).getSubItems();
        assertEquals(List.of("1. Effective cough", "2. Ineffective cough"), titles(obstruction));
        // The second obstruction step carries its own two sub-items.
        assertEquals(List.of("Conscious", "Unconscious"), titles(obstruction.get(1).getSubItems()));
    }

    @Test
    public void unknownSelectionStartsNothing() {
        // Selection 2 is neither 0 nor 1, and the test expects both section buttons then to start
        // nothing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideosActivity.class).putExtra("selection", 2);
        VideosActivity videos = Robolectric.buildActivity(VideosActivity.class, intent).setup().get();
        videos.findViewById(R.id.fabRCP).performClick();
        videos.findViewById(R.id.fabObstruction).performClick();
        assertNull(shadowOf(videos).getNextStartedActivity());
    }

    @Test
    public void layoutFollowsTheOrientation() {
        // The screen is built under land qualifiers, then switched to port and sent a
        // configuration change. The view fetched earlier is checked afterwards, so the test passes
        // only if that same LinearLayout changes its orientation.
        RuntimeEnvironment.setQualifiers("land");
        ActivityController<VideosActivity> controller = Robolectric.buildActivity(VideosActivity.class).setup();
        LinearLayout layout = controller.get().findViewById(R.id.activity_videos);
        assertEquals(LinearLayout.HORIZONTAL, layout.getOrientation());
        RuntimeEnvironment.setQualifiers("port");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        assertEquals(LinearLayout.VERTICAL, layout.getOrientation());
    }
}
