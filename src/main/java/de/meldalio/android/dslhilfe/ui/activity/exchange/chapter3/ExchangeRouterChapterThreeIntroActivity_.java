/*
 * Adds runtime wiring to ExchangeRouterChapterThreeIntroActivity. onCreate injects the helpers,
 * the three subflow handlers and the ExchangeController, and then sets the chapter-three layout.
 * The resulting view-change notice binds the shared buttons and the two headline fields and calls
 * start(), so the intro texts appear only after binding. The main-thread overrides wrap the
 * inherited check, read result, leave warning, connection-lost dialog and navigation, while
 * readHybridValues and searchRouter run on a background thread. IntentBuilder_ opens this screen
 * from a Context or a fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange.chapter3;

import android.app.Activity;
import android.app.Fragment;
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

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExchangeRouterChapterThreeIntroActivity_
    extends ExchangeRouterChapterThreeIntroActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this activity's listener registration in init_ and fires onViewChanged after each
     * setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Made current only while init_ and the base onCreate run, so the listener registration
        // attaches here; the earlier notifier is kept.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Beans are set before super.onCreate, so base-class code sees the controller and the
        // handlers already filled in.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Put the earlier notifier back once registration is finished.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, which binds the headline fields that start()
        // writes to.
        setContentView(R.layout.hybrid_setup_chapter_3);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: an id missing from the layout returns null, and a view of the wrong
        // class fails at the caller's cast.
        return ((T)findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the notifier that onCreate just made current, which is this activity's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
        wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(this);
        // The same ExchangeController field that navigateToNext fills with the router's WLAN and
        // telephony data.
        exchangeController = ExchangeController_.getInstance_(this);
        // Hook that runs after all injections above, before any view is bound.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after inflation means each setContentView call, with any overload, rebinds the
        // fields and reruns start().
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
     * Static factory for opening this screen from a Context.
     */
    public static ExchangeRouterChapterThreeIntroActivity_.IntentBuilder_ intent(Context context) {
        return new ExchangeRouterChapterThreeIntroActivity_.IntentBuilder_(context);
    }

    public static ExchangeRouterChapterThreeIntroActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ExchangeRouterChapterThreeIntroActivity_.IntentBuilder_(fragment);
    }

    public static ExchangeRouterChapterThreeIntroActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ExchangeRouterChapterThreeIntroActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Looks up views in the current layout; any id the layout lacks leaves its field null,
     * including headlineAreaKapitel and headlineAreaBody that start() writes.
     */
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
        // Called after every field is assigned, so the texts and the click listener in start()
        // reach the new views.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // Hands the inherited check to the main thread; firstCheck is captured final for the
        // posted task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExchangeRouterChapterThreeIntroActivity_.super.hybridSimPinHaCheck(firstCheck);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExchangeRouterChapterThreeIntroActivity_.super.hybridValuesRead(success);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean enableBack, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int dialogTitleResId, final int dialogMessageResId) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExchangeRouterChapterThreeIntroActivity_.super.showWarningLeaving(dialogType, url, enableBack, trackingCode, trackingParams, dialogTitleResId, dialogMessageResId);
            }

        }
        , 0);
    }

    @Override
    protected void showConnectionLostAlertDialog() {
        // The connection-lost dialog is posted to the main thread, so it can be requested from a
        // background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExchangeRouterChapterThreeIntroActivity_.super.showConnectionLostAlertDialog();
            }

        }
        , 0);
    }

    @Override
    protected void navigateToNext() {
        // Overrides the @UiThread method: the button's lambda lands here through virtual dispatch,
        // and the controller update and screen start run in a later main-thread pass.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExchangeRouterChapterThreeIntroActivity_.super.navigateToNext();
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the inherited read on a background thread; the caller returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ExchangeRouterChapterThreeIntroActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Routes the failure to the default uncaught-exception handler, so it surfaces
                    // like a crash instead of vanishing inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void searchRouter(final Overlay overlay, final BaseRouterHandler baseRouterHandler) {
        // The router search runs off the main thread; both arguments are captured final and passed
        // unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ExchangeRouterChapterThreeIntroActivity_.super.searchRouter(overlay, baseRouterHandler);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Intent builder for this screen; the constructor used decides who starts it in
     * startForResult.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ExchangeRouterChapterThreeIntroActivity_.IntentBuilder_>
    {

        /**
         * Filled only when built from a framework Fragment.
         */
        private Fragment fragment_;
        /**
         * Filled only when built from a support Fragment.
         */
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ExchangeRouterChapterThreeIntroActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The host activity of the fragment becomes the context, and the fragment is kept so
            // the result is delivered to it.
            super(fragment.getActivity(), ExchangeRouterChapterThreeIntroActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ExchangeRouterChapterThreeIntroActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment wins over the framework fragment, which wins over an Activity
            // context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // The framework fragment starts the screen with the stored options, so its
                    // onActivityResult gets the result.
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        // ActivityCompat starts the screen for a result with the stored options.
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot receive results, so the screen is started without
                        // requestCode.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the starting context so the caller can chain further calls.
            return new PostActivityStarter(context);
        }

    }

}
