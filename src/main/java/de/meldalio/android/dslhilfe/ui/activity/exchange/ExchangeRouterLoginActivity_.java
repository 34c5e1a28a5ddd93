/*
 * Concrete ExchangeRouterLoginActivity that performs its dependency injection, view binding and
 * thread dispatch. onCreate installs this screen's view notifier and runs init_, which fills the
 * inherited fields and reads the username extra. It then runs the base onCreate, restores the
 * previous notifier and sets the layout. Each setContentView override notifies the registered
 * listener, which is this activity, so onViewChanged binds the views and calls start(). Selected
 * base methods are rerouted to the main thread or a background executor, and IntentBuilder_ builds
 * and starts intents for this screen with an optional router username.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange;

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
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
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

public final class ExchangeRouterLoginActivity_ extends de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterLoginActivity implements HasViews, OnViewChangedListener {

    /**
     * Extra key shared by IntentBuilder_.routerUsername and injectExtras_; both sides must use
     * this constant so the value round-trips.
     */
    public static final String ROUTER_USERNAME_EXTRA = "routerusername";
    /**
     * One notifier per activity; it collects the listeners registered while it is installed during
     * onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this screen's notifier before init_ makes the registration in init_, and any
        // made by injected beans, land on this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the base onCreate already finds every injected field and
        // the username extra.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the notifier is restored; the override below then calls onViewChanged, which
        // binds the views and starts the screen.
        setContentView(de.meldalio.android.dslhilfe.R.layout.hybrid_setup_two_button);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: requesting the wrong view type fails with ClassCastException where the
        // result is assigned, and an id missing from the layout gives null.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is installed at this point, which onCreate made this
        // activity's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        internetSetupModel = InternetSetupModel_.getInstance_(this);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(this);
        wlanSmartphmoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        hybridQrCodeSubflowHandler = HybridQRCodeSubflowHandler_.getInstance_(this);
        userPrefs = UserPreferencesDAO_.getInstance_(this);
        // Every exchange screen receives the same handler instance, because getInstance_ keeps
        // only one.
        exchangeRouterHandler = de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterHandler_.getInstance_(this);
        injectExtras_();
        // Unlike the other collaborators, a new firmware update service is built for each activity
        // instance.
        firmwareUpdateService = new FirmwareUpdateService_(this);
        // Called last, once every field and the extras are set, so the hook can rely on all of
        // them.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each layout change triggers a new lookup of all views in onViewChanged, so the fields
        // are reassigned from the new layout.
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

    public static de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterLoginActivity_.IntentBuilder_ intent(Context context) {
        return new de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterLoginActivity_.IntentBuilder_(context);
    }

    public static de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterLoginActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterLoginActivity_.IntentBuilder_(fragment);
    }

    public static de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterLoginActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterLoginActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id in the current layout; an id the layout lacks leaves that
        // field null.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.cancel_button));
        collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.collapsing_toolbar));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.app_bar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar));
        navigationBarLayout = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar));
        toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar_title_helper));
        floatingViewScrollView = ((FloatingViewScrollView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.scrollview_info_area));
        headlineAreaTitle = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headline_area_title));
        nestedScrollView = ((NestedScrollView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.nested_scroll_view_layout));
        helpArea = ((LinearLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.help_area));
        helpButton = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.help_button));
        rootView = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.container);
        // Runs only after every view field is bound, so start() can use them.
        start();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // Without extras or without the key, routerUsername keeps its previous value. After
        // setIntent with an intent that lacks the key, the old username therefore stays.
        if (extras_!= null) {
            if (extras_.containsKey(ROUTER_USERNAME_EXTRA)) {
                routerUsername = extras_.getString(ROUTER_USERNAME_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so that a replacing intent can update routerUsername.
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean alreadyRetried) {
        // The base check is handed to the main thread through UiThreadExecutor with no delay.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterLoginActivity_.super.hybridSimPinHaCheck(alreadyRetried);
            }
        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean valuesRead) {
        // The base result handling is moved to the main thread in the same way.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterLoginActivity_.super.hybridValuesRead(valuesRead);
            }
        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean enableBack, final TrackingCodeEvents trackingCodeEvents, @Nullable final Map<String, ?> trackingParams, final int titleResId, final int messageResId) {
        // The leaving-warning dialog is shown from the main thread, whichever thread calls this.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterLoginActivity_.super.showWarningLeaving(dialogType, url, enableBack, trackingCodeEvents, trackingParams, titleResId, messageResId);
            }
        }
        , 0);
    }

    @Override
    public void showOverlay() {
        // Because the base showOverlay runs on the main thread here, its Handler is created on the
        // main looper, so the delayed credential test and the cancel callback both run on the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterLoginActivity_.super.showOverlay();
            }
        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // The base read runs on a background thread; a Throwable goes to the default
        // uncaught-exception handler instead of being swallowed by the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterLoginActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Builds an intent for this screen from a Context or either kind of Fragment, and starts it so
     * that the result returns to the matching component.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterLoginActivity_.IntentBuilder_>
    {

        private Fragment fragment;

        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterLoginActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, so the fragment must be attached
            // here; the fragment is kept so the result is delivered to it.
            super(fragment.getActivity(), de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterLoginActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterLoginActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checked in this order: support fragment, then framework fragment, then an Activity
            // context. Only these three paths can receive a result.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an activity cannot receive results, so the request
                        // code is dropped and a plain start is made.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Lets the caller set a transition for the started activity afterwards.
            return new PostActivityStarter(context);
        }

        public de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterLoginActivity_.IntentBuilder_ routerUsername(String routerUsername) {
            // Stored under ROUTER_USERNAME_EXTRA, which injectExtras_ reads into routerUsername
            // when the screen starts.
            return super.extra(ROUTER_USERNAME_EXTRA, routerUsername);
        }

    }

}
