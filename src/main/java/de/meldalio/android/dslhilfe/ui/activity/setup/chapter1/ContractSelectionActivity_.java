/*
 * Hosts the contract-selection screen by extending ContractSelectionActivity with view binding,
 * helper and extra injection, and thread routing. onCreate makes this instance's notifier current,
 * then runs init_ to register itself and fill the service, helper and extra fields, then lets the
 * superclass create, then sets the hybrid_setup layout. That setContentView call fires
 * onViewChanged, which binds every view field, wires the option list and finally calls start().
 * Several superclass methods are overridden only to move their work onto the UI thread or a
 * background thread. The nested IntentBuilder_ builds the launching intent and carries the
 * FOR_CABLING extra that injectExtras_ reads back.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter1;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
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

public final class ContractSelectionActivity_
    extends ContractSelectionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key shared by injectExtras_ and IntentBuilder_.forCabling; the builder writes the same
     * literal text, so renaming one without the other stops the value from arriving.
     */
    public final static String FOR_CABLING_EXTRA = "FOR_CABLING";
    /**
     * Per-instance notifier: init_ registers this activity on it while it is current, and every
     * setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept so it can be restored. registerOnViewChangedListener
        // attaches to whichever notifier is current, so init_ must run between these two
        // replaceNotifier calls.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The superclass is created after injection, so the fields set in init_ are already filled
        // when its onCreate runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, so view binding and start() happen at the
        // very end of onCreate, after the notifier has been restored.
        setContentView(de.meldalio.android.dslhilfe.R.layout.hybrid_setup);
    }

    /**
     * Lets onViewChanged look views up through the HasViews interface; the result type is inferred
     * from the field it is assigned to.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Order matters here. The listener is registered first, the window service and helper
     * instances come next, then extras are read, and the post-injection hook runs last so it can
     * rely on all of these fields, including forCabling.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        injectExtras_();
        afterTelekomStyledInjected();
    }

    /**
     * Each overload calls the framework first and then notifies, so any later layout change
     * re-binds every view field and calls start() again.
     */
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
     * Each static entry point returns a fresh builder for the context, platform fragment or
     * support fragment that will start this activity.
     */
    public static ContractSelectionActivity_.IntentBuilder_ intent(Context context) {
        return new ContractSelectionActivity_.IntentBuilder_(context);
    }

    public static ContractSelectionActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ContractSelectionActivity_.IntentBuilder_(fragment);
    }

    public static ContractSelectionActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ContractSelectionActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Looks up each view by id on the layout that was just set. A lookup yields null if the layout
     * lacks that id, and only optionList is checked before use. start() is called last, so it sees
     * every field already bound.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        infoAreaTitle = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_title);
        infoAreaDescription = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_desc);
        infoAreaQuestion = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_question);
        splitButtonBar = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.split_button_bar);
        oneWayButtonBar = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.one_way_button_bar);
        continueButton = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.continue_button);
        cancelButton = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.cancel_button);
        collapsingToolbarLayout = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.collapsing_toolbar);
        appBarLayout = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.app_bar);
        toolbar = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar);
        navigationBarLayout = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar);
        toolbarTitleHelper = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar_title_helper);
        floatingViewScrollView = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.scrollview_info_area);
        headlineAreaTitle = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headline_area_title);
        nestedScrollView = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.nested_scroll_view_layout);
        optionList = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.option_list);
        if (optionList!= null) {
            // A tap on a row calls navigateToNext with its zero-based list position; for example,
            // tapping the third row passes 2. The row id is ignored.
            optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
                    ContractSelectionActivity_.this.navigateToNext(position);
                }

            }
            );
        }
        start();
    }

    /**
     * forCabling is changed only when the key is present; with no extras or no such key, the field
     * keeps whatever value it already had.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(FOR_CABLING_EXTRA)) {
                forCabling = extras_.getInt(FOR_CABLING_EXTRA);
            }
        }
    }

    /**
     * Re-reads the extras whenever the intent is replaced. A new intent carrying FOR_CABLING
     * updates forCabling, while one without it leaves the old value in place.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Wraps the superclass check in a zero-delay task on the UI thread, so it may be called from a
     * background thread and still touch views.
     */
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ContractSelectionActivity_.super.hybridSimPinHaCheck(firstCheck);
            }

        }
        , 0);
    }

    /**
     * Same UI-thread hand-off as hybridSimPinHaCheck; fromUser is captured as final so the
     * runnable passes it on unchanged.
     */
    protected void hybridValuesRead(final boolean fromUser) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ContractSelectionActivity_.super.hybridValuesRead(fromUser);
            }

        }
        , 0);
    }

    /**
     * All seven arguments are final so the runnable can forward them as given; the dialog is
     * always shown from the UI thread, whatever the caller's thread.
     */
    public void showWarningLeaving(final de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity.DialogType dialogType, final String url, final boolean doWarning, final de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int subContentTextId, final int titleId) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ContractSelectionActivity_.super.showWarningLeaving(dialogType, url, doWarning, trackingCode, trackingParams, subContentTextId, titleId);
            }

        }
        , 0);
    }

    /**
     * Runs the superclass read on a BackgroundExecutor thread so it stays off the UI thread; the
     * caller returns at once without waiting for it.
     */
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    ContractSelectionActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the Intent for this activity; the stored fragment, if any, decides which component
     * receives the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ContractSelectionActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ContractSelectionActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The host activity becomes the intent's context, and the fragment is kept so that
            // startForResult starts from it and the result returns to that fragment.
            super(fragment.getActivity(), ContractSelectionActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ContractSelectionActivity_.class);
            fragment_ = fragment;
        }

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

        /**
         * Adds the int under the FOR_CABLING key. For example,
         * intent(context).forCabling(1).startForResult(5) makes injectExtras_ set forCabling to 1
         * in the new activity.
         */
        public ContractSelectionActivity_.IntentBuilder_ forCabling(int forCabling) {
            return super.extra("FOR_CABLING", forCabling);
        }

    }

}
