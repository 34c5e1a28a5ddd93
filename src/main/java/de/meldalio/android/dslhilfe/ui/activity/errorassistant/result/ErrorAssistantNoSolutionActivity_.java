/*
 * Subclass of ErrorAssistantNoSolutionActivity that fills in its injected helpers and views and
 * moves some inherited calls onto the right thread. onCreate installs this instance's view-change
 * notifier. It then runs init_ to look up the helpers and calls the parent's onCreate. Afterwards
 * it restores the previous notifier and sets the layout. Each setContentView overload fires the
 * notifier, so onViewChanged binds the views by id and then calls start(). Three UI callbacks are
 * posted to the UI thread, and readHybridValues runs on a background executor. The nested
 * IntentBuilder_ starts the activity from a plain context, a platform fragment or a support
 * fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.result;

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
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper_;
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

public final class ErrorAssistantNoSolutionActivity_
    extends ErrorAssistantNoSolutionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier: init_ registers this activity on it, and the setContentView overrides
     * fire it once the layout is in place.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so every injected field is assigned before any parent
        // onCreate code can read it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the parent's onCreate. Through the override below, this triggers
        // onViewChanged, which binds the views and only then calls start().
        setContentView(R.layout.error_assistant_no_solution_activity);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller picks T. If the view under the id has another type, the
        // ClassCastException appears at the caller's assignment, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the notifier that onCreate installed just before this call.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        // Each collaborator comes from its getInstance_ factory, with this activity passed as the
        // context.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        // The parent's post-injection hook is called last, so it sees every field assigned above.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means the views exist when onViewChanged looks them
        // up. All three overloads do this, so any way of setting content binds the views and runs
        // start().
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
     * Static entry points for starting this activity. The fragment variants record the fragment so
     * that startForResult later calls it instead of the context.
     */
    public static ErrorAssistantNoSolutionActivity_.IntentBuilder_ intent(Context context) {
        return new ErrorAssistantNoSolutionActivity_.IntentBuilder_(context);
    }

    public static ErrorAssistantNoSolutionActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ErrorAssistantNoSolutionActivity_.IntentBuilder_(fragment);
    }

    public static ErrorAssistantNoSolutionActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ErrorAssistantNoSolutionActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is bound to the view with the matching id in the current layout. An id that
        // is absent from the layout leaves its field null, because findViewById returns null.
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
        expandableListView = ((ExpandableListView) hasViews.internalFindViewById(R.id.noSolutionExpLV));
        // start() is called only after every field above is bound. Because setContentView triggers
        // this method, setting the content again would bind the views again and call start()
        // again.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean pinExists) {
        // The parent implementation is handed to the UI thread executor with no delay. A worker
        // thread can therefore report this check without touching views off the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantNoSolutionActivity_.super.hybridSimPinHaCheck(pinExists);
            }

        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean networkReachable) {
        // Like the override above, this posts the parent's hybridValuesRead to the UI thread, so a
        // background read can report back through it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantNoSolutionActivity_.super.hybridValuesRead(networkReachable);
            }

        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String url, final boolean withPermissionHint, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> params, final int titleResId, final int messageResId) {
        // Posts the parent's showWarningLeaving to the UI thread, since showing its dialog needs
        // the main thread. All seven arguments are final so the Runnable can capture them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantNoSolutionActivity_.super.showWarningLeaving(type, url, withPermissionHint, trackingCode, params, titleResId, messageResId);
            }

        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // The parent's readHybridValues runs as a background task with an empty id, no delay and
        // an empty serial, so the calling thread is not blocked.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistantNoSolutionActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable is passed to the thread's default uncaught-exception handler,
                    // so a failed read is reported like a crash instead of disappearing inside the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builder returned by the intent(...) factories. It records which kind of caller it was
     * created from, so the started activity's result returns to that caller.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ErrorAssistantNoSolutionActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on the constructor used. The Context
         * constructor leaves both null.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistantNoSolutionActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The intent's context is the fragment's host activity, and the fragment itself is
            // kept so it can start the activity.
            super(fragment.getActivity(), ErrorAssistantNoSolutionActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantNoSolutionActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Chooses the launcher in fixed order: support fragment, then platform fragment, then an
         * Activity context, then any other context. Example: a builder made from an application
         * Context skips the first three branches and calls startActivity(intent, lastOptions), so
         * requestCode is dropped and no result comes back. The support-fragment branch also omits
         * lastOptions.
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
            // The returned starter is tied to the builder's context, not to the fragment.
            return new PostActivityStarter(context);
        }

    }

}
