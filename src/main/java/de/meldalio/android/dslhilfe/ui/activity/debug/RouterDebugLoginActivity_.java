/*
 * Binds RouterDebugLoginActivity to its views, injected helpers, launch extras and threads. In
 * onCreate, init_ registers this activity on its own OnViewChangedNotifier, fills the helper
 * fields, reads the routerusername extra and creates a FirmwareUpdateService_, all before the
 * superclass onCreate runs. Setting the layout fires onViewChanged, which looks up the toolbar,
 * info area, buttons and scroll views and then calls start(). showOverlay and the hybrid callbacks
 * are queued on the main thread; readHybridValues runs on a worker. IntentBuilder_ starts this
 * screen and can carry the router username, which injectExtras_ reads back.
 */
package de.meldalio.android.dslhilfe.ui.activity.debug;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
import de.meldalio.android.dslhilfe.service.firmware.FirmwareUpdateService_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.HybridQRCodeSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper_;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RouterDebugLoginActivity_
    extends RouterDebugLoginActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Extra key shared by the builder's routerUsername setter and injectExtras_, so both sides
     * read and write the same entry.
     */
    public final static String ROUTER_USERNAME_EXTRA = "routerusername";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is made current while init_ and super.onCreate run, then the
        // earlier one is put back, so registration in init_ reaches this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged through the override below; before this point the view fields are
        // still null.
        setContentView(R.layout.hybrid_setup_two_button);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a missing id returns null, and a mismatched type throws
        // ClassCastException where the caller assigns it.
        return(T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Taken from the system service at creation, before any view exists.
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        internetSetupModel = InternetSetupModel_.getInstance_(this);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(this);
        wlanSmartphmoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        hybridQrCodeSubflowHandler = HybridQRCodeSubflowHandler_.getInstance_(this);
        // Helpers come from their getInstance_ factories, and each factory decides whether the
        // instance is shared.
        userPrefs = UserPreferencesDAO_.getInstance_(this);
        debugRouterHandler = DebugRouterHandler_.getInstance_(this);
        // Reads routerUsername before the post-injection hook and before super.onCreate, so both
        // already see the value from the launching intent.
        injectExtras_();
        // Built with new on every creation, unlike the helpers above, so each activity instance
        // gets its own service.
        firmwareUpdateService = new FirmwareUpdateService_(this);
        // Called last, once every injected field and extra has been assigned.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying after the layout is inflated lets onViewChanged find the views. All three
        // overloads follow this order.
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
     * Static entry points that return a builder bound to the given caller.
     */
    public static RouterDebugLoginActivity_.IntentBuilder_ intent(Context context) {
        return new RouterDebugLoginActivity_.IntentBuilder_(context);
    }

    public static RouterDebugLoginActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RouterDebugLoginActivity_.IntentBuilder_(fragment);
    }

    public static RouterDebugLoginActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RouterDebugLoginActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the current layout lacks that id, and the field then stays
        // null.
        infoAreaTitle = hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = hasViews.internalFindViewById(R.id.one_way_button_bar);
        continueButton = hasViews.internalFindViewById(R.id.continue_button);
        cancelButton = hasViews.internalFindViewById(R.id.cancel_button);
        collapsingToolbarLayout = hasViews.internalFindViewById(R.id.collapsing_toolbar);
        appBarLayout = hasViews.internalFindViewById(R.id.app_bar);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        navigationBarLayout = hasViews.internalFindViewById(R.id.navigation_bar);
        toolbarTitleHelper = hasViews.internalFindViewById(R.id.toolbar_title_helper);
        floatingViewScrollView = hasViews.internalFindViewById(R.id.scrollview_info_area);
        headlineAreaTitle = hasViews.internalFindViewById(R.id.headline_area_title);
        nestedScrollView = hasViews.internalFindViewById(R.id.nested_scroll_view_layout);
        helpArea = hasViews.internalFindViewById(R.id.help_area);
        helpButton = hasViews.internalFindViewById(R.id.help_button);
        rootView = hasViews.internalFindViewById(R.id.container);
        // Runs only after every view field above is bound.
        start();
    }

    private void injectExtras_() {
        // getExtras() is null when the intent has no extras at all; in that case routerUsername
        // keeps its current value.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // The field is only overwritten when the key is present, so a launch without the extra
            // leaves the previous or default value in place.
            if (extras_.containsKey(ROUTER_USERNAME_EXTRA)) {
                routerUsername = extras_.getString(ROUTER_USERNAME_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras whenever the intent is replaced, so routerUsername follows the new
        // intent. A new intent that lacks the key leaves the old value.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean hybridSimGotPin) {
        // Posted to the main thread with zero delay and not run inline, so the superclass body
        // runs after this method returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterDebugLoginActivity_.super.hybridSimPinHaCheck(hybridSimGotPin);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean hybridFail) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterDebugLoginActivity_.super.hybridValuesRead(hybridFail);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType warningMode, final String link, final boolean isExternal, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int dialogTitle, final int dialogBody) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterDebugLoginActivity_.super.showWarningLeaving(warningMode, link, isExternal, trackingCode, trackingParams, dialogTitle, dialogBody);
            }

        }
        , 0);
    }

    @Override
    public void showOverlay() {
        // Queued on the main thread, so the Handler created in the superclass showOverlay binds to
        // the main looper. The one-second credential test and the cancel callback then run there
        // too.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterDebugLoginActivity_.super.showOverlay();
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the superclass read on a worker. Failures go to the default uncaught exception
        // handler, and the result is reported through hybridValuesRead, which is re-posted to the
        // main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    RouterDebugLoginActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Intent builder for this activity; routerUsername adds the one extra that injectExtras_ knows
     * how to read.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RouterDebugLoginActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RouterDebugLoginActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Takes the fragment's host activity as the context, so the fragment has to be
            // attached to an activity when the builder is created.
            super(fragment.getActivity(), RouterDebugLoginActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RouterDebugLoginActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then platform fragment, then Activity context. A
            // plain Context falls back to startActivity, which drops requestCode. The support
            // fragment call does not pass lastOptions.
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
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the username under ROUTER_USERNAME_EXTRA and returns the builder for chaining;
         * passing null still adds the key, so a null username is what the activity reads.
         */
        public RouterDebugLoginActivity_.IntentBuilder_ routerUsername(String routerUsername) {
            return super.extra(ROUTER_USERNAME_EXTRA, routerUsername);
        }

    }

}
