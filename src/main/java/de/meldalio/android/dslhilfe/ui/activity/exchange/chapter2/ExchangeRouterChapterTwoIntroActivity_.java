package de.meldalio.android.dslhilfe.ui.activity.exchange.chapter2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.network.controller.ExchangeController_;
import de.meldalio.android.dslhilfe.persistence.RouterDAO_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.WLanLEDSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ActivateWlanOnSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExchangeRouterChapterTwoIntroActivity_
    extends ExchangeRouterChapterTwoIntroActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registerOnViewChangedListener call in init_ attach to this activity's
        // notifier; the earlier notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Beans are assigned before super.onCreate, so code in the superclass onCreate already
        // finds these fields set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout goes through the override below, which notifies the listener; view
        // binding and start() therefore happen here, after super.onCreate has returned.
        setContentView(R.layout.hybrid_setup_chapter_2);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: T is chosen by the caller, and a view of another type only fails
        // when the result is used.
        return ((T) findViewById(id));
    }

    /**
     * Assigns each injected field from its bean's getInstance_ factory, including the fields
     * declared in the superclasses, then calls the inherited after-injection hook.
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
        exchangeRouterHandler = ExchangeRouterHandler_.getInstance_(this);
        exchangeController = ExchangeController_.getInstance_(this);
        routerDao = RouterDAO_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so setting a new content view binds the view
        // fields again and calls start() again.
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
     * Entry point for building an intent to this activity from a plain context.
     */
    public static ExchangeRouterChapterTwoIntroActivity_.IntentBuilder_ intent(Context context) {
        return new ExchangeRouterChapterTwoIntroActivity_.IntentBuilder_(context);
    }

    public static ExchangeRouterChapterTwoIntroActivity_.IntentBuilder_ intent(android.app.Fragment supportFragment) {
        return new ExchangeRouterChapterTwoIntroActivity_.IntentBuilder_(supportFragment);
    }

    public static ExchangeRouterChapterTwoIntroActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ExchangeRouterChapterTwoIntroActivity_.IntentBuilder_(fragment);
    }

    /**
     * Looks up every view field, inherited ones included, in the current content; an id missing
     * from the layout leaves its field null because findViewById returns null.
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
        headlineAreaKapitel = ((TextView) hasViews.internalFindViewById(R.id.headline_area_kapitel));
        headlineAreaBody = ((TextView) hasViews.internalFindViewById(R.id.headline_area_category_body));
        // start() runs only after all fields above are set, which is what its direct use of
        // continueButton and the headline views needs.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean showProgress) {
        // Posts the superclass call to the UI thread with no delay, since it may be called from
        // the background search.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExchangeRouterChapterTwoIntroActivity_.super.hybridSimPinHaCheck(showProgress);
            }

        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean showProgress) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExchangeRouterChapterTwoIntroActivity_.super.hybridValuesRead(showProgress);
            }

        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean showNavigationMenu, final TrackingCodeEvents trackingData, @Nullable final Map<String, ?> trackingDataXtras, final int headlineId, final int dialogTextId) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExchangeRouterChapterTwoIntroActivity_.super.showWarningLeaving(dialogType, url, showNavigationMenu, trackingData, trackingDataXtras, headlineId, dialogTextId);
            }

        }, 0);
    }

    @Override
    protected void showConnectionLostAlertDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExchangeRouterChapterTwoIntroActivity_.super.showConnectionLostAlertDialog();
            }

        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the superclass read on a background thread so the UI thread is not blocked.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ExchangeRouterChapterTwoIntroActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A failure is passed to the default uncaught exception handler so it is not
                    // lost inside the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void searchRouter(final Overlay overlay, final BaseRouterHandler routerHandler) {
        // The router search also runs on a background thread; its results reach the activity
        // through the given router handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ExchangeRouterChapterTwoIntroActivity_.super.searchRouter(overlay, routerHandler);
                } catch (java.lang.Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds and launches an intent to this activity, remembering a fragment when one was given so
     * the result goes back to it.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ExchangeRouterChapterTwoIntroActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, ExchangeRouterChapterTwoIntroActivity_.class);
        }


        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ExchangeRouterChapterTwoIntroActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ExchangeRouterChapterTwoIntroActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the launcher in order: support fragment, framework fragment, then an Activity
            // context; the support fragment path passes no launch options.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // activity is started without the request code.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can follow the start with transition settings.
            return new PostActivityStarter(context);
        }

    }

}
