/*
 * Wires ErrorAssistNoWlanConnectionSolutionActivity up at runtime and is the class that is
 * actually started. onCreate makes this instance's notifier current, injects the helper singletons
 * and the window manager, then sets the layout. Each setContentView call triggers onViewChanged,
 * which binds every view field by id and then calls start. Some base-class methods are moved onto
 * the UI thread or a background executor, and IntentBuilder_ starts the activity from a context, a
 * framework fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.wlan;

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

public final class ErrorAssistNoWlanConnectionSolutionActivity_
    extends ErrorAssistNoWlanConnectionSolutionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity's view-change listeners; setContentView uses it to fire onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier points at this instance's notifier while init_ and
        // super.onCreate run, so the registration in init_ lands here. The previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection happens before super.onCreate, so the base class's onCreate can already use
        // the injected fields.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, and through onViewChanged it calls start. So start runs
        // inside onCreate, after the fields are injected and the views are bound.
        setContentView(R.layout.error_assistant_no_solution_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Satisfies HasViews. The generic return type lets each caller in onViewChanged cast to
        // the view class it expects.
        return findViewById(id);
    }

    /**
     * Gets each helper through its getInstance_ call on this context, then calls the base-class
     * hook as the last step.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated first, so the views exist when the listeners look them up.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        // Calling any overload again binds the fields again and runs start again.
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry points for launching the screen. Each returns a builder that knows its launcher.
     */
    public static ErrorAssistNoWlanConnectionSolutionActivity_.IntentBuilder_ intent(Context context) {
        return new ErrorAssistNoWlanConnectionSolutionActivity_.IntentBuilder_(context);
    }

    public static ErrorAssistNoWlanConnectionSolutionActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ErrorAssistNoWlanConnectionSolutionActivity_.IntentBuilder_(fragment);
    }

    public static ErrorAssistNoWlanConnectionSolutionActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ErrorAssistNoWlanConnectionSolutionActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view id that is missing from the inflated layout leaves its field null, because
        // findViewById returns null.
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
        // Bound before start runs, since start sets the adapter and header on this list.
        expandableListView = ((ExpandableListView) hasViews.internalFindViewById(R.id.noSolutionExpLV));
        // Called only once every field has been assigned, so start can use all of them.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean hybrid) {
        // Posts the base method to the main thread with no delay and the call returns at once. The
        // base method runs later, even when this is called on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistNoWlanConnectionSolutionActivity_.super.hybridSimPinHaCheck(hybrid);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean hybrid) {
        // Same handoff as hybridSimPinHaCheck, which lets callers on any thread report the read
        // result.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistNoWlanConnectionSolutionActivity_.super.hybridValuesRead(hybrid);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String dialogMessage, final boolean isError, final TrackingCodeEvents trackingCodeEvents, @Nullable final Map<String, ?> trackingParams, final int messageId, final int dialogTitleResId) {
        // Every argument is final so the Runnable can capture it. The warning shows on the main
        // thread after this call returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistNoWlanConnectionSolutionActivity_.super.showWarningLeaving(type, dialogMessage, isError, trackingCodeEvents, trackingParams, messageId, dialogTitleResId);
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // The base method runs off the main thread, so it must not touch views directly.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistNoWlanConnectionSolutionActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A Throwable raised in the background task goes to the default uncaught
                    // exception handler instead of being dropped.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ErrorAssistNoWlanConnectionSolutionActivity_.IntentBuilder_>
    {

        /**
         * Remembers the fragment that launched the activity, so a result is delivered to that
         * fragment and not only to its host activity.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistNoWlanConnectionSolutionActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity supplies the context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), ErrorAssistNoWlanConnectionSolutionActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistNoWlanConnectionSolutionActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks the launcher in order: support fragment, then framework fragment, then an
            // Activity context, and finally any other context. For example, a builder made from an
            // Application context has neither fragment set and is not an Activity, so it uses
            // plain startActivity, and requestCode has no effect.
            if (fragmentSupport_!= null) {
                // This path does not pass lastOptions.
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
            // Wraps the context the builder was created with, whichever path started the activity.
            return new PostActivityStarter(context);
        }

    }

}
