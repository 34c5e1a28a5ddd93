/*
 * Hooks the fiber cable check screen into AndroidAnnotations. onCreate injects collaborators, runs
 * the parent's onCreate, then sets the hybrid_setup_one_button layout, which triggers
 * onViewChanged to bind the shared view fields and call start(). Three parent methods are rerouted
 * onto the UI thread and readHybridValues onto the background executor. IntentBuilder_ launches
 * this class from a Context or from either kind of Fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.nofibermodem;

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

public final class ErrorAssistantCheckFiberCableActivity_ extends ErrorAssistantCheckFiberCableActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; the setContentView overloads fire it, and each firing makes
     * onViewChanged rebind the views and call start().
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier only for the span of injection and the parent's
        // onCreate, then restores whatever was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This layout matches the one named on the parent's @EActivity. Setting it here, after
        // super.onCreate, is what first triggers view binding and start().
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a mismatched type fails at the caller with ClassCastException,
        // and an unknown id returns null.
        return ((T) findViewById(id));
    }

    /**
     * Runs before super.onCreate, so the window manager, helpers, overlay and tracking cache are
     * already set when the parent's onCreate runs; the after-injection hook is called last, once
     * all of them are assigned.
     */
    private void init_(Bundle savedInstanceState) {
        // Attaches this activity to the notifier onCreate has just installed, so the later
        // setContentView reaches onViewChanged.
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
        super.setContentView(layoutResID);
        // Notifying after the parent call means the new views already exist when onViewChanged
        // searches for them.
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
     * Binds the fields shared by the one-button hybrid screens; any id missing from the layout
     * leaves that field null. The layout binds no expandable list.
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
        // Called only after every field is assigned, which is the moment the parent's @AfterViews
        // start() expects.
        start();
    }

    /**
     * Posts the parent's call to the UI thread with no delay, so code running in the background
     * can trigger view work through it.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean pinEntered) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantCheckFiberCableActivity_.super.hybridSimPinHaCheck(pinEntered);
            }

        }
        , 0L);
    }

    /**
     * Same UI-thread hop for the result of reading values; successfully is passed through
     * unchanged.
     */
    @Override
    protected void hybridValuesRead(final boolean successfully) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantCheckFiberCableActivity_.super.hybridValuesRead(successfully);
            }

        }
        , 0L);
    }

    /**
     * Posts the leaving warning to the UI thread with all seven arguments unchanged, including a
     * possibly null optional map.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType aType, final String aUrl, final boolean aIsPDFViewer, final TrackingCodeEvents aEvent, @Nullable final Map<String, ?> optional, final int aTitleResId, final int aMessageResId) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantCheckFiberCableActivity_.super.showWarningLeaving(aType, aUrl, aIsPDFViewer, aEvent, optional, aTitleResId, aMessageResId);
            }

        }
        , 0L);
    }

    /**
     * Moves the parent's read onto the background executor, so the call returns at once and the
     * work happens later on a worker thread.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistantCheckFiberCableActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Errors in the task go to the default uncaught-exception handler, since the
                    // method has already returned to its caller.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Intent builder for this class; the context, platform Fragment or support Fragment given to
     * its constructor decides how it launches.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ErrorAssistantCheckFiberCableActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistantCheckFiberCableActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantCheckFiberCableActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantCheckFiberCableActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The first non-null source wins: support Fragment, then platform Fragment, then an
         * Activity context. Only the support-Fragment branch omits lastOptions.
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
                        // A non-Activity context has no way to receive a result, so requestCode is
                        // dropped and the screen starts as a plain activity.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
