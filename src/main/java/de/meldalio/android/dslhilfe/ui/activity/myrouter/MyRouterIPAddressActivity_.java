/*
 * Extends MyRouterIPAddressActivity so that its collaborators are set up, its view fields are
 * bound once a layout is set, and several superclass methods are moved onto the main thread or a
 * background executor. In onCreate, its own notifier is installed while init_ runs, so this
 * activity registers as that notifier's view-change listener. Each setContentView overload then
 * fires the notifier, which calls onViewChanged; that binds every view field and calls start().
 * The nested IntentBuilder_ builds the launching intent and starts the activity from a Context, a
 * platform Fragment or a support Fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.myrouter;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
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
import de.meldalio.android.dslhilfe.service.networking.ConnectionRegainDecisionMaker_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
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

public final class MyRouterIPAddressActivity_
    extends MyRouterIPAddressActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during init_ and is fired after each setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is process-wide static state, so swapping it in makes the registration in
        // init_ land on this instance's notifier; the previous one is put back after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the injected fields are already set when the superclass
        // onCreate body executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // After the notifier is restored, setting the layout fires onViewChangedNotifier_, which
        // binds views and runs start().
        setContentView(R.layout.swipe_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if the caller's expected type does not match the view, a
        // ClassCastException is raised at the caller's assignment, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        // Helpers are fetched through getInstance_, while FirmwareUpdateService_ below is created
        // fresh for each activity instance.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        model = InternetSetupModel_.getInstance_(this);
        connectionRegainDecisionMaker = ConnectionRegainDecisionMaker_.getInstance_(this);
        userPreferencesDAO = UserPreferencesDAO_.getInstance_(this);
        firmwareUpdateService = new FirmwareUpdateService_(this);
        // Called last, so this hook can rely on every field assigned above.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after super has inflated the layout, so lookups in onViewChanged find the
        // new views.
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
     * Entry points for launching this screen; for example, intent(context).start() builds and
     * fires the intent.
     */
    public static MyRouterIPAddressActivity_.IntentBuilder_ intent(Context context) {
        return new MyRouterIPAddressActivity_.IntentBuilder_(context);
    }

    public static MyRouterIPAddressActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MyRouterIPAddressActivity_.IntentBuilder_(fragment);
    }

    public static MyRouterIPAddressActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyRouterIPAddressActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the current layout lacks the id, and the field then stays
        // null.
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
        infoArea = ((LinearLayout) hasViews.internalFindViewById(R.id.info_area));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe_container));
        // Called after all fields are assigned; because every setContentView call re-notifies,
        // each such call rebinds the views and runs start() again.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean parentalSimcardControlDisabled) {
        // Queues the superclass body on the main thread with no delay, so the caller returns
        // before it runs; the parameter is final so the Runnable can capture it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterIPAddressActivity_
                    .super
                    .hybridSimPinHaCheck(parentalSimcardControlDisabled);
            }

        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // Same pattern: the superclass hybridValuesRead runs later on the main thread with the
        // captured success flag.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterIPAddressActivity_
                    .super
                    .hybridValuesRead(success);
            }

        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean isInternalUrl, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ? > trackingParams, final int dialogTitleStringId, final int dialogMessageStringId) {
        // All seven arguments are captured and passed unchanged to the superclass once the main
        // thread picks up the task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterIPAddressActivity_
                    .super
                    .showWarningLeaving(dialogType, url, isInternalUrl, trackingEvent, trackingParams, dialogTitleStringId, dialogMessageStringId);
            }

        }, 0L);
    }

    @Override
    protected void setUiInfo() {
        // setUiInfo is deferred to the main thread, so it can touch views even when called from a
        // background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterIPAddressActivity_
                    .super
                    .setUiInfo();
            }

        }, 0L);
    }

    @Override
    protected void showErrorDialog(final int titleResource, final int textResource, final int yesButtonResource, final int noButtonResource) {
        // The error dialog is shown from the main thread; the resource ids are forwarded
        // untouched.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterIPAddressActivity_
                    .super
                    .showErrorDialog(titleResource, textResource, yesButtonResource, noButtonResource);
            }

        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // Moves readHybridValues off the calling thread; any Throwable is handed to the default
        // uncaught-exception handler rather than being swallowed by the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyRouterIPAddressActivity_
                        .super
                        .readHybridValues();
                } catch (Throwable e) {
                    // Reports the failure against the background thread that raised it.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void getWANPPPConnectionInfos(final boolean async) {
        // The async flag is only forwarded; the call is moved to a background thread whatever its
        // value.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyRouterIPAddressActivity_
                        .super
                        .getWANPPPConnectionInfos(async);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void startRenewIPAddress() {
        // startRenewIPAddress runs on a background thread, so its result must reach the UI through
        // the main-thread wrappers above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyRouterIPAddressActivity_
                        .super
                        .startRenewIPAddress();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds an intent aimed at this class and remembers at most one fragment, which decides how
     * startForResult launches.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyRouterIPAddressActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyRouterIPAddressActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), MyRouterIPAddressActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyRouterIPAddressActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks in a fixed order: support fragment, then platform fragment, then an Activity
            // context, and finally a plain startActivity.
            if (fragmentSupport_!= null) {
                // This branch passes no options, so any lastOptions are not used for support
                // fragments.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // With a non-Activity context, requestCode is dropped and no result will
                        // come back.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context for follow-up calls such as transition
            // overrides.
            return new PostActivityStarter(context);
        }

    }

}
