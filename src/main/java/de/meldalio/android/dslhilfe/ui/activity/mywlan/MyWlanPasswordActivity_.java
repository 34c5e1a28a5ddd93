/*
 * Subclass that carries out the wiring the annotations on MyWlanPasswordActivity ask for. onCreate
 * swaps in its own notifier, lets init_ fill beans, services and intent extras, runs the base
 * onCreate, restores the earlier notifier and then sets my_router_credentials_activity; a
 * setContentView override turns that into onViewChanged, which binds the views and calls start().
 * Two intent extras, the username and a boolean flow flag, are read on creation and again whenever
 * setIntent is called. Five base methods are posted to the UI thread and five run on a background
 * executor, so password testing and router queries stay off the main thread while their callbacks
 * come back on it. IntentBuilder_ launches the screen and writes the two extras.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.app.Activity;
import android.app.Fragment;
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

public final class MyWlanPasswordActivity_
    extends MyWlanPasswordActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Keys shared by the builder setters below and injectExtras_. Changing one without the other
     * breaks the hand-over of values.
     */
    public final static String FRITZBOX_FLOW_EXTRA = "FRITZBOX_FLOW";
    public final static String USERNAME_EXTRA = "routerusername";
    /**
     * Acts as the static notifier only while init_ and the base onCreate run. Listeners registered
     * in that window land here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The displaced notifier is kept so it can be restored once the base onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the notifier is restored. The setContentView override still fires
        // onViewChanged, so view binding and start() come last in onCreate.
        setContentView(de.meldalio.android.dslhilfe.R.layout.my_router_credentials_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast takes its type from the assigned field. A type mismatch throws
        // ClassCastException at the assignment, and an id missing from the layout yields null.
        return ((T) findViewById(id));
    }

    /**
     * Order matters here. The listener is registered first, and beans are filled before extras.
     * injectExtras_ runs before the after-injection hook, so that hook already sees username and
     * the flow flag but no views.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((android.view.WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        dslSyncSubflowHandler = DslSyncSubflowHandler_.getInstance_(this);
        fiberSyncSubflowHandler = FiberSyncSubflowHandler_.getInstance_(this);
        userPrefs = UserPreferencesDAO_.getInstance_(this);
        myWlanHandler = MyWlanHandler_.getInstance_(this);
        injectExtras_();
        // Constructed directly with this activity rather than fetched through getInstance_ like
        // the other dependencies.
        firmwareUpdateService = new FirmwareUpdateService_(this);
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

    public static MyWlanPasswordActivity_.IntentBuilder_ intent(Context context) {
        return new MyWlanPasswordActivity_.IntentBuilder_(context);
    }

    public static MyWlanPasswordActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MyWlanPasswordActivity_.IntentBuilder_(fragment);
    }

    public static MyWlanPasswordActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyWlanPasswordActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Binds the shared screen views plus the password input, its layout and the store controls.
     * onContinueButtonClick reads passwordEt and storePasswordLayout, so they must be bound before
     * any click.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        infoAreaTitle = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_title);
        infoAreaDescription = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_desc);
        infoAreaQuestion = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_question);
        splitButtonBar = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.split_button_bar);
        oneWayButtonBar = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.one_way_button_bar);
        continueButton = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.continue_button);
        cancelButton = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.cancel_button);
        collapsingToolbarLayout = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.collapsing_toolbar);
        appBarLayout = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.app_bar);
        toolbar = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar);
        navigationBarLayout = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar);
        toolbarTitleHelper = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar_title_helper);
        floatingViewScrollView = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.scrollview_info_area);
        headlineAreaTitle = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headline_area_title);
        nestedScrollView = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.nested_scroll_view_layout);
        passwordTl = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.my_router_credentials_tl);
        passwordEt = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.my_router_credentials_et);
        storePasswordLayout = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.my_router_credentials_store_layout);
        storePasswordTv = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.my_router_credentials_store_textview);
        storeCheckbox = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.my_router_credentials_store_checkbox);
        // Runs only after every field above is assigned.
        start();
    }

    /**
     * Reads only the keys that are present. With no extras bundle, neither field changes. Example:
     * an intent carrying only the username sets username, and the flow flag keeps whatever value
     * it already had.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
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
     * Re-reads extras so a replacement intent updates the fields. Keys absent from the new intent
     * leave the earlier values in place.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Posts the base implementation to the main thread with delay 0. The caller does not wait for
     * it to run.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean assistant) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified super call reaches the parent version; a plain call would re-enter
                // this override and keep reposting.
                MyWlanPasswordActivity_.super.hybridSimPinHaCheck(assistant);
            }

        }
        , 0);
    }

    /**
     * Same main-thread hand-off; the final parameter lets the runnable capture it.
     */
    @Override
    protected void hybridValuesRead(final boolean hybrid) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyWlanPasswordActivity_.super.hybridValuesRead(hybrid);
            }

        }
        , 0);
    }

    /**
     * All arguments are final for capture by the runnable. trackParamMap may be null and is passed
     * on as is.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String url, final boolean overrideCloseBtn, final TrackingCodeEvents trackParam, @Nullable final Map<String,?> trackParamMap, final int titleText, final int messageText) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyWlanPasswordActivity_.super.showWarningLeaving(type, url, overrideCloseBtn, trackParam, trackParamMap, titleText, messageText);
            }

        }
        , 0);
    }

    /**
     * Runs the failure handling on the main thread, whichever thread reports the failure.
     */
    @Override
    public void onPasswordError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyWlanPasswordActivity_.super.onPasswordError();
            }

        }
        , 0);
    }

    /**
     * Same as the error path: the success handling runs on the main thread, whichever thread
     * reports it.
     */
    @Override
    public void onPasswordValid() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyWlanPasswordActivity_.super.onPasswordValid();
            }

        }
        , 0);
    }

    /**
     * Moves the base read onto BackgroundExecutor; the caller returns at once.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MyWlanPasswordActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable, Errors included, is handed to the default uncaught-exception
                    // handler so a background failure is not silently lost.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * onContinueButtonClick calls this after showing the overlay. Running the base test here keeps
     * the main thread free, so the overlay and its cancel button stay responsive. The three
     * arguments are captured at call time, so later edits to the field do not change the test.
     */
    @Override
    public void testPassword(final String routerPassword, final String routerUsername, final boolean remember) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MyWlanPasswordActivity_.super.testPassword(routerPassword, routerUsername, remember);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The base check runs on the background executor, so the caller does not block.
     */
    @Override
    public void checkDslSync() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MyWlanPasswordActivity_.super.checkDslSync();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Same background hand-off as checkDslSync.
     */
    @Override
    public void checkFiberSync() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MyWlanPasswordActivity_.super.checkFiberSync();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The model string is captured and the base fetch runs off the main thread.
     */
    @Override
    protected void fetchMySpeedportData(final String model) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MyWlanPasswordActivity_.super.fetchMySpeedportData(model);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Keeps at most one fragment reference, set by the constructor used. startForResult uses it to
     * pick the launcher, and the two setters add the screen's extras to the intent.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyWlanPasswordActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyWlanPasswordActivity_.class);
        }

        /**
         * The context comes from the fragment's activity, so the fragment must be attached at this
         * point.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MyWlanPasswordActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyWlanPasswordActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Precedence is support fragment, then platform fragment, then an Activity context. With
         * an application context the last branch calls plain startActivity, so requestCode is
         * dropped and onActivityResult never fires. lastOptions is not passed in the
         * support-fragment branch.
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
            // Tied to the builder's context for follow-up calls after the launch.
            return new PostActivityStarter(context);
        }

        /**
         * Writes the boolean under the same key injectExtras_ reads, so the value is applied on
         * creation or on setIntent.
         */
        public MyWlanPasswordActivity_.IntentBuilder_ fritzboxFlow(boolean fritzboxFlow) {
            return super.extra(FRITZBOX_FLOW_EXTRA, fritzboxFlow);
        }

        /**
         * A null username still stores the key. injectExtras_ then finds the key present and sets
         * the field to null rather than keeping its old value.
         */
        public MyWlanPasswordActivity_.IntentBuilder_ username(String username) {
            return super.extra(USERNAME_EXTRA, username);
        }

    }

}
