/*
 * Subclass of EnableWpsActivity that does the activity's wiring: it fills the injected helper
 * fields and the AP type extra, binds the layout's views and then calls start(), and moves
 * selected superclass methods onto the main thread or a background pool. Wiring happens in a fixed
 * order. init_ registers this object with its own notifier while that notifier is swapped in for
 * super.onCreate. setContentView then fires the notifier, which runs onViewChanged. The static
 * intent() builders start the activity and carry the AP type under the same key that injectExtras_
 * reads.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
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
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EnableWpsActivity_
    extends EnableWpsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the same key string that injectExtras_ and IntentBuilder_.apType use literally, so
     * senders can use this constant instead of the literal.
     */
    public static final String AP_TYPE_EXTRA = "EXTRA_AP_TYPE";
    /**
     * Owned by this instance; init_ registers this activity as its only listener, and each
     * setContentView overload fires it to rebind the views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the static registerOnViewChangedListener call
        // in init_ attach to it; the previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the helpers and apType are already set when the
        // superclass onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout triggers the overridden setContentView, which fires the notifier
        // and so binds all view fields and calls start() before onCreate returns.
        setContentView(R.layout.my_wlan_enable_wps);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked: a view of another type only fails with ClassCastException
        // where the caller assigns the result.
        return ((T)findViewById(id));
    }

    /**
     * Sets each injected dependency from its getInstance_ factory, then reads the intent extras,
     * and calls afterTelekomStyledInjected last so that hook sees every field already filled.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        this.setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        this.over = Overlay_.getInstance_(this);
        this.trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        this.wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
        this.wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        this.activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(this);
        injectExtras_();
        afterTelekomStyledInjected();

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView is what lets onViewChanged find the newly inflated
        // views; each of the three overloads does the same.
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

    public static EnableWpsActivity_ .IntentBuilder_ intent(Context context) {
        return new EnableWpsActivity_ .IntentBuilder_(context);
    }

    public static EnableWpsActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new EnableWpsActivity_ .IntentBuilder_(fragment);
    }

    public static EnableWpsActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new EnableWpsActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * Looks up each view field by id in the current content view; an id not present in the layout
     * leaves its field null. start() is called only after all look-ups, so it can use every bound
     * field.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
        mainViewContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.dim_container));
        headlineAreaHead = ((TextView) hasViews.internalFindViewById(R.id.headline_area_category_head));
        headlineAreaBody = ((TextView) hasViews.internalFindViewById(R.id.headline_area_category_body));
        categoryListDefault = ((RecyclerView) hasViews.internalFindViewById(R.id.category_list_default));
        toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper));
        toolbarSubtitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_subtitle_helper));
        collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        channelChangeDesc = ((TextView) hasViews.internalFindViewById(R.id.wlan_change_channel_desc));
        customList = ((RecyclerView) hasViews.internalFindViewById(R.id.custom_list));
        start();
    }

    /**
     * apType changes only when extras exist and contain the key; otherwise it keeps its earlier
     * value, for example null on a first launch without the extra.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("EXTRA_AP_TYPE")) {
                // The stored value must be a RouterWlan.ApType; any other serializable under this
                // key throws ClassCastException here.
                apType = ((RouterWlan.ApType) extras_.getSerializable("EXTRA_AP_TYPE"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading extras after replacing the intent keeps apType in line with the newest
        // intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isPinProtected) {
        // Hands the superclass method to the main-thread executor with empty id and zero delay, so
        // callers on background threads can still update the UI; the same pattern wraps the four
        // methods below.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EnableWpsActivity_.super.hybridSimPinHaCheck(isPinProtected);
            }
        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean waitForPinScreen) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EnableWpsActivity_.super.hybridValuesRead(waitForPinScreen);
            }
        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String url, final boolean cancelFinishable, final TrackingCodeEvents trackingCode, final @Nullable Map<String, ?> eventValues, final int icon, final int message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // All seven arguments are captured as finals and passed through unchanged,
                // including a possibly null eventValues map.
                EnableWpsActivity_.super.showWarningLeaving(type, url, cancelFinishable, trackingCode, eventValues, icon, message);
            }
        }, 0);
    }

    @Override
    protected void showConnectionLostAlertDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EnableWpsActivity_.super.showConnectionLostAlertDialog();
            }
        }, 0);
    }

    @Override
    protected void showDisabledGuestWifiAlertDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EnableWpsActivity_.super.showDisabledGuestWifiAlertDialog();
            }
        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the superclass method on the background executor with empty id, no delay and empty
        // serial, so calls are not queued behind each other.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    EnableWpsActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A failure is handed to the default uncaught-exception handler instead of
                    // being lost on the worker thread; on Android that normally ends the process.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void searchRouter(final Overlay overlay, final BaseRouterHandler callback) {
        // Router search runs off the main thread; overlay and callback are passed through, so any
        // UI work in them has to go back to the main thread itself.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    EnableWpsActivity_.super.searchRouter(overlay, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void refreshBackgroundData(final IRefreshFinished callback, final boolean withUPnPSearch) {
        // withUPnPSearch is passed unchanged; the superclass decides whether a device search is
        // part of the refresh.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    EnableWpsActivity_.super.refreshBackgroundData(callback, withUPnPSearch);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void startUpnpDeviceSearch(final IRefreshFinished callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    EnableWpsActivity_.super.startUpnpDeviceSearch(callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * WPS activation runs in the background with the chosen AP type, frequency and repeat flag;
     * errors follow the same uncaught-handler route as the other background calls.
     */
    @Override
    protected void activateWPS(final RouterWlan.ApType selectedApType, final RouterWlan.Frequency frequency, final boolean isRepeat) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    EnableWpsActivity_.super.activateWPS(selectedApType, frequency, isRepeat);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Fluent builder for intents that open this activity; extras added through it end up in the
     * intent that injectExtras_ reads.
     */
    public static class IntentBuilder_
        extends org.androidannotations.api.builder.ActivityIntentBuilder<EnableWpsActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, EnableWpsActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity is used as the context, and the fragment is kept so that
            // startForResult can deliver the result to it.
            super(fragment.getActivity(), EnableWpsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EnableWpsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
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
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

        public EnableWpsActivity_ .IntentBuilder_ apType(RouterWlan.ApType apType) {
            // Uses the literal key that injectExtras_ reads, so a value set here lands in apType.
            return super.extra("EXTRA_AP_TYPE", apType);
        }

    }

}
