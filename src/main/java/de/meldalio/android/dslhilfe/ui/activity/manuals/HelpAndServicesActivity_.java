/*
 * Extends HelpAndServicesActivity with the wiring the AndroidAnnotations runtime expects. It fills
 * the inherited helper and model fields from their singleton getters, binds the inherited view
 * fields once a layout is set, and sends selected inherited methods to the main thread or to a
 * background executor. onCreate installs this instance's notifier, injects the fields, runs the
 * base onCreate, then restores the earlier notifier. After that, any setContentView call reaches
 * onViewChanged, which binds the views and calls start(). The nested IntentBuilder_ starts this
 * activity from an activity, a plain context or either fragment type.
 */
package de.meldalio.android.dslhilfe.ui.activity.manuals;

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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.network.interfaces.IRefreshFinished;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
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

public final class HelpAndServicesActivity_ extends HelpAndServicesActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance; each setContentView overload fires it, and through it
     * onViewChanged, after the layout changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in so that the listener registration inside init_ lands
        // on this instance's notifier; the previous one is kept and put back after super.onCreate,
        // leaving the static slot as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so the base onCreate already sees the helper and
        // model fields set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type fails with ClassCastException where the caller
        // assigns the result, and an ID absent from the current layout yields null.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current at this moment, which onCreate has just set
        // to onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
        wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(this);
        model = InternetSetupModel_.getInstance_(this);
        // Called last, once every injected field above is assigned.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after the base call, so the lookups in onViewChanged find
        // the new layout's views; calling setContentView again rebinds all view fields.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Each factory returns a new builder tied to the given caller, which decides how
     * startForResult launches the activity.
     */
    public static HelpAndServicesActivity_.IntentBuilder_ intent(Context context) {
        return new HelpAndServicesActivity_.IntentBuilder_(context);
    }

    public static HelpAndServicesActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new HelpAndServicesActivity_.IntentBuilder_(fragment);
    }

    public static HelpAndServicesActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new HelpAndServicesActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every lookup reads the layout just set; an ID missing from it leaves its field null
        // instead of failing here.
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
        // start() runs only after every view field above is assigned, so it can rely on them.
        start();
    }

    /**
     * @UiThread
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // The super call is handed to UiThreadExecutor with zero delay, so a caller on any thread
        // reaches the base method on the main thread; the three overrides below use the same
        // pattern.
        UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        HelpAndServicesActivity_.super.hybridSimPinHaCheck(firstCheck);
                    }
                }
                , 0);
    }

    /**
     * @UiThread
     */
    @Override
    protected void hybridValuesRead(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        HelpAndServicesActivity_.super.hybridValuesRead(success);
                    }
                }
                , 0);
    }

    /**
     * @UiThread
     */
    @Override
    public void showWarningLeaving(final DialogType dialogType, final String url, final boolean enableBack, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int dialogTitleResId, final int dialogMessageResId) {
        UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        HelpAndServicesActivity_.super.showWarningLeaving(dialogType, url, enableBack, trackingCode, trackingParams, dialogTitleResId, dialogMessageResId);
                    }
                }
                , 0);
    }

    /**
     * @UiThread
     */
    @Override
    protected void showConnectionLostAlertDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HelpAndServicesActivity_.super.showConnectionLostAlertDialog();
            }
        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // The base method runs on a BackgroundExecutor thread and this call returns at once. A
        // Throwable from it goes to the default uncaught exception handler rather than ending
        // silently on the worker. searchRouter, refreshBackgroundData and startUpnpDeviceSearch
        // below follow the same pattern, so none of the four delivers its outcome to the caller
        // directly.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    HelpAndServicesActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void searchRouter(final Overlay overlay, final BaseRouterHandler baseRouterHandler) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    HelpAndServicesActivity_.super.searchRouter(overlay, baseRouterHandler);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void refreshBackgroundData(final IRefreshFinished iRefreshFinished, final boolean withUPnP) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    HelpAndServicesActivity_.super.refreshBackgroundData(iRefreshFinished, withUPnP);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void startUpnpDeviceSearch(final IRefreshFinished iRefreshFinished) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    HelpAndServicesActivity_.super.startUpnpDeviceSearch(iRefreshFinished);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<HelpAndServicesActivity_.IntentBuilder_> {
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, HelpAndServicesActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as context; the fragment itself is kept so
            // startForResult can launch through it and deliver the result there.
            super(fragment.getActivity(), HelpAndServicesActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), HelpAndServicesActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The starter is chosen in this order: support fragment, framework fragment, activity
            // context, then any other context. For example, a builder made from an application
            // context takes the last branch, which calls startActivity and drops requestCode,
            // because a non-activity context cannot receive a result.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            // The returned starter wraps the builder's context.
            return new PostActivityStarter(context);
        }
    }
}
