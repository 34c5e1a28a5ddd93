/*
 * Builds and wires the QR-code result screen at runtime on top of HybridQRCodeResultActivity,
 * using the AndroidAnnotations runtime API. onCreate installs a per-activity view notifier, init_
 * fills the parent's collaborator fields, the parent's onCreate runs, and setContentView then
 * fires onViewChanged, which binds every view field and calls start(). Several parent methods are
 * overridden so their bodies run on a chosen thread: dialog and result callbacks are queued to the
 * main thread, while reading values, scanning networks and connecting to Wi-Fi run on background
 * threads. IntentBuilder_ launches the screen from an activity, a context or either fragment type.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.model.WifiOnSmartphoneIntroductionModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager_;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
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

public final class HybridQRCodeResultActivity_
    extends HybridQRCodeResultActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; the setContentView overloads fire it, and each listener registered
     * while it was the current notifier, this activity included, then rebinds its views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier the static current one so the registration in init_ lands on it; the
        // previous notifier is restored right after super.onCreate, so registrations made later do
        // not end up tied to this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires notifyViewChanged, so onViewChanged binds views and calls
        // start() only after injection and the parent's onCreate are done.
        setContentView(R.layout.confirmation_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Resolves ids for the binding in onViewChanged against this activity's window; an id
        // missing from the current layout yields null.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Every collaborator field is assigned here, before super.onCreate, so the parent's
        // onCreate already sees them set; each getInstance_ call receives this activity as its
        // context.
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        internetSetupModel = InternetSetupModel_.getInstance_(this);
        wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        wifiManager = DSLHilfeWifiManager_.getInstance_(this);
        wifiOnSmartphoneIntroductionModel = WifiOnSmartphoneIntroductionModel_.getInstance_(this);
        // Runs the parent's post-injection hook only once all fields above hold their instances.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The notify call follows the parent call so the lookups in onViewChanged see the newly
        // set hierarchy; calling any overload again rebinds every field and runs start() once
        // more.
        super.setContentView(layoutResID);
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
     * Entry points for launching this screen; each returns a builder that records the origin so
     * startForResult can pick the matching start call.
     */
    public static HybridQRCodeResultActivity_ .IntentBuilder_ intent(Context context) {
        return new HybridQRCodeResultActivity_ .IntentBuilder_(context);
    }

    public static HybridQRCodeResultActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new HybridQRCodeResultActivity_ .IntentBuilder_(fragment);
    }

    public static HybridQRCodeResultActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new HybridQRCodeResultActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts are checked only at run time: an id bound to another widget type throws
        // ClassCastException here, and an id absent from confirmation_layout leaves its field
        // null.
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
        scrollLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.scrollview_content));
        headlineTV = ((TextView) hasViews.internalFindViewById(R.id.headlineTV));
        copyTextTv = ((TextView) hasViews.internalFindViewById(R.id.c1CopytextTV));
        helpArea = ((LinearLayout) hasViews.internalFindViewById(R.id.help_area));
        helpButtonTriangle = ((ImageView) hasViews.internalFindViewById(R.id.help_image_button));
        helpButton = ((TextView) hasViews.internalFindViewById(R.id.help_button));
        helpButtonLinearLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.help_button_linear_layout));
        // Kept as a plain View, so any widget type under this id is accepted.
        rootView = hasViews.internalFindViewById(R.id.container);
        // Called last so start() runs with every field above already bound.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean showErrorDialog) {
        // Queues the parent body on the main thread with zero delay, so a caller on a background
        // thread, such as the value reading below, can trigger UI work; the call returns before
        // that body runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HybridQRCodeResultActivity_ .super.hybridSimPinHaCheck(showErrorDialog);
            }

        }
        , 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // Same main-thread queuing as above, so the result of reading values is handled where
        // views may be touched.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HybridQRCodeResultActivity_ .super.hybridValuesRead(success);
            }

        }
        , 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String urlToLoad, final boolean closeAfterGettingBackFromClosingUrl, final TrackingCodeEvents trackingEvent, @Nullable final Map<String,?> addInfos, final int descriptionHeader, final int descriptionBody) {
        // All seven arguments are captured as final values and passed through unchanged to the
        // parent once the queued task runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HybridQRCodeResultActivity_ .super.showWarningLeaving(dialogType, urlToLoad, closeAfterGettingBackFromClosingUrl, trackingEvent, addInfos, descriptionHeader, descriptionBody);
            }

        }
        , 0L);
    }

    @Override
    protected void onWrongPassword(final String ssidName, final SecurityMode securityMode) {
        // Queued to the main thread like the other callbacks, passing the network name and
        // security mode through unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HybridQRCodeResultActivity_ .super.onWrongPassword(ssidName, securityMode);
            }

        }
        , 0L);
    }

    @Override
    protected void onConnectToNetworkSuccess(final String ssidName) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HybridQRCodeResultActivity_ .super.onConnectToNetworkSuccess(ssidName);
            }

        }
        , 0L);
    }

    @Override
    protected void readHybridValues() {
        // Runs the parent body on a background thread; an empty serial key means it is not ordered
        // against other tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    HybridQRCodeResultActivity_ .super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable is handed to the default uncaught-exception handler, so a
                    // failure on the executor thread is reported as a normal crash rather than
                    // disappearing inside the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void scanNetworks(final String ssidToActivate, final String password, final SecurityMode securityMode) {
        // The id lets the task be cancelled by name through BackgroundExecutor; the empty serial
        // means several scans may run at the same time.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("scanNetworks_task", 0L, "") {


            @Override
            public void execute() {
                try {
                    HybridQRCodeResultActivity_ .super.scanNetworks(ssidToActivate, password, securityMode);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void connectToWifi(final String ssidToActivate, final String password, final SecurityMode securityMode, final boolean hiddenSSID) {
        // Tasks sharing the serial key "connect_to_wif" run one after another in submission order,
        // so two connect attempts never overlap; the same string also serves as the task id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("connect_to_wif", 0L, "connect_to_wif") {


            @Override
            public void execute() {
                try {
                    HybridQRCodeResultActivity_ .super.connectToWifi(ssidToActivate, password, securityMode, hiddenSSID);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Extends the library builder with the fragment it was created from, so results are delivered
     * to that fragment instead of only its host activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<HybridQRCodeResultActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, HybridQRCodeResultActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment must be attached
            // when the builder is made; otherwise getActivity() is null.
            super(fragment.getActivity(), HybridQRCodeResultActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), HybridQRCodeResultActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Preference order: support fragment, then platform fragment, then an Activity
            // context; only the first match starts the screen.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the screen
                        // is started plainly and requestCode goes unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned in every branch, wrapping the builder's context for any follow-up after the
            // start call.
            return new PostActivityStarter(context);
        }

    }

}
