/*
 * Subclass of the annotated activity that supplies at runtime the wiring its annotations ask for.
 * onCreate injects the bean fields. Each setContentView call then binds the views, attaches the
 * option-list click listener and runs start(). Methods marked for the UI thread are re-posted
 * through UiThreadExecutor, and those marked for the background through BackgroundExecutor; each
 * calls the parent implementation inside the task. A nested builder creates the Intent for this
 * activity and starts it from a context, a platform fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.lte;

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
import android.widget.AdapterView;
import android.widget.Button;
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
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper_;
import de.meldalio.android.dslhilfe.ui.util.FocusListview;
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

public final class ErrorAssistLTEActivateFailedActivity_
    extends ErrorAssistLTEActivateFailedActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that collects the view listeners registered during init_ and is told
     * by every setContentView overload that the layout changed.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in during injection so that listeners registered by init_
        // or by beans land on this activity's notifier. The previous notifier is restored
        // afterwards so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Beans are injected before super.onCreate so that code in the base classes' onCreate can
        // already use them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, which binds the views and then calls
        // start(); start() therefore never runs before the layout exists.
        setContentView(R.layout.hybrid_setup);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever view type the caller expects; a mismatched type surfaces as
        // ClassCastException where the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity so that its own onViewChanged runs whenever setContentView
        // notifies.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        model = ChecklistOverviewModel_.getInstance_(this);
        // The base class's post-injection hook runs only after every bean field above has been
        // assigned.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies after the view is set, so setting the content view
        // again rebinds every view and calls start() once more.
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

    /**
     * Entry points for building an Intent to this activity; the overload chosen decides how
     * startForResult launches it.
     */
    public static ErrorAssistLTEActivateFailedActivity_.IntentBuilder_ intent(Context context) {
        return new ErrorAssistLTEActivateFailedActivity_.IntentBuilder_(context);
    }

    public static ErrorAssistLTEActivateFailedActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ErrorAssistLTEActivateFailedActivity_.IntentBuilder_(fragment);
    }

    public static ErrorAssistLTEActivateFailedActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ErrorAssistLTEActivateFailedActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds fields declared on this class and its base classes; an id absent from the layout
        // leaves its field null.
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
        optionList = ((FocusListview) hasViews.internalFindViewById(R.id.option_list));
        // The listener is attached only when the layout contains the list, and each tap forwards
        // just its position to navigateToNext.
        if (optionList!= null) {
            optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ErrorAssistLTEActivateFailedActivity_.this.navigateToNext(position);
                }

            }
            );
        }
        // start() runs last, after every view field is bound, as its @AfterViews annotation
        // requires.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean loadChecklist) {
        // Posts the parent implementation to the main thread through UiThreadExecutor with an
        // empty id and zero delay, so callers on any thread may invoke it. The other UI-thread
        // overrides below follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistLTEActivateFailedActivity_.super.hybridSimPinHaCheck(loadChecklist);
            }
        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean loadChecklist) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistLTEActivateFailedActivity_.super.hybridValuesRead(loadChecklist);
            }
        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType helpDialogType, final String linkToBrowse, final boolean finishSetup, final TrackingCodeEvents trackingCodeEvent, @Nullable final Map<String, ?> trackingInfo, final int overlayStringRessource, final int infoStringRessource) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistLTEActivateFailedActivity_.super.showWarningLeaving(helpDialogType, linkToBrowse, finishSetup, trackingCodeEvent, trackingInfo, overlayStringRessource, infoStringRessource);
            }
        }
        , 0);
    }

    @Override
    protected void LTEActivateFailure() {
        // This is how the router callback in SetLTEActivated reaches the overlay: the callback may
        // run on any thread, but the overlay is only changed on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistLTEActivateFailedActivity_.super.LTEActivateFailure();
            }
        }
        , 0);
    }

    @Override
    protected void LTEActivateSuccess() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistLTEActivateFailedActivity_.super.LTEActivateSuccess();
            }
        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Queues the parent call on BackgroundExecutor with an empty id, zero delay and an empty
        // serial. Any Throwable is handed to the default uncaught-exception handler so it is not
        // lost inside the executor thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistLTEActivateFailedActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    protected void SetLTEActivated() {
        // SetLTEActivated runs here off the main thread; its router callback reaches the UI only
        // through the posted LTEActivateFailure or LTEActivateSuccess.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistLTEActivateFailedActivity_.super.SetLTEActivated();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ErrorAssistLTEActivateFailedActivity_.IntentBuilder_>
    {

        /**
         * At most one of the two fragment fields is set, chosen by the constructor; both stay null
         * when the builder is created from a context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistLTEActivateFailedActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The intent is built against the fragment's host activity, while the fragment itself
            // is kept so that it, not the activity, receives the result.
            super(fragment.getActivity(), ErrorAssistLTEActivateFailedActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistLTEActivateFailedActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch priority is support fragment, then platform fragment, then an Activity
            // context. The support-fragment path passes no launch options, so lastOptions has no
            // effect there.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // Only an Activity can receive a result; for any other context the intent is
                    // started plainly and requestCode is not used.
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
