/*
 * Subclass that wires ActivateInternetFailureActivity into AndroidAnnotations when the app runs.
 * onCreate injects the beans and then inflates hybrid_setup. Each setContentView call notifies
 * onViewChanged, which binds the views, routes option list clicks to navigateToNext and then calls
 * start(). The hybridSimPinHaCheck, hybridValuesRead and showWarningLeaving overrides re-post the
 * superclass call to the UI thread, while readHybridValues runs its superclass call on a
 * background executor. IntentBuilder_ builds the Intent for this activity and starts it from a
 * Context, a platform Fragment or a support Fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.nointernet;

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
import android.widget.AdapterView;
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
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.FocusListview;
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

public final class ActivateInternetFailureActivity_
		extends ActivateInternetFailureActivity
		implements HasViews, OnViewChangedListener {

	/**
	 * Owned by this instance. It collects the listener registered in init_ and is fired by every
	 * setContentView override, which is how onViewChanged gets called.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Installing this notifier first makes registerOnViewChangedListener in init_ attach to
		// it. init_ runs before super.onCreate, so the injected fields are already set when the
		// superclass onCreate runs. The previous notifier is put back afterwards so later
		// registrations elsewhere do not land here.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Inflating the layout here triggers notifyViewChanged, then onViewChanged, then start().
		// Every later setContentView call binds the views and runs start() again.
		setContentView(R.layout.hybrid_setup);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// The cast is unchecked. If the caller's expected type does not match the view, a
		// ClassCastException appears at the caller's assignment, not here.
		return (T) findViewById(id);
	}

	private void init_(Bundle savedInstanceState) {
		// Registering here is what lets the setContentView overrides reach onViewChanged.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
		errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
		setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
		over = Overlay_.getInstance_(this);
		trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
		checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
		// Called only after every bean field above has been assigned, so the superclass hook can
		// rely on them.
		afterTelekomStyledInjected();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// The notification comes after super.setContentView, so the views exist by the time
		// onViewChanged looks them up. All three overloads follow this order.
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
	 * The three intent factories differ only in where the activity is started from; see
	 * IntentBuilder_.startForResult.
	 */
	public static ActivateInternetFailureActivity_.IntentBuilder_ intent(Context context) {
		return new ActivateInternetFailureActivity_.IntentBuilder_(context);
	}

	public static ActivateInternetFailureActivity_.IntentBuilder_ intent(Fragment fragment) {
		return new ActivateInternetFailureActivity_.IntentBuilder_(fragment);
	}

	public static ActivateInternetFailureActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
		return new ActivateInternetFailureActivity_.IntentBuilder_(supportFragment);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Each lookup returns null if the id is missing from the layout. Only optionList is
		// null-checked before it is used.
		infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
		infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
		infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
		splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
		oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
		continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
		cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
		collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar));
		appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar));
		toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
		navigationBarLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.navigation_bar));
		toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper));
		floatingViewScrollView = ((FloatingViewScrollView) hasViews.internalFindViewById(R.id.scrollview_info_area));
		headlineAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.headline_area_title));
		nestedScrollView = ((NestedScrollView) hasViews.internalFindViewById(R.id.nested_scroll_view_layout));
		optionList = ((FocusListview) hasViews.internalFindViewById(R.id.option_list));
		if (optionList != null) {
			optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The raw list position goes straight to navigateToNext, which reacts only to
					// positions 0 and 1.
					ActivateInternetFailureActivity_.this.navigateToNext(position);
				}
			});
		}
		// start() runs last, after every field is bound, as the @AfterViews contract on start()
		// requires.
		start();
	}

	@Override
	protected void hybridSimPinHaCheck(final boolean setDefaultPin) {
		// With delay 0 the superclass method runs on the main thread, so callers on any thread can
		// invoke it. The same pattern is used in hybridValuesRead and showWarningLeaving.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				ActivateInternetFailureActivity_.super.hybridSimPinHaCheck(setDefaultPin);
			}
		}, 0);
	}

	@Override
	protected void hybridValuesRead(final boolean isAvailable) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				ActivateInternetFailureActivity_.super.hybridValuesRead(isAvailable);
			}
		}, 0);
	}

	@Override
	public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String serviceUrl, final boolean isBack, final TrackingCodeEvents trackingCode,
								   final @Nullable Map<String, ?> paramMap, final int positionIndicator, final int tPosition) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				ActivateInternetFailureActivity_.super.showWarningLeaving(dialogType, serviceUrl, isBack, trackingCode, paramMap, positionIndicator, tPosition);
			}
		}, 0);
	}

	@Override
	protected void readHybridValues() {
		// The superclass readHybridValues runs off the UI thread. Any Throwable is handed to the
		// thread's default uncaught exception handler, so an error is not silently lost in the
		// executor.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					ActivateInternetFailureActivity_.super.readHybridValues();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	public static class IntentBuilder_
			extends ActivityIntentBuilder<ActivateInternetFailureActivity_.IntentBuilder_> {

		/**
		 * At most one of these two fields is set, depending on the constructor used. The Context
		 * constructor leaves both null.
		 */
		private Fragment fragment_;
		private android.support.v4.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, ActivateInternetFailureActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			// The fragment's host activity becomes the context of the intent.
			super(fragment.getActivity(), ActivateInternetFailureActivity_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), ActivateInternetFailureActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// Starting is tried in this order: support fragment, platform fragment, an Activity
			// context, then any other context. The support fragment path does not pass
			// lastOptions. The plain context path uses startActivity, so no result comes back for
			// requestCode.
			if (fragmentSupport_!= null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else {
				if (fragment_ != null) {
					fragment_.startActivityForResult(intent, requestCode, lastOptions);
				} else {
					if (context instanceof Activity) {
						ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
					} else {
						context.startActivity(intent, lastOptions);
					}
				}
			}
			// The returned starter is bound to the builder's context, whichever path started the
			// activity.
			return new PostActivityStarter(context);
		}

	}

}
