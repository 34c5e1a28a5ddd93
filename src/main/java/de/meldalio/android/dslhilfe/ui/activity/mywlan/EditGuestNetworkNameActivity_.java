/*
 * Wraps the guest network name editing screen with dependency wiring, view binding and thread
 * dispatch. On creation it injects helper singletons and intent extras, then binds the layout's
 * views once the content view is set, and only then calls start(). Several overridden methods
 * reroute calls to the superclass: UI work goes to the main thread and network or router work goes
 * to background tasks. The nested IntentBuilder_ writes the same extras that injectExtras_ reads
 * back, and it starts the screen from a context, a platform fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.GuestWlanSetupHelper;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.network.interfaces.IRefreshFinished;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.WLanLEDSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ActivateWlanOnSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import java.util.Map;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditGuestNetworkNameActivity_
		extends de.meldalio.android.dslhilfe.ui.activity.mywlan.EditGuestNetworkNameActivity
		implements HasViews, OnViewChangedListener {

	/**
	 * Extra keys shared by IntentBuilder_ (writing) and injectExtras_ (reading); changing one side
	 * alone would leave the field unset on arrival.
	 */
	public static final String SETUP_GUEST_WLAN_EXTRA = "EXTRA_GUEST_WLAN_SETUP";
	public static final String FREQ_BAND_EXTRA = "EXTRA_FREQ_BAND";
	/**
	 * Per-instance notifier; it holds this activity as its only view-change listener once init_
	 * has registered it.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Makes this instance's notifier the current one so the registration inside init_ lands on
		// it. The previous notifier is put back right after super.onCreate, so nested notifiers
		// stay separate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		// Injection runs before super.onCreate so the helpers and extras are already set when the
		// base class's onCreate runs.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout last fires onViewChanged, which binds the view fields and calls
		// start(). Any code needing those views must therefore run after this line.
		setContentView(R.layout.my_wlan_edit_page);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Unchecked cast to the caller's type. A missing id yields null, and a view of another
		// type fails with ClassCastException at the explicit casts in onViewChanged.
		return (T) findViewById(id);
	}

	private void init_(Bundle savedInstanceState) {
		// Registers with whichever notifier onCreate has just made current, which is
		// onViewChangedNotifier_.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		this.errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
		this.setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
		this.over = Overlay_.getInstance_(this);
		this.trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
		this.wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
		this.wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
		this.activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(this);
		this.wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
		this.wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
		this.activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(this);
		this.myWlanHandler = MyWlanHandler_.getInstance_(this);
		// Extras are read before afterTelekomStyledInjected, so freqBand and setupGuestWlan are
		// already populated when it runs.
		injectExtras_();
		afterTelekomStyledInjected();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Every setContentView overload notifies listeners, so each content change rebinds all
		// view fields and calls start() again.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	/**
	 * Entry point for launching this screen; chain freqBand and setupGuestWlan on the returned
	 * builder to pass the extras.
	 */
	public static EditGuestNetworkNameActivity_.IntentBuilder_ intent(Context context) {
		return new EditGuestNetworkNameActivity_.IntentBuilder_(context);
	}

	public static EditGuestNetworkNameActivity_.IntentBuilder_ intent(Fragment fragment) {
		return new EditGuestNetworkNameActivity_.IntentBuilder_(fragment);
	}

	public static EditGuestNetworkNameActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
		return new EditGuestNetworkNameActivity_.IntentBuilder_(fragment);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Fields are looked up by id in the current content view; an id absent from the layout
		// leaves its field null.
		this.infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
		this.infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
		this.infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
		this.splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
		this.oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
		this.continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
		this.cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
		this.mainViewContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.dim_container));
		this.headlineAreaHead = ((TextView) hasViews.internalFindViewById(R.id.headline_area_category_head));
		this.headlineAreaBody = ((TextView) hasViews.internalFindViewById(R.id.headline_area_category_body));
		this.categoryListDefault = ((RecyclerView) hasViews.internalFindViewById(R.id.category_list_default));
		this.toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper));
		this.toolbarSubtitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_subtitle_helper));
		this.collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar));
		this.appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar));
		this.toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
		this.changeGuestNetworkNameEt = ((TextInputEditText) hasViews.internalFindViewById(R.id.change_network_et));
		this.changeGuestNetworkStrengthHint = ((TextView) hasViews.internalFindViewById(R.id.change_network_strength_hint));
		this.changeGuestNetworkCharsRemaining = ((TextView) hasViews.internalFindViewById(R.id.change_network_chars_remaining));
		// start() is called only after every field above is bound, so it can use them.
		start();
	}

	private void injectExtras_() {
		// With no extras bundle both fields keep their previous values; likewise, a key that is
		// missing leaves its field untouched.
		Bundle extras_ = getIntent().getExtras();
		if (extras_ != null) {
			if (extras_.containsKey(FREQ_BAND_EXTRA)) {
				// Stored as Serializable, so a value of a different type under this key throws
				// ClassCastException here.
				freqBand = ((RouterWlan.Frequency) extras_.getSerializable(FREQ_BAND_EXTRA));
			}
			if (extras_.containsKey(SETUP_GUEST_WLAN_EXTRA)) {
				setupGuestWlan = ((GuestWlanSetupHelper) extras_.getSerializable(SETUP_GUEST_WLAN_EXTRA));
			}
		}
	}

	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		// Re-reads extras from the new intent. A key present there overwrites the field, while an
		// absent key keeps the value from the earlier intent.
		injectExtras_();
	}

	@Override
	protected void hybridSimPinHaCheck(final boolean isSmsAfterSimCheck) {
		// The superclass call is handed to the main thread through UiThreadExecutor instead of
		// running on the caller's thread. The same pattern is used by every UI method below, so
		// these may be called from background tasks.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				EditGuestNetworkNameActivity_.super.hybridSimPinHaCheck(isSmsAfterSimCheck);
			}
			}, 0);
	}

	@Override
	protected void hybridValuesRead(final boolean isSmsAfterSimCheck) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				EditGuestNetworkNameActivity_.super.hybridValuesRead(isSmsAfterSimCheck);
			}
			}, 0);
	}

	@Override
	public void showWarningLeaving(final de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity.DialogType type, final String url, final boolean external, final de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents event, final @Nullable Map<String, ?> eventProperties, final int titleStringId, final int messageStringId) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				EditGuestNetworkNameActivity_.super.showWarningLeaving(type, url, external, event, eventProperties, titleStringId, messageStringId);
			}
			}, 0);
	}

	@Override
	protected void showConnectionLostAlertDialog() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				EditGuestNetworkNameActivity_.super.showConnectionLostAlertDialog();
			}
			}, 0);
	}

	@Override
	public void reconnectErrorDialog(final String newSSID) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				EditGuestNetworkNameActivity_.super.reconnectErrorDialog(newSSID);
			}
			}, 0);
	}

	@Override
	protected void setEditTextTo(final String newName) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				EditGuestNetworkNameActivity_.super.setEditTextTo(newName);
			}
			}, 0);
	}

	@Override
	protected void readHybridValues() {
		// Moves the superclass work onto a BackgroundExecutor thread, so the caller returns at
		// once. Any Throwable is passed to the default uncaught exception handler instead of being
		// lost inside the executor task.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					EditGuestNetworkNameActivity_.super.readHybridValues();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	protected void searchRouter(final Overlay over, final BaseRouterHandler subflowHandler) {
		// The outer background task does nothing but queue a second background task. Only that
		// second task runs the superclass search, so the search starts after two scheduling hops.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
						@Override
						public void execute() {
							try {
								EditGuestNetworkNameActivity_.super.searchRouter(over, subflowHandler);
							} catch (Throwable e) {
								Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
							}
						}
					});
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	protected void refreshBackgroundData(final IRefreshFinished listener, final boolean isTestReachability) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					// Runs off the main thread; the listener is passed through unchanged, so any
					// completion callback arrives on whatever thread the superclass uses.
					EditGuestNetworkNameActivity_.super.refreshBackgroundData(listener, isTestReachability);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	protected void startUpnpDeviceSearch(final IRefreshFinished listener) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					EditGuestNetworkNameActivity_.super.startUpnpDeviceSearch(listener);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	protected void retry() {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					// The retry runs asynchronously, so the caller cannot assume it has finished
					// on return.
					EditGuestNetworkNameActivity_.super.retry();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	protected void writeWlanSSID(final String newName) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					// The SSID write runs in the background. If the edit field needs updating,
					// setEditTextTo is the path back to the main thread.
					EditGuestNetworkNameActivity_.super.writeWlanSSID(newName);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	/**
	 * Only one of the two fragment fields is set, and only by its matching constructor; the
	 * context constructor leaves both null.
	 */
	public static class IntentBuilder_
			extends ActivityIntentBuilder<EditGuestNetworkNameActivity_.IntentBuilder_> {

		private android.support.v4.app.Fragment fragmentSupport_;
		private Fragment fragment_;

		public IntentBuilder_(Context context) {
			super(context, EditGuestNetworkNameActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			// The fragment's activity becomes the builder's context, so the fragment must already
			// be attached when the builder is created.
			super(fragment.getActivity(), EditGuestNetworkNameActivity_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), EditGuestNetworkNameActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// Dispatch order: a support fragment first, then a platform fragment, then an Activity
			// context. Only in these cases does a result come back, to the fragment or activity
			// that started it.
			if (fragmentSupport_!= null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else {
				if (fragment_!= null) {
					fragment_.startActivityForResult(intent, requestCode, lastOptions);
				} else {
					if (context instanceof Activity) {
						// ActivityCompat handles the options bundle across platform levels.
						ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
					} else {
						// A non-Activity context cannot receive results, so requestCode is dropped
						// and the screen is started plainly.
						context.startActivity(intent, lastOptions);
					}
				}
			}
			// The returned starter wraps the builder's context, not the fragment.
			return new PostActivityStarter(context);
		}

		public EditGuestNetworkNameActivity_.IntentBuilder_ freqBand(RouterWlan.Frequency freqBand) {
			// Stores the band as a Serializable extra under FREQ_BAND_EXTRA and returns the
			// builder for chaining.
			return super.extra(FREQ_BAND_EXTRA, freqBand);
		}

		public EditGuestNetworkNameActivity_.IntentBuilder_ setupGuestWlan(GuestWlanSetupHelper setupGuestWlan) {
			// Stores the setup helper under SETUP_GUEST_WLAN_EXTRA. It must be Serializable,
			// because injectExtras_ reads it with getSerializable.
			return super.extra(SETUP_GUEST_WLAN_EXTRA, setupGuestWlan);
		}

	}

}
