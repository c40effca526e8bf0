/*
 * Checks both modes of DetailActivity by walking the real screens through Screens. row and imageOf
 * are also used by CacheTest. row returns a RecyclerView child view, and imageOf returns the
 * drawable resource id an image view was given, read through Robolectric's shadow. The tests cover
 * the section list, a nested list, Up, a single-item detail and the address the player receives.
 */
package com.zenvorio.rcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvorio.rcp.model.VideoDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    static View row(DetailActivity detail, int position) {
        // getChildAt counts attached child views, not adapter positions, so it reaches only rows
        // that are laid out.
        return ((RecyclerView) detail.findViewById(R.id.list)).getChildAt(position);
    }

    static int imageOf(ImageView view) {
        // Reports the resource id the drawable was created from, as happens with setImageResource.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sectionListShowsRowsAndOpensSubItemsOrDetail() throws Exception {
        DetailActivity section = Screens.section(R.id.buttonStepByStep, R.id.fabObstruction);
        assertEquals("Obstruction", section.getTitle().toString());
        assertEquals(R.drawable.effective_cough, imageOf(section.findViewById(R.id.header)));
        // Two rows, one for each obstruction step.
        assertEquals(2, ((RecyclerView) section.findViewById(R.id.list)).getChildCount());
        assertEquals("1. Effective cough", ((TextView) row(section, 0).findViewById(R.id.text)).getText().toString());
        ImageView picture = row(section, 0).findViewById(R.id.avatar);
        // The row picture may arrive after layout. The test therefore alternates running the main
        // looper and sleeping, up to 50 times at 20 ms, until a drawable is set.
        for (int i = 0; i < 50 && picture.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(picture.getDrawable());
        // Row 1 has sub-items of its own, so it opens another DetailActivity in list mode.
        row(section, 1).performClick();
        DetailActivity children = Screens.next(section, DetailActivity.class);
        assertEquals("2. Ineffective cough", children.getTitle().toString());
        assertEquals("Unconscious", ((TextView) row(children, 1).findViewById(R.id.text)).getText().toString());
        // Up on the nested screen finishes it.
        shadowOf(children).clickMenuItem(android.R.id.home);
        assertTrue(children.isFinishing());
        // Row 0 has no sub-items. Its detail carries, as image, the string id that single mode
        // shows as text.
        row(section, 0).performClick();
        assertEquals(R.string.obstruction_effective_cough_text, ((VideoDetail) shadowOf(section)
                .getNextStartedActivity().getSerializableExtra(DetailActivity.EXTRA_ITEM)).getImage());
    }

    @Test
    public void itemDetailShowsPictureAndTextAndPlays() {
        // Row 0 of this section has no sub-items, so the next screen is in single mode, with its
        // header taken from the item's type.
        DetailActivity section = Screens.section(R.id.buttonStepByStep, R.id.fabRCP);
        row(section, 0).performClick();
        DetailActivity detail = Screens.next(section, DetailActivity.class);
        assertEquals(R.drawable.check_unconscious, imageOf(detail.findViewById(R.id.header)));
        assertEquals(detail.getString(R.string.check_unconsciousness_text), ((TextView) detail.findViewById(R.id.detailText)).getText().toString());
        detail.findViewById(R.id.buttonPlay).performClick();
        VideoPlayerActivity player = Screens.next(detail, VideoPlayerActivity.class);
        assertEquals("1. Check consciousness", player.getTitle().toString());
        // The item is not cached, so Play passes the remote URL through unchanged.
        assertEquals("https://www.cloudme.com/v1/ws2/:edukun/:1_comprobar_inconsiencia_v3/1_comprobar_inconsiencia_v3.mp4",
                shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());
    }

    @Test
    public void playableRowOpensThePlayerOnItsUrl() {
        DetailActivity section = Screens.section(R.id.buttonFullVideos, R.id.fabRCP);
        row(section, 1).performClick();
        // peek leaves the intent queued so Screens.next can still take it. With true as the
        // default, a missing cache extra would fail too.
        Intent intent = shadowOf(section).peekNextStartedActivity();
        assertFalse(intent.getBooleanExtra("cache", true));
        VideoPlayerActivity player = Screens.next(section, VideoPlayerActivity.class);
        assertEquals("https://www.cloudme.com/v1/ws2/:edukun/:RCP_v9_con_sub/RCP_v9_con_sub.mp4",
                shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());
        // The row's picture id becomes the player's placeholder image.
        assertEquals(R.drawable.rcp_header, imageOf(player.findViewById(R.id.videoImage)));
    }
}
