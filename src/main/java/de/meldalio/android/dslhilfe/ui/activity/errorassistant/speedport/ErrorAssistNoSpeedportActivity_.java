/*
 * Concrete subclass of the no-router error-assistant screen that injects its beans, binds its
 * views, moves some parent methods to other threads and builds intents that start it. onCreate
 * installs this instance's view-change notifier, runs init_ to assign the window manager and
 * beans, calls the parent onCreate and restores the earlier notifier. Only then does it set the
 * layout, whose notification binds every view field and calls start(). Three parent methods are
 * queued onto the main thread and two run on a background executor.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.speedport;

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
import de.meldalio.android.dslhilfe.ui.util.Overlay;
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

public final class ErrorAssistNoSpeedportActivity_
    extends ErrorAssistNoSpeedportActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. Only listeners registered while it is the current notifier, which is
     * during init_, receive the view-changed callback.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this notifier before init_ makes the registration there attach to this
        // activity, not to whatever notifier was current. The returned notifier is put back after
        // the parent onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent onCreate runs after injection, so bean and service fields are already set,
        // but every view field is still unbound here.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers notifyViewChanged, which binds the views and calls
        // start(). Without this call every view field would stay null.
        setContentView(R.layout.router_problem_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Assigns the service and beans in a fixed order and then calls the parent's post-injection
     * hook. That hook may use every field assigned above, but no view.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        errorAssistantSpeedportHandler = ErrorAssistantRouterHandler_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    /**
     * Each setContentView overload notifies once the layout is in place. Replacing the content
     * through any of them rebinds all view fields and calls start() again.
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
     * Static entry points that return a builder for this activity. The overload chosen decides
     * which component starts it in startForResult.
     */
    public static ErrorAssistNoSpeedportActivity_ .IntentBuilder_ intent(Context context) {
        return new ErrorAssistNoSpeedportActivity_ .IntentBuilder_(context);
    }

    public static ErrorAssistNoSpeedportActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ErrorAssistNoSpeedportActivity_ .IntentBuilder_(fragment);
    }

    public static ErrorAssistNoSpeedportActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ErrorAssistNoSpeedportActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * Binds each view field by id from the current layout, then calls start(). An id missing from
     * the layout leaves its field null, while a view of another class causes a ClassCastException.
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
        c1CopytextTV = ((TextView) hasViews.internalFindViewById(R.id.c1CopytextTV));
        headlineTV = ((TextView) hasViews.internalFindViewById(R.id.headlineTV));
        backButton = hasViews.internalFindViewById(R.id.navigation_bar_back_button_image);
        optionListRL = hasViews.internalFindViewById(R.id.optionListRL);
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isConsideringIgnoreAccount) {
        // Queues the parent's check onto the main thread with no delay, so it may be called from
        // any thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistNoSpeedportActivity_.super.hybridSimPinHaCheck(isConsideringIgnoreAccount);
            }
        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean isSpeedportReachable) {
        // Same dispatch for the result callback, so the parent handles the reachability flag on
        // the main thread, where views can be changed.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistNoSpeedportActivity_.super.hybridValuesRead(isSpeedportReachable);
            }
        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String activityClass, final boolean finishOnCancel, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> eVarMap, final int dialogTitleId, final int dialogTextId) {
        // All seven arguments are final so the queued runnable can pass them unchanged to the
        // parent's dialog method on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistNoSpeedportActivity_.super.showWarningLeaving(dialogType, activityClass, finishOnCancel, trackingCode, eVarMap, dialogTitleId, dialogTextId);
            }
        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // Hands the parent's reading to a background executor with no delay. This call returns at
        // once and the reading runs off the calling thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistNoSpeedportActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any throwable from the background work goes to the default
                    // uncaught-exception handler instead of being left to the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void searchSpeedport(final Overlay over) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistNoSpeedportActivity_.super.searchSpeedport(over);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Intent builder for this activity. It holds at most one fragment, set by the constructor
     * used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ErrorAssistNoSpeedportActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistNoSpeedportActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistNoSpeedportActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistNoSpeedportActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start order: a support fragment first, then a framework fragment, then an activity
            // context. Each of these receives the result in its own onActivityResult.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an activity cannot receive a result, so the
                        // request code is dropped and the activity is only started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
