/*
 * Screen of the hard reboot flow that asks the user to plug the power back in. It shows a looping
 * plug animation on two image layers and a button that opens ReapplyPowerCountdownActivity_ for a
 * result. start() sets the headline, info text and button label once the views are bound.
 * onWindowFocusChanged starts the animation each time the window gains focus.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.hardreboot;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;

@EActivity(R.layout.reapply_power)
public class ReapplyPowerActivity extends HybridActivity1Button {

    /**
     * Both fields load the same animation resource, but each is its own object, so each layer runs
     * its own instance; only the hand animation gets the listener that drives the loop.
     */
    @AnimationRes(R.anim.put_plug)
    protected Animation putAnimPins;
    @AnimationRes(R.anim.put_plug)
    protected Animation putAnimHand;

    @ViewById(R.id.ani_ebene2_steckerpins)
    protected ImageView animationLayerPins;
    @ViewById(R.id.ani_ebene4_steckerhand)
    protected ImageView animationLayerHand;

    @Override
    @UiThread
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {

            animationLayerPins.startAnimation(putAnimPins);

            animationLayerHand.startAnimation(putAnimHand);

            // The listener on the hand animation restarts both layers whenever it ends, so the two
            // layers stay in step and loop for as long as the screen is shown; a later focus gain
            // replaces this listener.
            putAnimHand.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    animationLayerPins.setVisibility(View.VISIBLE);
                    animationLayerHand.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    animationLayerPins.setVisibility(View.INVISIBLE);
                    animationLayerHand.setVisibility(View.INVISIBLE);

                    animationLayerHand.clearAnimation();
                    animationLayerPins.clearAnimation();

                    // The restart is posted to the current thread's looper instead of running
                    // inside the end callback, so it happens only after the cleared animations
                    // have finished their end handling.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            animationLayerPins.startAnimation(putAnimPins);
                            animationLayerHand.startAnimation(putAnimHand);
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
        setHeadlineAreaTitle(R.string.reapply_replug_power);
        setInfoTitleAndDescription(-1, R.string.reapply_power_info);
        continueButton.setText(getText(R.string.hard_reboot_modul_start_timer_btn));
    }

    @Override
    protected void onContinueButtonClick() {
        // The countdown screen, not this one, reports the end of the reboot through
        // HardRebootFinishedHandler.
        IntentBuilder.buildAndStartForResult(this, ReapplyPowerCountdownActivity_.class);
    }

    @Override
    protected String getIdentifier() {
        return "2.12.3";
    }
}
