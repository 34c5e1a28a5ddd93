/*
 * Adds the runtime wiring of AndroidAnnotations for MyFritzboxTelefonieActivity. onCreate obtains
 * the window manager and helper beans, and every setContentView call rebinds the view fields and
 * reruns start(). hybridSimPinHaCheck, hybridValuesRead and showWarningLeaving are queued to the
 * main thread, and readHybridValues runs on BackgroundExecutor. IntentBuilder_ launches this
 * activity from a context, a platform fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.myrouter;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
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

public final class MyFritzboxTelefonieActivity_ extends MyFritzboxTelefonieActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per activity instance; init_ registers this activity on it, and the
     * setContentView overrides fire it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap comes first so that registration inside init_ attaches to this instance's
        // notifier and not to a shared one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier once creation ends, leaving later registrations unaffected
        // by this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // A missing id yields null; whether the view has the right type is only checked at the
        // casts in onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The window manager comes from the system service, not from a bean factory; it is
        // available before super.onCreate runs.
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Called after the window manager and all four beans are assigned.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies after the layout is installed, so each call
        // rebinds the fields and runs start() again.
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
     * Factory methods such as intent(this).start(); each call returns a new builder.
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
        // scrollViewContent and recyclerView are bound here. They are null when the layout lacks
        // their ids, which start() allows for by checking them.
        scrollViewContent = ((LinearLayout) hasViews.internalFindViewById(R.id.scrollview_content));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.tips_and_tricks_list));
        // Runs only after all seventeen fields are assigned, which is why start() can read them.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean readFromRouter) {
        // Posted with zero delay, so the superclass body runs later on the main looper and this
        // call returns at once.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyFritzboxTelefonieActivity_.super.hybridSimPinHaCheck(readFromRouter);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // The success flag is captured when the call is made and delivered to the superclass on
        // the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyFritzboxTelefonieActivity_.super.hybridValuesRead(success);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType fritzPortalPopup, final String bFritzWebURL, final boolean tryToOpenFritzBackgroundRouterDetection,
        final TrackingCodeEvents action,
        @Nullable
            final Map<String, ?> eventContextData, final int title, final int message) {
        // Passes all seven captured arguments through unchanged on the main thread, so the dialog
        // can be requested from a background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyFritzboxTelefonieActivity_.super.showWarningLeaving(fritzPortalPopup, bFritzWebURL, tryToOpenFritzBackgroundRouterDetection, action, eventContextData, title, message);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // The read runs off the calling thread; its outcome can reach the UI through
        // hybridValuesRead, which is queued to the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyFritzboxTelefonieActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Errors are passed to the default uncaught-exception handler so that they are
                    // not lost in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * Only one of the two fields is set, depending on which constructor is used; both stay
         * null when the builder is made from a Context.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, MyFritzboxTelefonieActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must already be attached, since its host activity becomes the builder's
            // context.
            super(fragment.getActivity(), MyFritzboxTelefonieActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyFritzboxTelefonieActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result goes to the support fragment first, then the platform fragment, then an
            // Activity context. A plain context only starts the activity, without the request
            // code.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returns a starter bound to the builder's context for calls made after the start.
            return new PostActivityStarter(context);
        }

    }

}
