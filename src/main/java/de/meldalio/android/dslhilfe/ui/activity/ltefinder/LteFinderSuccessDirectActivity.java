/*
 * Shows the direct-success instructions for the LTE finder as two list entries under the headline.
 * On continue it checks the LTE signal again behind a waiting overlay. A positive level from the
 * SetupHelper bean leads through a success overlay to LteFinderDoneSuccessActivity_. Zero or less
 * leads through an error overlay to LteFinderDoneFailActivity_.
 */
package de.meldalio.android.dslhilfe.ui.activity.ltefinder;

import android.view.View;
import android.widget.LinearLayout;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.ListItemEntry;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * LTE Finder direkt Erfolg - Seite mit Overlay
 */
@EActivity(R.layout.hybrid_setup_one_button)
public class LteFinderSuccessDirectActivity extends HybridActivity1Button {

    @ViewById(R.id.overlay_container)
    LinearLayout overlayContainer;

    @Bean
    protected InternetSetupModel model;

    @Bean
    protected SetupHelper checklistNavigationHelper;

    @Override
    @AfterViews
    protected void start() {
        super.start();
        setTopImage(R.drawable.hybrid_illu_speedport_ausrichten);
        setHeadlineAreaTitle(R.string.lte_finder_success_direct_headline);
        setInfoTitleAndDescription(-1, -1);
        addViewAfterDescription(new ListItemEntry(this, R.string.lte_finder_success_direct_description1));
        addViewAfterDescription(new ListItemEntry(this, R.string.lte_finder_success_direct_description2));

        continueButton.setText(getText(R.string.lte_finder_success_direct_continue));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from a done screen, so the overlay container
        // from an earlier attempt starts hidden.
        overlayContainer.setVisibility(View.GONE);
    }

    @Override
    @UiThread
    protected void onContinueButtonClick() {
        // The signal is read inside the callback handed to showOverlay, so the check happens when
        // the overlay calls it, not at the moment of the click.
        getOverlay().showOverlay(getString(R.string.lte_finder_success_direct_overlay_title), getString(R.string.please_wait), () -> {
            // The level is read once per attempt. A value of 1 or more counts as success, and 0 or
            // any negative value counts as failure.
            if (checklistNavigationHelper.checkLTESignal() > 0) {
                onSuccess();
            } else {
                onError();
            }
        });
    }

    private void onSuccess() {
        getOverlay().hideOverlaySuccessWithActiveSpinner(R.string.lte_finder_success_direct_overlay_title, () -> {
            // The next screen starts from the callback, so it opens only after the success overlay
            // calls back.
            IntentBuilder.buildAndStartForResult(this, LteFinderDoneSuccessActivity_.class);
        });
    }

    private void onError() {
        getOverlay().hideOverlayErrorWithImage(R.string.lte_finder_fail_direct_overlay_title, () -> {
            IntentBuilder.buildAndStartForResult(this, LteFinderDoneFailActivity_.class);
        });
    }

    @Override
    protected String getIdentifier() {
        return "1.18.6.3.1";
    }
}
