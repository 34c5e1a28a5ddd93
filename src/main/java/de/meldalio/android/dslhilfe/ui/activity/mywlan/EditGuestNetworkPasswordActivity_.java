/*
 * Wires up the activity for changing the guest network password. It fills the superclass's helper
 * fields from each class's getInstance_ factory, reads the GuestWlanSetupHelper from the launching
 * intent and finds the layout's views once content is set, which then triggers start(). Dialog
 * methods are posted to the UI thread. Router reads, searches, refreshes, the setup write and the
 * password change run on the BackgroundExecutor, where any Throwable goes to the default
 * uncaught-exception handler instead of the caller. onCreate fixes the order: injection and extras
 * first, then the superclass's onCreate, then the layout. IntentBuilder_ builds the launching
 * intent, carrying the setup object, and starts it from a Context or either Fragment type.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.GuestWlanSetupHelper;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.network.interfaces.IRefreshFinished;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.WLanLEDSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ActivateWlanOnSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.InformationTextView;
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

public final class EditGuestNetworkPasswordActivity_
    extends EditGuestNetworkPasswordActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key for the serialized GuestWlanSetupHelper extra; injectExtras_ and
     * IntentBuilder_.setupGuestWlan repeat the same literal, so a change here must be made in all
     * three places.
     */
    public static final String SETUP_GUEST_WLAN_EXTRA = "EXTRA_GUEST_WLAN_SETUP";
    /**
     * Holds this activity as its listener; each setContentView overload fires it, which leads to
     * onViewChanged finding the views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one so the registration inside init_ attaches
        // to it; the notifier that was active before is put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so that the superclass's onCreate already sees the helper
        // instances and the setupGuestWlan extra.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout here notifies the listener, so onViewChanged binds the view fields
        // and calls start() only after injection and super.onCreate are complete.
        setContentView(R.layout.my_wlan_edit_page);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Typed lookup used by onViewChanged; the result type is inferred from the field being
        // assigned, and an id missing from the layout yields null.
        return findViewById(id);
    }

    /**
     * Each helper field is assigned from its class's getInstance_ factory with this activity as
     * context, then extras are read, and only then afterTelekomStyledInjected is called, so that
     * hook runs with every field here already set.
     */
    private void init_(Bundle savedInstanceState) {
        // Attaches to whichever notifier is current, which is onViewChangedNotifier_ only because
        // onCreate swapped it in before calling init_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
        wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(this);
        wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
        wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(this);
        myWlanHandler = MyWlanHandler_.getInstance_(this);
        userPreferencesDAO = UserPreferencesDAO_.getInstance_(this);
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the superclass has installed the content so lookups can succeed; each
        // later setContentView call rebinds every view field and runs start() again.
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
     * Entry points for launching this screen, for example
     * intent(context).setupGuestWlan(helper).start(); the fragment variants let startForResult
     * deliver the result to that fragment.
     */
    public static EditGuestNetworkPasswordActivity_ .IntentBuilder_ intent(Context context) {
        return new EditGuestNetworkPasswordActivity_ .IntentBuilder_(context);
    }

    public static EditGuestNetworkPasswordActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new EditGuestNetworkPasswordActivity_ .IntentBuilder_(fragment);
    }

    public static EditGuestNetworkPasswordActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new EditGuestNetworkPasswordActivity_ .IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Assigns each view field from the new content; an id the current layout lacks leaves that
        // field null.
        infoAreaTitle = hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = hasViews.internalFindViewById(R.id.one_way_button_bar);
        continueButton = hasViews.internalFindViewById(R.id.continue_button);
        cancelButton = hasViews.internalFindViewById(R.id.cancel_button);
        mainViewContainer = hasViews.internalFindViewById(R.id.dim_container);
        headlineAreaHead = hasViews.internalFindViewById(R.id.headline_area_category_head);
        headlineAreaBody = hasViews.internalFindViewById(R.id.headline_area_category_body);
        categoryListDefault = hasViews.internalFindViewById(R.id.category_list_default);
        toolbarTitleHelper = hasViews.internalFindViewById(R.id.toolbar_title_helper);
        toolbarSubtitleHelper = hasViews.internalFindViewById(R.id.toolbar_subtitle_helper);
        collapsingToolbarLayout = hasViews.internalFindViewById(R.id.collapsing_toolbar);
        appBarLayout = hasViews.internalFindViewById(R.id.app_bar);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        changeGuestNetworkPasswordEt = hasViews.internalFindViewById(R.id.change_network_et);
        changeGuestNetworkPasswordTl = hasViews.internalFindViewById(R.id.change_network_tl);
        changeGuestNetworkStrengthHint = hasViews.internalFindViewById(R.id.change_network_strength_hint);
        changeGuestNetworkWPSHint = hasViews.internalFindViewById(R.id.change_network_wps_hint);
        changeGuestNetworkWarningItv = hasViews.internalFindViewById(R.id.change_network_warning_itv);
        changeGuestNetworkWarningDesc = hasViews.internalFindViewById(R.id.change_network_warning_desc);
        changeGuestNetworkInformationItv = hasViews.internalFindViewById(R.id.change_network_information_itv);
        changeGuestNetworkInformationDesc = hasViews.internalFindViewById(R.id.change_network_information_desc);
        // Called last, so start() may rely on all view fields having been assigned.
        start();
    }

    private void injectExtras_() {
        // getExtras returns null when the intent carries none, so the field stays unchanged in
        // that case.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("EXTRA_GUEST_WLAN_SETUP")) {
                // The stored Serializable is cast directly; a value of another type under this key
                // throws ClassCastException here.
                setupGuestWlan = ((GuestWlanSetupHelper) extras_.getSerializable("EXTRA_GUEST_WLAN_SETUP"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras from the replacement intent; if the new intent lacks the key,
        // setupGuestWlan keeps its previous value.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean checkOnlyDns) {
        // Wraps the superclass call in a Runnable handed to UiThreadExecutor with zero delay, so
        // it may be called from a background thread; the caller does not wait for it to run.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                EditGuestNetworkPasswordActivity_.super.hybridSimPinHaCheck(checkOnlyDns);
            }
        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean show24GhzHint) {
        // The flag is captured as a final parameter so the posted Runnable passes the same value
        // to the superclass on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                EditGuestNetworkPasswordActivity_.super.hybridValuesRead(show24GhzHint);
            }
        }
        , 0);
    }

    /**
     * All seven arguments are final so the Runnable can capture them; trackingParams may be null,
     * as its annotation allows, and is passed on unchanged.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String linkCode, final boolean highPriorityHint, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> trackingParams, final int dialogTitleResourceId, final int dialogTextResourceId) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                EditGuestNetworkPasswordActivity_.super.showWarningLeaving(dialogType, linkCode, highPriorityHint, trackingEvent, trackingParams, dialogTitleResourceId, dialogTextResourceId);
            }
        }
        , 0);
    }

    @Override
    protected void showConnectionLostAlertDialog() {
        // Posted to the UI thread because showing a dialog needs it, while callers may be on a
        // background task.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                EditGuestNetworkPasswordActivity_.super.showConnectionLostAlertDialog();
            }
        }
        , 0);
    }

    @Override
    public void reconnectErrorDialog(final String ssid) {
        // The ssid is captured and handed to the superclass's dialog method once the UI thread
        // runs the task.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                EditGuestNetworkPasswordActivity_.super.reconnectErrorDialog(ssid);
            }
        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Returns at once; super.readHybridValues runs on a BackgroundExecutor thread, and
        // anything it throws is forwarded to the default uncaught-exception handler rather than
        // reaching the caller.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, ""){
            @Override
            public void execute() {
                try {
                    EditGuestNetworkPasswordActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void searchRouter(final Overlay overlay, final BaseRouterHandler baseRouterHandler) {
        // The outer background task only queues an inner task, and the superclass search runs in
        // that inner task; both levels route throwables to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, ""){
            @Override
            public void execute() {
                try {
                    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, ""){
                        @Override
                        public void execute() {
                            try {
                                EditGuestNetworkPasswordActivity_.super.searchRouter(overlay, baseRouterHandler);
                            } catch (Throwable e) {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    });
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void refreshBackgroundData(final IRefreshFinished isRefreshFinished, final boolean writeDatabase) {
        // The callback and the writeDatabase flag are captured and passed to the superclass on a
        // background thread; this method returns before the refresh finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, ""){
            @Override
            public void execute() {
                try {
                    EditGuestNetworkPasswordActivity_.super.refreshBackgroundData(isRefreshFinished, writeDatabase);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void startUpnpDeviceSearch(final IRefreshFinished iRefreshFinished) {
        // The device search runs off the main thread; completion is reported only through the
        // superclass's use of the passed callback, not through this method's return.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, ""){
            @Override
            public void execute() {
                try {
                    EditGuestNetworkPasswordActivity_.super.startUpnpDeviceSearch(iRefreshFinished);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void retry() {
        // Retrying runs in the background and returns before it finishes; a failure goes to the
        // default uncaught-exception handler, not to the caller.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, ""){
            @Override
            public void execute() {
                try {
                    EditGuestNetworkPasswordActivity_.super.retry();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void writeGuestWlanSetup(final GuestWlanSetupHelper guestWlanSetupHelper) {
        // The helper is captured as passed; the write happens later on a background thread, so the
        // caller cannot observe its completion from this call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, ""){
            @Override
            public void execute() {
                try {
                    EditGuestNetworkPasswordActivity_.super.writeGuestWlanSetup(guestWlanSetupHelper);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void changePassword(final String newPassword) {
        // The new password is captured and handed to the superclass's change logic on a background
        // thread; this method returns before the change is attempted.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, ""){
            @Override
            public void execute() {
                try {
                    EditGuestNetworkPasswordActivity_.super.changePassword(newPassword);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Remembers how it was created: at most one of the two fragment fields is set, and
     * startForResult uses that to pick who receives the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<EditGuestNetworkPasswordActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EditGuestNetworkPasswordActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context is taken from fragment.getActivity(), so the fragment must be attached
            // to an activity when the builder is created.
            super(fragment.getActivity(), EditGuestNetworkPasswordActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EditGuestNetworkPasswordActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the launchers in order: support fragment, then platform fragment, then an Activity
         * context through ActivityCompat, and as a last resort a plain start.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive results, so the
                        // activity is started without the request code and no result comes back.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned in every branch, built from the builder's context, so callers can chain
            // follow-up calls after the start.
            return new PostActivityStarter(context);
        }

        /**
         * Stores the helper under the shared extra key and returns this builder for chaining;
         * injectExtras_ reads it back on the other side.
         */
        public EditGuestNetworkPasswordActivity_ .IntentBuilder_ setupGuestWlan(GuestWlanSetupHelper setupGuestWlan) {
            return super.extra("EXTRA_GUEST_WLAN_SETUP", setupGuestWlan);
        }

    }

}
