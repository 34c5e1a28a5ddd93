/*
 * Drives a modal progress overlay that fades in with a spinning progress indicator and can show a
 * countdown and a cancel button. It fades out with a green or red confirmation icon and a result
 * text. Most methods post their view work onto overlayHandler, so view changes are queued in
 * order. The hide and update methods go through stopSpinning, whose own posted runnable clears the
 * animation and then runs the next step, so results appear two handler turns after the call. The
 * hide variants then fade out after a delay and hand their OverlayAnimationListener on to
 * fadeOutOverlay.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.R;

import org.androidannotations.annotations.EBean;
import org.apache.log4j.Logger;

@EBean
public class Overlay extends OverlayBase {

    private static final Logger logger = Logger.getLogger(Overlay.class);

    /**
     * Listener attached to the cancel button; while it is null, starting the spinner keeps the
     * button invisible.
     */
    private View.OnClickListener onCancelClickListener = null;

    /**
     * Running countdown, if any; startTimer cancels and drops it before creating another, so at
     * most one writes to the timer view.
     */
    protected CountDownTimer timer = null;

    /**
     * Obtains the bean through the generated Overlay_ factory with the application context, and
     * binds it to the activity only when its overlay container is still unset.
     */
    public static Overlay load(TelekomStyledActivity activity) {
        Overlay overlay = Overlay_.getInstance_(DSLHilfeApplication.getInstance().getAppContext());
        if (overlay.overlayContainer == null) {
            overlay.setup(activity);
        }

        return overlay;
    }

    /**
     * Same as the activity variant, but binds to the fragment when the container is still unset.
     */
    public static Overlay load(Fragment fragment) {
        Overlay overlay = Overlay_.getInstance_(DSLHilfeApplication.getInstance().getAppContext());
        if (overlay.overlayContainer == null) {
            overlay.setup(fragment);
        }

        return overlay;
    }

    public View getOverlayContainer() {
        return overlayContainer;
    }

    /**
     * Shows the timer view and counts down duration seconds, rewriting the remaining time through
     * the ready_in string once per second. Example: duration 90 runs for 90000 ms and ticks every
     * 1000 ms. A duration of zero or less only stops a running countdown and clears its text, and
     * the timer view stays visible.
     */
    public void startTimer(long duration) {
        if (overlayTimerView == null) {
            logger.error("Layout has no timer");
            return;
        }
        overlayTimerView.setVisibility(View.VISIBLE);
        // Cancelling first keeps two timers from writing to the same view at once.
        if (timer != null) {
                overlayTimerView.setText("");
            timer.cancel();
            timer = null;
        }
        if (duration > 0) {
            timer = new CountDownTimer(1000 * duration, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division drops the millisecond remainder: 89500 ms left becomes 89
                    // seconds before formatting by TimeDistanceFormatter.
                    overlayTimerView.setText(String.format(DSLHilfeApplication.getInstance().getAppContext()
                            .getString(R.string.ready_in), TimeDistanceFormatter.format(millisUntilFinished / 1000)));
                }

                @Override
                public void onFinish() {
                    // Only the text is cleared at the end; the view itself stays visible.
                    overlayTimerView.setText("");
                }
            };
            timer.start();
        }
    }

    /**
     * Reuses startTimer with zero, which cancels the timer and clears the text without starting a
     * new one.
     */
    public void cancelTimer() {
        startTimer(0);
    }

    /**
     * Hides the cancel button at once on the caller's thread. On the handler it then clears the
     * spin animation, drops the hardware layer set by startHybridSpinning and runs callback. A
     * null callback throws inside the try and is only logged.
     */
    public void stopSpinning(OverlayAnimationListener callback) {
        if (cancelButton != null) cancelButton.setVisibility(View.INVISIBLE);
        overlayHandler.post(() -> {
            try {
                if (activityProgressBar != null) {
                    activityProgressBar.clearAnimation();
                    activityProgressBar.setLayerType(View.LAYER_TYPE_NONE, null);
                }
                callback.done();
            } catch (RuntimeException e) {
                logger.error("A runtime exception was thrown while executing code in a runnable", e);
            }
        });
    }

    /**
     * Shows the cancel button only if a cancel listener is set. The spin starts 5 ms later on the
     * handler on a hardware layer, which stopSpinning later resets.
     */
    protected void startHybridSpinning() {
        if (cancelButton != null) cancelButton.setVisibility((onCancelClickListener == null) ? View.INVISIBLE : View.VISIBLE);
        overlayHandler.postDelayed(() -> {
            try {
                logger.debug("58: circle");

                // for smooth animation:
                activityProgressBar.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                // The animation object is shared with directlyStartHybridSpinning, and
                // stopSpinning clears it again.
                activityProgressBar.startAnimation(spinningAnim);
            } catch (RuntimeException e) {
                logger.error("A runtime exception was thrown while executing code in a runnable", e);
            }
        }, 5);
    }

    /**
     * Starts the spin synchronously, without the handler delay or the hardware layer. The callback
     * variant of showOverlay uses it inside its fade-in completion, so the spinner is already
     * running before that callback runs.
     */
    protected void directlyStartHybridSpinning() {
        if (cancelButton != null) cancelButton.setVisibility((onCancelClickListener == null) ? View.INVISIBLE : View.VISIBLE);
        try {
            logger.debug("58: circle");
            activityProgressBar.startAnimation(spinningAnim);
        } catch (RuntimeException e) {
            logger.error("A runtime exception was thrown while executing code in a runnable", e);
        }
    }

    /* Show hide methods with texts */

    public void hideOverlaySuccess(String successText, OverlayAnimationListener callback) {
        // Posts to the handler, and stopSpinning then posts again, so the green icon and
        // successText appear two handler turns later before the delayed fade-out. Exceptions
        // inside the inner lambda are caught and logged by stopSpinning's runnable, not by this
        // try.
        overlayHandler.post(() -> {
            try {
                stopSpinning(()->{
                    logger.debug("212: haken");
                    // The progress bar, icon and title are null-checked here, so a layout without
                    // them still reaches the fade-out.
                    if (activityProgressBar != null) activityProgressBar.setVisibility(View.INVISIBLE);
                    if (activityConfirmationImage!=null){
                        activityConfirmationImage.setImageResource(R.drawable.ic_vector_green_circle_full);
                        activityConfirmationImage.setVisibility(View.VISIBLE);
                    }
                    if (overlayTitleView != null) overlayTitleView.setText(successText);
                    fadeOutOverlayDelayed(callback);
                });
            } catch (RuntimeException e) {
                logger.error("A runtime exception was thrown while executing code in a runnable", e);
            }
        });
    }

    /**
     * Same sequence as hideOverlaySuccess with a string: stop spinning, show the green icon and
     * the text, then fade out.
     */
    public void hideOverlaySuccessWithImage(String successText, OverlayAnimationListener callback) {
        overlayHandler.post(() -> {
            try {
                stopSpinning(()->{
                    logger.debug("212: haken");
                    if (activityProgressBar != null) activityProgressBar.setVisibility(View.INVISIBLE);
                    if (activityConfirmationImage!=null){
                        activityConfirmationImage.setImageResource(R.drawable.ic_vector_green_circle_full); ;
                        activityConfirmationImage.setVisibility(View.VISIBLE);
                    }
                    if (overlayTitleView != null) overlayTitleView.setText(successText);
                    fadeOutOverlayDelayed(callback);
                });
            } catch (RuntimeException e) {
                logger.error("A runtime exception was thrown while executing code in a runnable", e);
            }
        });
    }

    /**
     * Resource-id variant: the green icon is shown before the progress bar is hidden and the title
     * is set.
     */
    public void hideOverlaySuccess(int successTextId, OverlayAnimationListener callback) {
        overlayHandler.post(() -> {
            try {
                stopSpinning(()->{
                    if (activityConfirmationImage!=null){
                        activityConfirmationImage.setImageResource(R.drawable.ic_vector_green_circle_full);;
                        activityConfirmationImage.setVisibility(View.VISIBLE);
                    }
                    logger.debug("257: haken");
                    activityProgressBar.setVisibility(View.INVISIBLE);
                    overlayTitleView.setText(successTextId);
                    fadeOutOverlayDelayed(callback);
                });
            } catch (RuntimeException e) {
                logger.error("A runtime exception was thrown while executing code in a runnable", e);
            }
        });
    }

    /**
     * Sets the resource title before showing the green icon, then starts the delayed fade-out.
     */
    public void hideOverlaySuccess(int successTextId, int statusTextId, OverlayAnimationListener callback) {
        overlayHandler.post(() -> {
            try {
                stopSpinning(()->{
                    logger.debug("257: haken");
                    activityProgressBar.setVisibility(View.INVISIBLE);
                    overlayTitleView.setText(successTextId);
                    if (activityConfirmationImage!=null){
                        activityConfirmationImage.setImageResource(R.drawable.ic_vector_green_circle_full);;
                        activityConfirmationImage.setVisibility(View.VISIBLE);
                    }
                    fadeOutOverlayDelayed(callback);
                });
            } catch (RuntimeException e) {
                logger.error("A runtime exception was thrown while executing code in a runnable", e);
            }
        });
    }

    /**
     * Error counterpart of hideOverlaySuccess: once the spinner stops, it shows errorText with the
     * red icon and then fades out.
     */
    public void hideOverlayError(String errorText, OverlayAnimationListener callback) {
        overlayHandler.post(() -> {
            try {
                stopSpinning(()->{
                    logger.debug("190: achtung");
                    activityProgressBar.setVisibility(View.INVISIBLE);
                    overlayTitleView.setText(errorText);
                    if (activityConfirmationImage!=null){
                        activityConfirmationImage.setImageResource(R.drawable.ic_vector_red_circle_full);;
                        activityConfirmationImage.setVisibility(View.VISIBLE);
                    }
                    fadeOutOverlayDelayed(callback);
                });
            } catch (RuntimeException e) {
                logger.error("A runtime exception was thrown while executing code in a runnable", e);
            }
        });
    }

    /**
     * Shows errorText with the red icon after stopSpinning, then starts the delayed fade-out with
     * callback.
     */
    public void hideOverlayError(String errorText, String errorStatus, OverlayAnimationListener callback) {
        overlayHandler.post(() -> {
            try {
                stopSpinning(()->{
                    logger.debug("127: achtung");
                    activityProgressBar.setVisibility(View.INVISIBLE);
                    overlayTitleView.setText(errorText);
                    if (activityConfirmationImage!=null){
                        activityConfirmationImage.setImageResource(R.drawable.ic_vector_red_circle_full);;
                        activityConfirmationImage.setVisibility(View.VISIBLE);
                    }
                    fadeOutOverlayDelayed(callback);
                });
            } catch (RuntimeException e) {
                logger.error("A runtime exception was thrown while executing code in a runnable", e);
            }
        });
    }

    /**
     * An errorTextId of -1 keeps the current title and only swaps in the red icon before fading
     * out.
     */
    public void hideOverlayError(int errorTextId, OverlayAnimationListener callback) {
        overlayHandler.post(() -> {
            try {
                stopSpinning(()->{
                    logger.debug("101: achtung");
                    if (activityProgressBar != null) activityProgressBar.setVisibility(View.INVISIBLE);
                    // -1 stands for no text, so the title keeps its current value instead of being
                    // looked up as a resource.
                    if (errorTextId != -1) overlayTitleView.setText(errorTextId);
                    if (activityConfirmationImage!=null){
                        activityConfirmationImage.setImageResource(R.drawable.ic_vector_red_circle_full);;
                        activityConfirmationImage.setVisibility(View.VISIBLE);
                    }
                    fadeOutOverlayDelayed(callback);
                });
            } catch (RuntimeException e) {
                logger.error("A runtime exception was thrown while executing code in a runnable", e);
            }
        });
    }

    /**
     * Same steps as hideOverlayError with a resource id, except that the icon is set before the
     * title.
     */
    public void hideOverlayErrorWithImage(int errorTextId, OverlayAnimationListener callback) {
        overlayHandler.post(() -> {
            try {
                stopSpinning(()->{
                    logger.debug("101: achtung");
                    if (activityProgressBar != null) activityProgressBar.setVisibility(View.INVISIBLE);
                    if (activityConfirmationImage!=null){
                        activityConfirmationImage.setImageResource(R.drawable.ic_vector_red_circle_full);;
                        activityConfirmationImage.setVisibility(View.VISIBLE);
                    }

                    if (errorTextId != -1) overlayTitleView.setText(errorTextId);

                    fadeOutOverlayDelayed(callback);
                });
            } catch (RuntimeException e) {
                logger.error("A runtime exception was thrown while executing code in a runnable", e);
            }
        });
    }

    /**
     * Unlike the two-argument variant, -1 gets no special handling here, and the title is set
     * whenever the title view exists.
     */
    public void hideOverlayError(int errorTextId, int statusTextId, OverlayAnimationListener callback) {
        overlayHandler.post(() -> {
            try {
                stopSpinning(()->{
                    logger.debug("152: achtung");
                    if (activityProgressBar != null) activityProgressBar.setVisibility(View.INVISIBLE);
                    if (overlayTitleView != null) overlayTitleView.setText(errorTextId);
                    if (activityConfirmationImage!=null){
                        activityConfirmationImage.setImageResource(R.drawable.ic_vector_red_circle_full);;
                        activityConfirmationImage.setVisibility(View.VISIBLE);
                    }
                    fadeOutOverlayDelayed(callback);
                });
            } catch (RuntimeException e) {
                logger.error("A runtime exception was thrown while executing code in a runnable", e);
            }
        });
    }

    /**
     * Like the method above, but the icon is shown before the title.
     */
    public void hideOverlayErrorWithImage(int errorTextId, int statusTextId, OverlayAnimationListener callback) {
        overlayHandler.post(() -> {
            try {
                stopSpinning(()->{
                    logger.debug("152: achtung");
                    if (activityProgressBar != null) activityProgressBar.setVisibility(View.INVISIBLE);

                    if (activityConfirmationImage!=null){
                        activityConfirmationImage.setImageResource(R.drawable.ic_vector_red_circle_full);;
                        activityConfirmationImage.setVisibility(View.VISIBLE);
                    }

                    if (overlayTitleView != null) overlayTitleView.setText(errorTextId);
                    fadeOutOverlayDelayed(callback);
                });
            } catch (RuntimeException e) {
                logger.error("A runtime exception was thrown while executing code in a runnable", e);
            }
        });
    }

    // fades the overlay out one second later
    public void fadeOutOverlayDelayed(OverlayAnimationListener callback) {
        // The 1000 ms wait runs on the handler, so the result text stays readable before
        // fadeOutOverlay runs with callback; its exceptions are logged instead of escaping into
        // the handler.
        overlayHandler.postDelayed(() -> {
            try {
                fadeOutOverlay(callback);
            } catch (RuntimeException e) {
                logger.error("A runtime exception was thrown while executing code in a runnable", e);
            }
        }, 1000);
    }

    /* The next methods keep the overlay visible. */

    public void updateOverlaySuccess(String successText) {
        // Shows the green icon and successText after the spinner stops but queues no fade-out. The
        // overlay stays until another method hides it.
        overlayHandler.post(() -> {
            try {
                stopSpinning(()->{
                    logger.debug("190: haken");
                    activityProgressBar.setVisibility(View.INVISIBLE);
                    overlayTitleView.setText(successText);
                    if (activityConfirmationImage!=null){
                        activityConfirmationImage.setImageResource(R.drawable.ic_vector_green_circle_full);;
                        activityConfirmationImage.setVisibility(View.VISIBLE);
                    }
                });
            } catch (RuntimeException e) {
                logger.error("A runtime exception was thrown while executing code in a runnable", e);
            }
        });
    }


    /**
     * Same result as updateOverlaySuccess with a string, with the icon set before the text.
     */
    public void updateOverlaySuccessWithImage(String successText) {
        overlayHandler.post(() -> {
            try {
                stopSpinning(()->{
                    logger.debug("190: haken");
                    activityProgressBar.setVisibility(View.INVISIBLE);
                    if (activityConfirmationImage!=null){
                        activityConfirmationImage.setImageResource(R.drawable.ic_vector_green_circle_full);;
                        activityConfirmationImage.setVisibility(View.VISIBLE);

                    }
                    overlayTitleView.setText(successText);
                });
            } catch (RuntimeException e) {
                logger.error("A runtime exception was thrown while executing code in a runnable", e);
            }
        });
    }


    /**
     * Resource-id variant of updateOverlaySuccess; the overlay also stays visible here.
     */
    public void updateOverlaySuccess(int successTextId) {
        overlayHandler.post(() -> {
            try {
                stopSpinning(()->{
                    logger.debug("235: haken");
                    if (activityConfirmationImage!=null){
                        activityConfirmationImage.setImageResource(R.drawable.ic_vector_green_circle_full);;
                        activityConfirmationImage.setVisibility(View.VISIBLE);
                    }
                    activityProgressBar.setVisibility(View.INVISIBLE);
                    overlayTitleView.setText(successTextId);
                });
            } catch (RuntimeException e) {
                logger.error("A runtime exception was thrown while executing code in a runnable", e);
            }
        });
    }


    // hides the overlay without a confirmation icon
    public void hideOverlayInstant() {
        // Stops the spinner, hides the progress bar and calls hideOverlay right away. No icon is
        // shown, there is no one-second delay and no completion callback.
        overlayHandler.post(() -> {
            try {
                stopSpinning(() -> {
                    logger.debug("257: haken");
                    activityProgressBar.setVisibility(View.INVISIBLE);
                    hideOverlay();
                });
            } catch (RuntimeException e) {
                logger.error("A runtime exception was thrown while executing code in a runnable", e);
            }
        });
    }

    /**
     * Touches views directly instead of posting, so it has to run on the thread that owns them. It
     * restores the title last stored by a showOverlay variant and starts spinning.
     */
    public void showOverlayImmediately(){
        showOverlay();
        overlayTitleView.setText(overlayTitleText);
        startHybridSpinning();
    }

    /**
     * Resolves both resource ids, with -1 giving an empty string, and delegates to the string
     * variant. Example: a title id with -1 for the status passes the resolved title and an empty
     * status.
     */
    public void showOverlay(int overlayTitleTextId, int overlayStatusText, boolean canCancel) {
        String titleText = "";
        if (overlayTitleTextId != -1) titleText = callingActivity.getResources().getString(overlayTitleTextId);

        String statusText = "";
        if (overlayStatusText != -1) statusText = callingActivity.getResources().getString(overlayStatusText);

        showOverlay(titleText, statusText, canCancel);
    }

    /**
     * Same id resolution as above, but it delegates to the callback variant, which calls callback
     * once the fade-in has finished.
     */
    public void showOverlay(int overlayTitleTextId, int overlayStatusText, OverlayAnimationListener callback) {
        String titleText = "";
        if (overlayTitleTextId != -1) titleText = callingActivity.getResources().getString(overlayTitleTextId);

        String statusText = "";
        if (overlayStatusText != -1) statusText = callingActivity.getResources().getString(overlayStatusText);

        showOverlay(titleText, statusText, callback);
    }

    /**
     * Stores both texts in fields so showOverlayImmediately can restore the title later. On the
     * handler it then hides the keyboard, sets only the title view, hides the icon and the
     * progress bar, and starts spinning once the fade-in completes.
     */
    public void showOverlay(String overlayTitleText, String overlayStatusText, boolean allowCancel) {
        this.overlayTitleText = overlayTitleText;
        this.overlayStatusText = overlayStatusText;
        overlayHandler.post(() -> {
            try {
                callingActivity.hifeSoftKeyboardFor(overlayTitleView);
                overlayTitleView.setText(overlayTitleText);
                logger.debug("280: transparent");

                // GONE rather than INVISIBLE, so the hidden icon takes up no layout space while
                // the spinner is shown.
                if (activityConfirmationImage!=null)
                activityConfirmationImage.setVisibility(View.GONE);

                if (activityProgressBar != null) activityProgressBar.setVisibility(View.INVISIBLE);

                // Spinning starts only after the fade-in, and startHybridSpinning then waits a
                // further 5 ms on the handler.
                fadeInOverlay(this::startHybridSpinning);
            } catch (RuntimeException e) {
                logger.error("A runtime exception was thrown while executing code in a runnable", e);
            }
        });
    }

    /**
     * Resolves the ids, with -1 meaning empty text, and delegates to the two-string variant.
     */
    public void showOverlay(int overlayTitleText, int overlayStatusText) {
        String titleText = "";
        if (overlayTitleText != -1) titleText = callingActivity.getResources().getString(overlayTitleText);

        String statusText = "";
        if (overlayStatusText != -1) statusText = callingActivity.getResources().getString(overlayStatusText);

        showOverlay(titleText, statusText);
    }

    /**
     * Same sequence as the allowCancel variant, but this one also writes the status view.
     */
    public void showOverlay(String overlayTitleText, String overlayStatusText) {
        this.overlayTitleText = overlayTitleText;
        this.overlayStatusText = overlayStatusText;
        overlayHandler.post(() -> {
            try {
                callingActivity.hifeSoftKeyboardFor(overlayTitleView);

                overlayTitleView.setText(overlayTitleText);
                overlayStatusView.setText(overlayStatusText);

                logger.debug("280: transparent");

                if (activityConfirmationImage!=null)
                activityConfirmationImage.setVisibility(View.GONE);
                if (activityProgressBar != null) activityProgressBar.setVisibility(View.INVISIBLE);

                fadeInOverlay(this::startHybridSpinning);
            } catch (RuntimeException e) {
                logger.error("A runtime exception was thrown while executing code in a runnable", e);
            }
        });
    }


    /**
     * After the fade-in, spinning starts directly so it is already running when callback.done is
     * called. A null callback is skipped.
     */
    public void showOverlay(String overlayTitleText, String overlayStatusText, OverlayAnimationListener callback) {
        this.overlayTitleText = overlayTitleText;
        this.overlayStatusText = overlayStatusText;
        overlayHandler.post(() -> {
            try {
                callingActivity.hifeSoftKeyboardFor(overlayTitleView);
                overlayTitleView.setText(overlayTitleText);

                logger.debug("280: transparent");

                if (activityConfirmationImage!=null)
                activityConfirmationImage.setVisibility(View.GONE);
                if (activityProgressBar != null) activityProgressBar.setVisibility(View.INVISIBLE);

                fadeInOverlay(() -> {
                    directlyStartHybridSpinning();
                    if (callback!=null) callback.done();
                });
            } catch (RuntimeException e) {
                logger.error("A runtime exception was thrown while executing code in a runnable", e);
            }
        });
    }

    /**
     * Switches a shown overlay back to spinning: the title changes unless the id is -1, the icon
     * is removed, and startHybridSpinning restarts the animation and sets the cancel-button
     * visibility.
     */
    public void updateOverlaySpinning(int overlayTitleText, int overlayStatusText, boolean allowCancel) {
        overlayHandler.post(() -> {
            try {
                if (overlayTitleText != -1) {
                    overlayTitleView.setText(overlayTitleText);
                }

                if (activityConfirmationImage!=null)
                activityConfirmationImage.setVisibility(View.GONE);
                startHybridSpinning();
            } catch (RuntimeException e) {
                logger.error("A runtime exception was thrown while executing code in a runnable", e);
            }
        });
    }

    /**
     * Same as above, and also updates the status text when its id is not -1.
     */
    public void updateOverlaySpinning(int overlayTitleText, int overlayStatusText) {
        overlayHandler.post(() -> {
            try {
                if (overlayTitleText != -1) {
                    overlayTitleView.setText(overlayTitleText);
                }
                if (overlayStatusText != -1) {
                    overlayStatusView.setText(overlayStatusText);
                }
                if (activityConfirmationImage!=null)
                activityConfirmationImage.setVisibility(View.GONE);
                startHybridSpinning();
            } catch (RuntimeException e) {
                logger.error("A runtime exception was thrown while executing code in a runnable", e);
            }
        });
    }

    /**
     * Replaces the title only, and only with non-empty text. Unlike the id variants, it neither
     * hides the icon nor restarts spinning.
     */
    public void updateOverlaySpinning(String overlayTitleText, String overlayStatusText) {
        overlayHandler.post(() -> {
            try {
                if (!TextUtils.isEmpty(overlayTitleText)) {
                    overlayTitleView.setText(overlayTitleText);
                }
            } catch (RuntimeException e) {
                logger.error("A runtime exception was thrown while executing code in a runnable", e);
            }
        });
    }

    /**
     * Needs a cancel button in the layout; otherwise it logs a warning and returns. The stored
     * listener later decides whether spinning shows the button, and a null listener hides it.
     */
    public void setCancelCallback(View.OnClickListener clickListener) {
        if (cancelButton == null) {
            logger.warn("Cannot set cancel callback because cancel button cannot be found in current layout.");
            return;
        }
        if (callingActivity != null) {
            // Enlarges the button's touch area within its parent by the amount
            // callingActivity.getBU(2) returns, and is skipped when no activity is bound.
            UIUtils.expandTouchArea((View) cancelButton.getParent(), cancelButton, callingActivity.getBU(2));
        }
        overlayHandler.post(() -> {
            if (clickListener == null) {
                cancelButton.setVisibility(View.INVISIBLE);
            } else
                cancelButton.setVisibility(View.VISIBLE);

            onCancelClickListener = clickListener;
            cancelButton.setOnClickListener(onCancelClickListener);
        });
    }

    /**
     * These setters post a single text change each and swallow any exception, including one from a
     * missing view, without logging.
     */
    public void setTitle(int overlayTextId) {
        overlayHandler.post(() -> {
            try {
                overlayTitleView.setText(overlayTextId);
            } catch (Exception ignored) {
            }
        });
    }

    public void setDescription(int statusTextId) {
        overlayHandler.post(() -> {
            try {
                overlayStatusView.setText(statusTextId);
            } catch (Exception ignored) {
            }
        });
    }

    public void setTitle(String overlayTitleText) {
        overlayHandler.post(() -> {
            try {
                overlayTitleView.setText(overlayTitleText);
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Sets both texts in one handler turn, so they change together.
     */
    public void setTitleAndDescription(String overlayTitleText, String overlayStatusText) {
        overlayHandler.post(() -> {
            try {
                overlayTitleView.setText(overlayTitleText);
                overlayStatusView.setText(overlayStatusText);
            } catch (Exception ignored) {
            }
        });
    }

    // success text while the spinner keeps running
    public void hideOverlaySuccessWithActiveSpinner(int successText, OverlayAnimationListener callback) {
        // Skips stopSpinning and clears the status text, then queues the one-second fade-out with
        // callback.
        overlayHandler.post(() -> {
            try {
                logger.debug("257: haken");
                overlayTitleView.setText(successText);
                overlayStatusView.setText("");

                fadeOutOverlayDelayed(callback);
            } catch (RuntimeException e) {
                logger.error("A runtime exception was thrown while executing code in a runnable", e);
            }
        });
    }

    /**
     * Single-method completion hook; the lambdas passed to stopSpinning and to the fade and show
     * methods implement it.
     */
    public interface OverlayAnimationListener {
        void done();
    }
}
