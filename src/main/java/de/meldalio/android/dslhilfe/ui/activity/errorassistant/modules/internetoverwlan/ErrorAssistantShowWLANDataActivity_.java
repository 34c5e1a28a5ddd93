/*
 * Wires ErrorAssistantShowWLANDataActivity up at runtime. Before the base onCreate, it fills the
 * window manager, the helpers and the checklist model. It then sets the one-button layout, and the
 * resulting notice binds the shared view fields plus infoArea and then runs start(). Four base
 * methods are routed to threads: hybridSimPinHaCheck, hybridValuesRead and showWarningLeaving to
 * the UI thread, and readHybridValues to a background executor. The nested IntentBuilder_ starts
 * this screen from a context, a framework fragment or a support fragment, and decides which of
 * these receives the result.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.internetoverwlan;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel_;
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

public final class ErrorAssistantShowWLANDataActivity_
        extends ErrorAssistantShowWLANDataActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Listener list for this activity's layout changes; setContentView fires it and onViewChanged
     * handles it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The register call in init_ attaches to the currently installed notifier, so this
        // activity's own notifier must be in place before init_ runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The injected fields, the model included, are already set when the base onCreate runs.
        super.onCreate(savedInstanceState);
        // Restoring the earlier notifier keeps registrations made later by other components off
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, which binds infoArea and the other views and
        // then calls start(); initContent in turn needs the model that init_ set.
        setContentView(de.meldalio.android.dslhilfe.R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Plain Activity.findViewById, with the return type inferred at each call site.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Goes to onViewChangedNotifier_, which is current at this point.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        // The model is injected here, before any view work, because initContent and onBackPressed
        // read and move its step.
        model = ChecklistOverviewModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every later setContentView call repeats the binding and runs start() again, which builds
        // the two text lines once more.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Rebinding for a view passed in with layout params.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Rebinding for a view passed in on its own.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Builder from a context; the result goes back through that context when it is an Activity.
     */
    public static ErrorAssistantShowWLANDataActivity_.IntentBuilder_ intent(Context context) {
        return new ErrorAssistantShowWLANDataActivity_.IntentBuilder_(context);
    }

    /**
     * Builder tied to a framework fragment, so startForResult delivers the result to the fragment.
     */
    public static ErrorAssistantShowWLANDataActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ErrorAssistantShowWLANDataActivity_.IntentBuilder_(fragment);
    }

    /**
     * Builder tied to a support fragment, which startForResult tries before any other route.
     */
    public static ErrorAssistantShowWLANDataActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ErrorAssistantShowWLANDataActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the current layout has no view with that id, leaving the
        // field null.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.cancel_button));
        collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.collapsing_toolbar));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.app_bar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar));
        navigationBarLayout = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar));
        toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar_title_helper));
        floatingViewScrollView = ((FloatingViewScrollView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.scrollview_info_area));
        headlineAreaTitle = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headline_area_title));
        nestedScrollView = ((NestedScrollView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.nested_scroll_view_layout));
        // infoArea must be bound before start() below, because start() reads its layout params
        // straight away.
        infoArea = ((LinearLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area));
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // Moves the base call onto the UI thread through UiThreadExecutor with an empty id and
        // zero delay.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ErrorAssistantShowWLANDataActivity_.super.hybridSimPinHaCheck(firstCheck);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // The flag is captured and passed unchanged to the base method on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ErrorAssistantShowWLANDataActivity_.super.hybridValuesRead(success);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String url, final boolean enableBack, final TrackingCodeEvents trackingCodeEvent, @Nullable final Map<String, ?> trackingExtraData, final int dialogTitle, final int dialogMessage) {
        // The dialog call, with its nullable tracking map and both resource ids, runs on the UI
        // thread with every argument unchanged.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ErrorAssistantShowWLANDataActivity_.super.showWarningLeaving(type, url, enableBack, trackingCodeEvent, trackingExtraData, dialogTitle, dialogMessage);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // The base read runs on BackgroundExecutor with empty id and serial and zero delay, away
        // from the caller's thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ErrorAssistantShowWLANDataActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A failure inside the task is reported to the default uncaught handler for
                    // the worker thread, not dropped by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ErrorAssistantShowWLANDataActivity_.IntentBuilder_> {

        /**
         * Set only by the framework-fragment constructor; null otherwise.
         */
        private android.app.Fragment fragment_;
        /**
         * Set only by the support-fragment constructor; when non-null it wins in startForResult.
         */
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistantShowWLANDataActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The context is the fragment's activity, so the fragment has to be attached when the
            // builder is created.
            super(fragment.getActivity(), ErrorAssistantShowWLANDataActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantShowWLANDataActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // The support-fragment call here passes no lastOptions, unlike the other three
                // routes.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter carries the builder's context.
            return new PostActivityStarter(context);
        }
    }

}
