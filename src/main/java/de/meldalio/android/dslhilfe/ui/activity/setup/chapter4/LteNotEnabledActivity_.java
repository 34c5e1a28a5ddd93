/*
 * Subclass that fills the injected beans and view fields of LteNotEnabledActivity, then starts it.
 * It also moves the inherited hybrid methods onto the right thread. onCreate runs init_ and the
 * parent onCreate, then sets the layout. That triggers onViewChanged, which binds the views and
 * calls start(). Three overrides post the parent's work to the UI thread, and readHybridValues
 * runs on a background executor. IntentBuilder_ launches the screen from a context or from either
 * kind of fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter4;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LteNotEnabledActivity_
    extends LteNotEnabledActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This activity's own notifier. Every setContentView call uses it to drive onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current static notifier is swapped for this one around init_, so the registration in
        // init_ lands here. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after injection, so the binding and start() triggered by it see every
        // bean already in place.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type. A missing id gives null.
        return ((T) findViewById(id));
    }

    /**
     * Fills the window manager and four helper beans before the parent onCreate runs. The saved
     * state is not read.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Runs after all fields above are assigned.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView overloads notify the listener, so the views are bound however
        // the content is set.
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
     * Static entry points that each wrap the caller in an IntentBuilder_ aimed at this subclass.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up in the current layout. Any id the layout lacks leaves its field
        // null.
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
        // Called last, because start() uses continueButton and the other fields assigned above.
        start();
    }

    /**
     * Posts the parent method to the UI thread with zero delay, whatever thread the caller is on.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean hybridNeedsSimCardChange) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // Qualified super call: an unqualified call would reach this override again and
                // keep re-posting.
                LteNotEnabledActivity_.super.hybridSimPinHaCheck(hybridNeedsSimCardChange);
            }
        }
        , 0);
    }

    /**
     * Moves the parent's handling of the read results onto the UI thread.
     */
    @Override
    protected void hybridValuesRead(final boolean credentialMismatch) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LteNotEnabledActivity_.super.hybridValuesRead(credentialMismatch);
            }
        }
        , 0);
    }

    /**
     * Moves the leaving-warning dialog onto the UI thread, passing every argument through
     * unchanged.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean isHelpPage, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int titleResourceId, final int messageResourceId) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LteNotEnabledActivity_.super.showWarningLeaving(dialogType, url, isHelpPage, trackingCode, trackingParams, titleResourceId, messageResourceId);
            }
        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the parent's read on the background executor, with an empty id and serial and no
        // delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    LteNotEnabledActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any throwable is handed to the default uncaught-exception handler, so a
                    // background failure is not silently dropped.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Intent builder for this subclass. It keeps the fragment it was created from, so a result
     * goes back there.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, LteNotEnabledActivity_.class);
        }

        /**
         * Uses the fragment's activity as context and keeps the fragment to receive the result.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LteNotEnabledActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LteNotEnabledActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment first, then the framework fragment, then an activity context,
         * and last a plain context, which cannot get a result back. Options are not passed on the
         * support-fragment path.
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
            // Wraps the context the builder was created with.
            return new PostActivityStarter(context);
        }
    }

}
