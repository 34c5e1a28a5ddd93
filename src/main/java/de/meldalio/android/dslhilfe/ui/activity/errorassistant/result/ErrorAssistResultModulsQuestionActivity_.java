/*
 * Android activity that drives a two-button result question screen on top of its superclass. On
 * creation it fills the superclass's helper fields from the shared getInstance_ providers,
 * inflates hybrid_setup_two_button, then binds each view field by id and calls start(). A private
 * OnViewChangedNotifier links these steps, so any later setContentView call binds the views and
 * runs start() again. Three superclass methods are moved onto the UI thread and readHybridValues
 * onto a background executor, so callers may invoke them from any thread. The nested
 * IntentBuilder_ builds the launching Intent and starts the activity from a Context, a framework
 * Fragment or a support Fragment.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.model.coordinators.ErrorAssistantCheckDevicesCoordinator_;
import de.meldalio.android.dslhilfe.network.controller.DataCollectionController_;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;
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

public final class ErrorAssistResultModulsQuestionActivity_ extends ErrorAssistResultModulsQuestionActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier that init_ registers this activity with; each setContentView overload
     * fires it so that onViewChanged binds the views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's before init_, so
        // registerOnViewChangedListener(this) lands here and not in whatever notifier was current;
        // the previous one is restored after super.onCreate so later objects don't register into
        // this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, so the superclass's onCreate sees injected helpers but no
        // bound views; this call fires the notifier, which binds the views and runs start().
        setContentView(R.layout.hybrid_setup_two_button);
    }

    /**
     * Unchecked cast to the caller's expected type; an id missing from the current layout yields
     * null, and a wrong view type fails with ClassCastException where the caller assigns it.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Called before super.onCreate, so every helper field is already set when the superclass's
     * onCreate executes.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        model = ChecklistOverviewModel_.getInstance_(this);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        errorAssistantCheckDevicesCoordinator = ErrorAssistantCheckDevicesCoordinator_.getInstance_(this);
        userPreferencesDAO = UserPreferencesDAO_.getInstance_(this);
        dataCollectionController = DataCollectionController_.getInstance_(this);
        // Superclass hook called last, once all helper fields above are assigned; views are not
        // bound yet at this point.
        afterTelekomStyledInjected();
    }

    /**
     * Each overload calls the super version first so that the new hierarchy exists before the
     * notifier asks onViewChanged to look views up.
     */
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

    /**
     * Entry points for launching this screen; each returns a fresh builder, e.g.
     * intent(context).startForResult(1).
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Looks up every view field in the layout that is currently set; an id absent from that layout
     * leaves its field null.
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
        // Called only after all fields above are assigned, and again every time the content view
        // is replaced.
        start();
    }

    /**
     * Re-posts the superclass call to the main thread through UiThreadExecutor with no delay, so
     * callers on worker threads don't touch views off the main thread; isRestCall is captured as
     * final for the runnable.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean isRestCall) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ErrorAssistResultModulsQuestionActivity_.super.hybridSimPinHaCheck(isRestCall);
            }
        }, 0L);
    }

    /**
     * Same UI-thread dispatch; the superclass body runs on the main thread whatever thread calls
     * this.
     */
    @Override
    protected void hybridValuesRead(final boolean isRestCall) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ErrorAssistResultModulsQuestionActivity_.super.hybridValuesRead(isRestCall);
            }
        }, 0L);
    }

    /**
     * All seven arguments are final so the runnable can carry them to the main thread, where the
     * superclass handles them; trackingMap may be null.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean hasBodyHeadSection,
            final TrackingCodeEvents trackingCodeEvent, @Nullable final Map<String, ?> trackingMap, final int titleResId,
            final int messageResId) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ErrorAssistResultModulsQuestionActivity_.super.showWarningLeaving(dialogType, url, hasBodyHeadSection,
                        trackingCodeEvent, trackingMap, titleResId, messageResId);
            }
        }, 0L);
    }

    /**
     * Runs the superclass read on BackgroundExecutor with an empty id and serial and no delay, so
     * the caller returns immediately.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    ErrorAssistResultModulsQuestionActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any throwable is handed to the default uncaught-exception handler, so a
                    // failure in the background read surfaces like a crash instead of being lost
                    // inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the Intent that targets this activity; at most one of the two fragment fields is set,
     * depending on the constructor used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistResultModulsQuestionActivity_.class);
        }

        /**
         * The fragment's host activity supplies the context, so the fragment has to be attached
         * when the builder is created.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistResultModulsQuestionActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistResultModulsQuestionActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launches from the most specific origin, checked in order: support fragment, framework
         * fragment, then an Activity context. The result then returns to whichever one started it.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // This branch passes no lastOptions bundle, unlike the framework-fragment and
                // Activity branches.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot receive results, so the request code is dropped
                        // and the activity is only started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can chain follow-up steps on the same context.
            return new PostActivityStarter(context);
        }

    }

}
