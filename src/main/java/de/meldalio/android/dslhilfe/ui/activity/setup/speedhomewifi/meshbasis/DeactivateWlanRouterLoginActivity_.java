/*
 * Wires up DeactivateWlanRouterLoginActivity: during onCreate it fills the parent's fields with
 * helper instances and intent extras, then once content is set it binds views and calls start(). A
 * per-instance OnViewChangedNotifier links every setContentView call to onViewChanged, so view
 * binding always follows a content change. Overridden methods move the parent's work onto the
 * right thread: UI-facing callbacks go to the main thread through UiThreadExecutor, while
 * readHybridValues and testPassword run on BackgroundExecutor. The nested IntentBuilder_ builds
 * the launching intent, with an optional router username extra, and starts the activity from a
 * context, a framework fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis;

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

public final class DeactivateWlanRouterLoginActivity_ extends DeactivateWlanRouterLoginActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extras key used by both injectExtras_ and IntentBuilder_.routerUsername; if the two sides
     * ever used different strings, the username would silently not arrive.
     */
    public static final String ROUTER_USERNAME_EXTRA = "routerusername";
    /**
     * Has this activity registered as its listener, so notifyViewChanged on it drives
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so that the static registerOnViewChangedListener call
        // inside init_ registers with it; the previous notifier is restored after super.onCreate
        // so later registrations don't land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the parent's onCreate already sees every field filled.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; through the overridden setContentView it triggers
        // onViewChanged and start(), so view fields are null before this line.
        setContentView(R.layout.hybrid_setup_two_button);
    }

    /**
     * Unchecked cast: a wrong T at the call site fails with ClassCastException at the caller's
     * assignment, not here.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) (findViewById(id)));
    }

    /**
     * Order matters: listener registration first, then helper lookups, then intent extras, then
     * the firmware service, and afterTelekomStyledInjected last so that hook sees all of these
     * fields set.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        internetSetupModel = InternetSetupModel_.getInstance_(this);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(this);
        wlanSmartphmoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        hybridQrCodeSubflowHandler = HybridQRCodeSubflowHandler_.getInstance_(this);
        userPrefs = UserPreferencesDAO_.getInstance_(this);
        deactivateWlanRouterHandler = DeactivateWlanRouterHandler_.getInstance_(this);
        injectExtras_();
        // Unlike the getInstance_ lookups above, a new service object is created for each activity
        // instance.
        firmwareUpdateService = new FirmwareUpdateService_(this);
        afterTelekomStyledInjected();
    }

    /**
     * Each overload notifies after setting content, so views are rebound whichever overload is
     * used; setting content again rebinds and runs start() again.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for launching this screen, e.g.
     * intent(context).routerUsername(name).startForResult(requestCode).
     */
    public static DeactivateWlanRouterLoginActivity_ .IntentBuilder_ intent(Context context) {
        return new DeactivateWlanRouterLoginActivity_ .IntentBuilder_(context);
    }

    public static DeactivateWlanRouterLoginActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new DeactivateWlanRouterLoginActivity_ .IntentBuilder_(fragment);
    }

    public static DeactivateWlanRouterLoginActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new DeactivateWlanRouterLoginActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * Looks up each view by id in the current content; an id missing from the layout leaves its
     * field null. start() comes last, after all fields are bound.
     */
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

    /**
     * routerUsername is only overwritten when the key is present; with no extras or no key it
     * keeps whatever value it had.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(ROUTER_USERNAME_EXTRA)) {
                routerUsername = extras_.getString(ROUTER_USERNAME_EXTRA);
            }
        }
    }

    /**
     * Re-reads extras whenever the intent is replaced, so routerUsername tracks the latest intent.
     */
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Runs the parent's implementation on the main thread with no delay, whatever thread calls
     * this.
     */
    protected void hybridSimPinHaCheck(final boolean isHaSetSinceLongTime) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                DeactivateWlanRouterLoginActivity_.super.hybridSimPinHaCheck(isHaSetSinceLongTime);
            }

        }
        , 0);
    }

    /**
     * Same main-thread hop as above for the hybrid values result.
     */
    protected void hybridValuesRead(final boolean hybridHasSimCard) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                DeactivateWlanRouterLoginActivity_.super.hybridValuesRead(hybridHasSimCard);
            }

        }
        , 0);
    }

    /**
     * All seven arguments are final so the Runnable can capture them; trackingEventParams may be
     * null and is passed through unchanged.
     */
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean isFaq, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> trackingEventParams, final int title, final int message) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                DeactivateWlanRouterLoginActivity_.super.showWarningLeaving(dialogType, url, isFaq, trackingEvent, trackingEventParams, title, message);
            }

        }
        , 0);
    }

    /**
     * Main-thread hop so the overlay is shown from the UI thread.
     */
    public void showOverlay() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                DeactivateWlanRouterLoginActivity_.super.showOverlay();
            }

        }
        , 0);
    }

    /**
     * Password callbacks are posted to the main thread, so the parent can update views even when
     * the caller is a background task.
     */
    public void onPasswordError() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                DeactivateWlanRouterLoginActivity_.super.onPasswordError();
            }

        }
        , 0);
    }

    /**
     * Same main-thread hop for the invalid-password case.
     */
    public void onPasswordInvalid() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                DeactivateWlanRouterLoginActivity_.super.onPasswordInvalid();
            }

        }
        , 0);
    }

    /**
     * Runs the parent's read off the main thread; the task has no id, no delay and an empty serial
     * key, so repeated calls are not queued behind each other.
     */
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    DeactivateWlanRouterLoginActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Hands any Throwable to the default uncaught handler instead of letting the
                    // executor swallow it.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The password test runs on a background thread with the three captured arguments, keeping the
     * main thread free while it works.
     */
    public void testPassword(final String password, final String username, final boolean rememberPassword) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    DeactivateWlanRouterLoginActivity_.super.testPassword(password, username, rememberPassword);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builder for the launching intent; it remembers which kind of caller created it so
     * startForResult can route the result back to that caller.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<DeactivateWlanRouterLoginActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on the constructor; both stay null
         * when built from a plain Context.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, DeactivateWlanRouterLoginActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), DeactivateWlanRouterLoginActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DeactivateWlanRouterLoginActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Precedence: support fragment, then framework fragment, then an Activity context. A
         * non-Activity context falls back to plain startActivity, so requestCode is dropped and no
         * result comes back. The support-fragment path does not pass lastOptions.
         */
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
            // Returned for chaining follow-up calls after the start.
            return new PostActivityStarter(context);
        }

        /**
         * Stored under ROUTER_USERNAME_EXTRA, which injectExtras_ reads back when the activity
         * starts.
         */
        public DeactivateWlanRouterLoginActivity_ .IntentBuilder_ routerUsername(String routerUsername) {
            return super.extra(ROUTER_USERNAME_EXTRA, routerUsername);
        }

    }

}
