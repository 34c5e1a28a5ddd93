/*
 * Binds injected helpers and layout views into the fields of GuestNetworkMenuActivity, and makes
 * chosen parent methods run on the main thread or on a background executor. onCreate puts this
 * activity's own view-change notifier in place around init_ and super.onCreate, so the listener
 * that init_ registers lands in that notifier. Each setContentView call then fires onViewChanged,
 * which looks up every view field and calls start(). The nested IntentBuilder_ builds intents that
 * open this class from a Context, a platform Fragment or a support Fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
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

public final class GuestNetworkMenuActivity_ extends GuestNetworkMenuActivity implements HasViews, OnViewChangedListener {

    /**
     * Holds the view-change listeners for this instance; init_ registers this activity here, so
     * each setContentView notification reaches onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the current one, so the registration
        // inside init_ goes to it. The previous notifier is put back after super.onCreate, so
        // listeners registered later by other code are not sent here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the injected helpers are already set if the
        // parent's onCreate sets the layout and thereby triggers onViewChanged and start().
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a mismatched T fails with ClassCastException where the caller assigns
        // the result, not here.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each helper comes from its getInstance_ with this activity as context;
        // afterTelekomStyledInjected is called only once all seven fields are assigned.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
        wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is set lets onViewChanged bind the views of the new content;
        // all three setContentView variants do this, so any layout swap rebinds the fields and
        // runs start() again.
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
     * Entry point for launching this activity: returns a builder whose intent targets this class.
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
        // A layout without one of these ids gives null for that field, which the cast passes
        // through; an id bound to a different view class throws ClassCastException.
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
        bottomSheet = hasViews.internalFindViewById(R.id.bottom_sheet_container);
        bottomSheetTabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.sliding_tabs_bottom_sheet));
        bottomSheetViewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewpager_bottom_sheet));
        navigationBar = hasViews.internalFindViewById(R.id.navigation_bar);
        overlayLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.overlay_container));
        navigationBarBackButtonBottomSheet = ((ImageView) hasViews.internalFindViewById(R.id.navigation_bar_back_button_image_bottom_sheet));
        navigationBarCloseButtonBottomSheet = ((ImageView) hasViews.internalFindViewById(R.id.navigation_bar_close_button_image_bottom_sheet));
        // start() runs only after every view field has been assigned, and again on each later
        // setContentView.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // runTask with an empty id and zero delay posts the work to the main thread, so the caller
        // returns without waiting and the parent method runs later on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The qualified super call reaches the parent implementation; calling
                // hybridSimPinHaCheck plainly would re-enter this override and post again without
                // end.
                GuestNetworkMenuActivity_.super.hybridSimPinHaCheck(firstCheck);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean error) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GuestNetworkMenuActivity_.super.hybridValuesRead(error);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean isLinkBroken, final TrackingCodeEvents trackingCodeEvents, @Nullable final Map<String, ?> placeholders, final int dialogTitleResId, final int dialogMsgResId) {
        // All seven arguments are final so the runnable can capture them and pass them unchanged
        // to the parent on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GuestNetworkMenuActivity_.super.showWarningLeaving(dialogType, url, isLinkBroken, trackingCodeEvents, placeholders, dialogTitleResId, dialogMsgResId);
            }
        }, 0L);
    }

    @Override
    protected void showConnectionLostAlertDialog() {
        // Dialogs must be shown on the UI thread, so this call can come from a background task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GuestNetworkMenuActivity_.super.showConnectionLostAlertDialog();
            }
        }, 0L);
    }

    @Override
    protected void enterConnectedDevices() {
        // Main-thread hop, same pattern as above.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GuestNetworkMenuActivity_.super.enterConnectedDevices();
            }
        }, 0L);
    }

    @Override
    protected void updateConnectedDevicesItem(final boolean enable) {
        // The enable flag is captured and handed on unchanged when the posted task runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GuestNetworkMenuActivity_.super.updateConnectedDevicesItem(enable);
            }
        }, 0L);
    }

    @Override
    protected void askToSetWlanKeyForGuestWlan() {
        // Main-thread hop, same pattern as above.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GuestNetworkMenuActivity_.super.askToSetWlanKeyForGuestWlan();
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // The task has an empty id, zero delay and an empty serial, so it runs on the executor's
        // threads with no ordering against other tasks and the caller does not wait.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    GuestNetworkMenuActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable from the parent method goes to the thread's default
                    // uncaught-exception handler, so a failure is not silently swallowed by the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void searchRouter(final Overlay overlay, final BaseRouterHandler baseRouterHandler) {
        // Router search runs off the main thread; overlay and baseRouterHandler are captured for
        // the background call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    GuestNetworkMenuActivity_.super.searchRouter(overlay, baseRouterHandler);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void refreshBackgroundData(final IRefreshFinished option, final boolean onResume) {
        // The refresh runs in the background; the option callback and onResume flag are passed
        // through unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    GuestNetworkMenuActivity_.super.refreshBackgroundData(option, onResume);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void startUpnpDeviceSearch(final IRefreshFinished option) {
        // Device search runs on a background thread with the same error forwarding as the other
        // tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    GuestNetworkMenuActivity_.super.startUpnpDeviceSearch(option);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void setGuestWlan(final boolean activate) {
        // Switching the guest WLAN runs in the background, so the caller's thread is not blocked
        // by it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    GuestNetworkMenuActivity_.super.setGuestWlan(activate);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the launch intent for this activity and decides how to start it for a result.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * Set only by the platform Fragment constructor; used by startForResult when no support
         * fragment is set.
         */
        private Fragment fragment_;

        /**
         * Set only by the support Fragment constructor; it takes precedence in startForResult.
         */
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, GuestNetworkMenuActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context for the intent; the fragment is
            // kept so the result returns to it.
            super(fragment.getActivity(), GuestNetworkMenuActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GuestNetworkMenuActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: support fragment, then platform fragment, then an Activity context,
            // and only then a plain start. For example, a builder made from an Application context
            // reaches the last branch.
            if (fragmentSupport_!= null) {
                // The support-fragment path passes no lastOptions; only the other branches forward
                // them.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if ((context instanceof Activity)) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is dropped and the activity is started plainly.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the builder's context, not the fragment, whichever branch
            // started the activity.
            return new PostActivityStarter(context);
        }

    }

}
