/*
 * Wires up the confirmation screen for entered e-mail credentials by injecting helpers, binding
 * the confirmation layout's views into inherited fields, and routing selected parent methods onto
 * the main thread or a background thread. In onCreate the helpers are assigned first, then the
 * parent's onCreate runs, and then setting the layout fires onViewChanged. onViewChanged binds
 * every view field and only then calls start(), so start() can rely on both the helpers and the
 * views. IntentBuilder_ builds launch intents that target this subclass and starts it from a
 * Context, a platform Fragment or a support Fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter1;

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
import android.widget.ImageView;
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

/**
 * The intent builders below target this subclass rather than its parent, so this class is the one
 * that runs the helper injection, view binding and thread dispatch defined here.
 */
public final class InitialConfirmEnteredEmailCredentialsActivity_
        extends InitialConfirmEnteredEmailCredentialsActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while init_ runs, which here is this activity itself, and is
     * told about every content-view change made through the setContentView overrides.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one, so registerOnViewChangedListener in
        // init_ attaches this activity to onViewChangedNotifier_ and not to whatever notifier was
        // active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back after the parent's onCreate, so objects created later do
        // not register with this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout goes through the override below, which notifies listeners; that runs
        // onViewChanged and so start(). start() therefore runs after the parent's onCreate has
        // returned.
        setContentView(R.layout.confirmation_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // View lookup used by onViewChanged through the HasViews interface; the result is cast to
        // whatever type the caller expects, so a mismatch surfaces as a ClassCastException at the
        // call site, and an id missing from the layout yields null.
        return this.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Helpers are assigned before afterTelekomStyledInjected runs, so that hook can use all of
        // them; it still runs before any view field is bound.
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        internetSetupModel = InternetSetupModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies listeners after the content is replaced, so a later
        // call rebinds every view field and calls start() again.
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
     * Entry points for launching this screen; each returns a builder whose intent already names
     * this subclass as its target.
     */
    public static InitialConfirmEnteredEmailCredentialsActivity_.IntentBuilder_ intent(Context context) {
        return new InitialConfirmEnteredEmailCredentialsActivity_.IntentBuilder_(context);
    }

    public static InitialConfirmEnteredEmailCredentialsActivity_.IntentBuilder_ intent(android.app.Fragment supportFragment) {
        return new InitialConfirmEnteredEmailCredentialsActivity_.IntentBuilder_(supportFragment);
    }

    public static InitialConfirmEnteredEmailCredentialsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new InitialConfirmEnteredEmailCredentialsActivity_.IntentBuilder_(fragment);
    }

    /**
     * Binds view fields by id from the current layout, and calls start() only after all of them
     * are set. Any id the layout lacks leaves its field null.
     */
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
        scrollLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.scrollview_content));
        headlineTV = ((TextView) hasViews.internalFindViewById(R.id.headlineTV));
        copyTextTv = ((TextView) hasViews.internalFindViewById(R.id.c1CopytextTV));
        helpArea = ((LinearLayout) hasViews.internalFindViewById(R.id.help_area));
        helpButtonTriangle = ((ImageView) hasViews.internalFindViewById(R.id.help_image_button));
        helpButton = ((TextView) hasViews.internalFindViewById(R.id.help_button));
        helpButtonLinearLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.help_button_linear_layout));
        rootView = hasViews.internalFindViewById(R.id.container);
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean hybridReady) {
        // Wrapped so the parent implementation runs as a task queued on the main thread with no
        // delay. Callers on a background thread can therefore use it, and a call from the main
        // thread runs later rather than inline.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InitialConfirmEnteredEmailCredentialsActivity_.super.hybridSimPinHaCheck(hybridReady);            }
        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean hybridReady) {
        // Same main-thread queuing as hybridSimPinHaCheck, so the parent's handling of hybridReady
        // always touches views on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InitialConfirmEnteredEmailCredentialsActivity_.super.hybridValuesRead(hybridReady);            }
        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String data, final boolean upweTypeLink, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> trackingParams, final int details, final int message) {
        // Every argument is captured as final and passed unchanged to the parent's
        // showWarningLeaving on the main thread; trackingParams may be null.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InitialConfirmEnteredEmailCredentialsActivity_.super.showWarningLeaving(dialogType, data, upweTypeLink, trackingEvent, trackingParams, details, message);            }
        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the parent's readHybridValues on a background thread, so the calling thread does
        // not block on it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    InitialConfirmEnteredEmailCredentialsActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Sends any Throwable to the default uncaught-exception handler, so a failure
                    // in the background read is not lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the launch intent for this screen and remembers which kind of fragment, if any,
     * should receive the result.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<InitialConfirmEnteredEmailCredentialsActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InitialConfirmEnteredEmailCredentialsActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment must be attached when the builder is created, because its hosting
            // activity is taken as the context right here.
            super(fragment.getActivity(), InitialConfirmEnteredEmailCredentialsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InitialConfirmEnteredEmailCredentialsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses who starts the activity and gets the result: a support fragment first, then
            // a platform fragment, and otherwise the context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ == null) {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context has nowhere to deliver a result, so requestCode
                        // is dropped and the activity is started without a result.
                        context.startActivity(intent, lastOptions);
                    }
                } else {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                }
            }
            // Returned so the caller can chain follow-up actions on the same context after the
            // start.
            return new PostActivityStarter(context);
        }

    }

}
