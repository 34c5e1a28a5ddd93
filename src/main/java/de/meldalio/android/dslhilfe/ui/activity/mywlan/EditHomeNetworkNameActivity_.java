/*
 * Extends the home-network name editing screen with dependency wiring, view binding, intent extra
 * reading, and thread dispatch. In onCreate, helpers and handlers are fetched and the
 * frequency-band extra is read before the base onCreate runs. Setting the layout then fires
 * onViewChanged, which binds every view field and calls start(). The overridden dialog and text
 * methods are queued to the main thread. The router, refresh, retry and SSID-write methods run on
 * background threads. IntentBuilder_ lets callers open this screen with an optional frequency
 * band.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.network.interfaces.IRefreshFinished;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.WLanLEDSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ActivateWlanOnSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler_;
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
 * Concrete activity that callers should launch instead of its parent, because the dependency
 * wiring, view binding and thread dispatch below happen only here.
 */
public final class EditHomeNetworkNameActivity_
    extends EditHomeNetworkNameActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Extra key shared by IntentBuilder_.freqBand, which writes it, and injectExtras_, which reads
     * it back into freqBand.
     */
    public static final String FREQ_BAND_EXTRA = "EXTRA_FREQ_BAND";
    /**
     * Holds this activity's view-change listener, registered in init_, and notifies it after each
     * setContentView variant below.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so that listener registration during init_ lands here.
        // The previous notifier is restored right after super.onCreate, so later registrations
        // elsewhere are not captured.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so helpers, handlers and freqBand are already set when the
        // parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers notifyViewChanged, which binds the views and calls start().
        // The screen logic therefore begins only at this point, after dependencies are in place.
        setContentView(de.meldalio.android.dslhilfe.R.layout.my_wlan_edit_page);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged for every binding. It returns null when an id is absent
        // from the current layout, which leaves that field null.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity as the listener on whichever notifier was swapped in by
        // onCreate, meaning onViewChangedNotifier_.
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
        // Fetches the handler instance with this activity as its context, like the other
        // dependencies above.
        this.myWlanHandler = MyWlanHandler_.getInstance_(this);
        // Reads intent extras before the after-injection hook runs, so that hook can already see
        // freqBand.
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView overload calls super first, so the new views exist before listeners
        // are told to look them up.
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
     * Entry point for launching this screen from a plain Context. The two overloads below do the
     * same for platform and support fragments, so results can be routed back to the fragment.
     */
    public static EditHomeNetworkNameActivity_.IntentBuilder_ intent(Context context) {
        return new EditHomeNetworkNameActivity_.IntentBuilder_(context);
    }

    public static EditHomeNetworkNameActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new EditHomeNetworkNameActivity_.IntentBuilder_(fragment);
    }

    public static EditHomeNetworkNameActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new EditHomeNetworkNameActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds each layout view to its field by id with a cast. A view of a different type under
        // the same id would throw ClassCastException here.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.cancel_button));
        mainViewContainer = ((FrameLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.dim_container));
        headlineAreaHead = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headline_area_category_head));
        headlineAreaBody = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headline_area_category_body));
        categoryListDefault = ((RecyclerView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.category_list_default));
        toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar_title_helper));
        toolbarSubtitleHelper = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar_subtitle_helper));
        collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.collapsing_toolbar));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.app_bar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar));
        changeHomeNetworkNameEt = ((TextInputEditText) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.change_network_et));
        changeHomeNetworkStrengthHint = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.change_network_strength_hint));
        changeHomeNetworkCharsRemaining = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.change_network_chars_remaining));
        // Called only after every field above has been assigned, so start() can use any bound
        // view. Each setContentView call repeats the binding and calls start() again.
        start();
    }

    private void injectExtras_() {
        // getExtras() returns null when the intent carries no extras, which the check below
        // handles.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // When the key is missing, freqBand keeps whatever value it already had instead of
            // being reset to null.
            if (extras_.containsKey(FREQ_BAND_EXTRA)) {
                // The band travels as a Serializable extra and is cast back to
                // RouterWlan.Frequency, matching how freqBand() stores it.
                freqBand = ((RouterWlan.Frequency) extras_.getSerializable(FREQ_BAND_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so freqBand follows the replacement intent when setIntent is called
        // later.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // Queues the parent method on the main thread with no delay. The call returns at once and
        // the parent method runs later, so callers must not rely on its effects right after
        // calling.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EditHomeNetworkNameActivity_.super.hybridSimPinHaCheck(firstCheck);
            }
        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // Same main-thread queuing for reporting whether the values were read. This lets
        // readHybridValues call it from its background thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EditHomeNetworkNameActivity_.super.hybridValuesRead(success);
            }
        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean enableBack, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int dialogTitleResId, final int dialogMessageResId) {
        // Dialog display is moved to the main thread because it touches views. All seven arguments
        // are final so the Runnable can capture them.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EditHomeNetworkNameActivity_.super.showWarningLeaving(dialogType, url, enableBack, trackingCode, trackingParams, dialogTitleResId, dialogMessageResId);
            }
        }, 0);
    }

    @Override
    protected void showConnectionLostAlertDialog() {
        // Lets background work such as router search or refresh show this dialog without being on
        // the UI thread itself.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EditHomeNetworkNameActivity_.super.showConnectionLostAlertDialog();
            }
        }, 0);
    }

    @Override
    public void reconnectErrorDialog(final String ssid) {
        // The SSID is captured and passed unchanged to the parent dialog method on the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EditHomeNetworkNameActivity_.super.reconnectErrorDialog(ssid);
            }
        }, 0);
    }

    @Override
    protected void setEditTextTo(final String ssid) {
        // Queues the text update on the main thread, because an EditText must only be changed from
        // the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EditHomeNetworkNameActivity_.super.setEditTextTo(ssid);
            }
        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the parent read on a background thread so network work does not block the UI. The
        // result must come back through the main-thread methods above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    EditHomeNetworkNameActivity_.super.readHybridValues();
                } catch (Throwable t) {
                    // Passes any failure to the process's default uncaught-exception handler, so
                    // errors surface instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }
            }
        });
    }

    @Override
    protected void searchRouter(final Overlay overlay, final BaseRouterHandler baseRouterHandler) {
        // The parent search runs on a background thread, reached through two executor submissions.
        // Each level reports throwables to the default handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
                        @Override
                        public void execute() {
                            try {
                                EditHomeNetworkNameActivity_.super.searchRouter(overlay, baseRouterHandler);
                            } catch (Throwable t) {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                            }
                        }
                    });
                } catch (Throwable t) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }
            }
        });
    }

    @Override
    protected void refreshBackgroundData(final IRefreshFinished iRefreshFinished, final boolean withUPnP) {
        // Runs the parent refresh off the main thread. The iRefreshFinished callback and the
        // withUPnP flag are passed through unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    EditHomeNetworkNameActivity_.super.refreshBackgroundData(iRefreshFinished, withUPnP);
                } catch (Throwable t) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }
            }
        });
    }

    @Override
    protected void startUpnpDeviceSearch(final IRefreshFinished iRefreshFinished) {
        // The UPnP device search also runs in the background, passing the same kind of completion
        // callback.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    EditHomeNetworkNameActivity_.super.startUpnpDeviceSearch(iRefreshFinished);
                } catch (Throwable t) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }
            }
        });
    }

    @Override
    protected void retry() {
        // Runs the retry off the main thread with the same error forwarding.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    EditHomeNetworkNameActivity_.super.retry();
                } catch (Throwable t) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }
            }
        });
    }

    @Override
    protected void writeWlanSSID(final String newSSID) {
        // Writes the new SSID on a background thread, so this method returns before the router
        // write has finished.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    EditHomeNetworkNameActivity_.super.writeWlanSSID(newSSID);
                } catch (Throwable t) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }
            }
        });
    }

    /**
     * Builds the launch intent for this activity and decides which component starts it, so a
     * result can return to the right fragment or activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<EditHomeNetworkNameActivity_.IntentBuilder_> {

        /**
         * At most one of these two fragment fields is set, depending on which constructor was
         * used. Both are null for the Context constructor.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EditHomeNetworkNameActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment must already be
            // attached to an activity when the builder is created.
            super(fragment.getActivity(), EditHomeNetworkNameActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EditHomeNetworkNameActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The start path goes support fragment first, then platform fragment, then Activity
            // context. The plain Context fallback starts without a result, so requestCode is
            // ignored there.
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
            // Returned for optional chaining after launch. It wraps the same context that started
            // the activity.
            return new PostActivityStarter(context);
        }

        /**
         * Stores the band under FREQ_BAND_EXTRA and returns this builder for chaining. Skipping it
         * leaves freqBand unset in the new activity.
         */
        public EditHomeNetworkNameActivity_.IntentBuilder_ freqBand(RouterWlan.Frequency freqBand) {
            return super.extra(FREQ_BAND_EXTRA, freqBand);
        }

    }

}
