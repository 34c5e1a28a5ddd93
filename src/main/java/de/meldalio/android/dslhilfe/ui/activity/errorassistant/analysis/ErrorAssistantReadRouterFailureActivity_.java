/*
 * Wires up the router-read failure screen declared in the parent: helpers are filled in init_,
 * hybrid_setup is inflated, views are bound, and the parent's start() sets the headline, info text
 * and two options. onCreate makes its own notifier current only around init_, then runs the
 * parent's onCreate and sets the layout. Every setContentView overload fires that notifier, which
 * leads to onViewChanged. Tapping a list row calls navigateToNext with the row position. Three
 * overridden hooks move to the main thread, one moves to a background thread, and IntentBuilder_
 * launches this screen.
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

public final class ErrorAssistantReadRouterFailureActivity_
    extends ErrorAssistantReadRouterFailureActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Private to this activity; setContentView notifies only the listeners registered on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before, which is kept here so it
        // can be put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restored right after the parent's onCreate, so objects built later no longer register on
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here leads to onViewChanged and so to the parent's start(), which fills the
        // option list; row taps only work after this line.
        setContentView(R.layout.hybrid_setup);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The generic cast is unchecked; the real type check happens at the casts in
        // onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The window manager is fetched before the parent's onCreate, so it is already set there.
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_.getInstance_(this);
        // Must be set before any row is tapped, because position 1 in navigateToNext uses it.
        hardRebootFinishedHandler = HardRebootFinishedHandler_.getInstance_(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        // Runs after every injected field holds a value.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding again on each content change also reruns start(), which repeats the headline,
        // option and error-context setup.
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
     * Static launch helpers; choose the one for the caller's type so that a result returns to that
     * caller.
     */
    public static ErrorAssistantReadRouterFailureActivity_ .IntentBuilder_ intent(Context context) {
        return new ErrorAssistantReadRouterFailureActivity_ .IntentBuilder_(context);
    }

    public static ErrorAssistantReadRouterFailureActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ErrorAssistantReadRouterFailureActivity_ .IntentBuilder_(fragment);
    }

    public static ErrorAssistantReadRouterFailureActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ErrorAssistantReadRouterFailureActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields stay null for views missing from the layout; the parent's start() calls
        // optionList directly, so the layout must contain option_list.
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
        // Without option_list, no click handler is attached.
        if (optionList!= null) {
            optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Row 0 restarts the analysis; row 1 runs the power-removal flow first, as
                    // handled in navigateToNext.
                    ErrorAssistantReadRouterFailureActivity_.this.navigateToNext(position);
                }

            }
            );
        }
        // start() is called last, after every view is bound; it is the parent's @AfterViews
        // method.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isWlan) {
        // Runs the parent's check on the main thread through a posted task; the caller carries on
        // without waiting.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantReadRouterFailureActivity_.super.hybridSimPinHaCheck(isWlan);
            }
        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean isSimChecked) {
        // Same hand-off; tasks posted this way run in the order they were posted.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantReadRouterFailureActivity_.super.hybridValuesRead(isSimChecked);
            }
        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String title, final boolean continueLink,final de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents  trackingEvent, @Nullable final Map<String, ? >trackingVariables, final int messageRes, final int dialogTitleRes) {
        // The dialog request goes to the main thread; the arguments are final so the task can
        // carry them unchanged, including a null trackingVariables.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantReadRouterFailureActivity_.super.showWarningLeaving(dialogType, title, continueLink, trackingEvent, trackingVariables, messageRes, dialogTitleRes);
            }
        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // The parent's read runs on a background thread and the call returns at once, so the read
        // must not touch views directly.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistantReadRouterFailureActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // The default handler receives any failure from the read as an uncaught
                    // exception on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Launcher for this screen; extras and options are added through the inherited builder
     * methods.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ErrorAssistantReadRouterFailureActivity_ .IntentBuilder_>
    {

        /**
         * Set only by the matching constructor and null otherwise, which decides the path taken in
         * startForResult.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistantReadRouterFailureActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context, so the fragment has to be attached.
            super(fragment.getActivity(), ErrorAssistantReadRouterFailureActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantReadRouterFailureActivity_.class);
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
                        // A non-Activity context gets no result, so requestCode is ignored on this
                        // path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter uses the builder's context.
            return new PostActivityStarter(context);
        }
    }

}
