/*
 * Wires up the username step activity in the same way as the password step. During onCreate it
 * installs its own view-change notifier and injects a smaller set of collaborators; once the
 * layout is set, it binds the views and calls start(). It reads no intent extras, since the
 * username is typed in. Hybrid value reads run on a background executor, dialog-related callbacks
 * are posted to the main thread, and IntentBuilder_ builds and starts the launching intent.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis;

import android.app.Activity;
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

public final class DeactivateWlanRouterUsernameActivity_
        extends DeactivateWlanRouterUsernameActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Picks up this activity as a listener during init_ and calls onViewChanged after every
     * setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Builder factories; passing a fragment routes startForResult through that fragment so that it
     * receives the result.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
     * Must run while onViewChangedNotifier_ is the installed notifier so the registration targets
     * this instance. The after-injection hook is called last so it sees every collaborator
     * assigned above.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restoring the saved notifier after super.onCreate keeps the listener registration of
        // other components independent of this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call fires onViewChanged, so the views are bound and start() runs only after the
        // superclass onCreate returns.
        setContentView(R.layout.my_router_credentials_activity);
    }

    /**
     * Any later layout change rebinds all view fields and calls start() once more.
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

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Binds views of the shared credentials layout; an id that is not found leaves its field null.
     * Of the credential widgets, only the edit text and the store layout are bound here, and
     * start() comes last so it can use them.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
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
        // The same edit-text id that the password step binds as its password field serves here as
        // the username input read on continue.
        usernameEt = (TextInputEditText) hasViews.internalFindViewById(R.id.my_router_credentials_et);
        storePasswordLayout = (CheckableRelativeLayout) hasViews.internalFindViewById(R.id.my_router_credentials_store_layout);
        start();
    }

    /**
     * Posts the superclass body to the main thread with no delay and returns at once, so
     * background code can trigger it. The caller gets no completion signal.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DeactivateWlanRouterUsernameActivity_.super.hybridSimPinHaCheck(firstCheck);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean replugMobile) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DeactivateWlanRouterUsernameActivity_.super.hybridValuesRead(replugMobile);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean handleParam, final TrackingCodeEvents eventName, @Nullable final Map<String, ?> contextData, final int dialogTitleStringId, final int dialogMessageStringId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DeactivateWlanRouterUsernameActivity_.super.showWarningLeaving(dialogType, url, handleParam, eventName, contextData, dialogTitleStringId, dialogMessageStringId);
            }
        }, 0L);
    }

    /**
     * Runs the superclass read on a background executor and returns immediately. A Throwable goes
     * to the default uncaught exception handler rather than vanishing in the pool.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    DeactivateWlanRouterUsernameActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Intent builder with no extra setters, because this activity reads no extras.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<DeactivateWlanRouterUsernameActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DeactivateWlanRouterUsernameActivity_.class);
        }

        /**
         * The fragment's host activity becomes the context, so the fragment must already be
         * attached.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), DeactivateWlanRouterUsernameActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DeactivateWlanRouterUsernameActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Dispatch order is support fragment, platform fragment, activity, then plain context.
         * Launch options are not passed in the support-fragment case. In the plain-context case
         * the request code is ignored, so no result is delivered.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ == null) {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                } else {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
