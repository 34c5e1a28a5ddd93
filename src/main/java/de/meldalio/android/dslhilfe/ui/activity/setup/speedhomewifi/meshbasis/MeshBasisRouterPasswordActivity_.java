/*
 * Wires up the router password screen. Before the superclass onCreate runs, it injects helper
 * singletons and intent extras. Whenever content is set, it binds the layout views and then calls
 * start(). Several callbacks have their superclass bodies posted to the main thread, while
 * password testing, the sync checks, reading hybrid values and fetching router data run on a
 * background executor. The nested IntentBuilder_ builds launch intents carrying the FRITZBOX_FLOW
 * and routerusername extras that injectExtras_ reads back. The order in onCreate matters:
 * injection first, superclass creation second, content view last, so start() sees both the
 * injected fields and the bound views.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
import de.meldalio.android.dslhilfe.service.firmware.FirmwareUpdateService_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.CheckableRelativeLayout;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.dslsync.DslSyncSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.fibersync.FiberSyncSubflowHandler_;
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

public final class MeshBasisRouterPasswordActivity_ extends MeshBasisRouterPasswordActivity implements HasViews, OnViewChangedListener {

    public static final String FRITZBOX_FLOW_EXTRA = "FRITZBOX_FLOW";
    public static final String USERNAME_EXTRA = "routerusername";
    /**
     * This notifier belongs to this instance. It is installed as the current notifier while init_
     * runs, and every setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier, so listener registrations made during init_,
        // including this activity's own, attach to it. The notifier it replaces is returned so it
        // can be restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the injected fields and the extras are already set when
        // the superclass creation code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back so registrations made later elsewhere do not attach to
        // this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, which binds the views and calls start(). Because
        // this comes after superclass creation, start() runs on a fully created activity.
        setContentView(R.layout.my_router_credentials_activity);
    }

    /**
     * The cast is unchecked. If the requested type does not match the real view, a
     * ClassCastException appears where the result is assigned, not here.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Each helper comes from its getInstance_ factory with this activity as context, and the
     * extras are copied in. A new FirmwareUpdateService_ is created on each call, and
     * afterTelekomStyledInjected runs last, once every field is assigned.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        dslSyncSubflowHandler = DslSyncSubflowHandler_.getInstance_(this);
        fiberSyncSubflowHandler = FiberSyncSubflowHandler_.getInstance_(this);
        userPrefs = UserPreferencesDAO_.getInstance_(this);
        meshBaseRouterHandler = MeshBaseRouterHandler_.getInstance_(this);
        // Extras are read before afterTelekomStyledInjected and before the superclass onCreate, so
        // fritzboxFlow and username are available to both.
        injectExtras_();
        firmwareUpdateService = new FirmwareUpdateService_(this);
        afterTelekomStyledInjected();
    }

    /**
     * Each setContentView overload notifies listeners after the content is replaced, so every call
     * re-binds the views and runs start() again.
     */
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

    /**
     * Entry points for launching this screen from a Context, a platform Fragment or a support
     * Fragment. Each returns a new builder aimed at this class that collects extras before
     * starting.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
     * Looks up every view in the current layout and assigns it to the superclass field; an id
     * absent from the layout yields null. start() is called only after all assignments, so it may
     * use any of these fields.
     */
    @Override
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
        passwordTl = ((TextInputLayout) hasViews.internalFindViewById(R.id.my_router_credentials_tl));
        passwordEt = ((TextInputEditText) hasViews.internalFindViewById(R.id.my_router_credentials_et));
        storePasswordLayout = ((CheckableRelativeLayout) hasViews.internalFindViewById(R.id.my_router_credentials_store_layout));
        storePasswordTv = ((TextView) hasViews.internalFindViewById(R.id.my_router_credentials_store_textview));
        storeCheckbox = ((ImageView) hasViews.internalFindViewById(R.id.my_router_credentials_store_checkbox));
        start();
    }

    /**
     * A field is copied only when its key is present, so a null extras bundle or a missing key
     * leaves the field as it was. For example, an intent carrying only routerusername sets
     * username and leaves fritzboxFlow at its previous value.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(FRITZBOX_FLOW_EXTRA)) {
                fritzboxFlow = extras_.getBoolean(FRITZBOX_FLOW_EXTRA);
            }
            if (extras_.containsKey(USERNAME_EXTRA)) {
                username = extras_.getString(USERNAME_EXTRA);
            }
        }
    }

    /**
     * Re-reads the extras whenever the intent is replaced, so fields whose keys the new intent
     * carries take its values.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * This override and the next four hand the superclass body to UiThreadExecutor with zero
     * delay. The body then runs on the main thread, where view work is allowed, instead of inside
     * the calling thread.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean hybridFilterEnabled) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MeshBasisRouterPasswordActivity_.super.hybridSimPinHaCheck(hybridFilterEnabled);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean redirected) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MeshBasisRouterPasswordActivity_.super.hybridValuesRead(redirected);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean headerEnabled, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int headerText, final int bodyText) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MeshBasisRouterPasswordActivity_.super.showWarningLeaving(dialogType, url, headerEnabled, trackingCode, trackingParams, headerText, bodyText);
            }
        }, 0L);
    }

    @Override
    public void onPasswordError() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MeshBasisRouterPasswordActivity_.super.onPasswordError();
            }
        }, 0L);
    }

    @Override
    public void onPasswordValid() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MeshBasisRouterPasswordActivity_.super.onPasswordValid();
            }
        }, 0L);
    }

    /**
     * This override and the four after it pass the superclass body to BackgroundExecutor. The
     * method returns at once, and the work runs off the main thread.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    MeshBasisRouterPasswordActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any throwable is forwarded to the default uncaught exception handler, so a
                    // failure behaves like an uncaught crash instead of disappearing inside the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The username parameter shadows the field of the same name. The task captures the three
     * argument values as they were at call time.
     */
    @Override
    public void testPassword(final String password, final String username, final boolean isStoragePermitted) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    MeshBasisRouterPasswordActivity_.super.testPassword(password, username, isStoragePermitted);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void checkDslSync() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    MeshBasisRouterPasswordActivity_.super.checkDslSync();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void checkFiberSync() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    MeshBasisRouterPasswordActivity_.super.checkFiberSync();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void fetchMySpeedportData(final String routerName) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    MeshBasisRouterPasswordActivity_.super.fetchMySpeedportData(routerName);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Fluent builder for intents that target this activity. It remembers which kind of fragment,
     * if any, created it, so the launch goes through that fragment.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MeshBasisRouterPasswordActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), MeshBasisRouterPasswordActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MeshBasisRouterPasswordActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the launcher in this priority: support fragment, then platform fragment, then an
         * Activity context, then any other context. The last case uses startActivity, so
         * requestCode is dropped and no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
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
         * Stores the flag under FRITZBOX_FLOW_EXTRA, the key injectExtras_ reads into
         * fritzboxFlow.
         */
        public MeshBasisRouterPasswordActivity_.IntentBuilder_ fritzboxFlow(boolean fritzboxFlow) {
            return super.extra(MeshBasisRouterPasswordActivity_.FRITZBOX_FLOW_EXTRA, fritzboxFlow);
        }

        /**
         * Stores the name under USERNAME_EXTRA, whose value routerusername is also the literal key
         * the username screen uses when it bundles its input itself.
         */
        public MeshBasisRouterPasswordActivity_.IntentBuilder_ username(String username) {
            return super.extra(MeshBasisRouterPasswordActivity_.USERNAME_EXTRA, username);
        }
    }

}
