/*
 * Wires up the login screen at runtime and forwards work to the base class. onCreate installs this
 * activity's own view-change notifier and runs init_, which fills in shared helpers, reads intent
 * extras and calls afterTelekomStyledInjected. It then runs the base onCreate, puts the previous
 * notifier back and sets the two-button layout. Each setContentView call fires the notifier, and
 * onViewChanged then binds the views and calls start(). Some overridden methods are re-posted to
 * the main thread or run on a background executor, and IntentBuilder_ builds launch intents that
 * carry the router username extra.
 */
package de.meldalio.android.dslhilfe.ui.activity.myrouter;

import android.app.Activity;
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

public final class MyRouterLoginActivity_
    extends MyRouterLoginActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key for the router username; injectExtras_ and IntentBuilder_.routerUsername use the
     * same literal value directly.
     */
    public final static String ROUTER_USERNAME_EXTRA = "routerusername";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before the base onCreate so every injected field and the username extra are
        // already set when base code uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier is restored; this call fires onViewChanged, so
        // views are bound and start() runs at this point.
        setContentView(R.layout.hybrid_setup_two_button);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged through the HasViews interface.
        return findViewById(id);
    }

    /**
     * Order matters: injectExtras_ runs before afterTelekomStyledInjected, so that hook already
     * sees routerUsername.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
        myRouterHandler = MyRouterHandler_.getInstance_(this);
        injectExtras_();
        firmwareUpdateService = new FirmwareUpdateService_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView variants notify after inflating, so onViewChanged re-binds
        // fields to whatever content was just set.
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
     * Entry points for launching this screen from a context, a framework fragment or a support
     * fragment; each returns a builder for adding extras before starting.
     */
    public static MyRouterLoginActivity_.IntentBuilder_ intent(Context context) {
        return new MyRouterLoginActivity_.IntentBuilder_(context);
    }

    public static MyRouterLoginActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MyRouterLoginActivity_.IntentBuilder_(fragment);
    }

    public static MyRouterLoginActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyRouterLoginActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every view is looked up by id and cast; an id absent from the current layout leaves its
        // field null.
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
        // start() is called last, so it can rely on all fields above being bound.
        start();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or no "routerusername" key, routerUsername keeps its previous value; a
        // key mapped to null sets it to null.
        if (extras_!= null) {
            if (extras_.containsKey("routerusername")) {
                routerUsername = extras_.getString("routerusername");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading extras here keeps routerUsername in step with a newly delivered intent.
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean hasMobilePaid) {
        // Queues the base implementation on the main thread with zero delay, so callers on a
        // background thread can trigger UI work.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterLoginActivity_.super.hybridSimPinHaCheck(hasMobilePaid);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean isCached) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterLoginActivity_.super.hybridValuesRead(isCached);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String link, final boolean expressExitParameter, final TrackingCodeEvents trackingCode, @Nullable final Map<String,?> trackingValueStrings, final int title, final int message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterLoginActivity_.super.showWarningLeaving(dialogType, link, expressExitParameter, trackingCode, trackingValueStrings, title, message);
            }

        }
        , 0);
    }

    @Override
    public void showOverlay() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterLoginActivity_.super.showOverlay();
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the base readHybridValues on the background executor instead of the calling thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MyRouterLoginActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any failure is handed to the process's default uncaught-exception handler
                    // rather than being dropped inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyRouterLoginActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on which constructor was used;
         * startForResult uses them to pick the launcher.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyRouterLoginActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's hosting activity serves as the context for building the intent.
            super(fragment.getActivity(), MyRouterLoginActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyRouterLoginActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment, then framework fragment, then an Activity context. A
            // plain context falls back to startActivity, where requestCode is ignored and no
            // result comes back. The support-fragment path does not pass lastOptions.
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
            return new PostActivityStarter(context);
        }

        public MyRouterLoginActivity_.IntentBuilder_ routerUsername(String routerUsername) {
            // Stores the value under the same key that injectExtras_ reads on the started
            // activity.
            return super.extra("routerusername", routerUsername);
        }

    }

}
