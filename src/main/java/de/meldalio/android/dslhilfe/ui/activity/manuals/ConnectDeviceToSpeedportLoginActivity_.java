/*
 * Injects collaborators, the router user name extra and views into
 * ConnectDeviceToSpeedportLoginActivity, and moves selected parent methods onto the main thread or
 * a background thread. In onCreate the helpers and extras are set up first, then the parent
 * onCreate runs, then the two-button layout is inflated. The overridden setContentView fires
 * onViewChanged, which binds the view fields and calls start(). showOverlay, the hybrid callbacks
 * and the leave warning are queued on the main thread, and readHybridValues runs on a background
 * executor. IntentBuilder_ builds the launch intent with an optional router user name.
 */
package de.meldalio.android.dslhilfe.ui.activity.manuals;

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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
import de.meldalio.android.dslhilfe.service.firmware.FirmwareUpdateService_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.HybridQRCodeSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler_;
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

public final class ConnectDeviceToSpeedportLoginActivity_
    extends ConnectDeviceToSpeedportLoginActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key written by IntentBuilder_.routerUsername and read by injectExtras_ into the
     * routerUsername field.
     */
    public final static String ROUTER_USERNAME_EXTRA = "routerusername";
    /**
     * This activity's own notifier; the setContentView overrides fire it so onViewChanged rebinds
     * views after any content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs onViewChangedNotifier_ as the current notifier until the parent onCreate
        // returns, so listeners registered meanwhile, including this activity in init_, attach to
        // it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the parent already finds its helpers, user name and
        // firmware service in place.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back once registration is over.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The two-button layout is inflated after the parent onCreate; its setContentView triggers
        // view binding and then start().
        setContentView(R.layout.hybrid_setup_two_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged; yields null for ids the layout does not contain.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Without this registration the notifier would have no listener, and no view field would
        // ever be bound.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Sets the parent's fields: the window manager from the system service, and each helper
        // through getInstance_ with this activity as the context.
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
        userPrefs = UserPreferencesDAO_.getInstance_(this);
        // Fills the @Bean field declared in ConnectDeviceToSpeedportLoginActivity, which the
        // delayed credential test in showOverlay calls.
        connectDeviceToSpeedportHandler = ConnectDeviceToRouterHandler_.getInstance_(this);
        // Extras are read after the helpers and before afterTelekomStyledInjected, so that
        // callback already sees routerUsername.
        injectExtras_();
        // Unlike the other collaborators, the firmware service is constructed directly, so each
        // activity instance gets a fresh one.
        firmwareUpdateService = new FirmwareUpdateService_(this);
        // Called last, once every field is set, and still before the parent onCreate.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after each setContentView means a later content swap rebinds all fields and
        // runs start() again.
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
     * Builder factory for starting this screen from a context; add routerUsername before starting.
     */
    public static ConnectDeviceToSpeedportLoginActivity_.IntentBuilder_ intent(Context context) {
        return new ConnectDeviceToSpeedportLoginActivity_.IntentBuilder_(context);
    }

    public static ConnectDeviceToSpeedportLoginActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ConnectDeviceToSpeedportLoginActivity_.IntentBuilder_(supportFragment);
    }

    public static ConnectDeviceToSpeedportLoginActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ConnectDeviceToSpeedportLoginActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id; a missing id yields null, and a view of another class
        // throws ClassCastException at the cast.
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
        // rootView is taken as a plain View without a cast, so any view type carrying the
        // container id fits.
        rootView = hasViews.internalFindViewById(R.id.container);
        // start() runs after all bindings, so it can rely on these fields.
        start();
    }

    private void injectExtras_() {
        // Reads from getIntent(), which after setIntent is the replacement intent.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // routerUsername changes only if the key exists; getString still returns null when the
            // key was stored with a null value.
            if (extras_.containsKey(ROUTER_USERNAME_EXTRA)) {
                this.routerUsername = extras_.getString(ROUTER_USERNAME_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Keeps routerUsername in step with a new intent; an intent lacking the key keeps the old
        // name.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isPinEnabled) {
        // Posted to the main thread through UiThreadExecutor; the caller returns before the parent
        // code runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ConnectDeviceToSpeedportLoginActivity_.super.hybridSimPinHaCheck(isPinEnabled);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean valuesFilledSuccessfully) {
        // Same main-thread hand-off for the values-read result, using the captured flag.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ConnectDeviceToSpeedportLoginActivity_.super.hybridValuesRead(valuesFilledSuccessfully);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType theWarningDialogType, final String theUrl, final boolean showNext, final TrackingCodeEvents trackingCodeEvent, @Nullable final Map < String, ? > trackingUrlParams, final int dialogTitleResId, final int dialogMessageResId) {
        // Forwards the seven captured arguments unchanged to the parent on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ConnectDeviceToSpeedportLoginActivity_.super.showWarningLeaving(theWarningDialogType, theUrl, showNext, trackingCodeEvent, trackingUrlParams, dialogTitleResId, dialogMessageResId);
            }
        }, 0L);
    }

    @Override
    public void showOverlay() {
        // Makes showOverlay run on the main thread, which the parent relies on: its Handler binds
        // to the looper of the thread it runs on, so the delayed credential test also runs on the
        // main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ConnectDeviceToSpeedportLoginActivity_.super.showOverlay();
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // The parent's readHybridValues runs on a background executor thread; this call returns
        // immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ConnectDeviceToSpeedportLoginActivity_.super.readHybridValues();
                } catch (final Throwable e) {
                    // Throwables from the task are passed to the process's default
                    // uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Intent builder for this activity; the constructor used decides the launch path in
     * startForResult.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ConnectDeviceToSpeedportLoginActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, ConnectDeviceToSpeedportLoginActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context is the fragment's host activity, so an unattached fragment gives the
            // builder no context.
            super(fragment.getActivity(), ConnectDeviceToSpeedportLoginActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ConnectDeviceToSpeedportLoginActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then platform fragment, then an Activity context; whichever
            // starts the activity receives the result for requestCode.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A plain context gets no result, so requestCode is ignored here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the user name under ROUTER_USERNAME_EXTRA and returns the builder; a null name is
         * stored as a null value.
         */
        public ConnectDeviceToSpeedportLoginActivity_.IntentBuilder_ routerUsername(String routerUsername) {
            return super.extra(ROUTER_USERNAME_EXTRA, routerUsername);
        }

    }

}
