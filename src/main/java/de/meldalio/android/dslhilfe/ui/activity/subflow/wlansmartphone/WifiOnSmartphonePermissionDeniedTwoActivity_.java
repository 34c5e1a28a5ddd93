/*
 * Subclasses the step screen to fill in its injected helpers, bind its views and route some
 * methods to the main thread or to a background thread. onCreate injects the helpers, then sets
 * the layout, which fires onViewChanged. onViewChanged looks up each view field and then calls
 * start, so start always sees bound views. fillContent and the hybrid callbacks are posted to the
 * main thread, and readHybridValues runs on a background executor. The nested IntentBuilder_
 * starts this screen from a context, a framework fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone;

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

public final class WifiOnSmartphonePermissionDeniedTwoActivity_
    extends WifiOnSmartphonePermissionDeniedTwoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This notifier gathers the listeners registered during init_ and is fired each time the
     * content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is swapped in so that the registration in init_ lands on this activity's
        // notifier. The previous one is put back after super.onCreate so other components keep
        // their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored. The setContentView override then fires
        // onViewChanged, which binds the views and calls start.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so asking for the wrong view type only fails where the result is
        // used.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // The activity registers itself as a view-change listener, so every later setContentView
        // call rebinds the view fields.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // This hook is called only after all five helper fields above are assigned, so it can use
        // them.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each of the three setContentView overloads notifies after the parent call, so the new
        // views exist before they are looked up.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Each of these three factories returns a builder that targets this subclass, so the injection
     * and binding logic runs on the started screen.
     */
    public static WifiOnSmartphonePermissionDeniedTwoActivity_.IntentBuilder_ intent(Context context) {
        return new WifiOnSmartphonePermissionDeniedTwoActivity_.IntentBuilder_(context);
    }

    public static WifiOnSmartphonePermissionDeniedTwoActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new WifiOnSmartphonePermissionDeniedTwoActivity_.IntentBuilder_(fragment);
    }

    public static WifiOnSmartphonePermissionDeniedTwoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new WifiOnSmartphonePermissionDeniedTwoActivity_.IntentBuilder_(supportFragment);
    }

    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout gives a null field here, not an error.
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
        // start is called after all fields are bound. Each later setContentView call binds the
        // fields and runs start again.
        start();
    }

    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // The call is posted to the main thread's queue with zero delay, so it runs later even
        // when the caller is already on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // This calls the parent implementation directly, so the posted task does not post
                // itself again.
                WifiOnSmartphonePermissionDeniedTwoActivity_.super.hybridSimPinHaCheck(firstCheck);
            }
        }
        , 0);
    }

    protected void hybridValuesRead(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WifiOnSmartphonePermissionDeniedTwoActivity_.super.hybridValuesRead(success);
            }
        }
        , 0);
    }

    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean enableBack, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int dialogTitleResId, final int dialogMessageResId) {
        // All seven arguments are captured as finals, so the posted task uses the values from the
        // time of the call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WifiOnSmartphonePermissionDeniedTwoActivity_.super.showWarningLeaving(dialogType, url, enableBack, trackingCode, trackingParams, dialogTitleResId, dialogMessageResId);
            }
        }
        , 0);
    }

    protected void fillContent() {
        // Because start calls fillContent, the step lines are added in a later main-thread pass,
        // after onViewChanged has returned.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WifiOnSmartphonePermissionDeniedTwoActivity_.super.fillContent();
            }
        }
        , 0);
    }

    protected void readHybridValues() {
        // The parent readHybridValues runs on a background thread. Any results it touches on
        // screen go through hybridValuesRead, which is posted back to the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    WifiOnSmartphonePermissionDeniedTwoActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any throwable is passed to the thread's default uncaught-exception handler,
                    // so it is reported rather than lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Only one of the two fragment fields is set, depending on which constructor is used. That
     * field decides how startForResult launches the screen.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<WifiOnSmartphonePermissionDeniedTwoActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WifiOnSmartphonePermissionDeniedTwoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), WifiOnSmartphonePermissionDeniedTwoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WifiOnSmartphonePermissionDeniedTwoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The start is tried in this order: support fragment, then framework fragment, then
            // activity context. For example, if the builder was made from an activity, both
            // fragment fields are null and ActivityCompat starts the screen with the request code.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an activity cannot receive a result, so the screen
                        // is started plainly and the request code is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context that was used to launch the screen.
            return new PostActivityStarter(context);
        }

    }

}
