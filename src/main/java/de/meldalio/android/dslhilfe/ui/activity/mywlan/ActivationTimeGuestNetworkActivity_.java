/*
 * Wires up the guest-network activation-time screen at runtime by subclassing
 * ActivationTimeGuestNetworkActivity: it fills the superclass's bean fields and the guest WLAN
 * setup extra, binds the views, then calls start(). Creation runs in a fixed order: beans and
 * extras are injected before the superclass's onCreate, and the layout is set afterwards. Setting
 * the layout fires onViewChanged, which binds the views and starts the screen. Several superclass
 * methods are overridden just to move them onto a thread: UI work is posted to the main thread,
 * while router searches, refreshes and activation-time or guest-WLAN writes run on a background
 * executor. A nested IntentBuilder_ builds the launching intent and starts the screen from an
 * activity, a platform fragment or a support fragment.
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
import de.meldalio.android.dslhilfe.model.GuestWlanSetupHelper;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.network.interfaces.IRefreshFinished;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.wifi.WlanReconnectMonitor_;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.WLanLEDSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ActivateWlanOnSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.CustomNumberPicker;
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

public final class ActivationTimeGuestNetworkActivity_
    extends ActivationTimeGuestNetworkActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Intent extra key read by injectExtras_. IntentBuilder_.setupGuestWlan writes the same string
     * as a literal, so the two must stay identical or the helper never arrives.
     */
    public final static String SETUP_GUEST_WLAN_EXTRA = "EXTRA_GUEST_WLAN_SETUP";
    /**
     * Notifier owned by this instance. init_ registers the activity on it, and each setContentView
     * overload fires it, which is what triggers view binding.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one so the registration in init_ lands on it;
        // the previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so the beans and the guest WLAN extra are already
        // set when the superclass's creation code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged, so views are bound and start() runs only
        // after injection and superclass creation have finished.
        setContentView(R.layout.my_wlan_network_active_time);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier look up views through HasViews; it returns null when the id is not in
        // the current layout.
        return findViewById(id);
    }

    /**
     * Fills each injected bean field with the instance for this context, then reads the intent
     * extras, and calls the superclass post-injection hook last so that hook sees all of them.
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
        userPreferencesDAO = UserPreferencesDAO_.getInstance_(this);
        wlanReconnectMonitor = WlanReconnectMonitor_.getInstance_(this);
        myWlanHandler = MyWlanHandler_.getInstance_(this);
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after the superclass call, so replacing the content view rebinds
        // every view field and runs start() again.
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
     * Entry point for callers: chain setupGuestWlan on the returned builder, then start the
     * activity.
     */
    public static ActivationTimeGuestNetworkActivity_.IntentBuilder_ intent(Context context) {
        return new ActivationTimeGuestNetworkActivity_.IntentBuilder_(context);
    }

    public static ActivationTimeGuestNetworkActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ActivationTimeGuestNetworkActivity_.IntentBuilder_(fragment);
    }

    public static ActivationTimeGuestNetworkActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ActivationTimeGuestNetworkActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looks up each view field in the current layout. A missing id leaves that field null
        // instead of failing here.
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
        wheelPicker = ((CustomNumberPicker) hasViews.internalFindViewById(R.id.wheel_spinner));
        // start() comes after all assignments so it can rely on the fields just bound.
        start();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // Assigns setupGuestWlan only when the key is present. With no extras or no key, the field
        // keeps its current value, which is null on first creation.
        if (extras_!= null) {
            if (extras_.containsKey(ActivationTimeGuestNetworkActivity_.SETUP_GUEST_WLAN_EXTRA)) {
                // The cast requires the stored extra to be a GuestWlanSetupHelper; any other
                // serializable under this key throws ClassCastException.
                setupGuestWlan = ((GuestWlanSetupHelper) extras_.getSerializable(ActivationTimeGuestNetworkActivity_.SETUP_GUEST_WLAN_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras when the activity's intent is replaced, so setupGuestWlan follows
        // the new intent when it carries the key; otherwise the earlier value remains.
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean updateConnectionState) {
        // Posts the superclass check to the main thread with zero delay, so it can be called from
        // background threads; the call may return before the check has run.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ActivationTimeGuestNetworkActivity_.super.hybridSimPinHaCheck(updateConnectionState);
            }
        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean valuesReadInitially) {
        // Same main-thread hand-off for the result of reading the hybrid values, with
        // valuesReadInitially captured as final for the runnable.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ActivationTimeGuestNetworkActivity_.super.hybridValuesRead(valuesReadInitially);
            }
        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogID, final String link, final boolean reopenOverlay, final TrackingCodeEvents trackingTag, @Nullable final Map<String, ?> trackingParams, final int titleID, final int messageID) {
        // Shows the leaving warning on the main thread. All seven arguments are captured
        // unchanged, and trackingParams may be null.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ActivationTimeGuestNetworkActivity_.super.showWarningLeaving(dialogID, link, reopenOverlay, trackingTag, trackingParams, titleID, messageID);
            }
        }
        , 0);
    }

    @Override
    protected void showConnectionLostAlertDialog() {
        // The connection-lost dialog is likewise posted to the main thread, since dialogs must be
        // shown from it.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ActivationTimeGuestNetworkActivity_.super.showConnectionLostAlertDialog();
            }
        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the superclass read on a background executor thread with no delay.
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    ActivationTimeGuestNetworkActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable, errors included, is handed to the default uncaught exception
                    // handler instead of vanishing inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        ;
        BackgroundExecutor.execute(task_);
    }

    @Override
    protected void searchRouter(final Overlay o, final BaseRouterHandler routerHandler) {
        // The router search runs off the main thread with the same error forwarding; the overlay
        // and the router handler are captured as given.
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    ActivationTimeGuestNetworkActivity_.super.searchRouter(o, routerHandler);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        ;
        BackgroundExecutor.execute(task_);
    }

    @Override
    protected void refreshBackgroundData(final IRefreshFinished callback, final boolean withUPnP) {
        // Background refresh. callback and withUPnP are passed through unchanged, and whether the
        // callback fires is decided by the superclass method.
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    ActivationTimeGuestNetworkActivity_.super.refreshBackgroundData(callback, withUPnP);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        ;
        BackgroundExecutor.execute(task_);
    }

    @Override
    protected void startUpnpDeviceSearch(final IRefreshFinished callback) {
        // UPnP device search, moved to a background thread with the same error forwarding as the
        // other tasks.
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    ActivationTimeGuestNetworkActivity_.super.startUpnpDeviceSearch(callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        ;
        BackgroundExecutor.execute(task_);
    }

    @Override
    public void changeActivationTime(final int pos_) {
        // Writes the chosen activation time in the background. pos_ is passed through unchanged,
        // with no check here.
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    ActivationTimeGuestNetworkActivity_.super.changeActivationTime(pos_);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        ;
        BackgroundExecutor.execute(task_);
    }

    @Override
    public void writeGuestWlanSetup(final GuestWlanSetupHelper data) {
        // Background write of the guest WLAN setup; data is passed as given, with no null check
        // here.
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    ActivationTimeGuestNetworkActivity_.super.writeGuestWlanSetup(data);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        ;
        BackgroundExecutor.execute(task_);
    }

    /**
     * Builds the intent for this activity class and remembers which fragment, if any, launched it,
     * so a result can go back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ActivationTimeGuestNetworkActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ActivationTimeGuestNetworkActivity_.class);
        }

        /**
         * Uses the fragment's activity as the context, so the fragment must be attached when the
         * builder is created.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ActivationTimeGuestNetworkActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ActivationTimeGuestNetworkActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the launcher in priority order: support fragment, then platform fragment, then
            // an Activity context. With any other context, for example an application Context, the
            // last branch starts the screen without a result and requestCode is unused.
            if (fragmentSupport_!= null) {
                // The support-fragment path passes no options bundle, unlike the other branches.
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

        public ActivationTimeGuestNetworkActivity_.IntentBuilder_ setupGuestWlan(GuestWlanSetupHelper setupGuestWlan) {
            // Stores the helper under the same key injectExtras_ reads, and returns the builder
            // for chaining.
            return super.extra("EXTRA_GUEST_WLAN_SETUP", setupGuestWlan);
        }

    }

}
