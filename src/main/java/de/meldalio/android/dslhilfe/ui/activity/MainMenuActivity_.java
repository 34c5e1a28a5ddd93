/*
 * Wires the annotated MainMenuActivity: onCreate installs a per-instance view-change notifier, and
 * init_ then fills the injected helpers, REST clients and intent extras and calls
 * afterTelekomStyledInjected, all before the superclass onCreate runs. Each setContentView
 * afterwards fires onViewChanged, which binds the view fields by id and then calls start(). The
 * overridden hook methods move their work onto the main thread or a background executor and then
 * call the superclass version. IntentBuilder_ builds the launch intent, can carry the WLAN-share
 * flag as an extra, and starts the activity from a context, a framework fragment or a support
 * fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.ISharedPrefs_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.network.controller.DataCollectionController_;
import de.meldalio.android.dslhilfe.network.interfaces.IRefreshFinished;
import de.meldalio.android.dslhilfe.network.speedtest.controller.BackgroundSpeedtestBean_;
import de.meldalio.android.dslhilfe.network.speedtest.interfaces.ICreateUserRequests_;
import de.meldalio.android.dslhilfe.network.speedtest.interfaces.ITokenRequests_;
import de.meldalio.android.dslhilfe.network.speedtest.interfaces.IUserRequests_;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
import de.meldalio.android.dslhilfe.service.networking.ConnectionRegainDecisionMaker_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.result.ErrorAssistantCallForwardingOverlay_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.myrouter.MyRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.WLanLEDSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ActivateWlanOnSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper_;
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

public final class MainMenuActivity_
    extends MainMenuActivity
    implements HasViews, OnViewChangedListener
{


    /**
     * Extra key for a boolean: IntentBuilder_.showWLanShareDialog writes it into the launch intent
     * and injectExtras_ copies it into showWLanShareDialog.
     */
    public final static String SHOW_W_LAN_SHARE_DIALOG_EXTRA = "EXTRA_SHOW_WLAN_SHARE_INFO";
    /**
     * Holds the listeners registered while init_ runs, this activity included, and is fired after
     * every setContentView so they can look up their views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is swapped for this instance's one so that
        // registerOnViewChangedListener in init_ lands here. init_ has to run before
        // super.onCreate so the fields are filled when the superclass sets its content view. The
        // previous notifier is restored afterwards so that other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked: asking for the wrong view type only fails with a
        // ClassCastException where the caller assigns the result.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        sharedPrefs = new ISharedPrefs_(this);
        // Registers with whichever notifier is currently installed, which is
        // onViewChangedNotifier_ only because onCreate swapped it in first.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        slideDownAnim = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
        wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(this);
        overlay = Overlay_.getInstance_(this);
        myRouterHandler = MyRouterHandler_.getInstance_(this);
        connectionRegainDecisionMaker = ConnectionRegainDecisionMaker_.getInstance_(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(this);
        eaCallForwardingOverlay = ErrorAssistantCallForwardingOverlay_.getInstance_(this);
        dataCollectionController = DataCollectionController_.getInstance_(this);
        userPreferencesDAO = UserPreferencesDAO_.getInstance_(this);
        backgroundSpeedtestBean = BackgroundSpeedtestBean_.getInstance_(this);
        // Extras are read after the helpers are assigned and before afterTelekomStyledInjected, so
        // that hook already sees showWLanShareDialog.
        injectExtras_();
        tokenRequests = new ITokenRequests_(this);
        userRequests = new IUserRequests_(this);
        createUserRequests = new ICreateUserRequests_(this);
        // Last step of injection: every field and extra set above is available here, and the
        // superclass onCreate has not run yet.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification has to follow the inflation in super.setContentView, because
        // onViewChanged finds nothing before the views exist; the two overloads below use the same
        // order.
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
     * Factory methods that return a builder bound to the caller. Fragment variants let results
     * come back to that fragment's onActivityResult.
     */
    public static MainMenuActivity_.IntentBuilder_ intent(Context context) {
        return new MainMenuActivity_.IntentBuilder_(context);
    }

    public static MainMenuActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MainMenuActivity_.IntentBuilder_(fragment);
    }

    public static MainMenuActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MainMenuActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the current layout has no view with that id, and the field
        // then stays null.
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
        mDrawerToggle = ((ImageButton) hasViews.internalFindViewById(R.id.main_menu_drawer_toggle));
        mDrawerLayout = ((DrawerLayout) hasViews.internalFindViewById(R.id.main_menu_drawer_layout));
        mVersionView = ((TextView) hasViews.internalFindViewById(R.id.drawer_version));
        headerImage = ((ImageView) hasViews.internalFindViewById(R.id.header));
        // start() runs only after every view field is bound, and it runs again for each later
        // setContentView call.
        start();
    }

    private void injectExtras_() {
        // If the intent has no extras or lacks the key, showWLanShareDialog keeps its earlier
        // value; for example, a new intent without the key does not reset it to false.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(SHOW_W_LAN_SHARE_DIALOG_EXTRA)) {
                showWLanShareDialog = extras_.getBoolean(SHOW_W_LAN_SHARE_DIALOG_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading the extras after the intent is replaced lets a later intent update the
        // WLAN-share flag.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean onSpotCheck) {
        // The call is queued on the main thread with no delay and runs the superclass method
        // there. It therefore runs after the current call returns, even when that call was made on
        // the main thread. The other main-thread hooks below follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MainMenuActivity_ .super.hybridSimPinHaCheck(onSpotCheck);
            }


        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean resultValue) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MainMenuActivity_ .super.hybridValuesRead(resultValue);
            }


        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean ttsEnabled, final TrackingCodeEvents trackingEvent, final @Nullable Map<String, ?> trackingData, final int dlgTitle, final int dlgMessage) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MainMenuActivity_ .super.showWarningLeaving(dialogType, url, ttsEnabled, trackingEvent, trackingData, dlgTitle, dlgMessage);
            }


        }, 0L);
    }

    @Override
    protected void showConnectionLostAlertDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MainMenuActivity_ .super.showConnectionLostAlertDialog();
            }


        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // The superclass method runs on the background executor with an empty id and serial, so
        // the task is not grouped with or ordered after any other task. Any Throwable is handed to
        // the thread's default uncaught-exception handler instead of being lost in the executor.
        // The other background hooks below work the same way.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MainMenuActivity_ .super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }


        });
    }

    @Override
    protected void searchRouter(final Overlay over, final BaseRouterHandler routerHandler) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MainMenuActivity_ .super.searchRouter(over, routerHandler);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }


        });
    }

    @Override
    protected void refreshBackgroundData(final IRefreshFinished callback, final boolean fullRefresh) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MainMenuActivity_ .super.refreshBackgroundData(callback, fullRefresh);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }


        });
    }

    @Override
    protected void startUpnpDeviceSearch(final IRefreshFinished refreshFinished) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MainMenuActivity_ .super.startUpnpDeviceSearch(refreshFinished);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }


        });
    }

    @Override
    protected void registerDevice(final boolean updateRegisteredDevice) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MainMenuActivity_ .super.registerDevice(updateRegisteredDevice);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }


        });
    }

    /**
     * Launch builder for this activity. The extras set on it go into the intent that
     * startForResult sends.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MainMenuActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by the constructor that was used; a plain-context builder
         * leaves both null.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainMenuActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is used as the context the intent is built against.
            super(fragment.getActivity(), MainMenuActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MainMenuActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment takes priority, then the framework fragment, then an Activity
            // context, so the result is delivered to whichever caller created the builder.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        // Started through ActivityCompat so that lastOptions are passed along with
                        // the request code.
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive results, so requestCode
                        // is dropped and a plain start is done.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context, for calls the caller makes after the
            // launch.
            return new PostActivityStarter(context);
        }

        public MainMenuActivity_.IntentBuilder_ showWLanShareDialog(boolean showWLanShareDialog) {
            // Stores the flag under SHOW_W_LAN_SHARE_DIALOG_EXTRA and returns this builder for
            // chaining.
            return super.extra(SHOW_W_LAN_SHARE_DIALOG_EXTRA, showWLanShareDialog);
        }

    }

}
