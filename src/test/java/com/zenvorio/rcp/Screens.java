/*
 * Chains Robolectric activities the way a user moves between screens. next takes the intent the
 * previous screen started, asserts its target class and builds that class with the same intent.
 * main gets past the warning screen, videos picks a choice on main, and section picks a section
 * button on videos, each building on the one before.
 */
package com.zenvorio.rcp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;

/**
 * Follows the app from its start as a user does: each step opens the screen the last one started.
 */
final class Screens {

    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A wrong target fails as an assertion naming both classes, not as a later cast error. The
        // intent is consumed, so a second call sees the following one.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static MainActivity main() {
        WarningActivity warning = Robolectric.setupActivity(WarningActivity.class);
        warning.findViewById(R.id.buttonOk).performClick();
        return next(warning, MainActivity.class);
    }

    static VideosActivity videos(int choiceId) {
        MainActivity main = main();
        main.findViewById(choiceId).performClick();
        return next(main, VideosActivity.class);
    }

    static DetailActivity section(int choiceId, int buttonId) {
        VideosActivity videos = videos(choiceId);
        videos.findViewById(buttonId).performClick();
        return next(videos, DetailActivity.class);
    }
}
