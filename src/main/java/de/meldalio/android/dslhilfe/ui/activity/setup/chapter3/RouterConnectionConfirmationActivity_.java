/*
 * Concrete, runnable form of the confirmation screen. During onCreate it fetches its helper beans
 * as shared instances and registers itself to be notified when content is set. Each setContentView
 * variant then triggers onViewChanged, which looks up every bound view and finally calls start().
 * Three base methods are overridden to run their superclass code on the UI thread, and
 * readHybridValues runs it on a background executor. A nested builder creates intents for this
 * screen and starts it for a result from an activity, a framework fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter3;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper_;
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

public final class RouterConnectionConfirmationActivity_ extends RouterConnectionConfirmationActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance. Only listeners registered while it is the active notifier
     * are told when the content view changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the active one so the registrations in init_ and
        // super.onCreate land in it. The previous notifier is restored right afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged through the override below, so views are bound
        // and start() runs here, after super.onCreate has finished.
        setContentView(R.layout.hybrid_setup_image_overlay_with_one_button);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after the layout is attached, so the lookups in onViewChanged can
        // find the views. All three variants keep this same order.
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

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong type fails with ClassCastException at the
        // assignment in onViewChanged.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registration comes first, then each bean is fetched with getInstance_, and the injection
        // hook runs last when all fields are set.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        model = InternetSetupModel_.getInstance_(this);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        afterTelekomStyledInjected();
    }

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
        // Each lookup fills a field declared in this class or a base class, and an id missing from
        // the layout leaves its field null.
        infoAreaTitle = (TextView) hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = (TextView) hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = (TextView) hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = (RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = (RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar);
        continueButton = (Button) hasViews.internalFindViewById(R.id.continue_button);
        cancelButton = (Button) hasViews.internalFindViewById(R.id.cancel_button);
        collapsingToolbarLayout = (CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar);
        appBarLayout = (AppBarLayout) hasViews.internalFindViewById(R.id.app_bar);
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        navigationBarLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.navigation_bar);
        toolbarTitleHelper = (TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper);
        floatingViewScrollView = (FloatingViewScrollView) hasViews.internalFindViewById(R.id.scrollview_info_area);
        headlineAreaTitle = (TextView) hasViews.internalFindViewById(R.id.headline_area_title);
        nestedScrollView = (NestedScrollView) hasViews.internalFindViewById(R.id.nested_scroll_view_layout);
        overlayContainer = (LinearLayout) hasViews.internalFindViewById(R.id.overlay_container);
        overlayView = hasViews.internalFindViewById(R.id.overlay);
        overlayTitleText = (TelekomTextView) hasViews.internalFindViewById(R.id.overlay_title);
        overlayStatusText = (TelekomTextView) hasViews.internalFindViewById(R.id.overlay_status);
        // start() is called only after every field above is assigned, because it uses overlayView,
        // continueButton and the text views.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // The call is posted to the main thread with no delay, so the caller returns at once and
        // the superclass method runs later on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RouterConnectionConfirmationActivity_.super.hybridSimPinHaCheck(firstCheck);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean fromCache) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RouterConnectionConfirmationActivity_.super.hybridValuesRead(fromCache);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType finalDialogLayoutType, final String url, final boolean isButtonVisible, final TrackingCodeEvents trackingCode, final @Nullable Map<String, ?> trackingParameters, final int positiveTextId, final int negativeTextId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RouterConnectionConfirmationActivity_.super.showWarningLeaving(finalDialogLayoutType, url, isButtonVisible, trackingCode, trackingParameters, positiveTextId, negativeTextId);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // The superclass method runs on the background executor. Any Throwable is passed to the
        // default uncaught-exception handler rather than being swallowed by the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RouterConnectionConfirmationActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Keeps whichever fragment it was built from so that startForResult delivers the result back
     * to that fragment instead of to its activity.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, RouterConnectionConfirmationActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached to an activity, because its activity becomes the
            // builder's context.
            super(fragment.getActivity(), RouterConnectionConfirmationActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RouterConnectionConfirmationActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference is the support fragment, then the framework fragment, then an
            // Activity context, then any other context. The support-fragment path does not pass
            // lastOptions.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if ((context instanceof Activity)) {
                    Activity activity = (Activity) context;
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    // A context that is not an Activity cannot receive a result, so the intent is
                    // started plainly and requestCode goes unused.
                    context.startActivity(intent, lastOptions);
                }
            }
            // Returns a starter bound to the same context for any follow-up calls after the
            // launch.
            return new PostActivityStarter(context);
        }

    }

}
