/*
 * Subclass of MyWifiManualConnectActivity that injects services and the SSID extra, binds the
 * views of the hybrid one-button layout, and reroutes several base methods onto the UI thread or a
 * background executor. Calls run in this order: onCreate, then init_ (services, then extras, then
 * afterTelekomStyledInjected), then the superclass onCreate, then setContentView. The notification
 * from setContentView runs onViewChanged and finally start(). IntentBuilder_ puts the SSID into
 * the launch Intent under the same key that injectExtras_ reads back.
 */
package de.meldalio.android.dslhilfe.ui.activity.myspeedport;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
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

public final class MyWifiManualConnectActivity_
    extends MyWifiManualConnectActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Must match MyWifiManualConnectActivity.EXTRA_SSID. Both hold the literal "EXTRA_SSID", so
     * the builder's ssid() and injectExtras_ agree.
     */
    public final static String SSID_EXTRA = "EXTRA_SSID";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier as the current one during injection and superclass
        // creation, then puts back whatever was there before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after super.onCreate and after the extras are injected means start(), reached
        // through onViewChanged, already sees ssid when fillContent formats it.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Extras are read before afterTelekomStyledInjected, so that hook can already use ssid.
        injectExtras_();
        afterTelekomStyledInjected();
    }

    private void injectExtras_() {
        // getExtras() is null when the Intent carries no extras. Either that or a missing key
        // leaves ssid untouched, so it stays null. Example: intent(ctx).ssid("HomeNet").start()
        // leads to ssid "HomeNet" here.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(SSID_EXTRA)) {
                ssid = extras_.getString(SSID_EXTRA);
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Rebinding happens on every content change, including the one made in onCreate.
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

    public static MyWifiManualConnectActivity_.IntentBuilder_ intent(Context context) {
        return new MyWifiManualConnectActivity_.IntentBuilder_(context);
    }

    public static MyWifiManualConnectActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MyWifiManualConnectActivity_.IntentBuilder_(fragment);
    }

    public static MyWifiManualConnectActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyWifiManualConnectActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Binds fifteen base-screen view fields by id, leaving the field null for any id missing from
     * the layout. It then calls start(), which sets the headline and requests the instruction
     * text.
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
        start();
    }

    /**
     * Posted to the UI thread with zero delay; the method returns before the superclass code runs.
     */
    protected void hybridSimPinHaCheck(final boolean hybridEnvironment) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                MyWifiManualConnectActivity_.super.hybridSimPinHaCheck(hybridEnvironment);
            }

        }
        , 0L);
    }

    /**
     * Same UI-thread posting pattern; the flag is captured as final for the runnable.
     */
    protected void hybridValuesRead(final boolean hybridEnvironment) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                MyWifiManualConnectActivity_.super.hybridValuesRead(hybridEnvironment);
            }

        }
        , 0L);
    }

    /**
     * All arguments are captured unchanged for the UI-thread call; map may be null.
     */
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String urlStr, final boolean showOverlay, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> map, final int pageTitleId, final int pageUrlId) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                MyWifiManualConnectActivity_.super.showWarningLeaving(dialogType, urlStr, showOverlay, trackingEvent, map, pageTitleId, pageUrlId);
            }

        }
        , 0L);
    }

    protected void fillContent() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                MyWifiManualConnectActivity_.super.fillContent();
            }

        }
        , 0L);
    }

    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    // A Throwable from the background read is passed to the default uncaught
                    // handler on the worker thread, so it is reported like any uncaught crash
                    // instead of vanishing inside the executor.
                    MyWifiManualConnectActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Fluent launcher for this screen: ssid() stores the extra, and start or startForResult sends
     * the Intent.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyWifiManualConnectActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyWifiManualConnectActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Takes the context from the fragment's host activity and keeps the fragment, so
            // results are delivered to the fragment.
            super(fragment.getActivity(), MyWifiManualConnectActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyWifiManualConnectActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Order: support fragment, then platform fragment, then an Activity context, then any
         * Context. Only the last path drops the request code, because a plain Context cannot
         * receive results.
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

        /**
         * Stores the SSID under SSID_EXTRA and returns this builder for chaining. A null value
         * still creates the key, so injectExtras_ then sets ssid to null.
         */
        public MyWifiManualConnectActivity_.IntentBuilder_ ssid(String ssid) {
            return super.extra(SSID_EXTRA, ssid);
        }

    }

}
