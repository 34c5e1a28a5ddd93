/*
 * Sets up a recheck-or-hotline screen with its views, helper objects and threads, and provides a
 * builder that launches it. onCreate installs this activity's own view notifier while init_
 * registers the activity and fills the helper fields. It then restores the earlier notifier and
 * sets the radio-button layout last. Setting that layout fires onViewChanged, which binds the view
 * fields, hooks the option list and calls start(). The SIM check, read-result and leave-warning
 * calls are moved onto the main thread, and reading hybrid values is moved to a background thread.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled;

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

public final class ReCheckOrHotlineActivity_
    extends ReCheckOrHotlineActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; all three setContentView overloads fire it, so each content
     * change runs onViewChanged again and rebinds the view fields.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier makes the registerOnViewChangedListener call inside
        // init_ attach to it; the notifier that was active before is kept so it can be restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The superclass runs with the helper fields already filled, but before this class has set
        // its layout.
        super.onCreate(savedInstanceState);
        // Putting the earlier notifier back stops later registrations elsewhere from landing on
        // this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires notifyViewChanged, so views are bound and start() runs
        // only after creation and injection are complete.
        setContentView(R.layout.hybrid_setup_radio_button_one_button);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int viewId) {
        // The cast is unchecked, so a wrong expected type only shows up as a ClassCastException
        // where the caller assigns the result.
        return ((T) findViewById(viewId));
    }

    /**
     * Registers this activity on whichever notifier onCreate installed, then fills each helper
     * field from its getInstance_ accessor with this context; the final hook runs only after all
     * fields are set.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        internetSetupModel = InternetSetupModel_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        afterTelekomStyledInjected();
    }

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
     * The three intent() overloads differ only in where the launch comes from, and startForResult
     * later uses that source to pick how to start the activity.
     */
    public static ReCheckOrHotlineActivity_.IntentBuilder_ intent(Context context) {
        return new ReCheckOrHotlineActivity_.IntentBuilder_(context);
    }

    public static ReCheckOrHotlineActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ReCheckOrHotlineActivity_.IntentBuilder_(fragment);
    }

    public static ReCheckOrHotlineActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ReCheckOrHotlineActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Runs after every setContentView; an id missing from the current layout gives a null field
     * instead of an error.
     */
    @Override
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
        {
            // The option list may not exist in the layout, so the click listener is attached only
            // when the lookup finds it.
            AdapterView view = ((AdapterView) hasViews.internalFindViewById(R.id.option_list));
            if (view != null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped row's zero-based position becomes the next-step value; for
                        // example, tapping the second row calls navigateToNext(1).
                        ReCheckOrHotlineActivity_.this.navigateToNext(position);
                    }

                }
                );
            }
        }
        // start() runs last, so it sees every bound view and the list listener already in place.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean simIsLocked) {
        // Queues the superclass call on the main thread with zero delay, so a caller on any thread
        // can report the SIM result; the parameters are final so the Runnable can capture them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ReCheckOrHotlineActivity_.super.hybridSimPinHaCheck(simIsLocked);
            }

        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean result) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ReCheckOrHotlineActivity_.super.hybridValuesRead(result);
            }

        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dt, final String questionText, final boolean useCmn, final TrackingCodeEvents adobeCode, @Nullable final Map<String, ?> properties, final int yesActivityId, final int noActivityId) {
        // The leave warning is also shown on the main thread, with all seven arguments passed
        // through unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ReCheckOrHotlineActivity_.super.showWarningLeaving(dt, questionText, useCmn, adobeCode, properties, yesActivityId, noActivityId);
            }

        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the superclass read on a background executor so it does not block the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ReCheckOrHotlineActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable, including errors, is passed to the default uncaught-exception
                    // handler so a failure inside the executor is not silently lost.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Launches this activity; only the fragment constructors set a fragment field, and they use
     * that fragment's activity as the intent context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ReCheckOrHotlineActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ReCheckOrHotlineActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ReCheckOrHotlineActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ReCheckOrHotlineActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch priority is support fragment (without lastOptions), then framework fragment,
            // then an Activity context, so the result returns to the fragment whenever one was
            // given.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so this
                        // branch starts the activity normally and drops the request code.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the original context so follow-up calls can be chained.
            return new PostActivityStarter(context);
        }

    }

}
