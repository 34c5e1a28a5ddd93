/*
 * Sets up the wifi LED question screen with its views, helpers and threads, and provides a builder
 * that launches it. onCreate installs its own view notifier, fills the helpers and the shared
 * subflow handler, restores the earlier notifier, and then sets the two-button layout. Setting
 * that layout fires onViewChanged, which binds the views and calls start(). The SIM check,
 * read-result and leave-warning calls are moved onto the main thread, and hybrid values are read
 * in the background. The nested builder can start the screen for a result from a context or from
 * either kind of fragment.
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

public final class RouterWifiLEDInitialActivity_
    extends RouterWifiLEDInitialActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; each setContentView overload below fires it after the
     * content changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this notifier first lets init_ register the activity on it; the earlier
        // notifier is kept so it can be restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The helper fields are filled before the superclass runs, and at this point this class
        // has not yet set any layout.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This layout is the same one named in the class annotation. Restoring the notifier
        // beforehand does not stop onViewChanged, because setContentView notifies through the
        // instance field, not the static slot.
        setContentView(R.layout.hybrid_setup_two_button);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int viewId) {
        // The cast is unchecked, so a wrong expected type fails with a ClassCastException at the
        // caller's assignment.
        return ((T) findViewById(viewId));
    }

    /**
     * Registration has to happen before the first setContentView; otherwise onViewChanged would
     * never run and start() would never be called.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // This is the single shared instance, so a callback stored through start() on that
        // instance is the one the buttons here reach.
        wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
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
     * Each intent() overload only records where the launch comes from; startForResult then uses
     * that source to choose how to start the activity.
     */
    public static RouterWifiLEDInitialActivity_.IntentBuilder_ intent(Context context) {
        return new RouterWifiLEDInitialActivity_.IntentBuilder_(context);
    }

    public static RouterWifiLEDInitialActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RouterWifiLEDInitialActivity_.IntentBuilder_(fragment);
    }

    public static RouterWifiLEDInitialActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RouterWifiLEDInitialActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Rebinds every view field after each content change; an id missing from the layout leaves its
     * field null.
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
        // start() comes last, so the images and button texts are set on views that are already
        // bound.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean simIsLocked) {
        // Posted to the main thread with no delay, so a background caller can pass on the SIM
        // check result.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterWifiLEDInitialActivity_.super.hybridSimPinHaCheck(simIsLocked);
            }

        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean result) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterWifiLEDInitialActivity_.super.hybridValuesRead(result);
            }

        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dt, final String questionText, final boolean useCmn, final TrackingCodeEvents adobeCode, @Nullable final Map<String, ?> properties, final int yesActivityId, final int noActivityId) {
        // The dialog is also shown on the main thread, with the arguments passed on unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterWifiLEDInitialActivity_.super.showWarningLeaving(dt, questionText, useCmn, adobeCode, properties, yesActivityId, noActivityId);
            }

        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // Running on a background executor keeps the superclass read off the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    RouterWifiLEDInitialActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Throwables go to the process's default handler so a failure inside the
                    // executor is not silently dropped.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Launches this activity; only the fragment constructors set a fragment field, and each uses
     * that fragment's activity as the intent context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RouterWifiLEDInitialActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RouterWifiLEDInitialActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RouterWifiLEDInitialActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RouterWifiLEDInitialActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment wins over a framework fragment, and that wins over an Activity
            // context; for example, a builder made from a support fragment sends the result to
            // that fragment and ignores lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Without an Activity there is nowhere to return a result, so the request
                        // code is not used here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
