/*
 * Builds and runs WarnReminderActivity, using AndroidAnnotations. onCreate injects shared helper
 * instances into the base-class fields. Loading the error_layout layout then fires onViewChanged,
 * which binds every view field, including the headline, copy text, back button and option list,
 * and then calls start(). Three overrides post their super call to the UI thread, and
 * readHybridValues runs its super call on a background executor. The nested IntentBuilder_
 * launches this class from a support fragment, a framework fragment or a Context.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.reminder;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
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
 * The screen logic lives in WarnReminderActivity. This subclass fills in its fields, binds its
 * views and moves work onto the right thread.
 */
public final class WarnReminderActivity_ extends WarnReminderActivity implements HasViews, OnViewChangedListener {
	/**
	 * This notifier is owned by the instance and used by every setContentView override, so it
	 * works even after the global notifier has been restored.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// While this notifier is the global one, registering in init_ attaches the activity to it.
		// The earlier notifier is restored once super.onCreate returns.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		// Fields are injected before super.onCreate, so the base-class onCreate can rely on them.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Loading the layout here fires onViewChanged. As a result, start() runs only after
		// onCreate has done all its other work.
		setContentView(R.layout.error_layout);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// This cast is unchecked. A view of the wrong class fails at the caller's cast, and an id
		// not in the layout returns null.
		return (T) findViewById(id);
	}

	private void init_(Bundle savedInstanceState) {
		// Must run while onCreate has this activity's notifier swapped in. Otherwise the listener
		// would register with a different notifier.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
		errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
		setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
		over = Overlay_.getInstance_(this);
		trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
		// Called once every helper field is assigned. Views are still unbound at this point.
		afterTelekomStyledInjected();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Each overload notifies after the layout is set, which rebinds the views and reruns
		// start() every time content is replaced.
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
	 * Returns a builder whose start methods open this class.
	 */
	public static WarnReminderActivity_.IntentBuilder_ intent(Context context) {
		return new WarnReminderActivity_.IntentBuilder_(context);
	}

	public static WarnReminderActivity_.IntentBuilder_ intent(Fragment fragment) {
		return new WarnReminderActivity_.IntentBuilder_(fragment);
	}

	public static WarnReminderActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
		return new WarnReminderActivity_.IntentBuilder_(supportFragment);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// The layout must contain each id with a view of the cast type, or the cast throws.
		infoAreaTitle = (TextView)hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_title);
		infoAreaDescription = (TextView)hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_desc);
		infoAreaQuestion = (TextView)hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_question);
		splitButtonBar = (RelativeLayout)hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.split_button_bar);
		oneWayButtonBar = (RelativeLayout)hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.one_way_button_bar);
		continueButton = (Button)hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.continue_button);
		cancelButton = (Button)hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.cancel_button);
		collapsingToolbarLayout = (CollapsingToolbarLayout)hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.collapsing_toolbar);
		appBarLayout = (AppBarLayout)hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.app_bar);
		toolbar = (Toolbar)hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar);
		navigationBarLayout = (RelativeLayout)hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar);
		toolbarTitleHelper = (TextView)hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar_title_helper);
		floatingViewScrollView = (FloatingViewScrollView)hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.scrollview_info_area);
		headlineAreaTitle = (TextView)hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headline_area_title);
		nestedScrollView = (NestedScrollView)hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.nested_scroll_view_layout);
		// These four fields are the ones the error screen works with. For example,
		// WarnReminderActivity.start() writes to headlineTV and c1CopytextTV.
		c1CopytextTV = (TextView)hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.c1CopytextTV);
		headlineTV = (TextView)hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headlineTV);
		// backButton and optionListRL are bound as plain View, so any view class at those ids
		// passes the cast.
		backButton = (View)hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar_back_button_image);
		optionListRL = (View)hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.optionListRL);
		// start() is reached only after all the fields are bound. Any missing id leaves its field
		// null.
		start();
	}

	@Override
	protected void hybridSimPinHaCheck(final boolean checkSIMPin) {
		// Posts the super call to the UI thread through UiThreadExecutor, so callers on any thread
		// get the base behaviour on the main thread.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				WarnReminderActivity_.super.hybridSimPinHaCheck(checkSIMPin);
			}
		}, 0L);
	}

	@Override
	protected void hybridValuesRead(final boolean result) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				WarnReminderActivity_.super.hybridValuesRead(result);
			}
		}, 0L);
	}

	@Override
	public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean useNotifyService, final TrackingCodeEvents trackingEvent, final @Nullable Map<String,?> trackingData, final int title, final int description) {
		// The final parameters are captured by the Runnable. The base method then builds the
		// dialog on the UI thread.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				WarnReminderActivity_.super.showWarningLeaving(dialogType, url, useNotifyService, trackingEvent, trackingData, title, description);
			}
		}, 0L);
	}

	@Override
	protected void readHybridValues() {
		// The super body runs on a background thread, so the caller does not block on it.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				try {
					WarnReminderActivity_.super.readHybridValues();
				} catch (Throwable e) {
					// A throwable from the background work goes to the thread's default
					// uncaught-exception handler, so it is not lost in the executor.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	/**
	 * The builder remembers the fragment that created it, so that startForResult can route the
	 * result back to that fragment.
	 */
	public static class IntentBuilder_
			extends ActivityIntentBuilder<WarnReminderActivity_.IntentBuilder_> {
		private android.support.v4.app.Fragment fragmentSupport_;
		private Fragment fragment_;

		public IntentBuilder_(Context context) {
			super(context, WarnReminderActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			// The host activity serves as the context, and the framework fragment is stored for
			// starting with a result.
			super(fragment.getActivity(), WarnReminderActivity_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), WarnReminderActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// A support fragment takes precedence, then a framework fragment, then an Activity
			// context, and finally a plain start.
			if (fragmentSupport_!= null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else {
				if (fragment_!= null) {
					fragment_.startActivityForResult(intent, requestCode, lastOptions);
				} else {
					if (context instanceof Activity) {
						ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
					} else {
						// The context is not an Activity, so no result can come back and
						// requestCode is ignored.
						context.startActivity(intent, lastOptions);
					}
				}
			}
			return new PostActivityStarter(context);
		}

	}

}
