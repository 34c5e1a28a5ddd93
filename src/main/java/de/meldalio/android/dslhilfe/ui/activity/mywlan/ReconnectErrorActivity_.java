/*
 * Adds dependency wiring and view binding to ReconnectErrorActivity and calls its start() once the
 * views exist. onCreate makes this instance's notifier current, runs init_ (which fetches the
 * window manager and shared helpers and then the parent's post-injection hook) and then sets the
 * two-button layout. Setting the layout fires onViewChanged, which binds the button, info-area,
 * toolbar and scroll views and then calls start(). Three parent methods are handed to the
 * UI-thread executor and one to a background executor. IntentBuilder_ launches the screen, and
 * this class reads no intent extras.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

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

public final class ReconnectErrorActivity_
    extends ReconnectErrorActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listener registered in init_ and is notified by every setContentView override
     * below.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned previous notifier is restored once super.onCreate finishes.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the window manager and helpers are available to the
        // parent's onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Sets the same layout as the parent's @EActivity annotation; the override below then
        // binds the views and runs start().
        setContentView(R.layout.hybrid_setup_two_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * The listener is registered first and the parent's hook runs last, after every field it may
     * use has been assigned.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fetched from the system service before the parent's onCreate runs.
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
        // Notifying after each layout change keeps the view fields pointing at the current content
        // and runs start() again.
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
     * Builders for launching this screen; none of them adds extras.
     */
    public static ReconnectErrorActivity_.IntentBuilder_ intent(Context context) {
        return new ReconnectErrorActivity_.IntentBuilder_(context);
    }

    public static ReconnectErrorActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ReconnectErrorActivity_.IntentBuilder_(fragment);
    }

    public static ReconnectErrorActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ReconnectErrorActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the current layout lacks that id.
        infoAreaTitle = hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = hasViews.internalFindViewById(R.id.one_way_button_bar);
        continueButton = hasViews.internalFindViewById(R.id.continue_button);
        cancelButton = hasViews.internalFindViewById(R.id.cancel_button);
        collapsingToolbarLayout = hasViews.internalFindViewById(R.id.collapsing_toolbar);
        appBarLayout = hasViews.internalFindViewById(R.id.app_bar);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        navigationBarLayout = hasViews.internalFindViewById(R.id.navigation_bar);
        toolbarTitleHelper = hasViews.internalFindViewById(R.id.toolbar_title_helper);
        floatingViewScrollView = hasViews.internalFindViewById(R.id.scrollview_info_area);
        headlineAreaTitle = hasViews.internalFindViewById(R.id.headline_area_title);
        nestedScrollView = hasViews.internalFindViewById(R.id.nested_scroll_view_layout);
        // Runs only after all fifteen view fields are assigned, including the toolbar and scroll
        // views start() may use.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean showPinLockedDialog) {
        // Hands the parent body to the UI-thread executor with no delay, so background callers can
        // trigger work that touches views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ReconnectErrorActivity_.super.hybridSimPinHaCheck(showPinLockedDialog);
            }

        }
            , 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean updateUI) {
        // Same hand-off to the UI-thread executor as above, with the updateUI flag passed through
        // unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ReconnectErrorActivity_.super.hybridValuesRead(updateUI);
            }

        }
            , 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String redirectUrl, final boolean doNewIntent, final TrackingCodeEvents tCodeEvent, @Nullable final Map<String, ?> extraData, final int title, final int message) {
        // All seven arguments are final so the Runnable can pass them to the parent unchanged on
        // the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ReconnectErrorActivity_.super.showWarningLeaving(dialogType, redirectUrl, doNewIntent, tCodeEvent, extraData, title, message);
            }

        }
            , 0L);
    }

    @Override
    protected void readHybridValues() {
        // Runs the parent's read on the background executor, off the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ReconnectErrorActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A failure in the background task goes to the default uncaught exception
                    // handler rather than ending quietly inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Starts this screen from a context, a framework fragment or a support fragment; the
     * constructor used decides the launch path.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ReconnectErrorActivity_.IntentBuilder_>
    {

        /**
         * Only the constructor that takes that fragment type sets this field, so at most one of
         * the two is non-null.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ReconnectErrorActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The intent is built against the fragment's host activity.
            super(fragment.getActivity(), ReconnectErrorActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ReconnectErrorActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // When a fragment was given, it starts the activity so the result returns to that
            // fragment; the support-fragment call does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain context gets no result back, so RECONNECT_ERROR_REQUEST_CODE has
                        // no effect here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
