/*
 * Extends the LED-check activity with the wiring it needs at runtime. It fills the injected helper
 * fields before the base onCreate, sets the two-button hybrid layout, then binds every view field
 * by id and calls start() once the views exist. The hybrid-check and leaving-warning callbacks
 * hand the base implementation to the main-thread executor, while readHybridValues runs the base
 * work on a background executor. A nested IntentBuilder_ creates the launch intent and picks
 * whether a support fragment, a platform fragment or an activity starts it.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis;

import android.annotation.SuppressLint;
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

/**
 * Launch this class rather than its parent, since only here are the helper fields injected and the
 * view fields bound.
 */
public final class ErrorAssistantCheckUnsupportedRouterLEDActivity_
    extends ErrorAssistantCheckUnsupportedRouterLEDActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered while this activity initializes; setContentView fires it,
     * so onViewChanged runs after each layout change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one, so the registerOnViewChangedListener
        // call inside init_ attaches this activity to its own notifier rather than to whichever
        // one was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so the base onCreate already sees
        // errorAssistHelper, the overlay and the other helpers set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back, leaving the shared notifier state as it was before this
        // activity was created.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier swap is undone; the setContentView override
        // then notifies listeners, which binds the views and calls start().
        setContentView(de.meldalio.android.dslhilfe.R.layout.hybrid_setup_two_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type than the caller's T only fails with
        // ClassCastException where the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fetched through the platform system service, unlike the helpers below, which come from
        // their getInstance_ calls.
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        // Called last, so the base hook runs only after every injected field is set.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the content is in place, so calling any setContentView variant again
        // rebinds all view fields and runs start() once more.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Same rebinding step as the layout-id variant.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Static entry points: each returns a builder aimed at this subclass and keeps the context or
     * fragment that later starts it.
     */
    public static ErrorAssistantCheckUnsupportedRouterLEDActivity_ .IntentBuilder_ intent(Context context) {
        return new ErrorAssistantCheckUnsupportedRouterLEDActivity_ .IntentBuilder_(context);
    }

    public static ErrorAssistantCheckUnsupportedRouterLEDActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ErrorAssistantCheckUnsupportedRouterLEDActivity_ .IntentBuilder_(fragment);
    }

    /**
     * Overload for support-library fragments; the builder later launches through that fragment, so
     * the result is delivered to the fragment.
     */
    public static ErrorAssistantCheckUnsupportedRouterLEDActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ErrorAssistantCheckUnsupportedRouterLEDActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id in the current content; an id missing from the layout
        // leaves its field null rather than failing here.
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
        // Runs only after all fields above are assigned, since start() reads them.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isHa) {
        // Passes the call to the main-thread executor with zero delay; the base method runs there,
        // with the boolean captured as a final for the task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantCheckUnsupportedRouterLEDActivity_.super.hybridSimPinHaCheck(isHa);
            }


        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean disableLteMode) {
        // Same main-thread handoff, here for the result of reading the hybrid values.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantCheckUnsupportedRouterLEDActivity_.super.hybridValuesRead(disableLteMode);
            }


        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean external, final TrackingCodeEvents event, @Nullable final Map<String, ?> pParams, final int dialogTitle, final int dialogMessage) {
        // All seven arguments are captured and passed unchanged to the base dialog method on the
        // main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantCheckUnsupportedRouterLEDActivity_.super.showWarningLeaving(dialogType, url, external, event, pParams, dialogTitle, dialogMessage);
            }


        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the base read off the main thread with no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistantCheckUnsupportedRouterLEDActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable from the base read goes to the default uncaught-exception
                    // handler instead of ending silently inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }


        });
    }

    /**
     * Builds the launch intent for this subclass; the constructor used decides which caller later
     * starts it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ErrorAssistantCheckUnsupportedRouterLEDActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, by the fragment constructor used; the context
         * constructor leaves both null.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistantCheckUnsupportedRouterLEDActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // fragment.getActivity() supplies the context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), ErrorAssistantCheckUnsupportedRouterLEDActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantCheckUnsupportedRouterLEDActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment first, then platform fragment, then an Activity
            // context; only the support-fragment path leaves out lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the intent
                        // is started without the request code.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned for follow-up calls made with the same context.
            return new PostActivityStarter(context);
        }

    }

}
