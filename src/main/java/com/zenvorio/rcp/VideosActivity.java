/*
 * Screen with two buttons, each opening DetailActivity with a VideoDetail for either the CPR
 * ("rcp") videos or the airway obstruction videos. The caller's int extra "selection" chooses the
 * tree: 0 gives the complete videos, each without and with subtitles, and 1 gives the step-by-step
 * clips. Any other value makes both buttons do nothing. A new VideoDetail is built on every click
 * and passed as the EXTRA_ITEM extra. The layout's orientation follows the device orientation,
 * both when the activity is created and on configuration changes, and the help menu is inherited
 * from BaseHelpActivity.
 */
package com.zenvorio.rcp;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.zenvorio.rcp.model.VideoDetail;
import com.zenvorio.rcp.model.VideoItem;
import com.zenvorio.rcp.utils.ToolbarFontUtils;

public class VideosActivity extends BaseHelpActivity {

    private ImageButton rcpFab;
    private ImageButton obstructionFab;
    /**
     * Set in onCreate; onConfigurationChanged depends on it already being assigned.
     */
    private LinearLayout videosLayout;


    /**
     * Called only for configuration changes the activity handles itself; an orientation that is
     * neither landscape nor portrait leaves the layout as it was.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videosLayout.setOrientation(LinearLayout.HORIZONTAL);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            videosLayout.setOrientation(LinearLayout.VERTICAL);
        }
    }

    /**
     * Builds the obstruction tree for selection 1. It has an effective-cough clip and an
     * ineffective-cough node with text resource 0 and a null URL. That node only groups two child
     * clips, one for the conscious case and one for the unconscious case.
     */
    private VideoDetail createObstructionStepsSection() {
        // obstruction dettaglio
        VideoDetail obsDetail = new VideoDetail();
        obsDetail.setType(R.drawable.effective_cough);
        obsDetail.setTitle(getString(R.string.obstruction));
        VideoItem obstructionCough = new VideoItem(R.drawable.effective_cough,
                getString(R.string.obstruction_effective_cough),
                R.string.obstruction_effective_cough_text,
                "https://www.cloudme.com/v1/ws2/:edukun/:1_obstruccion_tos_efectiva_v2/1_obstruccion_tos_efectiva_v2.mp4");
        obsDetail.addSubItem(obstructionCough);
        VideoItem ineffectiveCough = new VideoItem(R.drawable.ineffective_cough,
                getString(R.string.obstruction_not_effective_cough),
                0, null);
        // This is the only item built with the five-argument constructor, passing true as the last
        // argument.
        VideoItem ineffectiveConscious = new VideoItem(R.drawable.ineffective_cough,
                getString(R.string.obstruction_not_effective_cough_conscious), R.string.obstruction_not_effective_cough_conscious_text,
                "https://www.cloudme.com/v1/ws2/:edukun/:2_obstruccion_tos_inefectiva_consciente_v2/2_obstruccion_tos_inefectiva_consciente_v2.mp4",
                true);
        // Both children are attached to ineffectiveCough before that node is added to obsDetail,
        // giving a two-level tree.
        ineffectiveCough.addSubItem(ineffectiveConscious);
        VideoItem ineffectiveUnconscious = new VideoItem(R.drawable.unconcious_children,
                getString(R.string.obstruction_not_effective_cough_unconscious), R.string.obstruction_not_effective_cough_unconscious_text,
                "https://www.cloudme.com/v1/ws2/:edukun/:3_tos_inefectiva_inconsciente_v3/3_tos_inefectiva_inconsciente_v3.mp4");
        ineffectiveCough.addSubItem(ineffectiveUnconscious);
        obsDetail.addSubItem(ineffectiveCough);
        return obsDetail;
    }

    /**
     * Builds the CPR sequence for selection 1 from six items, added in this order: check
     * consciousness, open the airway, ventilate, check vital signs, cardiac massage and ask for
     * help.
     */
    private VideoDetail createRcpStepsSection() {
        VideoDetail rcpDetail = new VideoDetail();
        rcpDetail.setType(R.drawable.rcp);
        rcpDetail.setTitle(getString(R.string.rcp));
        VideoItem checkUnconscious = new VideoItem(R.drawable.check_unconscious,
                getString(R.string.check_unconsciousness), R.string.check_unconsciousness_text,
                "https://www.cloudme.com/v1/ws2/:edukun/:1_comprobar_inconsiencia_v3/1_comprobar_inconsiencia_v3.mp4");
        rcpDetail.addSubItem(checkUnconscious);
        VideoItem openVia = new VideoItem(R.drawable.open_via, getString(R.string.open_via), R.string.open_via_text,
                "https://www.cloudme.com/v1/ws2/:edukun/:2_abrir_via_aerea_v3/2_abrir_via_aerea_v3.mp4");
        rcpDetail.addSubItem(openVia);
        VideoItem ventilate = new VideoItem(R.drawable.ventilate, getString(R.string.ventilate), R.string.ventilate_text,
                "https://www.cloudme.com/v1/ws2/:edukun/:3_ventilar_v3/3_ventilar_v3.mp4");
        rcpDetail.addSubItem(ventilate);
        VideoItem checkVitals = new VideoItem(R.drawable.check_vitals, getString(R.string.check_vital), R.string.check_vital_text,
                "https://www.cloudme.com/v1/ws2/:edukun/:4_comprobar_signos_vitales_v3/4_comprobar_signos_vitales_v3.mp4");
        rcpDetail.addSubItem(checkVitals);
        VideoItem massage = new VideoItem(R.drawable.massage, getString(R.string.massage), R.string.massage_text,
                "https://www.cloudme.com/v1/ws2/:edukun/:5_masaje_cardiaco_v3/5_masaje_cardiaco_v3.mp4");
        rcpDetail.addSubItem(massage);
        VideoItem askHelp = new VideoItem(R.drawable.ask_help, getString(R.string.ask_help), R.string.ask_help_text,
                "https://www.cloudme.com/v1/ws2/:edukun/:6_pedir_ayuda_v3/6_pedir_ayuda_v3.mp4");
        rcpDetail.addSubItem(askHelp);
        return rcpDetail;
    }

    /**
     * Builds the obstruction section for selection 0: two items that share one header image, the
     * complete video without and then with subtitles, both passing 0 as the text resource. The
     * type is the same drawable id used by the step-by-step version.
     */
    private VideoDetail createObstructionFullSection() {
        VideoDetail detail = new VideoDetail();
        detail.setTitle(getString(R.string.obstruction));
        detail.setType(R.drawable.effective_cough);
        detail.addSubItem(new VideoItem(R.drawable.obstruction_header,
                getString(R.string.obstruction_complete_video), 0,
                "https://www.cloudme.com/v1/ws2/:edukun/:desobstruccion_sin_sub_v9/desobstruccion_sin_sub_v9.mp4"));
        detail.addSubItem(new VideoItem(R.drawable.obstruction_header,
                getString(R.string.obstruction_complete_video_subbed), 0,
                "https://www.cloudme.com/v1/ws2/:edukun/:desobstruccion_con_sub_v10/desobstruccion_con_sub_v10.mp4"));
        return detail;
    }

    /**
     * The CPR counterpart of createObstructionFullSection: the complete video without and with
     * subtitles, with the same type drawable as createRcpStepsSection.
     */
    private VideoDetail createRcpFullSection() {
        VideoDetail detail = new VideoDetail();
        detail.setTitle(getString(R.string.rcp));
        detail.setType(R.drawable.rcp);
        detail.addSubItem(new VideoItem(R.drawable.rcp_header, getString(R.string.rcp_complete_video), 0,
                "https://www.cloudme.com/v1/ws2/:edukun/:RCP_sin_sub_V8/RCP_sin_sub_V8.mp4"));
        detail.addSubItem(new VideoItem(R.drawable.rcp_header, getString(R.string.rcp_complete_video_subbed), 0,
                "https://www.cloudme.com/v1/ws2/:edukun/:RCP_v9_con_sub/RCP_v9_con_sub.mp4"));
        return detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);
        // Shows the up arrow, whose tap reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The title is replaced only when the caller passed "activity_name", and it is drawn with
        // the chalkduster font from the assets.
        if (getIntent() != null && getIntent().hasExtra("activity_name")) {
            ToolbarFontUtils.setActionBarTitle(this, getSupportActionBar(), getIntent().getStringExtra("activity_name"),
                    "fonts/chalkduster.ttf");
        }
        videosLayout = findViewById(R.id.activity_videos);
        // The starting orientation is set here because onConfigurationChanged is not called for
        // the initial configuration; here anything other than landscape, including undefined,
        // becomes vertical.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videosLayout.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            videosLayout.setOrientation(LinearLayout.VERTICAL);
        }
        // Declared final so both click listeners can read it; a missing extra gives 0, the
        // complete videos.
        final int selection = getIntent().getIntExtra("selection", 0);
        rcpFab = findViewById(R.id.fabRCP);
        obstructionFab = findViewById(R.id.fabObstruction);
        rcpFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                VideoDetail detail = null;
                switch (selection) {
                    case 0:
                        intent = new Intent(getApplicationContext(), DetailActivity.class);
                        detail = createRcpFullSection();
                        break;
                    case 1:
                        intent = new Intent(getApplicationContext(), DetailActivity.class);
                        detail = createRcpStepsSection();
                        break;

                    default:
                        // For an unknown selection, return before the intent is used, so nothing
                        // is started.
                        return;
                }
                // putExtra takes an object here only if it is Parcelable or Serializable, so
                // VideoDetail and its sub-items must be one of these.
                intent.putExtra(DetailActivity.EXTRA_ITEM, detail);
                startActivity(intent);
            }
        });
        obstructionFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                VideoDetail detail = null;
                switch (selection) {
                    case 0:
                        intent = new Intent(getApplicationContext(), DetailActivity.class);
                        detail = createObstructionFullSection();
                        break;
                    case 1:
                        intent = new Intent(getApplicationContext(), DetailActivity.class);
                        detail = createObstructionStepsSection();
                        break;
                    default:
                        return;
                }
                // Same hand-off as the CPR button, with an obstruction tree instead.
                intent.putExtra(DetailActivity.EXTRA_ITEM, detail);
                startActivity(intent);
            }
        });
    }

    /**
     * Finishes on the up arrow, but still passes every event to the superclass, where
     * BaseHelpActivity looks for its help item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
