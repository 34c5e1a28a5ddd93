/*
 * Subclass that carries out the bean injection, view binding, click wiring and thread switching
 * that the parent screen declares with annotations. onCreate fills the beans, runs the parent
 * onCreate and then sets the layout. Every setContentView call notifies onViewChanged, which looks
 * up the views, attaches the option-list click handler and finally calls start(). Three overrides
 * hand the parent's work to the UI thread, and readHybridValues runs it on a background executor.
 * The nested IntentBuilder_ launches this screen from a context, a framework fragment or a support
 * fragment.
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
import android.widget.AdapterView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupHelper_;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HybridSimCardAndCredentialsMismatchActivity_
    extends HybridSimCardAndCredentialsMismatchActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity. onViewChanged is called through it whenever the content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped in around init_ because
        // registerOnViewChangedListener registers with whichever notifier is current. It is
        // restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent onCreate runs only after init_ has filled the injected fields, so it can
        // already use them.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last starts the chain notifyViewChanged, then onViewChanged, then
        // start(). As a result start() always sees the injected beans, and it runs again if the
        // content view is set again.
        setContentView(R.layout.error_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if the view has a different type, the ClassCastException is raised where
        // the result is assigned. A missing id gives null.
        return ((T) findViewById(id));
    }

    /**
     * Gets each bean with this activity as context. savedInstanceState is not read here.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        checklistNavigationHelper = SetupHelper_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        // Called only after every field above is assigned, so it can rely on all of them.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each of the three overloads notifies the listener, so views are bound whichever form of
        // setContentView is used.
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
     * Entry points that return a builder for starting this screen. Each one matches one
     * IntentBuilder_ constructor.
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
        // Each field is looked up in the current layout. An id that the layout does not contain
        // leaves that field null.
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
        c1CopytextTV = hasViews.internalFindViewById(R.id.c1CopytextTV);
        headlineTV = hasViews.internalFindViewById(R.id.headlineTV);
        backButton = hasViews.internalFindViewById(R.id.navigation_bar_back_button_image);
        optionListRL = hasViews.internalFindViewById(R.id.optionListRL);
        {
            // The null check means that a layout without the option list simply gets no click
            // handler instead of failing.
            AdapterView<?> view = ((AdapterView<?> ) hasViews.internalFindViewById(R.id.option_list));
            if (view!= null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Only the position is forwarded. The parent's handler maps it to retry or
                        // change SIM.
                        HybridSimCardAndCredentialsMismatchActivity_.this.handleCheckboxListItemClicked(position);
                    }
                }
                );
            }
        }
        // start() runs last, after every view field is set, because it uses fields such as
        // optionListRL.
        start();
    }

    /**
     * Hands the parent method to the UI thread executor with zero delay. A caller on any thread,
     * such as the checklist callback, therefore reaches the UI thread.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean hybridNeedsSimCardChange) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified super call reaches the parent's implementation. An unqualified
                // call would re-enter this override and post itself again and again.
                HybridSimCardAndCredentialsMismatchActivity_.super.hybridSimPinHaCheck(hybridNeedsSimCardChange);
            }
        }
        , 0);
    }

    /**
     * Same switch to the UI thread as above, for the parent's handling of the read results.
     */
    @Override
    protected void hybridValuesRead(final boolean credentialMismatch) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HybridSimCardAndCredentialsMismatchActivity_.super.hybridValuesRead(credentialMismatch);
            }
        }
        , 0);
    }

    /**
     * Moves the leaving-warning dialog to the UI thread, and passes all seven arguments through
     * unchanged.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean isHelpPage, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int titleResourceId, final int messageResourceId) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HybridSimCardAndCredentialsMismatchActivity_.super.showWarningLeaving(dialogType, url, isHelpPage, trackingCode, trackingParams, titleResourceId, messageResourceId);
            }
        }
        , 0);
    }

    /**
     * Runs the parent's read on the background executor, with an empty id, no delay and an empty
     * serial.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    HybridSimCardAndCredentialsMismatchActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A failure on the background thread goes to the default uncaught-exception
                    // handler instead of disappearing inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the intent that targets this subclass. It remembers which kind of caller created it,
     * so that a result returns to that caller.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, HybridSimCardAndCredentialsMismatchActivity_.class);
        }

        /**
         * A framework fragment supplies its activity as context and is kept so it can receive the
         * result.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), HybridSimCardAndCredentialsMismatchActivity_.class);
            fragment_ = fragment;
        }

        /**
         * A support fragment is kept in a separate field, so the checks in startForResult can tell
         * it apart from a framework fragment.
         */
        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), HybridSimCardAndCredentialsMismatchActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The launch path is chosen in this order: support fragment, framework fragment, activity
         * context, plain context. For example, with a support fragment and requestCode 5,
         * fragmentSupport_.startActivityForResult(intent, 5) runs, and lastOptions is not passed
         * on that path. A plain context cannot receive results, so it starts the activity without
         * a request code.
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
            return new PostActivityStarter(context);
        }
    }

}
