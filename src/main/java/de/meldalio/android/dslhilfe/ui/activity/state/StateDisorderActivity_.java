/*
 * Hosts the disorder-state screen: it injects helper objects, binds the views of one fixed layout
 * to the superclass fields, and reroutes some superclass methods onto the UI thread or a
 * background thread. The order in onCreate matters. Helpers are assigned and this object registers
 * as a view listener before the superclass onCreate runs. Loading the layout then fires the
 * notifier, which binds every view and calls start(). IntentBuilder_ builds the intent that opens
 * this screen and picks how to launch it.
 */
package de.meldalio.android.dslhilfe.ui.activity.state;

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

public final class StateDisorderActivity_
    extends StateDisorderActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. Every setContentView overload fires it, so onViewChanged runs each
     * time content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one, so the registration inside init_ lands
        // on it. Without this, onViewChanged would never be called for this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the injected helpers already exist when the superclass
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back whichever notifier was current before, so later activities do not register on
        // this one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Loading this layout triggers notifyViewChanged and therefore onViewChanged and start().
        // The fields bound there are null until this line has run.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's expected type. A view of another class makes the caller's
        // assignment fail with ClassCastException, and an id missing from the layout gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Called only after all five fields above are assigned, so it can use any of them.
        afterTelekomStyledInjected();
    }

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
     * The three overloads differ only in what the launch goes through: a context, a support
     * fragment or a framework fragment.
     */
    public static StateDisorderActivity_.IntentBuilder_ intent(Context context) {
        return new StateDisorderActivity_.IntentBuilder_(context);
    }

    public static StateDisorderActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new StateDisorderActivity_.IntentBuilder_(fragment);
    }

    public static StateDisorderActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new StateDisorderActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the current layout has no view with that id. The superclass
        // code then sees a null field.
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
        // Called last, so start() sees every view field already bound. Because every
        // setContentView call fires this method, start() runs again after each one.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean relaunch) {
        // Hands the superclass implementation to the UI thread with delay 0 and an empty id. The
        // parameter is final so the Runnable can capture it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StateDisorderActivity_.super.hybridSimPinHaCheck(relaunch);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean updateRouterWidget) {
        // Same UI-thread hand-off as above, for the widget-update flag.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StateDisorderActivity_.super.hybridValuesRead(updateRouterWidget);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType errortype, final String link, final boolean hybridEnabled, final TrackingCodeEvents eventstring, @Nullable final Map<String, ?> eventvars, final int title, final int question) {
        // All seven arguments are captured by the Runnable. The superclass dialog logic then runs
        // on the UI thread however this was called.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StateDisorderActivity_.super.showWarningLeaving(errortype, link, hybridEnabled, eventstring, eventvars, title, question);
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the superclass read on a background task with an empty id, delay 0 and an empty
        // serial, so the caller does not block.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    StateDisorderActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A failure on the background thread would otherwise go unreported. It is
                    // passed to the process-wide default handler together with the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<StateDisorderActivity_.IntentBuilder_> {

        /**
         * At most one of these two fields is set, by the matching constructor. startForResult uses
         * them to choose the launcher.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, StateDisorderActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), StateDisorderActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), StateDisorderActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Priority order: support fragment, then framework fragment, then an Activity context.
            // Any other context, such as an application context, can only start the screen without
            // a result, so the request code is dropped.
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
            return new PostActivityStarter(context);
        }

    }

}
