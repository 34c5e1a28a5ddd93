/*
 * Subclass of SetupRouterUsernameActivity that supplies its injected members. init_ fills the
 * window manager and shared helpers before super.onCreate; inflating
 * my_router_credentials_activity then triggers onViewChanged, which binds the view fields and
 * calls start(). Unlike the password screen, it reads no intent extras and has no setIntent
 * override, so launch extras never reach its fields. hybridSimPinHaCheck, hybridValuesRead and
 * showWarningLeaving are posted to the main thread, and readHybridValues runs on the background
 * executor. IntentBuilder_ creates intents for this class and launches them for a result from a
 * fragment or an activity.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter3;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputEditText;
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
import de.meldalio.android.dslhilfe.ui.CheckableRelativeLayout;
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

public final class SetupRouterUsernameActivity_
        extends SetupRouterUsernameActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance. The setContentView overloads below notify its listeners
     * with this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is swapped in for the span of init_ and super.onCreate, so
        // listener registrations in that window attach here. The old notifier is restored right
        // after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is inflated after super.onCreate, and the setContentView override turns that
        // into the onViewChanged call.
        setContentView(R.layout.my_router_credentials_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller assigns. A mismatch throws ClassCastException
        // in onViewChanged.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity on the notifier that onCreate installed.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // The hook runs last, after all the helpers above are assigned.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so a second setContentView rebinds the fields and calls start()
        // again.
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
     * Factories for IntentBuilder_. Unlike the password screen's builder, this one has no extra
     * setters.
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
        // Lookups return null for ids that are not in the current layout.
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
        // my_router_credentials_et is the shared input id; on this screen it is bound as the
        // username field.
        usernameEt = ((TextInputEditText) hasViews.internalFindViewById(R.id.my_router_credentials_et));
        // Only the store layout itself is looked up here, not its inner text view or checkbox.
        storePasswordLayout = ((CheckableRelativeLayout) hasViews.internalFindViewById(R.id.my_router_credentials_store_layout));
        // start() comes after every binding, so it may rely on all the fields above.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isClickListener) {
        // Posted to the main thread with zero delay. The caller returns before the superclass body
        // runs.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SetupRouterUsernameActivity_.super.hybridSimPinHaCheck(isClickListener);
            }

        }
        , 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean linkActive) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SetupRouterUsernameActivity_.super.hybridValuesRead(linkActive);
            }

        }
        , 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String dialogLink, final boolean withHardwareback, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> additionalTrackingParams, final int message, final int negativeButtonText) {
        // Dialog display is posted the same way, so it can be requested from a background task.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SetupRouterUsernameActivity_.super.showWarningLeaving(dialogType, dialogLink, withHardwareback, trackingEvent, additionalTrackingParams, message, negativeButtonText);
            }

        }
        , 0L);
    }

    @Override
    protected void readHybridValues() {
        // Hands the read to the background executor, and the method returns immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SetupRouterUsernameActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Throwables are forwarded, with the worker thread, to the default
                    // uncaught-exception handler rather than being dropped by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        /**
         * Context-based builder. No fragment is stored, so startForResult launches through the
         * context.
         */
        public IntentBuilder_(Context context) {
            super(context, SetupRouterUsernameActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Fragment builders use the fragment's activity as context and keep the fragment, so
            // the fragment receives the result.
            super(fragment.getActivity(), SetupRouterUsernameActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SetupRouterUsernameActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment, then the framework fragment, then an Activity context. A
            // non-activity context falls back to startActivity, which ignores requestCode.
            if (fragmentSupport_!= null) {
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
            // The returned starter wraps the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
