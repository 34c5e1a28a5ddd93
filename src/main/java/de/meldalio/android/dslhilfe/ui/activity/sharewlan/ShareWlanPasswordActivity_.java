/*
 * Subclass of ShareWlanPasswordActivity that fills in its collaborators, intent extras and view
 * references, and moves selected calls onto the right thread. onCreate makes this instance's
 * notifier current, runs init_ to look up the shared helpers and read the extras, lets the
 * superclass create itself, restores the previous notifier, and then sets the layout. Setting the
 * layout fires onViewChanged, which binds every view field and ends by calling start(). UI-facing
 * callbacks are posted to the main thread and the router and sync operations run on a background
 * executor, each then calling the superclass version. IntentBuilder_ writes the same extra keys
 * that injectExtras_ reads back.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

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

public final class ShareWlanPasswordActivity_
    extends ShareWlanPasswordActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance: onCreate makes it the static current notifier only while init_ and
     * super.onCreate run, so listeners registered in that window are tied to this activity's
     * content changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * The two extra keys are shared by injectExtras_ and IntentBuilder_; renaming one side only
     * would make the receiving field silently keep its default.
     */
    public final static String FRITZBOX_FLOW_EXTRA = "FRITZBOX_FLOW";
    public final static String USERNAME_EXTRA = "routerusername";

    /**
     * Runs before super.onCreate, so the superclass already has its helpers and extras when it
     * starts. The order matters: register this listener, fetch the shared instances, read extras,
     * create the firmware service, and only then call the post-injection hook so it sees every
     * field set.
     */
    private void init_(Bundle savedInstanceState) {
        // Registers against whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        dslSyncSubflowHandler = DslSyncSubflowHandler_.getInstance_(this);
        fiberSyncSubflowHandler = FiberSyncSubflowHandler_.getInstance_(this);
        userPrefs = UserPreferencesDAO_.getInstance_(this);
        shareWlanHandler = ShareWlanHandler_.getInstance_(this);
        // Extras are read before the hook on the next lines so that code run from that hook can
        // already use them.
        injectExtras_();
        // A new service object per activity instance, unlike the getInstance_ lookups above.
        firmwareUpdateService = new FirmwareUpdateService_(ShareWlanPasswordActivity_.this);
        afterTelekomStyledInjected();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced; that one is put back after
        // super.onCreate so components created later do not register with this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored, but the setContentView override notifies
        // onViewChangedNotifier_ directly, so view binding and start() still run here.
        setContentView(de.meldalio.android.dslhilfe.R.layout.my_router_credentials_activity);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies only after the content is in place so the lookups find the new
        // views; any later setContentView call binds the views again and runs start() again.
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

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Three entry points for building the launch intent; the fragment variants make startForResult
     * go through that fragment so it receives the result.
     */
    public static ShareWlanPasswordActivity_ .IntentBuilder_ intent(Context context) {
        return new ShareWlanPasswordActivity_ .IntentBuilder_(context);
    }

    public static ShareWlanPasswordActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ShareWlanPasswordActivity_ .IntentBuilder_(fragment);
    }

    public static ShareWlanPasswordActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ShareWlanPasswordActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * Looks up each view field by id in the current content; an id absent from the layout leaves
     * its field null. start() is called last so it can rely on all fields being bound.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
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
        passwordTl = ((TextInputLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.my_router_credentials_tl));
        passwordEt = ((TextInputEditText) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.my_router_credentials_et));
        storePasswordLayout = ((CheckableRelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.my_router_credentials_store_layout));
        storePasswordTv = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.my_router_credentials_store_textview));
        storeCheckbox = ((ImageView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.my_router_credentials_store_checkbox));
        start();
    }

    /**
     * Only keys actually present overwrite a field, so with no extras bundle nothing changes, and
     * after setIntent a value from an earlier intent survives if the new intent lacks that key.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(FRITZBOX_FLOW_EXTRA)) {
                this.fritzboxFlow = extras_.getBoolean(FRITZBOX_FLOW_EXTRA);
            }
            if (extras_.containsKey(USERNAME_EXTRA)) {
                this.username = extras_.getString(USERNAME_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras whenever the intent is replaced; it does not call start() again, so
        // views are not refreshed by this alone.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * This and the next four overrides hand the superclass call to the main thread, so background
     * work such as testPassword can call them directly; the arguments are final so the Runnable
     * can capture them.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean fritzboxDetected) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareWlanPasswordActivity_.super.hybridSimPinHaCheck(fritzboxDetected);
            }

        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean valuesRead) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareWlanPasswordActivity_.super.hybridValuesRead(valuesRead);
            }

        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String redirectionUrl, final boolean tryUrl, final TrackingCodeEvents code, @Nullable final Map< String, ? >parameter, final int heading, final int message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareWlanPasswordActivity_.super.showWarningLeaving(dialogType, redirectionUrl, tryUrl, code, parameter, heading, message);
            }

        }, 0L);
    }

    @Override
    public void onPasswordError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareWlanPasswordActivity_.super.onPasswordError();
            }

        }, 0L);
    }

    @Override
    public void onPasswordValid() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareWlanPasswordActivity_.super.onPasswordValid();
            }

        }, 0L);
    }

    /**
     * Returns at once and runs the superclass call on the executor's thread; any Throwable is
     * passed to the default uncaught-exception handler instead of being lost inside the executor.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L ,"") {


            @Override
            public void execute() {
                try {
                    ShareWlanPasswordActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * The caller gets nothing back from this call; it returns before the router password has been
     * tested.
     */
    @Override
    public void testPassword(final String routerPassword, final String routerUsername, final boolean storePassword) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L ,"") {


            @Override
            public void execute() {
                try {
                    ShareWlanPasswordActivity_.super.testPassword(routerPassword, routerUsername, storePassword);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Same background pattern as readHybridValues, so the sync check never blocks the main thread.
     */
    @Override
    public void checkDslSync() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L ,"") {


            @Override
            public void execute() {
                try {
                    ShareWlanPasswordActivity_.super.checkDslSync();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Fiber counterpart of checkDslSync, run on the background executor in the same way.
     */
    @Override
    public void checkFiberSync() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L ,"") {


            @Override
            public void execute() {
                try {
                    ShareWlanPasswordActivity_.super.checkFiberSync();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * lastRouterIp is captured as a final argument and used later on the background thread.
     */
    @Override
    protected void fetchMySpeedportData(final String lastRouterIp) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L ,"") {


            @Override
            public void execute() {
                try {
                    ShareWlanPasswordActivity_.super.fetchMySpeedportData(lastRouterIp);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Each constructor sets at most one of the two fragment fields, and startForResult picks its
     * launch path from which one is set.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ShareWlanPasswordActivity_ .IntentBuilder_>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, ShareWlanPasswordActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity becomes the builder's context, so the fragment needs to be
            // attached when the builder is created.
            super(fragment.getActivity(), ShareWlanPasswordActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ShareWlanPasswordActivity_.class);
            fragmentSupport = fragment;
        }

        /**
         * Precedence is support fragment, then platform fragment, then an Activity context; the
         * support path passes no launch options. A context that is not an Activity falls back to a
         * plain startActivity, so requestCode is unused and no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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
         * Stores the flag under the key that injectExtras_ reads into fritzboxFlow.
         */
        public ShareWlanPasswordActivity_ .IntentBuilder_ fritzboxFlow(boolean fritzboxFlow) {
            return super.extra(FRITZBOX_FLOW_EXTRA, fritzboxFlow);
        }

        /**
         * Stores the router user name under the key that injectExtras_ reads into username.
         */
        public ShareWlanPasswordActivity_ .IntentBuilder_ username(String username) {
            return super.extra(USERNAME_EXTRA, username);
        }

    }

}
