/*
 * Wires up the router username screen. Before superclass creation, it injects the window manager
 * and helper singletons under this activity's own view-change notifier, and each setContentView
 * call binds the layout views and runs start(). Three callbacks are posted to the main thread, and
 * readHybridValues runs on a background executor, with failures handed to the default uncaught
 * exception handler. The nested IntentBuilder_ starts this screen and has no extra setters, which
 * matches init_ reading nothing from the intent.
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

public final class MeshBasisRouterUsernameActivity_ extends MeshBasisRouterUsernameActivity implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier. It is current only while init_ runs and fires after each content
     * change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registerOnViewChangedListener in init_ attach this activity to its own
        // notifier rather than to whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection happens before super.onCreate, so the superclass creation code can already use
        // the helpers.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps later registrations in other components away from
        // this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged, so views get bound and start() runs only after creation is
        // complete.
        setContentView(R.layout.my_router_credentials_activity);
    }

    /**
     * The cast is unchecked, so a view of the wrong type fails at the assignment in onViewChanged.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Fewer helpers are injected here than on the password screen, and no extras are read.
     * afterTelekomStyledInjected still runs last, after every field is set.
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

    /**
     * Every overload notifies after replacing the content, so calling any of them again re-binds
     * the fields and repeats start().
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

    /**
     * Static factories mirroring the password screen: from a Context, a platform Fragment or a
     * support Fragment.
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
     * Binds the shared layout views plus usernameEt and storePasswordLayout; ids absent from the
     * layout leave their fields null. start() comes last so it sees every binding.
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
        // The username field is bound to the same credentials edit-text id that the password
        // screen binds to passwordEt, because both screens use the same layout.
        usernameEt = ((TextInputEditText) hasViews.internalFindViewById(R.id.my_router_credentials_et));
        storePasswordLayout = ((CheckableRelativeLayout) hasViews.internalFindViewById(R.id.my_router_credentials_store_layout));
        start();
    }

    /**
     * This override and the next two post the superclass body through UiThreadExecutor with zero
     * delay, so callers on any thread get the body run on the main thread.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean hybridFilterEnabled) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MeshBasisRouterUsernameActivity_.super.hybridSimPinHaCheck(hybridFilterEnabled);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean redirected) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MeshBasisRouterUsernameActivity_.super.hybridValuesRead(redirected);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean headerEnabled, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int headerText, final int bodyText) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MeshBasisRouterUsernameActivity_.super.showWarningLeaving(dialogType, url, headerEnabled, trackingCode, trackingParams, headerText, bodyText);
            }
        }, 0L);
    }

    /**
     * Moves the superclass work onto BackgroundExecutor; the caller returns without waiting for
     * it.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    MeshBasisRouterUsernameActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Rethrowing would be lost inside the executor, so the error goes to the
                    // default uncaught exception handler as if the thread had crashed.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder for launching this screen. Only the fragment that created it, if any, is remembered,
     * and it offers no extra setters.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MeshBasisRouterUsernameActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), MeshBasisRouterUsernameActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MeshBasisRouterUsernameActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Same launch order as the password builder: support fragment, platform fragment, Activity
         * context, then a plain context. In the plain-context case startActivity ignores
         * requestCode.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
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
            return new PostActivityStarter(context);
        }

    }

}
