/*
 * Base error screen about the router discovery result. It tracks a view supplied by the subclass
 * plus a fixed event, sets the headline, text and single button, and on continue starts a new
 * device discovery in the background behind an overlay. Subclasses supply the tracking view and
 * the router handler that runs the discovery.
 */
package de.meldalio.android.dslhilfe.ui.activity.base;

import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.util.Overlay;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.known_router_problem_layout_two_buttons)
public abstract class BaseNoSpeedportActivity extends BaseErrorActivity {

    @AfterViews
    @Override
    protected void start()
    {
        super.start();

        TealiumHelper.trackView(getNoSpeedportTrackingCodeView());
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ROUTERDISCOVERY_ONLY_SPEEDPORTS_ALLOWED);

        headlineTV.setText(R.string.add_speedport_headline);
        c1CopytextTV.setText(R.string.no_router_description);

        continueButton.setText(getText(R.string.no_router_button));
        // With cancel hidden, continue is the only button left on the two-button layout.
        cancelButton.setVisibility(View.GONE);
    }

    @Override
    protected void onContinueButtonClick()
    {
        // Continuing requires an overlay. The searching message is shown before discovery starts,
        // and a missing overlay ends in a RuntimeException.
        if (hasOverlay())
        {
            getOverlay().showOverlay(R.string.searching_router, -1, false);

            searchSpeedport(getOverlay());
        }
        else
        {
            throw new RuntimeException("No Overlay found!");
        }
    }

    @Background
    protected void searchSpeedport(Overlay overlay) {
        getSpeedportHandler().startDeviceDiscovery(this, overlay);
    }

    @Override
    public void onBackPressed() {
        // While the search overlay is shown, back cancels the discovery and marks the handler
        // canceled instead of leaving the screen.
        if (isOverlayDisplayed()) {
            getSpeedportHandler().cancelDeviceDiscovery(getOverlay());
            getSpeedportHandler().setCanceled(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected String getIdentifier() {
        return "4.0.1";
    }

    public abstract TrackingCodeViews getNoSpeedportTrackingCodeView();

    public abstract BaseRouterHandler getSpeedportHandler();
}
