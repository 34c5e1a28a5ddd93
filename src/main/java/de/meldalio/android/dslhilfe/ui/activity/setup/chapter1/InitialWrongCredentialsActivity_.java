/*
 * Wires up the wrong-credentials setup screen while the app runs. It fills the injected helpers
 * and models before the base onCreate, inflates the radio-button layout, looks up the view fields
 * by id and then calls start(). It also moves several base methods onto the main thread or a
 * background worker. Control runs onCreate → init_ → super.onCreate → setContentView →
 * notifyViewChanged → onViewChanged → start, so start() runs only after the views are bound. The
 * static intent(...) factories return an IntentBuilder_ that can launch this class from a context,
 * a platform fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter1;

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
 * Subclass that serves as its own view holder and view-change listener; the screen logic stays in
 * the base class, and this class only wires fields, views and threads.
 */
public final class InitialWrongCredentialsActivity_
        extends InitialWrongCredentialsActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; init_ registers this activity on it while it is the current
     * notifier, and each setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Makes this instance's notifier the current one so that init_ registers the listener on it.
     * It injects fields before super.onCreate so that base code can use them, then restores the
     * previous notifier so later registrations do not land here. setContentView comes last because
     * it triggers onViewChanged, which binds the views and calls start().
     */
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(de.meldalio.android.dslhilfe.R.layout.hybrid_setup_radio_button_one_button);
    }

    /**
     * Typed wrapper over findViewById so the view binding needs no explicit casts; it returns null
     * for an id absent from the layout, and a wrong T fails with ClassCastException at the call
     * site.
     */
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    /**
     * Runs before super.onCreate. It fetches the window manager from the system service and an
     * instance of each helper and model for this context, then calls the base after-injection
     * hook, so that hook sees every field filled.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        model = InternetSetupModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    /**
     * Each overload notifies only after the base has set the layout, so a later layout change
     * rebinds the view fields and runs start() again.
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

    public static InitialWrongCredentialsActivity_.IntentBuilder_ intent(Context context) {
        return new InitialWrongCredentialsActivity_.IntentBuilder_(context);
    }

    public static InitialWrongCredentialsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new InitialWrongCredentialsActivity_.IntentBuilder_(fragment);
    }

    public static InitialWrongCredentialsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new InitialWrongCredentialsActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Rebinds every view field from the current layout, and a missing id leaves its field null.
     * The option list gets a click listener only if it exists; the listener forwards the 0-based
     * row index to handleCheckboxListItemClicked. start() runs last so it can use all bound
     * fields.
     */
    public void onViewChanged(HasViews hasViews) {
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
        {
            AdapterView<?> view = ((AdapterView<?> ) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.option_list));
            if (view!= null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?>  parent, View view, int position, long id) {
                        InitialWrongCredentialsActivity_.this.handleCheckboxListItemClicked(position);
                    }

                }
                );
            }
        }
        start();
    }

    /**
     * Hands the base implementation to the UI thread executor with zero delay, so it runs on the
     * main thread whichever thread calls it.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean hybrid) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InitialWrongCredentialsActivity_.super.hybridSimPinHaCheck(hybrid);
            }

        }, 0);
    }

    /**
     * Same main-thread hand-off for the read result; success is captured as a final copy for the
     * runnable.
     */
    @Override
    protected void hybridValuesRead(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InitialWrongCredentialsActivity_.super.hybridValuesRead(success);
            }

        }, 0);
    }

    /**
     * All seven arguments are final so the runnable can capture them; the warning is shown from
     * the main thread, and trackingParams may be null.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String phoneNumber, final boolean offerFurtherSteps, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ? >trackingParams, final int warningHeaderResId, final int warningBodyResId) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InitialWrongCredentialsActivity_.super.showWarningLeaving(dialogType, phoneNumber, offerFurtherSteps, trackingEvent, trackingParams, warningHeaderResId, warningBodyResId);
            }

        }, 0);
    }

    /**
     * Runs the base read on a background worker so the main thread is not blocked; this method
     * returns before the read finishes.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    InitialWrongCredentialsActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Fluent builder for intents to this activity; each constructor sets at most one of the two
     * fragment fields.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<InitialWrongCredentialsActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InitialWrongCredentialsActivity_.class);
        }

        /**
         * Uses the fragment's host activity as the context and keeps the fragment so the result is
         * delivered to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), InitialWrongCredentialsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InitialWrongCredentialsActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the starter in this order: a support fragment (without lastOptions), then a
         * platform fragment, then an Activity context via ActivityCompat. A plain non-activity
         * context falls back to startActivity, so requestCode is dropped and no result comes back.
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
