/*
 * Wires MyWlanLoginActivity up at run time through the AndroidAnnotations API. onCreate makes this
 * instance's notifier current and injects the window manager, helper singletons, MyWlanHandler and
 * a new FirmwareUpdateService_. It also reads the router username from the intent extras, runs the
 * parent's onCreate and then sets the layout, whose view-change callback binds the views and calls
 * start(). showOverlay and three other parent methods are queued on the UI thread, and
 * readHybridValues runs on a background executor. The nested IntentBuilder_ launches the screen
 * and can carry the router username.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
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
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
import de.meldalio.android.dslhilfe.service.firmware.FirmwareUpdateService_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.HybridQRCodeSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler_;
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

public final class MyWlanLoginActivity_
    extends MyWlanLoginActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Extra key under which the router username travels; injectExtras_ and
     * IntentBuilder_.routerUsername both use it, so sender and receiver stay in step.
     */
    public final static String ROUTER_USERNAME_EXTRA = "routerusername";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap scopes the registration in init_ to this instance and is undone right
        // after the parent's onCreate; init_ runs first so the injected fields and the username
        // extra are ready for the parent.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, so view binding and start() happen only
        // after the parent's onCreate.
        setContentView(R.layout.hybrid_setup_two_button);
    }

    @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Fields are injected before injectExtras_, and the extras are read before
     * afterTelekomStyledInjected, so that hook sees both the helpers and routerUsername; all of
     * this happens before super.onCreate.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(MyWlanLoginActivity_.this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(MyWlanLoginActivity_.this);
        over = Overlay_.getInstance_(MyWlanLoginActivity_.this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(MyWlanLoginActivity_.this);
        internetSetupModel = InternetSetupModel_.getInstance_(MyWlanLoginActivity_.this);
        flowNavigationHelper = de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper_.getInstance_(MyWlanLoginActivity_.this);
        wlanSmartphmoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(MyWlanLoginActivity_.this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(MyWlanLoginActivity_.this);
        hybridQrCodeSubflowHandler = HybridQRCodeSubflowHandler_.getInstance_(MyWlanLoginActivity_.this);
        userPrefs = de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_.getInstance_(MyWlanLoginActivity_.this);
        myWlanHandler = MyWlanHandler_.getInstance_(this);
        injectExtras_();
        // The other collaborators come from getInstance_, but the firmware service is constructed
        // anew for each activity instance.
        firmwareUpdateService = new FirmwareUpdateService_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifies only after the content is in place so the listener can find the new views; each
        // further call rebinds all fields and runs start() again.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Binds each view field by id from the current content; a missing id leaves the field null and
     * a view of another type throws ClassCastException. rootView's type comes from its field
     * declaration. start() runs last, once everything is set.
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
        helpArea = ((LinearLayout) hasViews.internalFindViewById(R.id.help_area));
        helpButton = ((TextView) hasViews.internalFindViewById(R.id.help_button));
        rootView = hasViews.internalFindViewById(R.id.container);
        start();
    }

    private void injectExtras_() {
        // getExtras() returns null when the intent carries no extras, so the check avoids a
        // NullPointerException; with no extras or no key, routerUsername keeps its current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ROUTER_USERNAME_EXTRA)) {
                // Stored as given, so a key mapped to null sets routerUsername to null.
                this.routerUsername = extras_.getString(ROUTER_USERNAME_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras whenever the intent is replaced; if the new intent lacks the
        // username key, the value from the earlier intent stays.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isCheckSuccessful) {
        // Queued on the main thread with no delay; the call returns at once and the parent's
        // method runs later on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyWlanLoginActivity_.super.hybridSimPinHaCheck(isCheckSuccessful);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean isFirstRead) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyWlanLoginActivity_.super.hybridValuesRead(isFirstRead);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType varType, final String varLink, final boolean popup, final TrackingCodeEvents trackingCodeEvent, final @Nullable Map<String, ?> trackingParams, final int outsideTitle, final int outsideDescription) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyWlanLoginActivity_.super.showWarningLeaving(varType, varLink, popup, trackingCodeEvent, trackingParams, outsideTitle, outsideDescription);
            }
        }, 0L);
    }

    @Override
    public void showOverlay() {
        // Queuing on the UI thread makes the parent's Handler bind to the main looper, and the
        // caller returns before the overlay is shown or the delayed credential test is scheduled.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyWlanLoginActivity_.super.showOverlay();
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // The parent's body runs on a background executor; any Throwable is passed to the default
        // uncaught exception handler rather than leaving the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MyWlanLoginActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Keeps the originating fragment, if any, so startForResult delivers the result to it; the
     * fragment constructors need an attached fragment because its activity becomes the context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyWlanLoginActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), MyWlanLoginActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyWlanLoginActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public  PostActivityStarter startForResult(int requestCode) {
            // Order of preference is support fragment (without lastOptions), then platform
            // fragment, then activity context; any other context starts the screen without a
            // result and ignores requestCode.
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

        /**
         * Adds the username as a string extra under ROUTER_USERNAME_EXTRA, which injectExtras_
         * reads back in the launched activity, and returns the builder for chaining.
         */
        public IntentBuilder_ routerUsername(String routerUsername) {
            return super.extra(ROUTER_USERNAME_EXTRA, routerUsername);
        }
    }

}
