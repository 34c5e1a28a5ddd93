/*
 * Wraps SetupNoSpeedportActivity to inject its helper beans, bind its views and move selected
 * calls onto the main thread or a background thread. onCreate installs this activity's own
 * view-change notifier while init_ and super.onCreate run, restores the previous one, then sets
 * router_problem_layout. Every setContentView variant fires the notifier, which calls
 * onViewChanged to look up all view fields and then start(). hybridSimPinHaCheck, hybridValuesRead
 * and showWarningLeaving are posted to the main thread, while readHybridValues and searchSpeedport
 * run on a background executor. IntentBuilder_ starts the activity from a context, a platform
 * fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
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

public final class SetupNoSpeedportActivity_
    extends SetupNoSpeedportActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity: listeners registered during init_ land here, and each setContentView
     * tells them the views now exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the shared current notifier, so registerOnViewChangedListener
        // inside init_ goes to this activity's notifier; the old one is put back after
        // super.onCreate so other components see it unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so view fields are still null while init_
        // and super.onCreate run and are filled by the onViewChanged call this triggers.
        setContentView(R.layout.router_problem_layout);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong target type surfaces as a ClassCastException where the result is
        // assigned, not here.
        return ((T) findViewById(id));
    }

    /**
     * Runs before super.onCreate, so every bean field is set by the time the base class's onCreate
     * runs; afterTelekomStyledInjected comes last so it sees all of them.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        // setupSpeedportHandler and setupRouterHandler both receive the one cached
        // SetupRouterHandler_ instance, so state set through either field is shared.
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        setupRouterHandler = SetupRouterHandler_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Because each variant notifies, replacing the layout again reruns onViewChanged and
        // therefore start().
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

    public static SetupNoSpeedportActivity_.IntentBuilder_ intent(Context context) {
        return new SetupNoSpeedportActivity_.IntentBuilder_(context);
    }

    public static SetupNoSpeedportActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SetupNoSpeedportActivity_.IntentBuilder_(fragment);
    }

    public static SetupNoSpeedportActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SetupNoSpeedportActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id in the current layout; an id absent from it leaves that
        // field null instead of failing here.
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
        c1CopytextTV = ((TextView) hasViews.internalFindViewById(R.id.c1CopytextTV));
        headlineTV = ((TextView) hasViews.internalFindViewById(R.id.headlineTV));
        // These two rely on type inference from the field's declared type instead of an explicit
        // cast.
        backButton = hasViews.internalFindViewById(R.id.navigation_bar_back_button_image);
        optionListRL = hasViews.internalFindViewById(R.id.optionListRL);
        // start() is called only after every view field above has been assigned, so it may use any
        // of them.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean displayInfoText) {
        // The base method is handed to the main thread with no delay; the caller returns without
        // waiting for it to run.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupNoSpeedportActivity_.super.hybridSimPinHaCheck(displayInfoText);
            }
        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean routerInternetCheckPossible) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupNoSpeedportActivity_.super.hybridValuesRead(routerInternetCheckPossible);
            }
        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType whichDialog, final String url, final boolean bigClickArea, final TrackingCodeEvents event, @Nullable final Map<String, ?>advParams, final int dialogTextTitle, final int dialogTextMessage) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupNoSpeedportActivity_.super.showWarningLeaving(whichDialog, url, bigClickArea, event, advParams, dialogTextTitle, dialogTextMessage);
            }
        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the base method on a background thread; any throwable is passed to the default
        // uncaught-exception handler instead of vanishing inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SetupNoSpeedportActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void searchSpeedport(final Overlay over) {
        // The overlay is captured and used from the background thread, so the base method must
        // switch threads itself before touching views.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SetupNoSpeedportActivity_.super.searchSpeedport(over);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Collects extras and options for an Intent targeting SetupNoSpeedportActivity_; at most one
     * of the two fragment fields is set, depending on the constructor used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SetupNoSpeedportActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SetupNoSpeedportActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context; an unattached fragment yields
            // null here.
            super(fragment.getActivity(), SetupNoSpeedportActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SetupNoSpeedportActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the starter in order: support fragment, then platform fragment, then an Activity
         * context; the support-fragment path passes no options bundle.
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
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is dropped and the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
