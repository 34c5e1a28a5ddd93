/*
 * Extends MagentaSmartHomeInfoActivity with the helper injection, view binding and thread dispatch
 * that its annotations call for. onCreate fills the injected helper fields and then sets the
 * layout. Setting the layout fires onViewChanged, which looks up the view fields listed there and
 * finally calls start(). Three base methods are rerouted to the main thread through
 * UiThreadExecutor, and readHybridValues is moved to a background thread. IntentBuilder_ builds an
 * Intent for this activity and starts it from a Context, a framework Fragment or a support
 * Fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.magenta;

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

public final class MagentaSmartHomeInfoActivity_ extends MagentaSmartHomeInfoActivity
        implements HasViews, OnViewChangedListener {

    /**
     * A notifier owned by this activity. Listeners registered while it is the current notifier
     * attach to it, and each setContentView override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is installed first so that registerOnViewChangedListener in
        // init_ attaches this activity to it. The previous notifier is put back once
        // super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The injected helpers are already assigned when super.onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires the notifier, which calls onViewChanged, so the views are bound
        // and start() has run before onCreate returns.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged find views through the HasViews interface; an ID that is absent from
        // the layout yields null.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // "window" is the value of Context.WINDOW_SERVICE.
        windowManager = ((WindowManager) getSystemService("window"));
        errorAssistHelper = (ErrorAssistHelper_.getInstance_(this));
        setupSpeedportHandler = (SetupRouterHandler_.getInstance_(this));
        over = (Overlay_.getInstance_(this));
        trackingParamCache = (TrackingParamCacheModel_.getInstance_(this));
        // This hook is called only after the windowManager and helper fields above have been
        // assigned.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every setContentView variant notifies afterwards, so any later content change binds the
        // view fields again and runs start() again.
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

    public static MagentaSmartHomeInfoActivity_.IntentBuilder_ intent(Context context) {
        return new MagentaSmartHomeInfoActivity_.IntentBuilder_(context);
    }

    public static MagentaSmartHomeInfoActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MagentaSmartHomeInfoActivity_.IntentBuilder_(fragment);
    }

    public static MagentaSmartHomeInfoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new MagentaSmartHomeInfoActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's type. A view of the wrong class throws
        // ClassCastException, and a missing ID leaves the field null.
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
        // Runs last, so start() can use every field assigned above.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean toolbarMeta) {
        // The superclass call is handed to the main thread with a 0 ms delay; this method returns
        // without waiting for it to finish.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MagentaSmartHomeInfoActivity_.super.hybridSimPinHaCheck(toolbarMeta);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean hybridInternet) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MagentaSmartHomeInfoActivity_.super.hybridValuesRead(hybridInternet);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String deeplink, final boolean closeActivity, final TrackingCodeEvents trackingCodeEvent, @Nullable final Map<String, ?> trackingParams, final int titleId, final int messageId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MagentaSmartHomeInfoActivity_.super.showWarningLeaving(dialogType, deeplink, closeActivity, trackingCodeEvent, trackingParams, titleId, messageId);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // The superclass read runs on a BackgroundExecutor thread, with an empty ID and serial and
        // no delay, so the caller is not blocked.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MagentaSmartHomeInfoActivity_.super.readHybridValues();
                } catch (Throwable throwable) {
                    // A failure on the executor thread is passed on to the default uncaught
                    // exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    /**
     * Holds at most one fragment origin. startForResult uses it to decide which object starts the
     * activity and receives the result.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<MagentaSmartHomeInfoActivity_.IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, MagentaSmartHomeInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the Context for building the Intent. The
            // fragment itself is kept so that the result goes back to it.
            super(fragment.getActivity(), MagentaSmartHomeInfoActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MagentaSmartHomeInfoActivity_.class);
            this.fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order of checks is support Fragment, then framework Fragment, then an Activity
            // context. The support path does not pass lastOptions.
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // activity is started plainly and requestCode goes unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context so the caller can chain further steps
            // after the start.
            return new PostActivityStarter(context);

        }

    }

}
