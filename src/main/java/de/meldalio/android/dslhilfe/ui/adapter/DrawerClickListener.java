/*
 * Handles clicks on drawer menu rows by reading each row's Integer tag, which DrawerRecycleAdapter
 * sets to the row position, and opening the matching screen. If the current activity already is
 * the target screen, the drawer is closed instead. Otherwise the target is started with
 * FLAG_ACTIVITY_CLEAR_TOP, and the current activity is finished unless it is the main menu, so the
 * main menu stays on the back stack. Home, device connection and help also send a tracking event
 * first. Positions 1 and 5 are category labels and have no case, so clicks on them do nothing.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.DrawerActivity;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.ManualAndVideosActivity_;
import de.meldalio.android.dslhilfe.ui.activity.settings.ImpressumActivity_;
import de.meldalio.android.dslhilfe.ui.activity.settings.SettingsActivity_;
import de.meldalio.android.dslhilfe.ui.activity.settings.SettingsPrivacyActivity_;
import de.meldalio.android.dslhilfe.ui.activity.state.StateIntroductionActivity_;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

/**
 * Click Listener fuer die das Menu Items
 *
 */
public class DrawerClickListener implements View.OnClickListener {
    /**
     * The activity that hosts the drawer; it starts the next screen and decides whether the drawer
     * is closed instead.
     */
    private final Activity mActivity;
    private DrawerActivity drawerActivity;

    /**
     * Both constructors store the activity in the same way; drawerActivity is set later, in
     * onClick.
     */
    public DrawerClickListener(DrawerActivity activity) {
        mActivity = activity;
    }

    public DrawerClickListener(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer, which DrawerRecycleAdapter.onBindViewHolder sets to the row
        // position; a view without such a tag makes this unboxing cast fail.
        int tag = (Integer) v.getTag();

        // drawerActivity is assigned only when the host is a DrawerActivity, and the closeDrawer
        // calls below use it.
        if (mActivity instanceof DrawerActivity) {
            drawerActivity = (DrawerActivity) mActivity;
        }

        // The case numbers match the row positions in DrawerRecycleAdapter.getItemDrawable, so
        // reordering the menu means changing both classes.
        switch (tag) {
            // Home: on the main menu itself the drawer is only closed; from any other screen the
            // main menu is started with CLEAR_TOP.
            case 0: // Home
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MENUE_HOME);
                if (mActivity instanceof MainMenuActivity_) {
                    drawerActivity.closeDrawer();
                } else {
                    if (mActivity instanceof MainMenuActivity_) {
                        mActivity.finish();
                    }
                    IntentBuilder.buildAndStartForResult(mActivity, MainMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                break;

            // Device connection: the tracking event is sent first, then the drawer is closed if
            // this screen is already showing.
            case 2: // Device connection
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MENUE_GERAETEANSCHLIESSEN);
                if (mActivity instanceof ManualAndVideosActivity_) {
                    drawerActivity.closeDrawer();
                } else {
                    // The target is started first; the current screen is then finished unless it
                    // is the main menu, which stays underneath as the place Back returns to.
                    IntentBuilder.buildAndStartForResult(mActivity, ManualAndVideosActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (!(mActivity instanceof MainMenuActivity_)) {
                        mActivity.finish();
                    }
                }
                break;

            // Help and services follows the same pattern as case 2, including its tracking call.
            case 3: // Help and services
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MENUE_GERAETEANSCHLIESSEN);

                if (mActivity instanceof HelpAndServicesActivity_) {
                    drawerActivity.closeDrawer();
                } else {
                    IntentBuilder.buildAndStartForResult(mActivity, HelpAndServicesActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (!(mActivity instanceof MainMenuActivity_)) {
                        mActivity.finish();
                    }
                }
                break;

            // State, settings, privacy and imprint follow the same close-or-start-and-finish
            // pattern, without a tracking event.
            case 4: // State
                if (mActivity instanceof StateIntroductionActivity_) {
                    drawerActivity.closeDrawer();
                } else {
                    IntentBuilder.buildAndStartForResult(mActivity, StateIntroductionActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (!(mActivity instanceof MainMenuActivity_)) {
                        mActivity.finish();
                    }
                }
                break;

            case 6: // Settings
                if (mActivity instanceof SettingsActivity_) {
                    drawerActivity.closeDrawer();
                } else {
                    IntentBuilder.buildAndStartForResult(mActivity, SettingsActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (!(mActivity instanceof MainMenuActivity_)) {
                        mActivity.finish();
                    }
                }
                break;

            case 7: // Privacy
                if (mActivity instanceof SettingsPrivacyActivity_) {
                    drawerActivity.closeDrawer();
                } else {
                    IntentBuilder.buildAndStartForResult(mActivity, SettingsPrivacyActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (!(mActivity instanceof MainMenuActivity_)) {
                        mActivity.finish();
                    }
                }
                break;

            case 8: // Imprint
                if (mActivity instanceof ImpressumActivity_) {
                    drawerActivity.closeDrawer();
                } else {
                    IntentBuilder.buildAndStartForResult(mActivity, ImpressumActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (!(mActivity instanceof MainMenuActivity_)) {
                        mActivity.finish();
                    }
                }
                break;
        }
    }
}
