/*
 * Subclass of ErrorAssistLTEActivateActivity that fills its injected fields, sets the two-button
 * layout and binds views before calling start(). These steps are chained through one
 * OnViewChangedNotifier that setContentView triggers. The router result methods LTEActivateFailure
 * and LTEActivateSuccess, along with the base UI methods, are rerouted onto the UI thread.
 * SetLTEActivated and readHybridValues are moved onto a background executor, so the overlay's
 * action returns at once and the router reply is handled on the UI thread. IntentBuilder_ builds
 * the intent that starts this class and adds no typed extras.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.lte;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;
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

public final class ErrorAssistLTEActivateActivity_ extends ErrorAssistLTEActivateActivity implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; setContentView calls it so that the registered listener,
     * this activity, rebinds its views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, registrations made during init_ and the base onCreate
        // attach here; the prior one is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection comes before super.onCreate so fields such as model and the overlay are set
        // before base onCreate code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout is what triggers onViewChanged and start(); nothing from the layout
        // is bound before this call.
        setContentView(R.layout.hybrid_setup_two_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The generic result is an unchecked cast, so a wrong view type fails at the caller's
        // assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Must happen while onCreate has this activity's notifier installed, or view changes would
        // not reach onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // The checklist model and subflow handler obtained here are the ones that start(), the
        // back logic and the result callbacks read.
        model = ChecklistOverviewModel_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        // Called last so every field above, including model and checklistSubflowHandler, is set
        // when the base hook runs.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every setContentView variant notifies after the superclass call, so any new layout
        // rebinds the view fields and reruns start().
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
     * Static entry points returning a builder for this activity from a context, a framework
     * fragment or a support fragment.
     */
    public static ErrorAssistLTEActivateActivity_.IntentBuilder_ intent(Context context) {
        return new ErrorAssistLTEActivateActivity_.IntentBuilder_(context);
    }

    public static ErrorAssistLTEActivateActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ErrorAssistLTEActivateActivity_.IntentBuilder_(fragment);
    }

    public static ErrorAssistLTEActivateActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ErrorAssistLTEActivateActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views missing from the current layout are left null by findViewById; each view that is
        // present is cast to its field's type.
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
        // start() follows the bindings, so the base setup and the model texts it applies find
        // their views assigned.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // Runs the superclass body on the UI thread through UiThreadExecutor with zero delay;
        // hybridValuesRead and showWarningLeaving follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistLTEActivateActivity_.super.hybridSimPinHaCheck(firstCheck);
            }
        }
                , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean readSuccess) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistLTEActivateActivity_.super.hybridValuesRead(readSuccess);
            }
        }
                , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType urlType, final String url, final boolean useBrowserExtra, final TrackingCodeEvents screenTag, @Nullable final Map<String, ?> trackingData, final int dialogTitle, final int dialogText) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistLTEActivateActivity_.super.showWarningLeaving(urlType, url, useBrowserExtra, screenTag, trackingData, dialogTitle, dialogText);
            }
        }
                , 0);
    }

    @Override
    protected void LTEActivateFailure() {
        // Called from the router callback inside SetLTEActivated, which runs on a background
        // executor, so the overlay result and any activity start are sent to the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistLTEActivateActivity_.super.LTEActivateFailure();
            }
        }
                , 0);
    }

    @Override
    protected void LTEActivateSuccess() {
        // The same redirection applies to success, which is reached after the wait and the value
        // read in the background path.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistLTEActivateActivity_.super.LTEActivateSuccess();
            }
        }
                , 0);
    }

    @Override
    protected void readHybridValues() {
        // Returns at once; the superclass read runs on BackgroundExecutor, so callers must not
        // assume the values are read on return.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistLTEActivateActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Throwables from the worker are passed to the default uncaught exception
                    // handler rather than being left inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    protected void SetLTEActivated() {
        // Keeps the router request and the wait inside SetLTEActivated off the UI thread; the
        // overlay action that calls this method returns immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistLTEActivateActivity_.super.SetLTEActivated();
                } catch (Throwable e) {
                    // Uses the same forwarding; for example, a ClassCastException from the router
                    // cast surfaces through the default handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Builder for the launching Intent; the constructor used determines which fragment field, if
     * any, is set.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ErrorAssistLTEActivateActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistLTEActivateActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistLTEActivateActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistLTEActivateActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order is support fragment (started without lastOptions), then framework
            // fragment, then Activity context; any other context starts the activity without a
            // result, so requestCode has no effect there.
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
            // Lets the caller chain follow-up calls on the context that launched the activity.
            return new PostActivityStarter(context);
        }

    }

}
