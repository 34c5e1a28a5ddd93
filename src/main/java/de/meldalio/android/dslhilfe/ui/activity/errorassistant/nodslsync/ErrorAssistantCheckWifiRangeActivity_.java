/*
 * Wraps the Wi-Fi range check screen with helper injection, view binding, thread dispatch and a
 * launch builder. onCreate makes this instance's notifier the current one, so init_ registers the
 * activity as a view listener and fills the helper fields before the parent's onCreate runs.
 * Setting the layout then fires the notifier: onViewChanged binds every view field and calls
 * start(). The UI callbacks are reposted to the main thread, readHybridValues runs on a background
 * executor, and IntentBuilder_ launches the screen from a context or from either fragment type.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.nodslsync;

import android.app.Activity;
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

public final class ErrorAssistantCheckWifiRangeActivity_ extends ErrorAssistantCheckWifiRangeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. Listeners registered while it is the current global notifier are the
     * ones the setContentView overloads below will fire.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was current. It is restored right after
        // super.onCreate, so the swap only covers this activity's own setup.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the injected fields are already set when the parent's
        // onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires the notifier, which binds the views and calls start(). start()
        // therefore only runs once injection and the parent's onCreate are done.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById( int id ) {
        // The notifier finds views through this method. The cast happens in onViewChanged, so a
        // view of the wrong type at an id fails there with ClassCastException.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just made this
        // instance's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        // Called only after every field above is assigned, so the parent's post-injection hook can
        // use them.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload lets the superclass install the hierarchy before notifying, so the lookups
        // find the new views. Every call therefore rebinds all fields and runs start() again.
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
     * Static entry points that return a builder. With the fragment variants, a later
     * startForResult delivers the result to that fragment instead of to an activity.
     */
    public static ErrorAssistantCheckWifiRangeActivity_.IntentBuilder_ intent(Context context) {
        return new ErrorAssistantCheckWifiRangeActivity_.IntentBuilder_(context);
    }

    public static ErrorAssistantCheckWifiRangeActivity_.IntentBuilder_ intent(android.app.Fragment supportFragment) {
        return new ErrorAssistantCheckWifiRangeActivity_.IntentBuilder_(supportFragment);
    }

    public static ErrorAssistantCheckWifiRangeActivity_.IntentBuilder_ intent(
        android.support.v4.app.Fragment fragment) {
        return new ErrorAssistantCheckWifiRangeActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id that is not in the current layout, so such a field
        // ends up null rather than failing here.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
        collapsingToolbarLayout = ((CollapsingToolbarLayout)
            hasViews.internalFindViewById(R.id.collapsing_toolbar));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        navigationBarLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.navigation_bar));
        toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper));
        floatingViewScrollView = ((FloatingViewScrollView)
            hasViews.internalFindViewById(R.id.scrollview_info_area));
        headlineAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.headline_area_title));
        nestedScrollView = ((NestedScrollView) hasViews.internalFindViewById(R.id.nested_scroll_view_layout));
        // Called last, after all fifteen view fields are assigned.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(boolean checkOk) {
        // Posts the parent's handler to the main thread. Whichever thread reports the SIM/PIN
        // check result, the parent's code executes on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantCheckWifiRangeActivity_.super.hybridSimPinHaCheck(checkOk);
            }

        }
            , 0L);
    }

    @Override
    protected void hybridValuesRead(boolean successful) {
        // Same rerouting for the values-read result: the parent's handler is queued on the main
        // thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantCheckWifiRangeActivity_.super.hybridValuesRead(successful);
            }

        }
            , 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url,
        final boolean finish,
        final TrackingCodeEvents trackingCode,
        @Nullable final Map<String, ?> trackingParams, final int positiveAction, final int negativeAction) {
        // The runnable captures all seven parameters, so they are final. The parent then shows the
        // dialog from the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantCheckWifiRangeActivity_.super.showWarningLeaving(dialogType, url, finish,
                    trackingCode, trackingParams, positiveAction, negativeAction);
            }

        }
            , 0L);
    }

    @Override
    protected void readHybridValues() {
        // Runs the parent's read on a background executor instead of on the calling thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {



            @Override
            public void execute() {
                // Anything thrown by the read goes to the thread's default uncaught exception
                // handler rather than staying inside the executor task.
                try {
                    ErrorAssistantCheckWifiRangeActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.
                        currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ErrorAssistantCheckWifiRangeActivity_
        .IntentBuilder_> {

        /**
         * The constructor that is used sets at most one of these two fields; if both are null, the
         * launch goes through the plain context.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistantCheckWifiRangeActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity becomes the launch context. The fragment itself is kept
            // so it can receive the result.
            super(fragment.getActivity(), ErrorAssistantCheckWifiRangeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantCheckWifiRangeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: support fragment, then platform fragment, then an Activity
            // context, then any other context. For example, a builder made from a support fragment
            // always takes the first branch. That branch does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent,
                            requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result. This branch
                        // starts the screen without the request code, so nothing comes back.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context that was used for the launch.
            return new PostActivityStarter(context);
        }

    }

}
