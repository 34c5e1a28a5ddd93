/*
 * Extends BackupAndRestoreSettingsActivity with the runtime wiring of AndroidAnnotations. During
 * onCreate it injects helper and model beans, and each time a content view is set it binds the
 * view fields and calls start(). Several superclass methods are overridden only to change the
 * thread they run on. UI-facing ones are queued to the main thread through UiThreadExecutor, while
 * router reads, searches, refreshes and backup or provisioning calls run on BackgroundExecutor.
 * The nested IntentBuilder_ builds the launch intent and starts this activity from a context, a
 * platform fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.myrouter;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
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
 * Declared final, so this is the concrete activity class that intents must target. It is both the
 * view holder (HasViews) and the listener that its own notifier calls back.
 */
public final class BackupAndRestoreSettingsActivity_ extends BackupAndRestoreSettingsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener that init_ registers, and is the notifier that each setContentView
     * override fires.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the current one and returns the old one.
        // The swap must come before init_ so that registerOnViewChangedListener attaches this
        // activity to onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so any superclass code that sets the content view
        // or uses the beans already sees them assigned.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back whichever notifier was current before, so later registrations by other
        // components are not routed to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; the caller's assignment decides T. A missing id returns null, and
        // a view of the wrong class only fails at the explicit casts in onViewChanged, with a
        // ClassCastException.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current. Because of the swap in onCreate, that is
        // onViewChangedNotifier_; calling init_ from anywhere else would register with a different
        // notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each bean is fetched through its getInstance_ factory with this activity as the context.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
        wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(this);
        internetSetupModel = InternetSetupModel_.getInstance_(this);
        // Runs only after all eight injected fields are assigned, so this hook can use any of
        // them.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the superclass has installed the layout, so lookups in onViewChanged
        // find the new views. A second setContentView call rebinds every field and runs start()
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
     * Static entry points, for example intent(this).startForResult(1); each returns a fresh
     * builder.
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
        // Each field is looked up by id in the current content view; an id that is absent from the
        // layout leaves its field null.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
        mainViewContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.dim_container));
        headlineAreaHead = ((TextView) hasViews.internalFindViewById(R.id.headline_area_category_head));
        headlineAreaBody = ((TextView) hasViews.internalFindViewById(R.id.headline_area_category_body));
        categoryListDefault = ((RecyclerView) hasViews.internalFindViewById(R.id.category_list_default));
        toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper));
        toolbarSubtitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_subtitle_helper));
        collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        switchLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.wlan_activate_network_layout));
        switchText = ((TextView) hasViews.internalFindViewById(R.id.wlan_activate_network_text));
        switchButton = ((Switch) hasViews.internalFindViewById(R.id.wlan_activate_network_button));
        lastBackupDateTV = ((TextView) hasViews.internalFindViewById(R.id.lastBackupDateTV));
        // start() runs only after all twenty fields above are assigned, so it can rely on them,
        // apart from any that are null.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean readFromRouter) {
        // Queued to the main looper with zero delay rather than run inline, so this call returns
        // before the superclass body runs, even when the caller is already on the main thread. The
        // final parameters are captured for later use.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BackupAndRestoreSettingsActivity_.super.hybridSimPinHaCheck(readFromRouter);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // Same main-thread hand-off; the success flag is the one passed at call time.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BackupAndRestoreSettingsActivity_.super.hybridValuesRead(success);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType fritzPortalPopup, final String bFritzWebURL, final boolean tryToOpenFritzBackgroundRouterDetection,
        final TrackingCodeEvents action,
        @Nullable
            final Map<String, ?> eventContextData, final int title, final int message) {
        // All seven arguments are captured unchanged; eventContextData may be null, as its
        // annotation allows.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BackupAndRestoreSettingsActivity_.super.showWarningLeaving(fritzPortalPopup, bFritzWebURL, tryToOpenFritzBackgroundRouterDetection, action, eventContextData, title, message);
            }
        }, 0L);
    }

    @Override
    protected void showConnectionLostAlertDialog() {
        // Posting to the main thread lets this dialog be requested from any thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BackupAndRestoreSettingsActivity_.super.showConnectionLostAlertDialog();
            }
        }, 0L);
    }

    @Override
    protected void enableSwitch(final boolean enabled) {
        // Switch updates go through the main thread because views may only be changed there.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BackupAndRestoreSettingsActivity_.super.enableSwitch(enabled);
            }
        }, 0L);
    }

    @Override
    protected void changeSwitchState(final boolean isChecked) {
        // Queued like enableSwitch. When both are posted from the same thread, they run in the
        // order they were posted.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BackupAndRestoreSettingsActivity_.super.changeSwitchState(isChecked);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // Runs the superclass body on BackgroundExecutor and returns to the caller at once. Any
        // result the caller needs must come back later, for example through the main-thread
        // overrides above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    BackupAndRestoreSettingsActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A failure is passed to the process-wide default handler instead of being
                    // dropped inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void searchRouter(final Overlay over, final BaseRouterHandler setupRouterHandler) {
        // over and setupRouterHandler are handed to the superclass unchanged on the background
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    BackupAndRestoreSettingsActivity_.super.searchRouter(over, setupRouterHandler);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void refreshBackgroundData(final IRefreshFinished callback, final boolean autoRefresh) {
        // The callback is passed through as given; it is invoked on whatever thread the superclass
        // body calls it from, not on the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    BackupAndRestoreSettingsActivity_.super.refreshBackgroundData(callback, autoRefresh);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void startUpnpDeviceSearch(final IRefreshFinished callback) {
        // Background variant of the UPnP search; the callback is passed through unchanged, as in
        // refreshBackgroundData.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    BackupAndRestoreSettingsActivity_.super.startUpnpDeviceSearch(callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void setBackup(final boolean isChecked) {
        // The checked state is captured when the call is made. Any switch change made from this
        // background task must go through changeSwitchState or enableSwitch, which post to the
        // main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    BackupAndRestoreSettingsActivity_.super.setBackup(isChecked);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void getProvisioningCode(final boolean isBackup) {
        // isBackup is fixed at call time and passed unchanged to the superclass on a background
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    BackupAndRestoreSettingsActivity_.super.getProvisioningCode(isBackup);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder tied to this activity class. It also remembers which fragment, if any, should
     * receive the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one of the two fields is set, depending on the constructor used; with the
         * Context constructor both stay null.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, BackupAndRestoreSettingsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment must be attached
            // at this point. The fragment itself is kept so that its own startActivityForResult
            // can be used.
            super(fragment.getActivity(), BackupAndRestoreSettingsActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BackupAndRestoreSettingsActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then platform fragment, then an Activity context,
            // then a plain context. For example, a builder made from a support fragment always
            // starts through that fragment, and the result returns to it.
            if (fragmentSupport!= null) {
                // This path calls the fragment without lastOptions.
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so the activity is
                        // started without the request code.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the context the builder was made with, so follow-up calls can run after the
            // start.
            return new PostActivityStarter(context);
        }

    }

}
