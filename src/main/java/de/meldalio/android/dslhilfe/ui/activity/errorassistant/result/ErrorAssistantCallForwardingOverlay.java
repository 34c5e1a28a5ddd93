/*
 * Shows and hides a full-screen overlay inside a host activity, with fade animations, a close
 * control, a store-link button and an optional countdown text. setup must run first: it looks up
 * the container and overlay views, loads the three animations and sizes the image from the screen
 * height, and every later fade uses those fields. The fade methods drive a cycle Hidden → FadingIn
 * → Shown → FadingOut → Hidden, and a fade requested from any other state is only logged. The
 * public show and delayed-hide calls post their work to a Handler instead of animating in place.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.result;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.TelekomButtonView;
import de.meldalio.android.dslhilfe.ui.util.AnimationFinishListener;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;
import de.meldalio.android.dslhilfe.ui.util.TimeDistanceFormatter;

import org.androidannotations.annotations.EBean;
import org.apache.log4j.Logger;

@EBean
public class ErrorAssistantCallForwardingOverlay {

	private static final Logger logger = Logger.getLogger(Overlay.class);

	/**
	 * isShown counts only Shown, while isVisible also counts the two fading states.
	 */
	protected enum OverlayState
	{
		Shown,
		FadingOut,
		Hidden,
		FadingIn
	}
	
	private View.OnClickListener onCancelClickListener = null;
	/**
	 * Starts as Hidden and is changed only by the fade methods and their animation-end callbacks.
	 */
	private OverlayState _state;
	/**
	 * startTimer cancels this before creating a new one, so two countdowns never write into the
	 * timer text at once.
	 */
	protected CountDownTimer timer = null;
	/**
	 * The no-argument Handler binds to the looper of the thread that creates this object, so
	 * posted runnables run on that thread.
	 */
	protected Handler overlayHandler = new Handler();
	protected String overlayStatusText;
	protected String overlayTitleText;
	protected String overlayTimerText;

	protected TelekomStyledActivity callingActivity = null;

	protected Animation fadeInAnim = null;
	protected Animation fadeOutAnim = null;
	protected Animation spinningAnim = null;

	protected ViewGroup overlayContainer = null;
	protected ViewGroup overlay = null;

	protected TextView overlayTimerView = null;
	protected LinearLayout cancelButton = null;

	public ErrorAssistantCallForwardingOverlay() {
		super();
		_state = OverlayState.Hidden;
	}

	/**
	 * Each call returns a fresh instance from the subclass factory, built with the application
	 * context, so setup must still be called on it.
	 */
	public static ErrorAssistantCallForwardingOverlay load(TelekomStyledActivity activity) {
		return ErrorAssistantCallForwardingOverlay_.getInstance_(DSLHilfeApplication.getInstance().getAppContext());
	}

	/**
	 * Waits 1000 ms before trying the fade-out; if the state is not Shown at that moment the
	 * request is logged and dropped. Runtime exceptions are caught and logged instead of escaping
	 * the Handler callback.
	 */
	public void fadeOutOverlayDelayed(final Overlay.OverlayAnimationListener listener) {
		overlayHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					fadeOutOverlay(listener);
				} catch (RuntimeException ex) {
					logger.error("A runtime exception was thrown while executing code in a runnable", ex);
				}
			}

		}, 1000);
	}

	public void setup(TelekomStyledActivity callingActivity)
	{
		DSLHilfeApplication application = DSLHilfeApplication.getInstance();
		this.callingActivity = callingActivity;
		this.overlayContainer = (ViewGroup) callingActivity.findViewById(R.id.callforwarding_container);

		this.overlay = (ViewGroup) callingActivity.findViewById(R.id.callforwarding_overlay);
		this.fadeInAnim = AnimationUtils.loadAnimation(application, R.anim.fade_in);
		this.spinningAnim = AnimationUtils.loadAnimation(application, R.anim.spinning);
		this.fadeOutAnim = AnimationUtils.loadAnimation(application, R.anim.fade_out);

		// Tapping the close area fades out with an empty listener; nothing happens unless the
		// state is Shown.
		RelativeLayout close = (RelativeLayout) callingActivity.findViewById(R.id.callforwarding_close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fadeOutOverlay(new Overlay.OverlayAnimationListener() {
					@Override
					public void done() {
					}
				});
			}
		});
		DisplayMetrics metrics = callingActivity.getResources().getDisplayMetrics();
		final TelekomButtonView sprachboxButton = (TelekomButtonView) callingActivity.findViewById(R.id.callforwarding_opensprachboxpro);
		// Opens the store page through a market: URI, started from whichever activity is on top at
		// tap time rather than the one passed to setup.
		sprachboxButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=de.meldalio.tpd.sbp"));
				DSLHilfeApplication.getInstance().getTopActivity().startActivity(intent);
			}
		});

		LinearLayout image = (LinearLayout) callingActivity.findViewById(R.id.callforwarding_image);
		ViewGroup.LayoutParams imageLayoutParams = image.getLayoutParams();
		RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams) sprachboxButton.getLayoutParams();

		// smaller screens get tighter button margins and a smaller image
		if(metrics.heightPixels < 900)
		{
			buttonLayoutParams.setMargins(0, (int)callingActivity.getResources().getDimension(R.dimen.BU2), 0, (int)callingActivity.getResources().getDimension(R.dimen.BU5));
			// The image gets 30% of the height left after subtracting 25 px; for an 800 px screen
			// that is (800 − 25) × 0.30 = 232.5, truncated to 232.
			imageLayoutParams.height = (int)((metrics.heightPixels - 25) * 0.30F);

		}
		else
		{
			// Taller screens keep the button margins from the layout and get 35%; for 1920 px:
			// 1895 × 0.35 = 663.25, truncated to 663.
			imageLayoutParams.height = (int)((metrics.heightPixels - 25) * 0.35F);
		}

		// The params objects were edited in place; setting them back makes the views request a new
		// layout.
		sprachboxButton.setLayoutParams(buttonLayoutParams);
		image.setLayoutParams(imageLayoutParams);
	}

	public void showOverlayImmediately()
	{
		showOverlay();
	}

	/**
	 * The fade starts on a later pass of the Handler's loop, and the empty listener gives callers
	 * no completion signal.
	 */
	public void showOverlay()
	{
		overlayHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					fadeInOverlay(new Overlay.OverlayAnimationListener() {
						@Override
						public void done() {
						}
					});
				} catch (RuntimeException ex) {
					logger.error("A runtime exception was thrown while executing code in a runnable", ex);
				}
			}
		});
	}

	/**
	 * Stores the title and status texts, then fades in as showOverlay() does; the caller's
	 * listener, if not null, runs after the fade-in animation ends.
	 */
	public void showOverlay(String title, String status, final Overlay.OverlayAnimationListener listener)
	{
		this.overlayTitleText = title;
		this.overlayStatusText = status;

		overlayHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					logger.debug("280: transparent");
					fadeInOverlay(new Overlay.OverlayAnimationListener() {
						@Override
						public void done() {
							if(listener != null){
								listener.done();
							}
						}
					});
				} catch (RuntimeException ex) {
					logger.error("A runtime exception was thrown while executing code in a runnable", ex);
				}
			}
		});
	}

	/**
	 * Makes the timer view visible and replaces any running countdown. For 90 seconds the timer
	 * runs 90 000 ms with one tick per second, and each tick passes millisUntilFinished / 1000 to
	 * the formatter (89 500 ms → 89). Only logs if no timer view is set.
	 */
	public void startTimer(final long remainingSeconds)
	{
		if(overlayTimerView == null)
		{
			logger.error("Layout has no timer");
		}
		else
		{
			overlayTimerView.setVisibility(View.VISIBLE);

			if(timer != null)
			{
				overlayTimerView.setText("");
				timer.cancel();
				timer = null;
			}

			// For zero or a negative count no new timer is started; only the cancel above takes
			// effect.
			if(remainingSeconds > 0)
			{
				timer = new CountDownTimer(remainingSeconds * 1000, 1000) {

				     public void onTick(long millisUntilFinished) {
				    	 overlayTimerView.setText(String.format(DSLHilfeApplication.getInstance().getAppContext().getString(R.string.ready_in), TimeDistanceFormatter.format(millisUntilFinished / 1000)));
				     }

				     public void onFinish() {
				    	 overlayTimerView.setText("");
				     }
				};

				timer.start();
			}
		}
	}

	/**
	 * Zero takes the cancel-and-clear path of startTimer without starting another countdown.
	 */
	public void cancelTimer()
	{
		startTimer(0);
	}

	public void setCancelCallback(final View.OnClickListener callback)
	{
		// The listener and visibility changes are posted to the Handler; with no cancel button the
		// call only logs a warning.
		if(cancelButton != null)
		{
			overlayHandler.post(new Runnable() {

				@Override
				public void run() {

					if(onCancelClickListener == null)
					{
						cancelButton.setVisibility(View.INVISIBLE);
					}
					else
					{
						cancelButton.setVisibility(View.VISIBLE);
					}

					onCancelClickListener = callback;

					cancelButton.setOnClickListener(onCancelClickListener);
				}
			});
		}
		else
		{
			logger.warn("Cannot set cancel callback because cancel button cannot be found in current layout.");
		}
	}
	
	protected boolean isShown()
	{
		return _state == OverlayState.Shown;
	}

	/**
	 * Stays true from the start of a fade-in until a fade-out's animation has ended.
	 */
	public boolean isVisible()
	{
		return (_state == OverlayState.Shown)
				|| (_state == OverlayState.FadingIn)
				|| (_state == OverlayState.FadingOut);
	}

	/**
	 * Both views become visible before the animation starts, and any animation still attached is
	 * cleared first. Only the end callback moves the state to Shown and unblocks input, and the
	 * listener runs after that.
	 */
	private void fadeInOverlayProcess(final Overlay.OverlayAnimationListener listener) {
		logger.debug(" ====> fadeInOverlay start");

		overlayContainer.setVisibility(View.VISIBLE);
		overlay.setVisibility(View.VISIBLE);
		overlay.clearAnimation();
		fadeInAnim.setStartOffset(0);
		fadeInAnim.setAnimationListener(new AnimationFinishListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				_state = OverlayState.Shown;
				callingActivity.setUserInteractionBlocked(false);
				if (listener != null) {
					listener.done();
				}
				logger.debug(" ====> fadeInOverlay finished");
			}
		});
		overlay.startAnimation(fadeInAnim);
	}
	
	/**
	 * Allowed only from Hidden; user interaction on the host activity stays blocked until the
	 * fade-in animation ends.
	 */
	protected void fadeInOverlay(final Overlay.OverlayAnimationListener listener)
	{
		if(_state == OverlayState.Hidden)
		{
			_state = OverlayState.FadingIn;
			callingActivity.setUserInteractionBlocked(true);
			fadeInOverlayProcess(listener);
		}
		else
		{
			logger.warn(" ====> Cannot fade in because state is " + _state);
		}
	}


	/**
	 * Allowed only from Shown; unlike fade-in, input is unblocked at once, so the user can
	 * interact while the overlay fades away.
	 */
	protected void fadeOutOverlay(final Overlay.OverlayAnimationListener listener)
	{
		if(_state == OverlayState.Shown)
		{
			_state = OverlayState.FadingOut;
			callingActivity.setUserInteractionBlocked(false);
			fadeOutOverlayProcess(listener);
		}
		else
		{
			logger.warn(" ====> Cannot fade out because state is " + _state);
		}
	}

	/**
	 * The views go GONE only when the animation ends, so the overlay stays drawn during the fade.
	 * The state is back to Hidden before the listener runs, so a listener can start a new fade-in
	 * right away.
	 */
	protected void fadeOutOverlayProcess(final Overlay.OverlayAnimationListener listener)
	{
		logger.debug(" ====> fadeOutOverlay start");

		overlay.clearAnimation();
		fadeOutAnim.setStartOffset(0);
		fadeOutAnim.setAnimationListener(new AnimationFinishListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				overlay.setVisibility(View.GONE);
				overlayContainer.setVisibility(View.GONE);
				logger.debug("169: transparent");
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
	 * setup loads the default animations, so calling setup after this setter replaces the
	 * animation set here.
	 */
	public void setFadeInAnim(Animation fadeInAnim) {
		this.fadeInAnim = fadeInAnim;
	}

	public void setFadeOutAnim(Animation fadeOutAnim) {
		this.fadeOutAnim = fadeOutAnim;
	}	
}
