/*
 * Concrete runtime subclass of the device-connection no-Speedport screen that performs its
 * injection, view binding and thread hand-offs. onCreate fills the injected fields while this
 * instance's notifier is current, restores the previous notifier, and then sets
 * router_problem_layout. The view-changed callback from that call binds the view fields and calls
 * start(). hybridSimPinHaCheck, hybridValuesRead and showWarningLeaving post their superclass
 * calls to the main thread, while readHybridValues and searchSpeedport run theirs on
 * BackgroundExecutor. IntentBuilder_ launches the screen from a context, a platform fragment or a
 * support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.manuals;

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
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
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

/**
 * Final leaf class that acts both as the view source and as the layout-change listener for itself.
 */
public final class ConnectDeviceNoSpeedportActivity_
    extends ConnectDeviceNoSpeedportActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance and fired after every content view change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current while init_ registers the listener, then restores the
        // previous one after super.onCreate, so registration never reaches another screen's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after injection, so onViewChanged and start() run with all beans already
        // assigned.
        setContentView(R.layout.router_problem_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Plain findViewById; an id that is absent from the layout yields null.
        return findViewById(id);
    }

    /**
     * Assigns the injected fields from their getInstance_ factories, including the
     * connectDeviceToSpeedportHandler returned by getSpeedportHandler. afterTelekomStyledInjected
     * runs last, before any view exists.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        connectDeviceToSpeedportHandler = ConnectDeviceToRouterHandler_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // super first, then notify: bindings always refer to the hierarchy that was just
        // installed.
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
     * Static launch entry points, for example intent(activity).startForResult(code); each returns
     * a fresh builder.
     */
    public static ConnectDeviceNoSpeedportActivity_.IntentBuilder_ intent(Context context) {
        return new ConnectDeviceNoSpeedportActivity_.IntentBuilder_(context);
    }

    public static ConnectDeviceNoSpeedportActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ConnectDeviceNoSpeedportActivity_.IntentBuilder_(supportFragment);
    }

    public static ConnectDeviceNoSpeedportActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ConnectDeviceNoSpeedportActivity_.IntentBuilder_(fragment);
    }

    /**
     * Looks up each view field in the current layout and then calls start(), so start() can rely
     * on the bound fields. A second setContentView call would run both steps again.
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
        c1CopytextTV = ((TextView) hasViews.internalFindViewById(R.id.c1CopytextTV));
        headlineTV = ((TextView) hasViews.internalFindViewById(R.id.headlineTV));
        // The target type comes from the field, so no cast is written.
        backButton = hasViews.internalFindViewById(R.id.navigation_bar_back_button_image);
        optionListRL = hasViews.internalFindViewById(R.id.optionListRL);
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // Zero-delay post to the main thread; the caller continues before the superclass check
        // executes.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ConnectDeviceNoSpeedportActivity_.super.hybridSimPinHaCheck(firstCheck);
            }
        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // Posts the read result so the superclass handles it on the main thread, whichever thread
        // delivered success.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ConnectDeviceNoSpeedportActivity_.super.hybridValuesRead(success);
            }
        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean enableBack, final TrackingCodeEvents trackingCode, final @Nullable Map<String, ?> trackingParams, final int dialogTitleResId, final int dialogMessageResId) {
        // The final parameters are captured by the Runnable and forwarded unchanged to the
        // superclass on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ConnectDeviceNoSpeedportActivity_.super.showWarningLeaving(dialogType, url, enableBack, trackingCode, trackingParams, dialogTitleResId, dialogMessageResId);
            }
        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // The superclass read runs on a worker thread, so this method does not block its caller.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ConnectDeviceNoSpeedportActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable from the read goes to the default uncaught exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void searchSpeedport(final Overlay overlay) {
        // Discovery runs on a worker thread and receives the same overlay object the caller
        // passed.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ConnectDeviceNoSpeedportActivity_.super.searchSpeedport(overlay);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Stores at most one fragment; when neither is set, startForResult falls back to the context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ConnectDeviceNoSpeedportActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ConnectDeviceNoSpeedportActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as context, so the fragment has to be attached at build
            // time.
            super(fragment.getActivity(), ConnectDeviceNoSpeedportActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ConnectDeviceNoSpeedportActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Example: with a support fragment, its startActivityForResult is used and the result
         * returns to that fragment. With a non-Activity context, startActivity is used and
         * requestCode has no effect.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the context used for the launch, which is the fragment's activity when a
            // fragment built this builder.
            return new PostActivityStarter(context);
        }

    }

}
