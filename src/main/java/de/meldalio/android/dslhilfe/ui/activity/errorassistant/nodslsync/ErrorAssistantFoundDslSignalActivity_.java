/*
 * Puts the found-DSL-signal screen on its layout and connects its helpers, views and threads.
 * onCreate makes this instance's notifier the current one while init_ registers the listener and
 * fills the helper fields, including errorAssistHelper, which onContinueButtonClick needs. It then
 * restores the previous notifier and sets the layout. That fires onViewChanged, which binds the
 * views and calls start(). Parent callbacks are moved onto the main thread or, for
 * readHybridValues, a background executor. IntentBuilder_ launches the screen from a context or
 * from either kind of fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.nodslsync;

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

public final class ErrorAssistantFoundDslSignalActivity_ extends ErrorAssistantFoundDslSignalActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; the setContentView overloads fire only the listeners
     * registered with it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the notifier that was current so it can be put back after super.onCreate. Only
        // this activity's setup is registered on its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection must come before super.onCreate, which may already rely on the helper fields.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Installing the layout triggers the notifier: views are bound and start() runs after
        // onCreate's earlier steps.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById( int id ) {
        // Lookup hook for the notifier. onViewChanged casts each result, so a mismatched view type
        // throws ClassCastException there.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // At this point the current notifier is this instance's own, set a moment earlier in
        // onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
        // errorAssistHelper is the field the continue button reads to choose between the checklist
        // and the result modules.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        // Runs after every field above has been set.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload calls the superclass first, so the new views exist when onViewChanged
        // searches them. Any later setContentView call rebinds the fields and re-runs start().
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
     * Static builder factories. The fragment overloads route a later result back to the fragment
     * rather than to its activity.
     */
    public static ErrorAssistantFoundDslSignalActivity_.IntentBuilder_ intent(Context context) {
        return new ErrorAssistantFoundDslSignalActivity_.IntentBuilder_(context);
    }

    public static ErrorAssistantFoundDslSignalActivity_.IntentBuilder_ intent(
        android.app.Fragment supportFragment) {
        return new ErrorAssistantFoundDslSignalActivity_.IntentBuilder_(supportFragment);
    }

    public static ErrorAssistantFoundDslSignalActivity_.IntentBuilder_ intent(
        android.support.v4.app.Fragment fragment) {
        return new ErrorAssistantFoundDslSignalActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id that is absent from the installed layout yields null, and that field stays null.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
        collapsingToolbarLayout = ((CollapsingToolbarLayout)
            hasViews.internalFindViewById(R.id.collapsing_toolbar));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        navigationBarLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.navigation_bar));
        toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper));
        floatingViewScrollView = ((FloatingViewScrollView)
            hasViews.internalFindViewById(R.id.scrollview_info_area));
        headlineAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.headline_area_title));
        nestedScrollView = ((NestedScrollView) hasViews.internalFindViewById(R.id.nested_scroll_view_layout));
        // Runs last, once all view fields hold the current views.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(boolean checkOk) {
        // Queues the parent's SIM/PIN result handler on the main thread with zero delay, whatever
        // thread delivered the result.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantFoundDslSignalActivity_.super.hybridSimPinHaCheck(checkOk);
            }

        }
            , 0L);
    }

    @Override
    protected void hybridValuesRead(boolean successful) {
        // Same main-thread rerouting for the result of reading the values.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantFoundDslSignalActivity_.super.hybridValuesRead(successful);
            }

        }
            , 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url,
        final boolean finish,
        final TrackingCodeEvents trackingCode,
        @Nullable final Map<String, ?> trackingParams, final int positiveAction, final int negativeAction) {
        // The seven parameters are final because the runnable captures them. The parent's dialog
        // is then shown from the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantFoundDslSignalActivity_.super.showWarningLeaving(dialogType, url, finish,
                    trackingCode, trackingParams, positiveAction, negativeAction);
            }

        }
            , 0L);
    }

    @Override
    protected void readHybridValues() {
        // Moves the parent's read off the calling thread onto a background executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {



            @Override
            public void execute() {
                // A Throwable from the read is handed to the default uncaught exception handler
                // instead of ending inside the task.
                try {
                    ErrorAssistantFoundDslSignalActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.
                        currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ErrorAssistantFoundDslSignalActivity_
        .IntentBuilder_> {

        /**
         * At most one of these is non-null, depending on the constructor; if neither is set, the
         * builder falls back to its context.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistantFoundDslSignalActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses the fragment's activity as the context and keeps the fragment as the result
            // target.
            super(fragment.getActivity(), ErrorAssistantFoundDslSignalActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantFoundDslSignalActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks the support fragment first, then the platform fragment, then whether the
            // context is an Activity. Example: a builder built from a plain application context
            // reaches the last else and starts the screen without a request code.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent,
                            requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity can only start the screen; no result
                        // is returned for the request code.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The starter wraps the same context that launched the screen.
            return new PostActivityStarter(context);
        }

    }

}
