/*
 * Subclass of WifiOnSmartphoneListActivity that fills in its helpers, binds its views and moves
 * selected methods onto the right thread. onCreate sets up the singletons and the "WIFI_LIST"
 * extra before the parent's onCreate, then sets the hybrid_setup layout; through the notifier,
 * that binds every view field and calls start(). UI callbacks post the parent's body to the main
 * thread. Scanning, connecting and value reading run the parent's body on BackgroundExecutor
 * threads and hand any Throwable to the default uncaught-exception handler. IntentBuilder_ builds
 * the launching intent and carries the Wi-Fi list under the same key the activity reads back.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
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
import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager_;
import de.meldalio.android.dslhilfe.service.wifi.IWifiManager;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper_;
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

public final class WifiOnSmartphoneListActivity_
    extends WifiOnSmartphoneListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Same string as the key read in injectExtras_ and written by IntentBuilder_.wifiList, so
     * callers can also put the list into an intent without the builder.
     */
    public final static String WIFI_LIST_EXTRA = "WIFI_LIST";
    /**
     * Notifier owned by this activity; init_ registers onViewChanged on it, and each
     * setContentView overload below fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so the registration in init_ lands on it. The previous
        // one is restored after the parent's onCreate, so other components' notifiers are left
        // untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the injected helpers, the models and the wifiList extra
        // are already set when the parent's onCreate and the after-injection hooks use them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, which binds the view fields and only then calls
        // start(); start therefore runs after the fields are bound.
        setContentView(R.layout.hybrid_setup);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: T is whatever the caller expects, so a view of the wrong type for an id
        // fails with ClassCastException where the result is cast.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        // Each helper and model is obtained from its getInstance_ factory with this activity as
        // context.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        internetSetupModel = InternetSetupModel_.getInstance_(this);
        wifiOnSmartphoneIntroductionModel = WifiOnSmartphoneIntroductionModel_.getInstance_(this);
        wifiManager = DSLHilfeWifiManager_.getInstance_(this);
        wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        // Extras are read after the helpers and before the two after-injection hooks, so both
        // hooks can already use wifiList.
        injectExtras_();
        // Both hooks run here, once every field above is set and still before super.onCreate.
        afterTelekomStyledInjected();
        afterConnectWifiBaseInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the layout is in place, so lookups in onViewChanged can find the
        // views; calling any overload again rebinds all fields and calls start() again.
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
     * Launch entry points: a plain context, a platform fragment or a support fragment. The
     * fragment forms let the result return to that fragment.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById gives null for an id missing from the current layout, and that field then
        // stays null.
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
        wifiListRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        // Kept as plain View with no cast, so any view type with these ids is accepted.
        dividerAbove = hasViews.internalFindViewById(R.id.option_list_divider);
        dividerBelow = hasViews.internalFindViewById(R.id.option_list_divider_below);
        // Called last, after every field above has been bound.
        start();
    }

    private void injectExtras_() {
        // getExtras() is null when the intent has no extras; wifiList then keeps its current
        // value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // Without the key, wifiList is also left as it is. With the key, the parcelable is
            // cast to WifiItemList, and any other parcelable type throws ClassCastException.
            if (extras_.containsKey("WIFI_LIST")) {
                wifiList = ((WifiItemList) extras_.getParcelable("WIFI_LIST"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so the Wi-Fi list from a replacing intent overwrites wifiList. A new
        // intent without the key leaves the old list in place.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isUndeterminedMode) {
        // Posts the parent's body to the main thread's handler with no delay. It therefore runs on
        // the main thread even when called from a background task, and the caller returns before
        // it runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WifiOnSmartphoneListActivity_.super.hybridSimPinHaCheck(isUndeterminedMode);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean mayHaveSimPin) {
        // Same main-thread posting; mayHaveSimPin is captured when the call is made.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WifiOnSmartphoneListActivity_.super.hybridValuesRead(mayHaveSimPin);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String targetUrl, final boolean addUtmParams, final TrackingCodeEvents event, @Nullable final Map<String,?> trackingCostumVars, final int dialogTitle, final int dialogMessage) {
        // Parameters are final so the posted Runnable can capture them; the dialog is shown on the
        // main thread once the post runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WifiOnSmartphoneListActivity_.super.showWarningLeaving(dialogType, targetUrl, addUtmParams, event, trackingCostumVars, dialogTitle, dialogMessage);
            }
        }, 0L);
    }

    @Override
    protected void onWrongPassword(final String ssid, final SecurityMode securityMode) {
        // Posted like the callbacks above, so a background connect attempt can report a wrong
        // password without touching views off the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WifiOnSmartphoneListActivity_.super.onWrongPassword(ssid, securityMode);
            }
        }, 0L);
    }

    @Override
    protected void startWifiScanner() {
        // Posted to the main thread. Calling it from the main thread also defers the parent's work
        // to a later message.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WifiOnSmartphoneListActivity_.super.startWifiScanner();
            }
        }, 0L);
    }

    @Override
    protected void updateWifiList(final WifiItemList wifiItemsInner) {
        // The list reference itself is passed on, so changes the caller makes before the post runs
        // are visible to the parent.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WifiOnSmartphoneListActivity_.super.updateWifiList(wifiItemsInner);
            }
        }, 0L);
    }

    @Override
    protected void onWifiTimeout(final int wifiItemListIndex) {
        // wifiItemListIndex is captured at call time. If the list changes before the post runs,
        // the index points into the new contents.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WifiOnSmartphoneListActivity_.super.onWifiTimeout(wifiItemListIndex);
            }
        }, 0L);
    }

    @Override
    protected void onWifiConnected(final int wifiItemListIndex) {
        // Posted to the main thread like onWifiTimeout, with the index captured at call time.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WifiOnSmartphoneListActivity_.super.onWifiConnected(wifiItemListIndex);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // The parent's body runs on a BackgroundExecutor pool thread. The empty id and serial mean
        // the task cannot be cancelled by id and is not queued behind other tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    WifiOnSmartphoneListActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Passes the failure to the default uncaught-exception handler, so it takes
                    // the same path as an uncaught crash instead of being lost on the pool thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void connectToWifi(final String ssidToActivate, final String password, final SecurityMode securityMode) {
        // Runs on a pool thread, so any view work in the parent's body has to go through the
        // posted overrides above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    WifiOnSmartphoneListActivity_.super.connectToWifi(ssidToActivate, password, securityMode);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void scanWifiEntries() {
        // The named id lets BackgroundExecutor.cancelAll stop a pending scan by that name. The
        // serial is still empty, so several scans can run at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("scanWifiEntries2_task", 0L, "") {


            @Override
            public void execute() {
                try {
                    WifiOnSmartphoneListActivity_.super.scanWifiEntries();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void connectToNetworkInBackground(final int wifiItemListIndex) {
        // Named id "connectToNetworkInBackground_task" allows cancellation by id; the index is
        // captured at call time.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("connectToNetworkInBackground_task", 0L, "") {
            @Override
            public void execute() {
                try {
                    WifiOnSmartphoneListActivity_.super.connectToNetworkInBackground(wifiItemListIndex);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void scanNetworks(final IWifiManager.IWifiScanResult wifiScanCallback) {
        // The callback is called on the pool thread unless the parent forwards it elsewhere, so it
        // must not touch views directly.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("scanNetworks_task", 0L, "") {


            @Override
            public void execute() {
                try {
                    WifiOnSmartphoneListActivity_.super.scanNetworks(wifiScanCallback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Holds at most one fragment; the constructor that was used decides how startForResult
     * launches the activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WifiOnSmartphoneListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context comes from fragment.getActivity(), so the fragment must be attached. The
            // fragment is kept so that the result is delivered back to it.
            super(fragment.getActivity(), WifiOnSmartphoneListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WifiOnSmartphoneListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then platform fragment, then an Activity context.
            // The support-fragment path does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so the activity is
                        // started plainly and requestCode is dropped. For example, started from a
                        // service context with request 7, the screen opens but no result 7 is ever
                        // delivered.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the launching context so the caller can set transition
            // animations afterwards.
            return new PostActivityStarter(context);
        }

        public WifiOnSmartphoneListActivity_.IntentBuilder_ wifiList(WifiItemList wifiList) {
            // Writes under "WIFI_LIST", the key injectExtras_ reads, and narrows the return type
            // so calls can be chained.
            return ((WifiOnSmartphoneListActivity_.IntentBuilder_) super.extra("WIFI_LIST", wifiList));
        }

    }

}
