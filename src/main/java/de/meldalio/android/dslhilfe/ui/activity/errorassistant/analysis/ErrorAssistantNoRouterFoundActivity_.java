/*
 * Wires up the no-router-found error assistant screen for the parent class: it fills the helper
 * fields, inflates hybrid_setup, binds views and calls start(). onCreate makes its own view-change
 * notifier current only around init_, which registers the activity and fills the helpers. It then
 * runs the parent's onCreate and sets the layout. Each setContentView overload fires that
 * notifier, which leads to onViewChanged, where views are bound, the option-list click handler is
 * attached and start() runs. Four overridden hooks are moved onto the main thread or a background
 * thread, and IntentBuilder_ builds and launches intents for this screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis;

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
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.hardreboot.HardRebootFinishedHandler_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;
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

public final class ErrorAssistantNoRouterFoundActivity_
    extends ErrorAssistantNoRouterFoundActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity; the setContentView overloads notify only listeners registered on it,
     * which happens in init_ while it is the current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap has to bracket init_, because registerOnViewChangedListener attaches to
        // whichever notifier is current; running init_ outside the swap would register the
        // activity on another notifier and onViewChanged would never fire here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Helper fields are assigned before the parent's onCreate runs, so the parent can already
        // use them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back stops objects built later from registering on this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers view binding and start(), so view fields stay null
        // until this call.
        setContentView(R.layout.hybrid_setup);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a mismatched view type shows up as a ClassCastException at the
        // caller's cast, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier that onCreate swapped in.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        hardRebootFinishedHandler = HardRebootFinishedHandler_.getInstance_(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        // Called only after every helper field above has been assigned.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Rebinding after every content change keeps the view fields in step with the current
        // layout; it also reruns start(), so each further setContentView call repeats the screen
        // setup.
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
     * Pick the overload that matches the caller, so that startForResult sends the result back to
     * that caller.
     */
    public static ErrorAssistantNoRouterFoundActivity_ .IntentBuilder_ intent(Context context) {
        return new ErrorAssistantNoRouterFoundActivity_ .IntentBuilder_(context);
    }

    public static ErrorAssistantNoRouterFoundActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ErrorAssistantNoRouterFoundActivity_ .IntentBuilder_(fragment);
    }

    public static ErrorAssistantNoRouterFoundActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ErrorAssistantNoRouterFoundActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup searches the current layout; a view that is missing from the layout leaves
        // its field null.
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
        // A layout without option_list does not throw; it simply gets no click handler.
        if (optionList!= null) {
            optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row position is passed unchanged, so the first row gives 0.
                    ErrorAssistantNoRouterFoundActivity_.this.navigateToNext(position);
                }

            }
            );
        }
        // Runs last, once every field is bound, so start() can use any view the layout contains.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isWlan) {
        // Posts the parent's method to the main thread with no delay, so callers on a background
        // thread may use it; the caller does not wait for it to finish.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantNoRouterFoundActivity_.super.hybridSimPinHaCheck(isWlan);
            }
        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean isSimChecked) {
        // Same main-thread hand-off for the values-read callback; tasks posted this way run in the
        // order they were posted.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantNoRouterFoundActivity_.super.hybridValuesRead(isSimChecked);
            }
        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String title, final boolean continueLink,final de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents  trackingEvent, @Nullable final Map<String, ? >trackingVariables, final int messageRes, final int dialogTitleRes) {
        // Showing the dialog goes through the main thread, so background work can request it; all
        // seven arguments are captured and passed on unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantNoRouterFoundActivity_.super.showWarningLeaving(dialogType, title, continueLink, trackingEvent, trackingVariables, messageRes, dialogTitleRes);
            }
        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the parent's read on a background thread and returns at once, so the read must not
        // touch views directly.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistantNoRouterFoundActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable, Errors included, is forwarded to the default
                    // uncaught-exception handler for the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Extras and options are added through the inherited ActivityIntentBuilder methods before one
     * of the start calls.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ErrorAssistantNoRouterFoundActivity_ .IntentBuilder_>
    {

        /**
         * The constructor used decides which of these two fields is set; if both are null, the
         * builder was made from a plain Context.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistantNoRouterFoundActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), ErrorAssistantNoRouterFoundActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantNoRouterFoundActivity_.class);
            fragmentSupport_ = fragment;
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
                        // A non-Activity context cannot receive results, so requestCode is dropped
                        // and a plain start is done.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the builder's context.
            return new PostActivityStarter(context);
        }
    }

}
