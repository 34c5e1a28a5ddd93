/*
 * Wires the no-DSL-sync no-solution screen into AndroidAnnotations. It injects collaborators
 * before the parent's onCreate, binds the layout's views once content is set and then calls
 * start(). Selected parent methods are redirected onto the UI thread or the background executor.
 * Control runs onCreate, then init_, then super.onCreate, then setContentView, which notifies this
 * instance through onViewChanged. The static intent methods return an IntentBuilder_ that launches
 * exactly this class from a Context or from either kind of Fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.nodslsync;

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
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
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

public final class ErrorAssistantNoDslSyncNoSolutionActivity_ extends ErrorAssistantNoDslSyncNoSolutionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that every setContentView overload fires, so onViewChanged runs after
     * each content change; each run rebinds all view fields and calls start() again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ so the registration made during injection
        // attaches to this instance's notifier. The previously active notifier is put back once
        // super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content last triggers onViewChanged, so view fields are bound and start()
        // runs only after injection and the parent's onCreate have finished.
        setContentView(R.layout.error_assistant_no_solution_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong type argument shows up as a ClassCastException at the caller,
        // and an id absent from the current content yields null.
        return ((T) findViewById(id));
    }

    /**
     * Fills the injected fields from the bean factories and the window service, then runs the
     * parent's after-injection hook. Because it runs before super.onCreate, these fields are
     * already set when the parent's onCreate executes.
     */
    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is installed at this moment, which onCreate has just
        // made onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after the parent sets the content, so views are rebound
        // whichever variant the parent or a subclass calls.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Looks up each view field by id in the current content; a field whose id is missing from the
     * layout becomes null. start() comes only after all lookups, so it can rely on every field
     * having been assigned.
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
        // This screen's layout also binds the expandable list, and it is assigned before start()
        // below reads any field.
        expandableListView = ((ExpandableListView) hasViews.internalFindViewById(R.id.noSolutionExpLV));
        start();
    }

    /**
     * Reposts the parent's implementation to the UI thread with no delay, so callers on background
     * threads can invoke it; the flag is final so the Runnable can capture it.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean pinEntered) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantNoDslSyncNoSolutionActivity_.super.hybridSimPinHaCheck(pinEntered);
            }

        }
        , 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean successfully) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantNoDslSyncNoSolutionActivity_.super.hybridValuesRead(successfully);
            }

        }
        , 0L);
    }

    /**
     * The same UI-thread hop for the leaving warning: all seven arguments, including a null
     * optional map, pass through unchanged to the parent.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType aType, final String aUrl, final boolean aIsPDFViewer, final TrackingCodeEvents aEvent, @Nullable final Map<String, ?> optional, final int aTitleResId, final int aMessageResId) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantNoDslSyncNoSolutionActivity_.super.showWarningLeaving(aType, aUrl, aIsPDFViewer, aEvent, optional, aTitleResId, aMessageResId);
            }

        }
        , 0L);
    }

    /**
     * Runs the parent's read on the background executor with no delay instead of on the calling
     * thread.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistantNoDslSyncNoSolutionActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A Throwable inside the task has no caller to reach, so it is handed to the
                    // default uncaught-exception handler with the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds intents that target this class; the constructor used decides which launcher
     * startForResult picks.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ErrorAssistantNoDslSyncNoSolutionActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistantNoDslSyncNoSolutionActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantNoDslSyncNoSolutionActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantNoDslSyncNoSolutionActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the launcher in priority order: support Fragment, then platform Fragment, then an
         * Activity context via ActivityCompat. The support-Fragment branch passes no options
         * bundle.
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
                        // A context that is not an Activity cannot receive a result, so the intent
                        // is started plainly and requestCode goes unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
