/*
 * Adds dependency wiring, view binding and thread dispatch around
 * ConnectSmartphonesAndTabletsActivity. In onCreate, init_ first assigns the injected
 * collaborators and registers this object for view-change callbacks. The base onCreate then runs,
 * and setContentView loads the layout. Each setContentView overload fires the notifier, so
 * onViewChanged looks up every view field, hooks item clicks on the option list to navigateToNext,
 * and finally calls start(). Several base methods are wrapped so that they run on the main thread
 * or on a background executor. The nested IntentBuilder_ starts this activity from a Context, a
 * framework Fragment or a support Fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.customs;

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
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.ConnectDeviceToRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.FocusListview;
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

public final class ConnectSmartphonesAndTabletsActivity_
    extends ConnectSmartphonesAndTabletsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered during init_, so that onViewChanged fires on this instance
     * whenever the content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared static notifier is swapped for this instance's one before init_, so the
        // registerOnViewChangedListener(this) call inside init_ lands in onViewChangedNotifier_.
        // The previous notifier is put back right after super.onCreate, so later registrations
        // elsewhere are not captured here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs after init_, so the base onCreate already sees every injected field assigned.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes last: it triggers notifyViewChanged, then onViewChanged, then start(), so start()
        // only ever runs once both the dependencies and the views are in place.
        setContentView(R.layout.hybrid_setup);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Assigns every collaborator before afterTelekomStyledInjected is called, so that hook can
     * rely on all of these fields being non-null references returned by getInstance_.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        model = ChecklistOverviewModel_.getInstance_(this);
        connectDeviceToSpeedportHandler = ConnectDeviceToRouterHandler_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    /**
     * Every overload notifies only after super has installed the layout, so the lookups in
     * onViewChanged find the new views. Setting content again rebinds all fields and calls start()
     * again.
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
     * Entry points for launching this activity: the caller chains options on the returned builder
     * and then starts it.
     */
    public static ConnectSmartphonesAndTabletsActivity_.IntentBuilder_ intent(Context context) {
        return new ConnectSmartphonesAndTabletsActivity_.IntentBuilder_(context);
    }

    public static ConnectSmartphonesAndTabletsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ConnectSmartphonesAndTabletsActivity_.IntentBuilder_(fragment);
    }

    public static ConnectSmartphonesAndTabletsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ConnectSmartphonesAndTabletsActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the current layout lacks the id. A view of a different class
        // fails the cast with a ClassCastException.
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
        helpWebView = ((WebView) hasViews.internalFindViewById(R.id.help_webview));
        helpArea = ((LinearLayout) hasViews.internalFindViewById(R.id.help_area));
        helpButton = ((TextView) hasViews.internalFindViewById(R.id.help_button));
        rootView = ((View) hasViews.internalFindViewById(R.id.container));
        optionList = ((FocusListview) hasViews.internalFindViewById(R.id.option_list));
        {
            // The listener is attached only when option_list exists and is an AdapterView. The
            // clicked position i, for example 2 for the third row, goes straight to
            // navigateToNext.
            View view = hasViews.internalFindViewById(R.id.option_list);
            if (view!= null) {
                if (view instanceof AdapterView) {
                    ((AdapterView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {


                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            ConnectSmartphonesAndTabletsActivity_.this.navigateToNext(i);
                        }

                    })
                    ;
                }
            }
        }
        // Called only after every view field above has been assigned.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // The base implementation is handed to the main thread with an empty task id and zero
        // delay. The caller does not wait for it, and firstCheck is captured as a final for the
        // Runnable.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ConnectSmartphonesAndTabletsActivity_.super.hybridSimPinHaCheck(firstCheck);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // Same main-thread hand-off as hybridSimPinHaCheck. The success flag is captured for the
        // deferred call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ConnectSmartphonesAndTabletsActivity_.super.hybridValuesRead(success);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean enableBack, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int dialogTitleResId, final int dialogMessageResId) {
        // All seven arguments are captured as finals, and the dialog is shown from the main
        // thread. trackingParams may be null, as the annotation allows.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ConnectSmartphonesAndTabletsActivity_.super.showWarningLeaving(dialogType, url, enableBack, trackingCode, trackingParams, dialogTitleResId, dialogMessageResId);
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // The base readHybridValues runs on the background executor with empty id and serial and
        // no delay, so this method returns at once. Any Throwable is passed to the thread's
        // default uncaught-exception handler instead of ending silently inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ConnectSmartphonesAndTabletsActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void searchSpeedport(final Overlay overlay) {
        // Same background dispatch and error forwarding as readHybridValues. The overlay reference
        // is captured for use on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ConnectSmartphonesAndTabletsActivity_.super.searchSpeedport(overlay);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Fluent builder whose inherited intent targets ConnectSmartphonesAndTabletsActivity_. Each
     * constructor takes its context either directly or from the fragment's activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ConnectSmartphonesAndTabletsActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two is set, depending on which constructor was used. Both stay null
         * for the Context constructor.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ConnectSmartphonesAndTabletsActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ConnectSmartphonesAndTabletsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ConnectSmartphonesAndTabletsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The starter is chosen in order: support fragment, then framework fragment, then an
            // Activity context. The support-fragment branch does not pass lastOptions. With a
            // non-Activity context, such as an application Context, startActivity is used,
            // requestCode is ignored and no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the same context so the caller can chain follow-up actions, such as a
            // transition, after the launch.
            return new PostActivityStarter(context);
        }

    }

}
