/*
 * Sets up the error-assistant analysis result screen at run time. It fills the injected helper and
 * model fields, inflates the one-button hybrid layout, binds its views and then calls start(). The
 * order is fixed: onCreate runs init_ before the superclass onCreate, and the later setContentView
 * call fires the per-instance notifier, whose onViewChanged looks up every view field before
 * start() runs. Three overridden methods move their superclass body onto the UI thread, and
 * readHybridValues moves its body onto a background executor. IntentBuilder_ builds the launch
 * intent and starts it from a context, a platform fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.result;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;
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

public final class ErrorAssistResultAnalysesNoProblemActivity_ extends ErrorAssistResultAnalysesNoProblemActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance. The listener registered in init_ is stored here, and every
     * setContentView override fires it, so the views are bound again whenever the content changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one while injection runs, so the registration
        // in init_ goes to onViewChangedNotifier_ and not to whatever notifier was active before.
        // The returned notifier is kept so it can be restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so the superclass already has its helpers,
        // handlers and models during its own onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the earlier notifier so that later registrations elsewhere are not caught by
        // this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here goes through the overridden setContentView, which triggers onViewChanged
        // and then start(). So start() runs only after injection and the superclass onCreate have
        // both finished.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The caller picks the view type T by its assignment target. findViewById returns null
        // when the id is not in the current content view.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity with the notifier installed in onCreate, so onViewChanged is
        // called after each content change.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        // Each shared object comes from its getInstance_ factory with this activity as the
        // context. Those factories decide its lifetime and whether it is shared.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        model = ChecklistOverviewModel_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        // This hook is called only after all of the fields above are assigned, so it can use every
        // injected dependency.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Firing after super.setContentView means the new view tree already exists when
        // onViewChanged searches it.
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
     * Static entry point for opening this screen. The returned builder holds an intent aimed at
     * this class, to be filled and started by the caller.
     */
    public static ErrorAssistResultAnalysesNoProblemActivity_.IntentBuilder_ intent(Context context) {
        return new ErrorAssistResultAnalysesNoProblemActivity_.IntentBuilder_(context);
    }

    public static ErrorAssistResultAnalysesNoProblemActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ErrorAssistResultAnalysesNoProblemActivity_.IntentBuilder_(fragment);
    }

    public static ErrorAssistResultAnalysesNoProblemActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ErrorAssistResultAnalysesNoProblemActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds each view field from the current content. An id that is missing from the layout
        // leaves its field null.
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
        backImage = hasViews.internalFindViewById(R.id.navigation_bar_back_button_image);
        helparea = hasViews.internalFindViewById(R.id.help_button_linear_layout);
        // start() is called last so that it sees every bound view.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean checkFirst) {
        // Hands the superclass body to the UI-thread executor with an empty task id and no delay.
        // Callers on any thread therefore get the check run on the main thread, and this method
        // returns without waiting for it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistResultAnalysesNoProblemActivity_.super.hybridSimPinHaCheck(checkFirst);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean isHybridRouter) {
        // Same hop to the main thread for the hybrid-router result. The flag is captured as a
        // final value for the deferred run.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistResultAnalysesNoProblemActivity_.super.hybridValuesRead(isHybridRouter);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialog, final String targetUrl, final boolean analyse, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> param, final int titleTextResource, final int descStringResId) {
        // All seven arguments are captured by the runnable and passed unchanged to the superclass
        // on the main thread. The param map may be null.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistResultAnalysesNoProblemActivity_.super.showWarningLeaving(dialog, targetUrl, analyse, trackingEvent, param, titleTextResource, descStringResId);
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the superclass read on a background executor with an empty id, no delay and an
        // empty serial, so the calling thread, often the UI thread, is not blocked.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ErrorAssistResultAnalysesNoProblemActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any throwable is passed to the default uncaught-exception handler. A failure
                    // is then reported as if the thread had crashed, instead of being lost inside
                    // the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder for the intent that opens this activity. It remembers which kind of caller created
     * it, so that a result can return to that caller.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ErrorAssistResultAnalysesNoProblemActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistResultAnalysesNoProblemActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, and the fragment is kept so that
            // startForResult can launch through it.
            super(fragment.getActivity(), ErrorAssistResultAnalysesNoProblemActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistResultAnalysesNoProblemActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch target is chosen in this order: support fragment, then platform fragment,
            // then an Activity context, then any other context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain context cannot receive a result, so the intent is started
                        // without the request code.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the launching context for any step that follows the
            // launch.
            return new PostActivityStarter(context);
        }

    }

}
