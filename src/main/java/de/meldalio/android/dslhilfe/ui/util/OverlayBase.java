/*
 * Manages an overlay inside an activity's or fragment's layout and fades it in and out through a
 * four-value state machine. A setup call must come first: it loads the fade-in, fade-out and
 * spinning animations and looks up the views, and the show, hide and fade methods dereference
 * those fields. A fade-in is accepted only from Hidden and a fade-out only from Shown. The
 * animation-end callbacks set the final state, adjust the activity's interaction block and drawer
 * lock, then call the optional listener. showOverlay and hideOverlay change visibility at once,
 * without animation.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.activity.DrawerActivity;
import de.meldalio.android.dslhilfe.ui.activity.DrawerActivityWithBottomSheet;

import org.apache.log4j.Logger;

public class OverlayBase {

    private static final Logger logger = Logger.getLogger(OverlayBase.class);

    /**
     * Normal cycle is Hidden, FadingIn, Shown, FadingOut, Hidden; hideOverlay can jump to Hidden
     * from any state.
     */
    protected enum OverlayState {Shown, FadingOut, Hidden, FadingIn}

    // services
    protected Handler overlayHandler = new Handler();
    protected String overlayStatusText;
    protected String overlayTitleText;
    protected String overlayTimerText;

    // references
    protected TelekomStyledActivity callingActivity = null;

    // animations
    protected Animation fadeInAnim = null;
    protected Animation fadeOutAnim = null;
    protected Animation spinningAnim = null;

    // views
    protected ViewGroup overlayContainer = null;
    protected ViewGroup overlay = null;
    protected IndeterminateView activityProgressBar = null;
    protected ImageView activityConfirmationImage = null;
    protected TelekomTextView overlayStatusView = null;
    protected TelekomTextView overlayTitleView = null;
    protected TextView overlayTimerView = null;
    protected ImageView cancelButton = null;
    /**
     * Starts Hidden; only the fade methods, their end callbacks and hideOverlay change it.
     */
    private OverlayState _state = OverlayState.Hidden;

    /**
     * Looks the overlay views up in the activity's view hierarchy. If an animation fails to load
     * it returns before installing the touch listener. If a required view is missing it only
     * warns, and the fields keep whatever lookup returned. cancelButton and
     * activityConfirmationImage are not part of that check.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setup(TelekomStyledActivity callingActivity) {

        final DSLHilfeApplication app = DSLHilfeApplication.getInstance();
        final TeleGroteskTypefaceProvider_ typefaceProvider = TeleGroteskTypefaceProvider_.getInstance_(DSLHilfeApplication.getInstance().getAppContext());

        this.callingActivity = callingActivity;
        fadeInAnim = AnimationUtils.loadAnimation(app, R.anim.fade_in);
        spinningAnim = AnimationUtils.loadAnimation(app, R.anim.spinning);
        fadeOutAnim = AnimationUtils.loadAnimation(app, R.anim.fade_out);

        overlayContainer = callingActivity.findViewById(R.id.overlay_container);
        overlay = callingActivity.findViewById(R.id.overlay);
        activityProgressBar = callingActivity.findViewById(R.id.overlay_progressbar);
        activityConfirmationImage = callingActivity.findViewById(R.id.overlay_imageview);
        overlayTitleView = callingActivity.findViewById(R.id.overlay_title);
        overlayStatusView = callingActivity.findViewById(R.id.overlay_status);
        overlayTimerView = callingActivity.findViewById(R.id.overlay_timer);
        cancelButton = callingActivity.findViewById(R.id.overlay_close_button);

        if ((fadeInAnim == null) || (spinningAnim == null) || (fadeOutAnim == null)) {
            logger.warn("no overlay animation");
            return;
        }

        if ((activityProgressBar == null) || (overlay == null) || (overlayContainer == null) ||
                        (overlayTitleView == null)
                        || (overlayStatusView == null) || (overlayTimerView == null)) {
            logger.warn("no overlay view group");
        } else {
            // consume touches while the overlay is shown
            overlayContainer.setOnTouchListener((view, event) -> isShown());

            try {
                // Applies the typeface provider to every view under the container; any exception
                // is logged so setup still completes.
                TypefaceSettingUtil.iterateVG(overlayContainer, typefaceProvider);
            } catch (Exception e) {
                logger.error(e.toString());
            }
        }
    }

    /**
     * Same as the activity variant, but views are searched in the fragment's root view, so the
     * fragment must already have a view. The activity is taken from the fragment and cast to
     * TelekomStyledActivity, which throws if the host is another type.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setup(Fragment callingFragment) {

        final DSLHilfeApplication app = DSLHilfeApplication.getInstance();
        final TeleGroteskTypefaceProvider_ typefaceProvider = TeleGroteskTypefaceProvider_.getInstance_(DSLHilfeApplication.getInstance().getAppContext());

        this.callingActivity = (TelekomStyledActivity) callingFragment.getActivity();
        fadeInAnim = AnimationUtils.loadAnimation(app, R.anim.fade_in);
        spinningAnim = AnimationUtils.loadAnimation(app, R.anim.spinning);
        fadeOutAnim = AnimationUtils.loadAnimation(app, R.anim.fade_out);

        overlayContainer = callingFragment.getView().findViewById(R.id.overlay_container);
        overlay = callingFragment.getView().findViewById(R.id.overlay);
        activityProgressBar = callingFragment.getView().findViewById(R.id.overlay_progressbar);
        overlayTitleView = callingFragment.getView().findViewById(R.id.overlay_title);
        overlayStatusView = callingFragment.getView().findViewById(R.id.overlay_status);
        overlayTimerView = callingFragment.getView().findViewById(R.id.overlay_timer);
        cancelButton = callingFragment.getView().findViewById(R.id.overlay_close_button);

        if ((fadeInAnim == null) || (spinningAnim == null) || (fadeOutAnim == null)) {
            logger.warn("no overlay animation");
            return;
        }

        if ((activityProgressBar == null) || (overlay == null) || (overlayContainer == null) ||
                        (overlayTitleView == null)
                        || (overlayStatusView == null) || (overlayTimerView == null)) {
            logger.warn("no overlay view group");
        } else {
            // consume touches while the overlay is shown
            overlayContainer.setOnTouchListener((view, event) -> isShown());

            try {
                TypefaceSettingUtil.iterateVG(overlayContainer, typefaceProvider);
            } catch (Exception e) {
                logger.error(e.toString());
            }
        }
    }

    /**
     * True only after a fade-in has finished, so the touch listener consumes touches only in that
     * state.
     */
    protected boolean isShown() {
        return _state == OverlayState.Shown;
    }

    /**
     * Unlike isShown, also true while either fade is running.
     */
    public boolean isVisible() {
        return (_state == OverlayState.Shown) || (_state == OverlayState.FadingIn) ||
               (_state == OverlayState.FadingOut);
    }
    
    /*
     * Functions for fading the overlay in and out
     */

    // show overlay
    private void fadeInOverlayProcess(final Overlay.OverlayAnimationListener listener) {

        logger.debug(" ====> fadeInOverlay start");

        // Both views must be visible before the animation starts, otherwise the fade has nothing
        // to draw.
        overlayContainer.setVisibility(View.VISIBLE);
        overlay.setVisibility(View.VISIBLE);

        // Cancels any animation still running on the overlay, such as an unfinished fade-out,
        // before the shared fade-in animation is reused.
        overlay.clearAnimation();
        fadeInAnim.setStartOffset(0);
        // The listener is set again on every call because the animation object is shared, so the
        // callback must capture this call's listener.
        fadeInAnim.setAnimationListener(new AnimationFinishListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                // State becomes Shown before the listener runs, so the listener may call
                // fadeOutOverlay right away.
                _state = OverlayState.Shown;
                callingActivity.setUserInteractionBlocked(false);
                setDrawerLocked(true);
                if (listener != null) {
                    listener.done();
                }
                logger.debug(" ====> fadeInOverlay finished");
            }
        });
        overlay.startAnimation(fadeInAnim);
    }

    /**
     * User interaction stays blocked for the length of the fade and is released in the end
     * callback. Calls in any state other than Hidden are only logged.
     */
    protected void fadeInOverlay(final Overlay.OverlayAnimationListener listener) {
        if (_state == OverlayState.Hidden) {
            _state = OverlayState.FadingIn;
            callingActivity.setUserInteractionBlocked(true);
            fadeInOverlayProcess(listener);
        } else {
            logger.warn(" ====> Cannot fade in because state is " + _state);
        }
    }

    // directly show overlay
    public void showOverlay() {
        // Leaves _state unchanged, so fadeOutOverlay still refuses unless the state is Shown.
        overlay.setVisibility(View.VISIBLE);
        overlayContainer.setVisibility(View.VISIBLE);
        setDrawerLocked(true);
    }

    // directly hide overlay
    public void hideOverlay() {
        // The null check covers a setup that never found the overlay. Otherwise it resets
        // everything to Hidden with the drawer unlocked, whatever fade was in progress.
        if (overlay != null) {
            callingActivity.setUserInteractionBlocked(false);
            overlay.clearAnimation();
            overlay.setVisibility(View.GONE);
            overlayContainer.setVisibility(View.GONE);
            activityProgressBar.setVisibility(View.INVISIBLE);
            _state = OverlayState.Hidden;
            setDrawerLocked(false);
        }
    }

    // fade out
    protected void fadeOutOverlay(final Overlay.OverlayAnimationListener listener) {
        // Accepted only from Shown. Interaction is unblocked at once rather than at the end of the
        // fade.
        if (_state == OverlayState.Shown) {
            _state = OverlayState.FadingOut;
            callingActivity.setUserInteractionBlocked(false);
            fadeOutOverlayProcess(listener);
        } else {
            logger.warn(" ====> Cannot fade out because state is " + _state);
        }
    }

    // hide overlay
    private void fadeOutOverlayProcess(final Overlay.OverlayAnimationListener listener) {
        logger.debug(" ====> fadeOutOverlay start");

        overlay.clearAnimation();

        fadeOutAnim.setStartOffset(0);
        fadeOutAnim.setAnimationListener(new AnimationFinishListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE is applied only after the fade finishes, so the overlay stays visible while
                // it fades.
                overlay.setVisibility(View.GONE);
                overlayContainer.setVisibility(View.GONE);
                setDrawerLocked(false);
                logger.debug("169: transparent");
                activityProgressBar.setVisibility(View.INVISIBLE);
                // State becomes Hidden before the listener runs, so the listener may start a new
                // fade-in.
                _state = OverlayState.Hidden;
                if (listener != null) {
                    listener.done();
                }
                logger.debug(" ====> fadeOutOverlay finished");
            }

        });
        overlay.startAnimation(fadeOutAnim);
    }

    /**
     * setup overwrites this field, so a replacement only takes effect when set after setup.
     */
    public void setFadeInAnim(Animation fadeInAnim) {
        this.fadeInAnim = fadeInAnim;
    }

    public void setFadeOutAnim(Animation fadeOutAnim) {
        this.fadeOutAnim = fadeOutAnim;
    }

    /**
     * Acts only for DrawerActivity or DrawerActivityWithBottomSheet hosts whose layout contains
     * the drawer. It keeps the drawer locked closed while the overlay is up and unlocked
     * otherwise.
     */
    private void setDrawerLocked(boolean locked) {
        DrawerLayout mDrawerLayout = (DrawerLayout) callingActivity.findViewById(R.id.main_menu_drawer_layout);

        if (((callingActivity instanceof DrawerActivity) ||
             (callingActivity instanceof DrawerActivityWithBottomSheet)) && (mDrawerLayout != null)) {
            mDrawerLayout.setDrawerLockMode(locked ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED :
                                            DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }
}
