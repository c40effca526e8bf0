/*
 * Base activity that adds a help menu item which, after the user confirms in a dialog, places a
 * phone call to 112, first asking for the CALL_PHONE runtime permission if it is missing.
 * Selecting the item calls showHelpDialog. Its OK button calls requestCallPermission, which either
 * starts the call at once or asks for the permission with request code 10.
 * onRequestPermissionsResult then starts the same call when that code comes back granted. The
 * class also holds one video cache proxy for the whole process, which getProxy builds through
 * createProxy on first use.
 */
package com.zenvorio.rcp;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.danikula.videocache.HttpProxyCacheServer;
import com.zenvorio.rcp.utils.CacheUtils;

public class BaseHelpActivity extends AppCompatActivity {

    /**
     * Static, so all subclass instances share it; it stays null until getProxy first runs.
     */
    private static HttpProxyCacheServer proxy;

    private void showHelpDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.ask_help_title);
        builder.setMessage(R.string.ask_help_message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestCallPermission();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // Any exception thrown while creating or showing the dialog is printed and not propagated,
        // so the menu tap does not crash the screen.
        try {
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestCallPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 10 must match the case in onRequestPermissionsResult, which places the
            // call once the user grants the permission; the answer arrives later, not in this
            // method.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 10);
        } else {
            // Permission already granted: place the emergency call directly
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:112"));
            try {
                // If starting the call throws, for example because no activity handles
                // ACTION_CALL, the exception is only printed.
                startActivity(callIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The builder is given the cache directory from CacheUtils before the proxy is built.
     */
    private HttpProxyCacheServer createProxy() {
        HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(getApplicationContext());
        builder.cacheDirectory(CacheUtils.getCacheDirectory(getApplicationContext()));
        return builder.build();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.help, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_help) {
            showHelpDialog();
            // Returning true marks the item as handled, so the superclass never sees it.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 10:
                // An empty grantResults array means the request was interrupted, so it is treated
                // like a denial and no call is started.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:112"));
                    //noinspection MissingPermission
                    try {
                        startActivity(callIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                // Ignore all other requests.
                return;
        }
    }

    /**
     * The proxy is static and created lazily, so every instance in the process shares one. It is
     * built from the application context rather than an activity.
     */
    public HttpProxyCacheServer getProxy() {
        if (proxy == null) {
            proxy = createProxy();
        }
        return proxy;
    }
}
