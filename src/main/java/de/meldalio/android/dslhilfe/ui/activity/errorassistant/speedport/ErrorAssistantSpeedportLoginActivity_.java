/*
 * An AndroidAnnotations subclass of the login activity that injects its dependencies, binds its
 * views and moves annotated methods onto the right thread. onCreate installs this activity's own
 * view notifier, runs init_, and then calls super.onCreate. init_ fetches the singletons, reads
 * the intent extras, creates a firmware service and calls afterTelekomStyledInjected. onCreate
 * then restores the previous notifier and sets the layout. Each setContentView fires
 * onViewChanged, which looks up every view and then calls start(). IntentBuilder_ starts the
 * screen from a context or fragment, with an optional router username extra.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.speedport;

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

public final class ErrorAssistantSpeedportLoginActivity_
    extends ErrorAssistantSpeedportLoginActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per activity, so the view callbacks of separate screens stay apart.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installed before init_ so that registerOnViewChangedListener in init_ attaches this
        // activity to its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so the base class's onCreate already sees every
        // field filled.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the notifier swap. The overridden setContentView then fires onViewChanged and
        // start() only after super.onCreate has finished.
        setContentView(R.layout.hybrid_setup_two_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Used by onViewChanged for its lookups. Like findViewById, it gives null for an id that
        // is not in the layout.
        return findViewById(id);
    }

    /**
     * Intent extra key for the router username. The builder's routerUsername method and
     * injectExtras_ both use it.
     */
    public final static String ROUTER_USERNAME_EXTRA = "routerusername";

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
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
        // The router handler is the shared singleton, so a listener or state set on it by another
        // screen is visible here as well.
        errorAssistantSpeedportHandler = ErrorAssistantRouterHandler_.getInstance_(this);
        // Extras are read before afterTelekomStyledInjected, so that hook can see routerUsername.
        injectExtras_();
        // Unlike the other dependencies, a new firmware service is made for each activity
        // instance.
        firmwareUpdateService = new FirmwareUpdateService_(this);
        // Called last, once every injected field and extra is in place.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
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

    public static ErrorAssistantSpeedportLoginActivity_.IntentBuilder_ intent(Context context) {
        return new ErrorAssistantSpeedportLoginActivity_.IntentBuilder_(context);
    }

    public static ErrorAssistantSpeedportLoginActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ErrorAssistantSpeedportLoginActivity_.IntentBuilder_(fragment);
    }

    public static ErrorAssistantSpeedportLoginActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ErrorAssistantSpeedportLoginActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the expected widget type. An id whose view has a different class
        // fails here with a ClassCastException.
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
        // start() runs only after all view fields are assigned, so it can use any of them.
        start();
    }

    /**
     * routerUsername changes only when the key is present. Missing extras, or a missing key, keep
     * its earlier value.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(ROUTER_USERNAME_EXTRA)) {
                routerUsername = extras_.getString(ROUTER_USERNAME_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading the extras lets a new intent passed to setIntent update routerUsername.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean absentPin) {
        // Queued on the main thread. This lets the result of the hybrid check come from the
        // background readHybridValues task and still touch views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantSpeedportLoginActivity_.super.hybridSimPinHaCheck(absentPin);
            }
        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // Same main-thread queuing for the result of reading the hybrid values, which also arrives
        // from background work.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantSpeedportLoginActivity_.super.hybridValuesRead(success);
            }
        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean finishOnCancel, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingDetails, final int dialogHeader, final int dialogBody) {
        // The dialog is built on the main thread, whichever thread asks for the warning.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantSpeedportLoginActivity_.super.showWarningLeaving(dialogType, url, finishOnCancel, trackingCode, trackingDetails, dialogHeader, dialogBody);
            }
        }, 0);
    }

    @Override
    public void showOverlay() {
        // Posting to the main thread also means the Handler created in the superclass's
        // showOverlay binds to the main looper.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantSpeedportLoginActivity_.super.showOverlay();
            }
        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // Reading the hybrid values runs off the main thread. Its results come back through the
        // UI-thread overrides above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistantSpeedportLoginActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the launch intent for this screen. The fragment fields choose which object starts it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ErrorAssistantSpeedportLoginActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistantSpeedportLoginActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantSpeedportLoginActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantSpeedportLoginActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // The support-fragment path does not pass lastOptions, unlike the other three
                // paths.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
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

        /**
         * Stores the username under ROUTER_USERNAME_EXTRA, where injectExtras_ looks for it.
         */
        public ErrorAssistantSpeedportLoginActivity_.IntentBuilder_ routerUsername(String routerUsername) {
            return super.extra(ROUTER_USERNAME_EXTRA, routerUsername);
        }
    }

}
