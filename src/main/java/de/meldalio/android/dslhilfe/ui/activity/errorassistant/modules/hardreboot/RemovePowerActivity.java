/*
 * Shows the step in which the user cuts power to the router, looping a pull-the-plug animation on
 * two image layers whenever the window gains focus. After the base start() runs, it reports a
 * tracking view only in the error-assistant flow's WLAN modules, then fills the headline, the info
 * text and the continue label. The continue button branches on the onWlan extra: true leads to the
 * power-removal countdown, false to the LAN-port switch screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.hardreboot;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;

@EActivity(R.layout.remove_power)
public class RemovePowerActivity
        extends HybridActivity1Button
{

    /**
     * Intent extra key that is read into onWlan; launchers must use exactly this string.
     */
    public static final String BUNDLE_KEY_HARD_REBOOT_ON_WLAN = "hr_on_wlan";

    @ViewById(R.id.info_area_title)
    protected TextView infoAreaTitle;
    @ViewById(R.id.ani_ebene2_steckerpins)
    protected ImageView animationLayerPins;
    @ViewById(R.id.ani_ebene4_steckerhand)
    protected ImageView animationLayerHand;
    /**
     * Two separate Animation objects are loaded from the same resource, one per image layer, so
     * each view runs its own instance.
     */
    @AnimationRes(R.anim.pull_plug)
    protected Animation pullAnimPins;
    @AnimationRes(R.anim.pull_plug)
    protected Animation pullAnimHand;
    /**
     * Stays false when the extra is absent, which sends the continue button to the LAN-port
     * screen.
     */
    @Extra(BUNDLE_KEY_HARD_REBOOT_ON_WLAN)
    protected boolean onWlan;
    @ViewById(R.id.option_list)
    protected ListView optionList;
    @Bean
    FlowNavigationHelper flowNavigationHelper;

    @Override
    @UiThread
    public void onWindowFocusChanged(boolean hasFocus) {
        // start animation after activity start
        if (hasFocus) {
            // Runs on every focus gain, for example after a dialog closes, restarting both
            // animations and replacing the listener each time. Losing focus does nothing here.
            animationLayerPins.startAnimation(pullAnimPins);
            pullAnimPins.setFillAfter(true);

            // set animation to hand
            animationLayerHand.startAnimation(pullAnimHand);
            // The listener below is attached only to the hand animation, so its start and end
            // callbacks drive both layers.
            pullAnimHand.setFillAfter(true);

            // set listener to hand end animation
            pullAnimHand.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Show the animation layers
                    animationLayerPins.setVisibility(View.VISIBLE);
                    animationLayerHand.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hide the animation layers
                    animationLayerPins.setVisibility(View.INVISIBLE);
                    // After each run both layers are hidden and their animations cleared, so the
                    // restart begins from a fresh state.
                    animationLayerHand.setVisibility(View.INVISIBLE);

                    // Clear the animations
                    animationLayerHand.clearAnimation();
                    animationLayerPins.clearAnimation();
                    // schedule restart of animation
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // The restart is posted through a Handler instead of being started
                            // inside onAnimationEnd, so it happens after the end callback has
                            // returned. onAnimationStart then makes both layers visible again,
                            // closing the loop.
                            animationLayerPins.startAnimation(pullAnimPins);
                            animationLayerHand.startAnimation(pullAnimHand);
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    @Override
    @AfterViews
    protected void start() {
        super.start();
        // The tracking event fires only in the ERRORASSIST flow context and only for the two WLAN
        // error modules; other flows show this screen without it.
        if (flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.ERRORASSIST && (errorAssistHelper.getErrorContextModule() == ErrorAssistHelper.ErrorContextModule.WLAN_MODULE || errorAssistHelper.getErrorContextModule() == ErrorAssistHelper.ErrorContextModule.WLAN_MODULE_SECOND_TRY)) {
            TealiumHelper.track(errorAssistHelper.getErrorContext().getTrackingCode(TrackingCodeViews.TAG_APP_FA_INTERNET_WLANMODUL_ROUTERNEUSTART));
        }
        setHeadlineAreaTitle(R.string.restart_cut_power);
        setInfoTitleAndDescription(-1, R.string.remove_power_info);
        continueButton.setText(getText(R.string.hard_reboot_modul_continue_btn));
    }

    @Override
    protected void onContinueButtonClick() {
        if (onWlan) {
            IntentBuilder.buildAndStartForResult(this, RemovePowerCountdownActivity_.class);
        } else {
            IntentBuilder.buildAndStartForResult(this, SwitchLanPortActivity_.class);
        }
    }

    @Override
    protected String getIdentifier() {
        return "2.12.0";
    }
}
