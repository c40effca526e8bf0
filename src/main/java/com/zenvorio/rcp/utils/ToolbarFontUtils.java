package com.zenvorio.rcp.utils;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.widget.TextViewCompat;

public class ToolbarFontUtils {

    /**
     * Replaces the action bar's title with a view that draws it in the font of the given asset.
     */
    public static void setActionBarTitle(Activity activity, ActionBar actionBar, String title, String fontPath) {
        TextView titleView = new TextView(activity);
        TextViewCompat.setTextAppearance(titleView, androidx.appcompat.R.style.TextAppearance_AppCompat_Widget_ActionBar_Title);
        titleView.setText(title);
        titleView.setTypeface(Typeface.createFromAsset(activity.getAssets(), fontPath));
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(titleView);
    }
}
