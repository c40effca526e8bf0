/*
 * Tests the warning screen across two starts. confirm sets the don't-show-again box, presses OK,
 * and checks that the screen finished and started MainActivity. It then starts a fresh warning
 * screen, whose behavior shows whether the choice was kept between starts.
 */
package com.zenvorio.rcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WarningActivityTest {

    private WarningActivity confirm(boolean dontShowAgain) {
        WarningActivity warning = Robolectric.setupActivity(WarningActivity.class);
        ((CheckBox) warning.findViewById(R.id.checkboxDontShowAgain)).setChecked(dontShowAgain);
        warning.findViewById(R.id.buttonOk).performClick();
        assertTrue(warning.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(warning).getNextStartedActivity().getComponent().getClassName());
        return Robolectric.setupActivity(WarningActivity.class);
    }

    @Test
    public void warningShowsHtmlWithClickableLinkAndShowsAgainWithoutTheBox() {
        WarningActivity again = confirm(false);
        TextView text = again.findViewById(R.id.warningText);
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        // Exactly one URLSpan means the text carries a single link, and LinkMovementMethod lets
        // that link react to taps.
        assertEquals(1, ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class).length);
        assertTrue(text.getText().toString().contains("112"));
    }

    @Test
    public void tickedBoxMakesLaterStartsGoStraightToMain() {
        WarningActivity again = confirm(true);
        // After the box was ticked, the new screen has no warning text view. It finishes at once
        // and starts another screen.
        assertNull(again.findViewById(R.id.warningText));
        assertTrue(again.isFinishing());
        assertNotNull(shadowOf(again).getNextStartedActivity());
    }
}
