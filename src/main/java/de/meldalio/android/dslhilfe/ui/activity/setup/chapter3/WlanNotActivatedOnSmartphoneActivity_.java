/*
 * Adds the AndroidAnnotations wiring to WlanNotActivatedOnSmartphoneActivity. onCreate injects the
 * bean fields and a window manager. Setting the content view then fires the view-changed notifier,
 * whose onViewChanged binds the layout's views and calls start(). Overridden methods reroute their
 * superclass bodies: the UI ones are queued on the main thread, while Wi-Fi enabling, router
 * search and hybrid reading run on a background executor. IntentBuilder_ builds the Intent for
 * this class and starts it from a context, a platform fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter3;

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
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.model.WifiOnSmartphoneIntroductionModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.myrouter.MyRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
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
 * Implements both sides of view binding: HasViews supplies the lookups and OnViewChangedListener
 * receives the notification.
 */
public final class WlanNotActivatedOnSmartphoneActivity_
        extends WlanNotActivatedOnSmartphoneActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; only the setContentView overloads fire it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current while init_ and super.onCreate run, so listener
        // registrations made then attach to it. The previous notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so view binding and start() happen once the base
        // activity is created.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the notifier made current in onCreate, which is what routes the later
        // setContentView notification to onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        // Each bean is obtained with this activity as its context.
        this.errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        this.setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        this.over = Overlay_.getInstance_(this);
        this.trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        this.model = InternetSetupModel_.getInstance_(this);
        this.wifiOnSmartphoneIntroductionModel = WifiOnSmartphoneIntroductionModel_.getInstance_(this);
        this.myRouterHandler = MyRouterHandler_.getInstance_(this);
        this.wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        this.activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(this);
        // Called only after every injected field above has been assigned.
        afterTelekomStyledInjected();
    }

    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: T comes from the caller, so a view of another type shows up as a
        // ClassCastException where the result is cast or assigned.
        return (T) findViewById(id);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after the layout is set, so calling any of them again rebinds
        // all view fields and runs start() a second time.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Each factory returns a builder aimed at this class, never at the plain superclass.
     */
    public static WlanNotActivatedOnSmartphoneActivity_.IntentBuilder_ intent(Context context) {
        return new WlanNotActivatedOnSmartphoneActivity_.IntentBuilder_(context);
    }

    public static WlanNotActivatedOnSmartphoneActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new WlanNotActivatedOnSmartphoneActivity_.IntentBuilder_(fragment);
    }

    public static WlanNotActivatedOnSmartphoneActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new WlanNotActivatedOnSmartphoneActivity_.IntentBuilder_(supportFragment);
    }

    public void onViewChanged(HasViews hasViews) {
        // The fields belong to the base classes. findViewById returns null for an id absent from
        // the layout, so such a field stays null instead of failing here.
        this.infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
        this.infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        this.infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
        this.splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        this.oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        this.continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
        this.cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
        this.collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar));
        this.appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar));
        this.toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        this.navigationBarLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.navigation_bar));
        this.toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper));
        this.floatingViewScrollView = ((FloatingViewScrollView) hasViews.internalFindViewById(R.id.scrollview_info_area));
        this.headlineAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.headline_area_title));
        this.nestedScrollView = ((NestedScrollView) hasViews.internalFindViewById(R.id.nested_scroll_view_layout));
        // start() comes last because it reads views such as continueButton that are assigned just
        // above.
        start();
    }

    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // runTask with zero delay posts the superclass body to the main thread's queue, so the
        // call returns before that body runs, even when made from the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                WlanNotActivatedOnSmartphoneActivity_.super.hybridSimPinHaCheck(firstCheck);
            }
        }, 0L);
    }

    protected void hybridValuesRead(final boolean startSimPinCheck) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                WlanNotActivatedOnSmartphoneActivity_.super.hybridValuesRead(startSimPinCheck);
            }
        }, 0L);
    }

    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean useWebView, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> pageParameters, final int messageTitle, final int messageBody) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                WlanNotActivatedOnSmartphoneActivity_.super.showWarningLeaving(dialogType, url, useWebView, trackingCode, pageParameters, messageTitle, messageBody);
            }
        }, 0L);
    }

    protected void startEnablingWifi() {
        // Makes the overlay work in the superclass's startEnablingWifi happen on the main thread,
        // whichever thread calls it.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                WlanNotActivatedOnSmartphoneActivity_.super.startEnablingWifi();
            }
        }, 0L);
    }

    protected void readHybridValues() {
        // The superclass body runs on BackgroundExecutor, so the caller does not wait for the
        // read.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    WlanNotActivatedOnSmartphoneActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A Throwable from the body goes to the default uncaught exception handler
                    // instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    protected void enableWifi() {
        // Delayed.perform(this::enableWifi) in the superclass lands here, so enabling Wi-Fi runs
        // off the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    WlanNotActivatedOnSmartphoneActivity_.super.enableWifi();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    protected void searchSpeedport(final Overlay overlay) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    // The overlay argument is captured as final and used from the background
                    // thread.
                    WlanNotActivatedOnSmartphoneActivity_.super.searchSpeedport(overlay);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Holds at most one fragment, because each constructor sets only the field matching its
     * argument; startForResult picks the launcher from whichever is set.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<WlanNotActivatedOnSmartphoneActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WlanNotActivatedOnSmartphoneActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context is read from the fragment when the builder is created, not when it
            // starts the activity.
            super(fragment.getActivity(), WlanNotActivatedOnSmartphoneActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WlanNotActivatedOnSmartphoneActivity_.class);
            fragmentSupport_ = fragment;
        }

        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is checked first, then the platform fragment, then an Activity
            // context, so the result returns to the component that built the intent.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // Example: a builder made with intent(getApplicationContext()) falls through
                    // to startActivity, where requestCode is dropped and no result is delivered.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter is bound to the builder's context, for chaining steps after the
            // start.
            return new PostActivityStarter(context);
        }

    }

}
