/*
 * Extends the introduction activity to supply its collaborators, bind its views and move selected
 * calls onto the main thread or a background thread. During onCreate it makes its own view-changed
 * notifier current, fills the injected fields, runs the parent's onCreate, restores the earlier
 * notifier and then sets the two-button layout. Setting any content view notifies listeners, so
 * onViewChanged looks up every view field and then calls start(). The overridden callbacks hand
 * the parent's implementation to UiThreadExecutor or BackgroundExecutor, and the nested
 * IntentBuilder_ chooses how a launch for a result is started.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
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

public final class WifiOnSmartphoneIntroductionActivity_
    extends WifiOnSmartphoneIntroductionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; this activity registers with it in init_ and it is told about every
     * content view change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private void init_(Bundle savedInstanceState) {
        // The static register call attaches to whichever notifier is current, so it must run after
        // onCreate has made onViewChangedNotifier_ current; otherwise onViewChanged would never be
        // called for this activity.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        // Each collaborator comes from its class's getInstance_ with this activity as context, and
        // all are assigned before the parent's onCreate runs.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        internetSetupModel = InternetSetupModel_.getInstance_(this);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(this);
        wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        hybridQrCodeSubflowHandler = HybridQRCodeSubflowHandler_.getInstance_(this);
        // Runs only after every field above is set, so this parent hook can use any of them.
        afterTelekomStyledInjected();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned notifier is kept so it can be restored; between here and the restore, any
        // listener registration goes to this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the earlier notifier keeps later registrations by other objects from reaching
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored, but the override below still notifies
        // onViewChangedNotifier_, so the view fields get bound and start() is called here, after
        // the parent's onCreate.
        setContentView(R.layout.hybrid_setup_two_button);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies after the parent call, because the view lookups
        // in onViewChanged only work once the layout is attached.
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
     * Each intent overload wraps its caller in an IntentBuilder_ so that results are delivered to
     * that activity or fragment.
     */
    public static WifiOnSmartphoneIntroductionActivity_.IntentBuilder_ intent(Context context) {
        return new WifiOnSmartphoneIntroductionActivity_.IntentBuilder_(context);
    }

    public static WifiOnSmartphoneIntroductionActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new WifiOnSmartphoneIntroductionActivity_.IntentBuilder_(fragment);
    }

    public static WifiOnSmartphoneIntroductionActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new WifiOnSmartphoneIntroductionActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Each field is looked up by id in the current content view; an id missing from that layout
     * leaves its field null. start() runs last, so it sees every field bound.
     */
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
        start();
    }

    /**
     * The cast is unchecked, so a wrong target type fails only when the caller assigns the result.
     */
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * The parent body is posted to the main thread with an empty id and zero delay, and this call
     * returns without waiting for it; the other UiThreadExecutor wrappers below work the same way.
     */
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                // The qualified super call runs the parent's implementation; a plain call would
                // re-enter this override and post again forever.
                WifiOnSmartphoneIntroductionActivity_.super.hybridSimPinHaCheck(firstCheck);
            }

        }
        , 0);
    }

    protected void hybridValuesRead(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                WifiOnSmartphoneIntroductionActivity_.super.hybridValuesRead(success);
            }

        }
        , 0);
    }

    /**
     * All parameters are final so the anonymous Runnable can capture them; the nullable tracking
     * map is passed on as it is.
     */
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String link, final boolean showInWebView, final TrackingCodeEvents returnTrackingEvent, final @Nullable Map<String, ?> trackingParams, final int dialogTitle, final int dialogText) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                WifiOnSmartphoneIntroductionActivity_.super.showWarningLeaving(dialogType, link, showInWebView, returnTrackingEvent, trackingParams, dialogTitle, dialogText);
            }

        }
        , 0);
    }

    protected void onConnectToNetworkSuccess(final String ssidName) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                WifiOnSmartphoneIntroductionActivity_.super.onConnectToNetworkSuccess(ssidName);
            }

        }
        , 0);
    }

    protected void networkHandling() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                WifiOnSmartphoneIntroductionActivity_.super.networkHandling();
            }

        }
        , 0);
    }

    protected void startEnableWifi() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                WifiOnSmartphoneIntroductionActivity_.super.startEnableWifi();
            }

        }
        , 0);
    }

    protected void enableWifi() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                WifiOnSmartphoneIntroductionActivity_.super.enableWifi();
            }

        }
        , 0);
    }

    protected void onScanWifiError() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                WifiOnSmartphoneIntroductionActivity_.super.onScanWifiError();
            }

        }
        , 0);
    }

    /**
     * The parent's readHybridValues runs on BackgroundExecutor, so it must not touch views
     * directly; results are expected to come back through the main-thread wrappers such as
     * hybridValuesRead.
     */
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    WifiOnSmartphoneIntroductionActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable is passed to the default uncaught-exception handler rather
                    // than being lost inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the launch intent for this activity; the constructor used decides which of the two
     * fragment fields is set, and only that one.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<WifiOnSmartphoneIntroductionActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WifiOnSmartphoneIntroductionActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // A platform fragment launches through its host activity's context, but the fragment
            // itself is kept so that the result goes back to it.
            super(fragment.getActivity(), WifiOnSmartphoneIntroductionActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WifiOnSmartphoneIntroductionActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The order of checks matters: support fragment first, then platform fragment, then an
         * Activity context. Only a context that is not an Activity falls back to plain
         * startActivity, where requestCode is dropped and no result comes back.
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
            // Returned in every branch, wrapping the same context that was used to build the
            // intent.
            return new PostActivityStarter(context);
        }

    }

}
