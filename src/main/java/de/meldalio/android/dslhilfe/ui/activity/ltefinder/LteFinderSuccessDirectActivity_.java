/*
 * Completes LteFinderSuccessDirectActivity by filling its helper and model fields, binding its
 * views and moving some of its methods onto specific threads. onCreate first registers this
 * activity on its own view-change notifier and injects the fields, then runs the parent's
 * onCreate. It then sets the one-button layout, which makes the notifier call onViewChanged; that
 * method looks up every view field and finally calls start(). The status-check, result,
 * warning-dialog and continue-click methods run the parent's version on the UI thread, while
 * readHybridValues runs it on a background executor. The static intent() factories return an
 * IntentBuilder_ that launches this activity from a context, a framework fragment or a support
 * fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.ltefinder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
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
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupHelper_;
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

public final class LteFinderSuccessDirectActivity_
    extends LteFinderSuccessDirectActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; only listeners registered while it is the current notifier hear its
     * notifyViewChanged calls.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current before init_ ensures that the registerOnViewChangedListener
        // call lands on it. Restoring the previous notifier right after the parent's onCreate
        // means later registrations elsewhere do not attach here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before the parent's onCreate, so the helper and model fields are already
        // set when that code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This is the call that triggers view binding: the override below notifies
        // onViewChangedNotifier_, which reaches onViewChanged, so the views and start() are only
        // ready after this line.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Each helper is fetched through its getInstance_ factory with this activity as context;
     * afterTelekomStyledInjected is called last so it sees every field assigned.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        model = InternetSetupModel_.getInstance_(this);
        checklistNavigationHelper = SetupHelper_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The notification comes after the parent call so the layout is already inflated when
        // onViewChanged searches it; calling any setContentView again rebinds the fields and runs
        // start() again.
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
     * Each factory returns a fresh builder; chain intent options on it and finish with a start
     * call.
     */
    public static LteFinderSuccessDirectActivity_.IntentBuilder_ intent(Context context) {
        return new LteFinderSuccessDirectActivity_.IntentBuilder_(context);
    }

    public static LteFinderSuccessDirectActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new LteFinderSuccessDirectActivity_.IntentBuilder_(fragment);
    }

    public static LteFinderSuccessDirectActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new LteFinderSuccessDirectActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If a view id is missing from the layout, its field becomes null. start() is the last
        // step, so it can use every field bound here.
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
        overlayContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.overlay_container));
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // Queues the parent's check on the UI thread with zero delay, so it can be called from a
        // worker thread; it returns before the parent code has run.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LteFinderSuccessDirectActivity_ .super.hybridSimPinHaCheck(firstCheck);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // Same UI-thread handoff for the result callback; success is captured as final so the
        // queued task can read it later.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LteFinderSuccessDirectActivity_ .super.hybridValuesRead(success);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean enableBack, final TrackingCodeEvents trackingCode, final @Nullable Map<String, ?> trackingParams, final int dialogTitleResId, final int dialogMessageResId) {
        // All seven arguments are captured as finals and passed unchanged to the parent on the UI
        // thread; trackingParams may be null.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LteFinderSuccessDirectActivity_.super.showWarningLeaving(dialogType, url, enableBack, trackingCode, trackingParams, dialogTitleResId, dialogMessageResId);
            }
        }, 0L);
    }

    @Override
    protected void onContinueButtonClick() {
        // The continue action is also queued on the UI thread rather than run inside the click
        // call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LteFinderSuccessDirectActivity_ .super.onContinueButtonClick();
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // Runs the parent's read on the BackgroundExecutor with no delay. Any Throwable is passed
        // to the process's default uncaught exception handler on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    LteFinderSuccessDirectActivity_ .super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Besides the intent, it remembers which fragment it was created from, so that startForResult
     * can hand the launch to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<LteFinderSuccessDirectActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LteFinderSuccessDirectActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity serves as the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), LteFinderSuccessDirectActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LteFinderSuccessDirectActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch order is support fragment, then framework fragment, then an Activity context
         * through ActivityCompat, and otherwise a plain start. The support-fragment call takes no
         * options bundle.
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
                        Activity activity = ((Activity) context);
                        android.support.v4.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so requestCode is
                        // dropped on this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
