/*
 * Tests the help menu item of MainActivity: its dialog, the CALL_PHONE permission request and the
 * call to 112. answerHelp opens the main screen, picks the help item, presses one dialog button
 * and runs the main looper. assertCalls112 takes the next started activity and expects ACTION_CALL
 * with tel:112.
 */
package com.zenvorio.rcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    private static final String[] CALL_PHONE = {Manifest.permission.CALL_PHONE};

    private static MainActivity answerHelp(int which) {
        MainActivity main = Screens.main();
        shadowOf(main).clickMenuItem(R.id.action_help);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static void assertCalls112(MainActivity main) {
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:112", call.getDataString());
    }

    @Test
    public void okAsksForCallPhoneAndCallsOnlyOnceGranted() {
        MainActivity main = answerHelp(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The same code 10 is passed back below with each permission result.
        assertEquals(10, request.requestCode);
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        // Robolectric records the permission request as a started activity with
        // ACTION_REQUEST_PERMISSIONS. Taking it here empties the queue, so the later checks see
        // only a call.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        // A denial starts nothing; the grant that follows starts the call.
        main.onRequestPermissionsResult(10, CALL_PHONE, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(main).getNextStartedActivity());
        main.onRequestPermissionsResult(10, CALL_PHONE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertCalls112(main);
    }

    @Test
    public void grantedPermissionCallsAtOnceAndCancelCallsNobody() {
        // Cancel starts nothing, not even a permission request screen.
        assertNull(shadowOf(answerHelp(DialogInterface.BUTTON_NEGATIVE)).getNextStartedActivity());
        // With the permission granted beforehand, OK calls at once and asks for nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = answerHelp(DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(main).getLastRequestedPermission());
        assertCalls112(main);
    }
}
