/*
 * Concrete activity that wires MyWlanUsernameActivity: it injects the helper beans, binds the
 * my_router_credentials_activity views, including the username field and the store-password
 * layout, and then calls start(). Control runs onCreate → init_ → base onCreate → setContentView.
 * The notification from setContentView reaches onViewChanged, so start() runs only after all view
 * fields are set. Unlike the router-selection activity, it reads no intent extras. The base hybrid
 * and warning methods are rerouted to the UI thread or a background executor, and IntentBuilder_
 * launches this screen for a result.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.CheckableRelativeLayout;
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

public final class MyWlanUsernameActivity_
        extends MyWlanUsernameActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier: setContentView fires it, and it calls onViewChanged on each listener
     * registered while it was current.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current so that the registration in init_ attaches to it. The
        // previous notifier is restored after super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Beans are injected before super.onCreate, so the base onCreate already finds them set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called last because it triggers onViewChanged, which binds the fields and then calls
        // start().
        setContentView(R.layout.my_router_credentials_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: T comes from the receiving field, so a view of another class throws
        // ClassCastException at the assignment in onViewChanged.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // "window" is the value of Context.WINDOW_SERVICE.
        windowManager = ((WindowManager) getSystemService("window"));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Called only after every bean above is assigned.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView overload notifies after replacing the content, so a later call
        // re-binds all fields and runs start() again.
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

    public static MyWlanUsernameActivity_.IntentBuilder_ intent(Context context) {
        return new MyWlanUsernameActivity_.IntentBuilder_(context);
    }

    public static MyWlanUsernameActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MyWlanUsernameActivity_.IntentBuilder_(fragment);
    }

    public static MyWlanUsernameActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyWlanUsernameActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id is looked up in the current content view. An id missing from the layout leaves
        // its field null.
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
        // onContinueButtonClick reads the username from this field.
        usernameEt = hasViews.internalFindViewById(R.id.my_router_credentials_et);
        storePasswordLayout = hasViews.internalFindViewById(R.id.my_router_credentials_store_layout);
        // start() runs only after every field above is assigned.
        start();
    }

    /**
     * Hands the base implementation to UiThreadExecutor with an empty id and zero delay, so
     * background callers get the UI work onto the main thread. The next two methods follow the
     * same pattern.
     */
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyWlanUsernameActivity_.super.hybridSimPinHaCheck(firstCheck);
            }
        }, 0);
    }

    protected void hybridValuesRead(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyWlanUsernameActivity_.super.hybridValuesRead(success);
            }
        }, 0);
    }

    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean isOnlinehelp, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> additionalTrackingParameter, final int overrideDialogTitle, final int overrideDialogMessage) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyWlanUsernameActivity_.super.showWarningLeaving(dialogType, url, isOnlinehelp, trackingCode, additionalTrackingParameter, overrideDialogTitle, overrideDialogMessage);
            }
        }, 0);
    }

    /**
     * Runs the base read on BackgroundExecutor, so the caller returns before it completes.
     */
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    MyWlanUsernameActivity_.super.readHybridValues();
                } catch (Throwable exception) {
                    // Any Throwable from the read goes to the default uncaught-exception handler
                    // instead of escaping the task.
                    java.lang.Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), exception);
                }
            }
        });
    }

    /**
     * Builds the Intent for this activity and remembers the starting fragment, if any, so the
     * result is delivered to it.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<MyWlanUsernameActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyWlanUsernameActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's getActivity() as context, so the fragment must be attached when
            // this runs.
            super(fragment.getActivity(), MyWlanUsernameActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyWlanUsernameActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context. A plain Context falls back to startActivity, which ignores requestCode and
            // returns no result.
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
    }

}
