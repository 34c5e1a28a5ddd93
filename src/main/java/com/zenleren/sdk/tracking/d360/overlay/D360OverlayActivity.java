/*
 * Full-screen activity that shows one queued overlay. Its constructor takes the overlay controller
 * from the initialized SDK's 360 tracking network. In onCreate it takes the overlay whose id came
 * in the launch intent, picks a view controller for that overlay's type, and hands the overlay to
 * it. Close and back-press events are then forwarded to the same view controller. If the SDK, the
 * intent id, the overlay or the view controller is missing, it logs the problem and finishes.
 */
package com.zenleren.sdk.tracking.d360.overlay;

import android.app.Activity;
import android.os.Bundle;

import com.zenleren.sdk.R;
import com.zenleren.sdk.core.SdkCore;
import com.zenleren.sdk.tracking.TrackingNetworkController;
import com.zenleren.sdk.tracking.d360.D360TrackingNetwork;
import com.zenleren.sdk.tracking.d360.overlay.models.Overlay;
import com.zenleren.sdk.utils.D360Logger;

public class D360OverlayActivity extends Activity
{
    @SuppressWarnings("unused")
    private final String LOG_PREFIX = "D360OverlayActivity";

    private OverlayController mOverlayController;

    private Overlay mOverlay;
    private OverlayViewController mOverlayViewController;

    /**
     * Runs before onCreate, so mOverlayController is null if the SDK was not initialized when the
     * system created the activity; onCreate then finishes.
     */
    public D360OverlayActivity()
    {
        if (SdkCore.getInstance().isInitialized())
        {
            TrackingNetworkController trackingNetworkController = (TrackingNetworkController) SdkCore
                    .getInstance()
                    .getService("TrackingNetworkController");

            D360TrackingNetwork d360TrackingNetwork
                    = (D360TrackingNetwork) trackingNetworkController
                    .getTrackingNetwork("360 Tracking");

            mOverlayController = d360TrackingNetwork.getOverlayController();
        }
        else
        {
            D360Logger.e("[D360OverlayActivity] Couldn't start Overlay Activity before SDK initialization.");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d360_overlay);

        setupViewController();

        if ((mOverlayViewController != null)
                && (mOverlayController != null))
        {
            D360Logger.i("[D360OverlayActivity#handleLoadingOverlay()] Loading the overlay.");
            // The view controller receives this activity as well as the overlay, which lets it
            // populate the content view set above.
            mOverlayViewController.onOverlayOpened(this, mOverlay);
        }
        else
        {
            if (mOverlayViewController == null)
            {
                D360Logger.e("[D360OverlayActivity#onCreate()] Error: no OverlayViewController found");
            }
            if (mOverlayController == null)
            {
                D360Logger.e("[D360OverlayActivity#onCreate()] Error: no OverlayController found");
            }
            finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // The overlay is checked as well because the activity can be destroyed after finishing
        // early without one.
        if ((mOverlayViewController != null)
                && (mOverlay != null))
        {
            mOverlayViewController.onOverlayClosed(this, mOverlay);
        }
    }

    @Override
    public void onBackPressed()
    {
        // The base class handles the back press first, and then the view controller is told which
        // overlay was dismissed.
        super.onBackPressed();

        if ((mOverlayViewController != null)
                && (mOverlay != null))
        {
            mOverlayViewController.onOverlayBackPressed(mOverlay);
        }
    }

    private void setupViewController()
    {
        if ((getIntent() != null)
                && (getIntent().getExtras() != null)
                && getIntent().getExtras().containsKey("Extra overlay id"))
        {
            String id = getIntent().getStringExtra("Extra overlay id");
            // The id is used to take the matching overlay from the controller's queue rather than
            // passing the overlay itself in the intent.
            mOverlay = (mOverlayController != null) ? mOverlayController.popOverlayFromQueue(id) : null;
        }
        else
        {
            D360Logger.e("[D360OverlayActivity#setupViewController()] Error: no Intent found");
        }

        if (mOverlay != null)
        {
            // The overlay's type decides which view controller renders it.
            mOverlayViewController = OverlayFactory.getViewController(mOverlay.getType());
        }
        else
        {
            D360Logger.e("[D360OverlayActivity#setupViewController()] Error: no Overlay found");
            finish();
        }
    }
}
