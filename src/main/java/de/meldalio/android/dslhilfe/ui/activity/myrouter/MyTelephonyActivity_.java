/*
 * Subclass of MyTelephonyActivity that fills the base class's helper and view fields and moves
 * some of its methods onto other threads. In onCreate it makes its own OnViewChangedNotifier
 * current, runs init_ to obtain the helper singletons, and only then lets the base onCreate run.
 * Each later setContentView call goes to onViewChanged, which binds the view fields by id and then
 * calls afterViews. The overridden worker methods wrap the base call in a task for either the main
 * thread or a background thread. IntentBuilder_ builds the launch intent and starts it from a
 * context, a platform fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.myrouter;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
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

/**
 * Implements HasViews so that the notifier can look views up through it, and OnViewChangedListener
 * so that it is told when the content view changes.
 */
public final class MyTelephonyActivity_ extends MyTelephonyActivity implements HasViews, OnViewChangedListener {

	/**
	 * The notifier belongs to this instance, so the setContentView overrides reach it directly
	 * even after onCreate has made another notifier current again.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The static registration in init_ targets whichever notifier is current, so this one has
		// to be installed first or the activity would register with the wrong notifier.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		// Runs before super.onCreate so that the helper fields are already set when the base
		// onCreate uses them.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		// Restores the notifier that was current before, so listeners registered later by other
		// components don't end up here.
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	/**
	 * The cast is unchecked, so a view of the wrong type fails with ClassCastException at the
	 * caller's assignment, not here.
	 */
	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	/**
	 * Each getInstance_ call receives this activity as its context. The post-injection hook runs
	 * last, once every helper field is set.
	 */
	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
		setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
		over = Overlay_.getInstance_(this);
		trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
		wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
		wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
		activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(this);
		afterTelekomStyledInjected();
	}

	/**
	 * All three setContentView variants notify after the base inflates the layout, so view fields
	 * are rebound whichever variant is used.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	/**
	 * Static factory methods that return a builder for launching this activity. Passing a fragment
	 * lets a result go back to that fragment.
	 */
	public static MyTelephonyActivity_.IntentBuilder_ intent(Context context) {
		return new MyTelephonyActivity_.IntentBuilder_(context);
	}

	public static MyTelephonyActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
		return new MyTelephonyActivity_.IntentBuilder_(fragmentSupport);
	}

	public static MyTelephonyActivity_.IntentBuilder_ intent(Fragment fragment) {
		return new MyTelephonyActivity_.IntentBuilder_(fragment);
	}

	/**
	 * Every lookup goes through internalFindViewById. An id that is absent from the current layout
	 * leaves its field null.
	 */
	@Override
	public void onViewChanged(HasViews hasViews) {
		infoAreaTitle = (TextView) hasViews.internalFindViewById(R.id.info_area_title);
		infoAreaDescription = (TextView) hasViews.internalFindViewById(R.id.info_area_desc);
		infoAreaQuestion = (TextView) hasViews.internalFindViewById(R.id.info_area_question);
		splitButtonBar = (RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar);
		oneWayButtonBar = (RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar);
		continueButton = (Button) hasViews.internalFindViewById(R.id.continue_button);
		cancelButton = (Button) hasViews.internalFindViewById(R.id.cancel_button);
		mainViewContainer = (FrameLayout) hasViews.internalFindViewById(R.id.dim_container);
		headlineAreaHead = (TextView) hasViews.internalFindViewById(R.id.headline_area_category_head);
		headlineAreaBody = (TextView) hasViews.internalFindViewById(R.id.headline_area_category_body);
		categoryListDefault = (RecyclerView) hasViews.internalFindViewById(R.id.category_list_default);
		toolbarTitleHelper = (TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper);
		toolbarSubtitleHelper = (TextView) hasViews.internalFindViewById(R.id.toolbar_subtitle_helper);
		collapsingToolbarLayout = (CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar);
		appBarLayout = (AppBarLayout) hasViews.internalFindViewById(R.id.app_bar);
		toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
		recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.telephony_recyclerview);
		// Runs last, so afterViews can rely on every view field above having been looked up.
		afterViews();
	}

	/**
	 * Hands the base call to the main thread instead of running it on the caller's thread, which
	 * matters when the caller is a background task.
	 */
	@Override
	protected void hybridSimPinHaCheck(final boolean isNetwork) {
		UiThreadExecutor.runTask("", new Runnable() {
			public void run() {
				MyTelephonyActivity_.super.hybridSimPinHaCheck(isNetwork);
			}
		}, 0L);
	}

	@Override
	protected void hybridValuesRead(final boolean updated) {
		UiThreadExecutor.runTask("", new Runnable() {
			public void run() {
				MyTelephonyActivity_.super.hybridValuesRead(updated);
			}
		}, 0L);
	}

	@Override
	public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String link, final boolean addCloseManual, final TrackingCodeEvents code, @Nullable final Map<String, ?> params, final int titleResource, final int messageResource) {
		UiThreadExecutor.runTask("", new Runnable() {
			public void run() {
				MyTelephonyActivity_.super.showWarningLeaving(dialogType, link, addCloseManual, code, params, titleResource, messageResource);
			}
		}, 0L);
	}

	@Override
	protected void showConnectionLostAlertDialog() {
		UiThreadExecutor.runTask("", new Runnable() {
			public void run() {
				MyTelephonyActivity_.super.showConnectionLostAlertDialog();
			}
		}, 0L);
	}

	/**
	 * Runs the base method on a background thread and returns at once, so callers get no result
	 * and must not expect the work to be done.
	 */
	@Override
	protected void readHybridValues() {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			public void execute() {
				try {
					MyTelephonyActivity_.super.readHybridValues();
				} catch (Throwable e) {
					// Passes any failure to the thread's default handler, so it is reported like
					// an uncaught crash instead of being lost inside the executor.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	/**
	 * Same background wrapping as readHybridValues. The overlay and handler are passed on
	 * unchanged.
	 */
	@Override
	protected void searchRouter(final Overlay over, final BaseRouterHandler handler) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			public void execute() {
				try {
					MyTelephonyActivity_.super.searchRouter(over, handler);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	/**
	 * Completion is signalled only through refreshFinished, because this override returns before
	 * the work is done.
	 */
	@Override
	protected void refreshBackgroundData(final IRefreshFinished refreshFinished, final boolean ignoreCache) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			public void execute() {
				try {
					MyTelephonyActivity_.super.refreshBackgroundData(refreshFinished, ignoreCache);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	protected void startUpnpDeviceSearch(final IRefreshFinished refreshFinished) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			public void execute() {
				try {
					MyTelephonyActivity_.super.startUpnpDeviceSearch(refreshFinished);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	/**
	 * Builder for the launch intent. The starting component is chosen at start time from whichever
	 * fragment field is set.
	 */
	public static class IntentBuilder_
		extends ActivityIntentBuilder<MyTelephonyActivity_.IntentBuilder_>
	{

		private android.support.v4.app.Fragment fragmentSupport_;
		private android.app.Fragment fragment_;

		public IntentBuilder_(Context context) {
			super(context, MyTelephonyActivity_.class);
		}

		/**
		 * Uses the fragment's activity as the context and keeps the fragment, so startForResult
		 * can deliver the result to the fragment.
		 */
		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), MyTelephonyActivity_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), MyTelephonyActivity_.class);
			fragmentSupport_ = fragment;
		}

		/**
		 * Checks in a fixed order: a support fragment first, then a platform fragment, then the
		 * context.
		 */
		@Override
		public PostActivityStarter startForResult(int requestCode) {
			if (fragmentSupport_!= null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else
			if (fragment_!= null) {
				fragment_.startActivityForResult(intent, requestCode, lastOptions);
			} else {
				// Only an Activity can receive a result. Any other context falls back to a plain
				// start, and requestCode goes unused.
				if (context instanceof Activity) {
					ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
				} else {
					context.startActivity(intent, lastOptions);
				}
			}
			// Wraps the same context whichever branch started the activity.
			return new PostActivityStarter(context);
		}

	}

}
