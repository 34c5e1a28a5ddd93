/*
 * Concrete subclass of ShareWlanNFCReceivingActivity that fills its injected helpers, binds its
 * views and moves some base-class work onto the right thread. onCreate() runs init_() to set the
 * helper fields and register this object for view-change callbacks. Every setContentView() variant
 * then notifies onViewChanged(), which looks up the layout's views and only then calls start().
 * Three callbacks are posted to the UI thread and readHybridValues() runs on a background
 * executor, each delegating to the superclass body. The static intent() methods return an
 * IntentBuilder_ aimed at this class.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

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

public final class ShareWlanNFCReceivingActivity_
    extends ShareWlanNFCReceivingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; setContentView() fires it so onViewChanged() runs once the
     * layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's one so the registration in
        // init_() lands on it. The previous notifier is put back after super.onCreate(), so the
        // swap lasts only for this setup.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so the helpers from init_() and the base onCreate() are both in
        // place before onViewChanged() binds the views and calls start().
        setContentView(de.meldalio.android.dslhilfe.R.layout.share_wlan_nfc_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Fills the helper fields before the base onCreate() runs. Each helper comes from its
     * getInstance_ method with this activity as context, and afterTelekomStyledInjected() is
     * called only after all of them are set.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every setContentView variant notifies only after the superclass has attached the view,
        // so the lookups in onViewChanged() can find it; calling any of them again repeats the
        // binding and start().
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

    public static ShareWlanNFCReceivingActivity_.IntentBuilder_ intent(Context context) {
        return new ShareWlanNFCReceivingActivity_.IntentBuilder_(context);
    }

    public static ShareWlanNFCReceivingActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ShareWlanNFCReceivingActivity_.IntentBuilder_(fragment);
    }

    public static ShareWlanNFCReceivingActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ShareWlanNFCReceivingActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the current layout comes back null from findViewById and leaves that
        // field null. start() is invoked last, so it runs with every found view already assigned.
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
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean hybridSimSchaltstelleError) {
        // Posted to the UI thread with id "" and no delay, so the base-class handler runs on the
        // UI thread whichever thread calls it. hybridValuesRead() and showWarningLeaving() below
        // follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareWlanNFCReceivingActivity_.super.hybridSimPinHaCheck(hybridSimSchaltstelleError);
            }

        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean hybridSetupInSpeedport) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareWlanNFCReceivingActivity_.super.hybridValuesRead(hybridSetupInSpeedport);
            }

        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType,
                                   final String nextContext,
                                   final boolean checklistSubflow,
                                   final TrackingCodeEvents trackingEvent,
                                   @Nullable final Map<String, ?> trackingParams,
                                   final int dialogTitleResID,
                                   final int dialogMessageResID) {
        // Every argument is final so the Runnable can capture it and pass it unchanged to the
        // superclass.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareWlanNFCReceivingActivity_.super.showWarningLeaving(dialogType, nextContext, checklistSubflow, trackingEvent, trackingParams, dialogTitleResID, dialogMessageResID);
            }

        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // Runs the base readHybridValues() on a background thread with id "", no delay and serial
        // "". Anything thrown is handed to the process-wide default uncaught-exception handler
        // together with the worker thread, rather than staying inside the executor.
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ShareWlanNFCReceivingActivity_.super.readHybridValues();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        }
        ;
        BackgroundExecutor.execute(task_);
    }

    /**
     * Builds an intent for ShareWlanNFCReceivingActivity_ from a context, a framework fragment or
     * a support fragment. The fragment constructors take the context from fragment.getActivity()
     * and remember the fragment so the result is delivered to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ShareWlanNFCReceivingActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ShareWlanNFCReceivingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ShareWlanNFCReceivingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ShareWlanNFCReceivingActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
            return new PostActivityStarter(context);
        }

    }

}
