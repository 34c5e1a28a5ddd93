/*
 * A subclass of MyRouterKnownRouterNotFoundActivity that injects the router handler and other
 * helper beans before the parent's onCreate. It then sets the two-button layout itself, which
 * binds the views and calls start(). Dialog and callback methods are moved onto the main thread.
 * Reading hybrid values and searching for the router run on a background executor. Screens are
 * opened through intent(...), whose builder routes a result back to the calling fragment or
 * activity.
 */
package de.meldalio.android.dslhilfe.ui.activity.myrouter;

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
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.hardreboot.HardRebootFinishedHandler_;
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

public final class MyRouterKnownRouterNotFoundActivity_
    extends MyRouterKnownRouterNotFoundActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier. The setContentView overloads fire this field directly,
     * not the global notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is the global one only around init_ and super.onCreate, so the
        // registration inside init_ attaches this activity here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the previous notifier is restored. Binding still reaches this
        // activity because setContentView uses the instance field. All view fields are therefore
        // still null while init_ and super.onCreate run.
        setContentView(R.layout.known_router_problem_layout_two_buttons);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when the layout lacks the id, which leaves the matching field null.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        hardRebootFinishedHandler = HardRebootFinishedHandler_.getInstance_(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        // Assigned before super.onCreate, so getSpeedportHandler in the parent class already
        // returns this handler during creation.
        myRouterHandler = MyRouterHandler_.getInstance_(this);
        // Runs after every bean field is assigned, so it may use any of them.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the content is set. Every call rebinds all nineteen view
        // fields and runs start() again.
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

    public static MyRouterKnownRouterNotFoundActivity_.IntentBuilder_ intent(Context context) {
        return new MyRouterKnownRouterNotFoundActivity_.IntentBuilder_(context);
    }

    public static MyRouterKnownRouterNotFoundActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MyRouterKnownRouterNotFoundActivity_.IntentBuilder_(fragment);
    }

    public static MyRouterKnownRouterNotFoundActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyRouterKnownRouterNotFoundActivity_.IntentBuilder_(supportFragment);
    }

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
        // These two lines carry no cast, because the field types fix the generic return type. A
        // view of the wrong type fails with ClassCastException at the assignment.
        backButton = hasViews.internalFindViewById(R.id.navigation_bar_back_button_image);
        optionListRL = hasViews.internalFindViewById(R.id.optionListRL);
        // start() runs only once every view field is assigned. A later setContentView repeats the
        // lookup and start().
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean showOverlay) {
        Runnable task_ = new Runnable() {


            @Override
            public void run() {
                MyRouterKnownRouterNotFoundActivity_.super.hybridSimPinHaCheck(showOverlay);
            }

        };
        // The parent's check is posted to the main thread's handler, so it may still be pending
        // when this method returns.
        UiThreadExecutor.runTask("", task_, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        Runnable task_ = new Runnable() {


            @Override
            public void run() {
                MyRouterKnownRouterNotFoundActivity_.super.hybridValuesRead(success);
            }

        };
        // The success flag is captured and the parent's handler runs later on the main thread.
        UiThreadExecutor.runTask("", task_, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean enableBack, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int dialogTitleResId, final int dialogMessageResId) {
        Runnable task_ = new Runnable() {


            @Override
            public void run() {
                MyRouterKnownRouterNotFoundActivity_.super.showWarningLeaving(dialogType, url, enableBack, trackingCode, trackingParams, dialogTitleResId, dialogMessageResId);
            }

        };
        // All seven arguments are captured and passed unchanged to the parent's dialog method on
        // the main thread.
        UiThreadExecutor.runTask("", task_, 0L);
    }

    @Override
    protected void readHybridValues() {
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    MyRouterKnownRouterNotFoundActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable, errors included, goes to the default uncaught exception
                    // handler instead of being lost in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        };
        BackgroundExecutor.execute(task_);
    }

    @Override
    protected void searchSpeedport(final Overlay overlay) {
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    // The search runs off the main thread with the caller's overlay captured. This
                    // method returns before the search finishes.
                    MyRouterKnownRouterNotFoundActivity_.super.searchSpeedport(overlay);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        };
        BackgroundExecutor.execute(task_);
    }

    /**
     * Builds the intent for this subclass so that its injection and view binding run. It keeps a
     * calling fragment so a result can return to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyRouterKnownRouterNotFoundActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyRouterKnownRouterNotFoundActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context, so the fragment must be attached. The
            // fragment itself is stored as the result target.
            super(fragment.getActivity(), MyRouterKnownRouterNotFoundActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyRouterKnownRouterNotFoundActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then platform fragment, then an Activity context.
            // Only the support-fragment call omits the options bundle.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot get a result, so requestCode is
                        // not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
