/*
 * Wires up DataCollectionPermissionActivity according to its annotations. During onCreate it fills
 * the injected beans and intent extras; each time a content view is set, it binds the annotated
 * views and then calls start(). Control runs onCreate, then init_ (beans and extras), then
 * super.onCreate, then setContentView, then onViewChanged, then start(). IntentBuilder_ builds
 * launch intents carrying the two extras. Three superclass methods are moved onto the UI thread
 * and one onto a background executor.
 */
package de.meldalio.android.dslhilfe.ui.activity.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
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

public final class DataCollectionPermissionActivity_ extends DataCollectionPermissionActivity implements HasViews, OnViewChangedListener {
	/**
	 * These keys equal the parent's NEXT_ACTIVITY and CALLER_TYPE, so extras put under either name
	 * are read here.
	 */
	public static final String NEXT_ACTIVITY_EXTRA = "NEXT_ACTIVITY";
	public static final String CALLER_TYPE_EXTRA = "CALLER_TYPE";
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	/**
	 * Start a launch intent from a Context, a platform Fragment or a support Fragment.
	 */
	public static DataCollectionPermissionActivity_.IntentBuilder_ intent(Context context) {
		return new DataCollectionPermissionActivity_.IntentBuilder_(context);
	}

	public static DataCollectionPermissionActivity_.IntentBuilder_ intent(Fragment fragment) {
		return new DataCollectionPermissionActivity_.IntentBuilder_(fragment);
	}

	public static DataCollectionPermissionActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
		return new DataCollectionPermissionActivity_.IntentBuilder_(fragmentSupport);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The notifier is swapped in around init_ and super.onCreate so that the listener
		// registration in init_ lands on this instance's notifier. The previous notifier is
		// restored afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// The layout is set last, and that triggers onViewChanged. So start() runs only after
		// beans and extras are in place.
		setContentView(R.layout.data_collection_permission);
	}

	/**
	 * Fills this class's and the superclass's bean fields with shared instances, then reads
	 * callerType and nextActivity from the intent. All of this happens before the layout is set
	 * and before start() reads them.
	 */
	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		this.windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
		errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
		setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
		over = Overlay_.getInstance_(this);
		trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
		userPreferencesDAO = UserPreferencesDAO_.getInstance_(this);
		injectExtras_();
		afterTelekomStyledInjected();
	}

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

	@Override
	public void onViewChanged(HasViews hasViews) {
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
		helpArea = ((LinearLayout) hasViews.internalFindViewById(R.id.help_area));
		helpButton = ((TextView) hasViews.internalFindViewById(R.id.help_button));
		rootView = hasViews.internalFindViewById(R.id.container);
		mAnimView = ((LottieAnimationView) hasViews.internalFindViewById(R.id.lottie_view_for_anim));
		privacyLinkContainer = hasViews.internalFindViewById(R.id.privacy_link);
		header = ((TextView) hasViews.internalFindViewById(R.id.data_collection_permission_headline));
		description = ((TextView) hasViews.internalFindViewById(R.id.data_collection_permission_description));
		start();
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	/**
	 * A field is overwritten only when its key is present, so a missing extra keeps the earlier
	 * value, which is null on first creation. Both values are read as Serializable, which matches
	 * how IntentBuilder_ stores the Class and the enum.
	 */
	private void injectExtras_() {
		Bundle extras_ = getIntent().getExtras();
		if (extras_!= null) {
			if (extras_.containsKey(NEXT_ACTIVITY_EXTRA)) {
				nextActivity = ((Class) extras_.getSerializable(NEXT_ACTIVITY_EXTRA));
			}
			if (extras_.containsKey(CALLER_TYPE_EXTRA)) {
				callerType = ((DataCollectionPermissionActivity.CALLER) extras_.getSerializable(CALLER_TYPE_EXTRA));
			}
		}
	}

	/**
	 * Replacing the intent re-reads the extras so the fields follow the new intent.
	 */
	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		injectExtras_();
	}

	public static class IntentBuilder_
			extends ActivityIntentBuilder<DataCollectionPermissionActivity_.IntentBuilder_> {

		private android.support.v4.app.Fragment fragmentSupport_;
		private Fragment fragment_;

		public IntentBuilder_(Context context) {
			super(context, DataCollectionPermissionActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), DataCollectionPermissionActivity_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), DataCollectionPermissionActivity_.class);
			fragmentSupport_ = fragment;
		}

		/**
		 * Launches through the most specific owner. A support Fragment comes first, and this path
		 * does not pass lastOptions. Next is a platform Fragment, then an Activity context. A
		 * plain Context cannot receive a result, so it falls back to startActivity and the
		 * requestCode is dropped.
		 */
		@Override
		public PostActivityStarter startForResult(int requestCode) {
			if (fragmentSupport_!= null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else {
				if (fragment_!= null) {
					fragment_.startActivityForResult(intent, requestCode, lastOptions);
				} else {
					if (context instanceof Activity) {
						ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
					} else {
						context.startActivity(intent, lastOptions);
					}
				}
			}
			return new PostActivityStarter(context);
		}

		/**
		 * Class is Serializable, so the target screen's class can be carried directly as an extra.
		 */
		public DataCollectionPermissionActivity_.IntentBuilder_ nextActivity(Class nextActivity) {
			return super.extra("NEXT_ACTIVITY", nextActivity);
		}

		/**
		 * Stored under the same key that injectExtras_ reads into callerType.
		 */
		public DataCollectionPermissionActivity_.IntentBuilder_ callerType(DataCollectionPermissionActivity.CALLER callerType) {
			return super.extra("CALLER_TYPE", callerType);
		}

	}

	/**
	 * Posts the superclass call to the UI thread with no delay. It returns at once, before the
	 * superclass method has run, so it can be called from a worker thread.
	 */
	@Override
	protected void hybridSimPinHaCheck(final boolean inactiveHAExists) {
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				DataCollectionPermissionActivity_.super.hybridSimPinHaCheck(inactiveHAExists);
			}
		},0L);
	}

	/**
	 * Same UI-thread posting as above. The flag is captured as a final parameter for the Runnable.
	 */
	@Override
	protected void hybridValuesRead(final boolean isHybridEnabled) {
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				DataCollectionPermissionActivity_.super.hybridValuesRead(isHybridEnabled);
			}
		},0L);
	}

	/**
	 * Moves the dialog call onto the UI thread, passing every argument through unchanged.
	 * trackingParams may be null.
	 */
	@Override
	public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean enableBackground, final TrackingCodeEvents trackingCodeEvents, @Nullable final Map<String, ?> trackingParams, final int dialogTitle, final int dialogMessage) {
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				DataCollectionPermissionActivity_.super.showWarningLeaving(dialogType, url, enableBackground, trackingCodeEvents, trackingParams, dialogTitle, dialogMessage);
			}
		},0L);
	}

	/**
	 * Runs the superclass read on a background executor. Any Throwable is handed to the default
	 * uncaught-exception handler so it is not silently lost inside the task.
	 */
	@Override
	protected void readHybridValues() {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


			@Override
			public void execute() {
				try {
					DataCollectionPermissionActivity_.super.readHybridValues();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

}
