/*
 * Shows a screen that warns of a weak mesh repeater signal and disables back navigation. The
 * continue button moves straight on to the success screen, while the cancel button runs a new
 * signal check under an overlay. A handler callback closes the overlay and moves on only if
 * alignment finished. start() also lists three tips-and-tricks groups and a help panel.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshrepeater;

import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.TipsAndTricksGroup;
import de.meldalio.android.dslhilfe.ui.adapter.TipsAndTricksAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.TipsAndTricksItem;
import de.meldalio.android.dslhilfe.ui.util.HybridActivityBaseWithTat;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.StringUtil;
import de.meldalio.android.dslhilfe.ui.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_two_button_with_tat)
public class WeakMeshSignalActivity extends HybridActivityBaseWithTat
{
    /**
     * The signal check and the alignment-finished callback run through this handler; cancelOverlay
     * also stops its refresh.
     */
    @Bean
    protected MeshRepeaterConnectHandler meshRepeaterConnectHandler;

    @AfterViews
    @Override
    protected void start()
    {
        super.start();

        setHelpButtonText(getString(R.string.setup_speed_home_wifi_mesh_repeater_weak_signal_help_title));

        setHeadlineAreaHead(R.string.setup_speed_home_wifi_mesh_repeater_weak_signal_title);

        setTopImage(R.drawable.ic_illu_mit_naechstgelegenem_mesh_geraet_verbinden);

        setInfoTitleAndDescription(-1, R.string.setup_speed_home_wifi_mesh_repeater_weak_signal_body);

        continueButton.setText(R.string.setup_speed_home_wifi_ignore);

        continueButton.setOnClickListener((View v) -> onContinueButtonClick());

        cancelButton.setText(R.string.setup_speed_home_wifi_try_again);

        cancelButton.setOnClickListener((View v) -> onCancelButtonClick());

        // Each id is looked up in turn, and the result is used without a null check, so every id
        // must resolve to a group.
        int[] tatGroupIds = {118, 108, 109};

        List<TipsAndTricksItem> tipsAndTricksItems = new ArrayList<>();

        for (int i = 0; i < tatGroupIds.length; i++)
        {
            TipsAndTricksGroup tatGroup = tipsAndTricksGroupDAO.getTipsAndTricksGroupById(tatGroupIds[i]);

            // The description gets the page count minus one; for example, a group with 4 pages
            // passes 3 to the format string.
            tipsAndTricksItems.add(new TipsAndTricksItem(tatGroup.getId(), StringUtil.tryToLoadIlluRessourceId(tatGroup.getImage()),
                    tatGroup.getTitle(), getString(R.string.wlan_advice_item_desc, tatGroup.getPages().size() - 1)));
        }

        UIUtils.setHelpView(rootView, this, -1, R.drawable.ic_illu_grosse_distanzen_mit_lan_kabel_ueberbruecken,
                R.string.setup_speed_home_wifi_mesh_repeater_weak_signal_help_body,
                -1, -1, null);

        // The adapter gets this activity as well as the application context, and fillView shows
        // the items built above.
        fillView(tipsAndTricksItems, new TipsAndTricksAdapter(getApplicationContext(), this));

    }

    private void onContinueButtonClick()
    {
        // Ignoring the warning opens the success screen without any new signal check.
        IntentBuilder.buildAndStartForResult(WeakMeshSignalActivity.this, SetupSuccessfulActivity_.class);
    }

    private void onCancelButtonClick()
    {
        // The callback is set before checkSignalStrength starts, so it is in place when the result
        // arrives. It always closes the overlay first and moves on only when alignmentFinished is
        // true; otherwise the user stays on this screen.
        meshRepeaterConnectHandler.setMeshSignalHandler((alignmentFinished) -> { //Callback from MeshRepeaterConnectHandler after signal Alignment has been finished
            cancelOverlay();
            if (alignmentFinished)
                IntentBuilder.buildAndStartForResult(WeakMeshSignalActivity.this, SetupSuccessfulActivity_.class);
        });

        getOverlay().showOverlay(R.string.setup_speed_home_wifi_mesh_repeater_signal_test_title, R.string.setup_speed_home_wifi_mesh_repeater_signal_test_body, false);
        // If the user dismisses the overlay, the same cleanup runs, which also stops the signal
        // refresh.
        getOverlay().setCancelCallback((View v) -> cancelOverlay());

        meshRepeaterConnectHandler.checkSignalStrength();
    }


    /**
     * Shared by the handler callback and the overlay's cancel action; the null check and the
     * isOverlayDisplayed guard make a second call harmless.
     */
    public void cancelOverlay()
    {
        if (meshRepeaterConnectHandler != null)
            meshRepeaterConnectHandler.stopRefreshSignal();
        if (isOverlayDisplayed())
            getOverlay().hideOverlay();
    }

    /**
     * The back press is consumed without calling super, which is why the missing-super-call
     * warning is suppressed.
     */
    @SuppressWarnings("MissingSuperCall")
    @Override
    public void onBackPressed()
    {
        //back navigation is disabled on this screen
    }


}
