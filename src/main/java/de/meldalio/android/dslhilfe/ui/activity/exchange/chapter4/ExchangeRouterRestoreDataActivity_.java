/*
 * Concrete subclass that is actually launched for this screen. It injects the bean fields, binds
 * the views whenever a content view is set, and reroutes the thread-bound methods of the flow.
 * Methods meant for the UI thread are overridden to queue the base implementation on the main
 * thread. Background ones run the base implementation on BackgroundExecutor and pass any throwable
 * to the default uncaught exception handler. onCreate installs this instance's view notifier and
 * runs init_, then sets the layout, which leads to onViewChanged and finally start().
 * IntentBuilder_ builds the launch intent and picks the right starter for an activity, a fragment
 * or a plain context.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange.chapter4;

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
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.network.controller.ExchangeController_;
import de.meldalio.android.dslhilfe.network.interfaces.IRefreshFinished;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.MyWlanHandler_;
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

public final class ExchangeRouterRestoreDataActivity_ extends ExchangeRouterRestoreDataActivity implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier that collects the listeners registered during init_ and is told each
     * time a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the static registration in init_ lands here. The
        // previous notifier is restored after super.onCreate so that later registrations elsewhere
        // are not captured by this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the base onCreate. setContentView then notifies this
        // instance, which binds the views and calls start().
        setContentView(R.layout.confirmation_determinate_nonav_layout);
    }

    /**
     * Unchecked cast: T is decided by the caller. A view of another type therefore fails with
     * ClassCastException at the explicit cast in onViewChanged, not inside this method.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Fills each injected field by asking its bean class for the instance tied to this activity,
     * including the exchange controller and handler used by the base flow.
     * afterTelekomStyledInjected is called only after all of them are assigned.
     */
    private void init_(Bundle savedInstanceState) {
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
        exchangeController = ExchangeController_.getInstance_(this);
        exchangeRouterHandler = ExchangeRouterHandler_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    /**
     * Each setContentView variant notifies only after the base has set the view. onViewChanged,
     * and with it start(), therefore runs again on every later call, rebinding the fields and
     * resetting the continue button's listener.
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
     * Entry points for launching this screen. The fragment variants keep the fragment so
     * startForResult can start from it.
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

    /**
     * Looks up each view by id and stores it in the inherited fields; an id absent from the layout
     * leaves its field null. start() is called last because it uses headlineTv and continueButton.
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
        mainViewContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.dim_container));
        headlineAreaHead = ((TextView) hasViews.internalFindViewById(R.id.headline_area_category_head));
        headlineAreaBody = ((TextView) hasViews.internalFindViewById(R.id.headline_area_category_body));
        categoryListDefault = ((RecyclerView) hasViews.internalFindViewById(R.id.category_list_default));
        toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper));
        toolbarSubtitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_subtitle_helper));
        collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        headlineTv = ((TelekomTextView) hasViews.internalFindViewById(R.id.headlineTV));
        start();
    }

    /**
     * Each UI-thread wrapper posts the base method to the main thread with zero delay and returns
     * at once. The work therefore runs after the current main-thread message, even when the
     * wrapper is called on the main thread.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ExchangeRouterRestoreDataActivity_.super.hybridSimPinHaCheck(firstCheck);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean readSuccess) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ExchangeRouterRestoreDataActivity_.super.hybridValuesRead(readSuccess);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean enableBack, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int dialogTitleResId, final int dialogMessageResId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ExchangeRouterRestoreDataActivity_.super.showWarningLeaving(dialogType, url, enableBack, trackingCode, trackingParams, dialogTitleResId, dialogMessageResId);
            }
        }, 0L);
    }

    @Override
    protected void showConnectionLostAlertDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ExchangeRouterRestoreDataActivity_.super.showConnectionLostAlertDialog();
            }
        }, 0L);
    }

    @Override
    public void reconnectErrorDialog(final String ssid) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ExchangeRouterRestoreDataActivity_.super.reconnectErrorDialog(ssid);
            }
        }, 0L);
    }

    /**
     * Because navigateToNext, initRestore and initConnection are overridden here, calls made
     * inside the base class also dispatch to these wrappers. That includes calls from the
     * exchangeProgress callbacks on background threads, so their UI work runs on the main thread.
     */
    @Override
    protected void navigateToNext() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ExchangeRouterRestoreDataActivity_.super.navigateToNext();
            }
        }, 0L);
    }

    @Override
    protected void initRestore() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ExchangeRouterRestoreDataActivity_.super.initRestore();
            }
        }, 0L);
    }

    @Override
    protected void initConnection() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ExchangeRouterRestoreDataActivity_.super.initConnection();
            }
        }, 0L);
    }

    /**
     * Each background wrapper runs the base method on BackgroundExecutor and hands any throwable
     * to the default uncaught exception handler of the thread.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ExchangeRouterRestoreDataActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Two hops: the outer task only schedules an inner task, and the inner task runs the base
     * searchRouter. The search therefore starts one executor dispatch later than the other
     * background methods.
     */
    @Override
    protected void searchRouter(final Overlay overlay, final BaseRouterHandler baseRouterHandler) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                        @Override
                        public void execute() {
                            try {
                                ExchangeRouterRestoreDataActivity_.super.searchRouter(overlay, baseRouterHandler);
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
    protected void refreshBackgroundData(final IRefreshFinished refreshFinished, final boolean withUPnP) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ExchangeRouterRestoreDataActivity_.super.refreshBackgroundData(refreshFinished, withUPnP);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void startUpnpDeviceSearch(final IRefreshFinished refreshFinished) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ExchangeRouterRestoreDataActivity_.super.startUpnpDeviceSearch(refreshFinished);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void retry() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ExchangeRouterRestoreDataActivity_.super.retry();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * This is the call that makes the controller restore the old data off the main thread. Its
     * result arrives through the exchangeProgress callbacks, not through a return value.
     */
    @Override
    protected void restoreOldData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ExchangeRouterRestoreDataActivity_.super.restoreOldData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * At most one of the two fragment fields is set, chosen by the constructor used. Both stay
     * null when the builder is made from a context.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ExchangeRouterRestoreDataActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ExchangeRouterRestoreDataActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ExchangeRouterRestoreDataActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Chooses the starter in this order: support fragment, then platform fragment, then an
         * activity through ActivityCompat. A context that is not an activity gets a plain
         * startActivity, where requestCode is dropped and no result comes back. Only the support
         * fragment path leaves out lastOptions.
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
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Built from the context, not from a fragment, and returned so the caller can chain
            // further calls after the start.
            return new PostActivityStarter(context);
        }

    }

}
