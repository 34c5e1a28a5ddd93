/*
 * Wires ErrorAssistNoWlanOnRoadRedirActivity up at runtime and is the class that is actually
 * launched. onCreate makes this instance's notifier current, injects the helper singletons and the
 * window manager, and then sets the one-button layout. Setting the content fires onViewChanged,
 * which looks up each view field and then calls start. Several base-class methods are
 * re-dispatched to the main thread or a background executor, and IntentBuilder_ launches the
 * screen from a context or either kind of fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.wlan;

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

public final class ErrorAssistNoWlanOnRoadRedirActivity_
        extends ErrorAssistNoWlanOnRoadRedirActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that the setContentView overrides trigger after the layout changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier slot is taken over so the listener registered in init_ attaches to
        // this instance. The earlier notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The fields are filled before super.onCreate, because the base class may rely on them
        // during creation.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last. Through onViewChanged this calls start, which needs both the
        // injected fields and the bound views.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged look up views through HasViews, and the generic return type is cast
        // at each use.
        return findViewById(id);
    }

    /**
     * Each collaborator comes from its getInstance_ call with this context, and the base-class
     * hook runs after all of them are assigned.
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
        // The notification comes after inflation, so the lookups in onViewChanged can find the
        // views.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        // Every overload notifies, so setting content again rebinds the fields and calls start a
        // second time.
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Static factories return a builder bound to the launching context or fragment.
     */
    public static ErrorAssistNoWlanOnRoadRedirActivity_.IntentBuilder_ intent(Context context) {
        return new ErrorAssistNoWlanOnRoadRedirActivity_.IntentBuilder_(context);
    }

    public static ErrorAssistNoWlanOnRoadRedirActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ErrorAssistNoWlanOnRoadRedirActivity_.IntentBuilder_(fragment);
    }

    public static ErrorAssistNoWlanOnRoadRedirActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ErrorAssistNoWlanOnRoadRedirActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids absent from hybrid_setup_one_button leave their fields null.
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
        // start runs only after every field above is assigned; it uses continueButton and the
        // headline views.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean hybrid) {
        // The base method is queued on the main thread with zero delay. The caller does not wait,
        // and the work runs later even when posted from the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistNoWlanOnRoadRedirActivity_.super.hybridSimPinHaCheck(hybrid);
            }

        }
                , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean hybrid) {
        // Same queued handoff, so the hybrid read result is applied on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistNoWlanOnRoadRedirActivity_.super.hybridValuesRead(hybrid);
            }

        }
                , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String dialogMessage, final boolean isError, final TrackingCodeEvents trackingCodeEvents, @Nullable final Map<String, ?> trackingParams, final int messageId, final int dialogTitleResId) {
        // The arguments are final so the Runnable can capture them, and the dialog is shown
        // asynchronously on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistNoWlanOnRoadRedirActivity_.super.showWarningLeaving(type, dialogMessage, isError, trackingCodeEvents, trackingParams, messageId, dialogTitleResId);
            }

        }
                , 0);
    }

    @Override
    protected void readHybridValues() {
        // The base implementation runs on a background thread, so it returns no result to the
        // caller synchronously.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistNoWlanOnRoadRedirActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A failure in the task is passed to the default uncaught exception handler
                    // instead of being silently lost.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ErrorAssistNoWlanOnRoadRedirActivity_.IntentBuilder_>
    {

        /**
         * Only one of these two fragment fields is set, depending on the constructor used, and it
         * decides where startForResult sends the request.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistNoWlanOnRoadRedirActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context is the fragment's activity at construction time.
            super(fragment.getActivity(), ErrorAssistNoWlanOnRoadRedirActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistNoWlanOnRoadRedirActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Example: a builder created from an Activity with no fragment skips both fragment
            // branches and goes through ActivityCompat, so onActivityResult in that activity
            // receives requestCode. A non-Activity context falls through to startActivity and gets
            // no result.
            if (fragmentSupport_!= null) {
                // Unlike the other branches, lastOptions is not forwarded here.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Built on the builder's context regardless of which branch started the activity.
            return new PostActivityStarter(context);
        }

    }

}
