/*
 * Runtime wiring for MyWifiCompleteActivity. In onCreate it injects the window service and
 * singletons, copies the four intent extras into the parent's fields, and sets
 * confirmation_layout. Setting the layout makes the notifier bind the parent's view fields and
 * call start(). Because the extras are injected in init_, before the layout is set, start() sees
 * ssid, pass, enc and isWifiConnected. Inherited UI methods are moved to the main thread and
 * readHybridValues to a worker thread. The nested IntentBuilder_ offers typed setters that store
 * extras under the same keys that injectExtras_ reads.
 */
package de.meldalio.android.dslhilfe.ui.activity.myspeedport;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class MyWifiCompleteActivity_
    extends MyWifiCompleteActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys hold the same strings as the parent's EXTRA_ constants. They must stay equal, or
     * a value put under one key would not be found by code reading the other.
     */
    public final static String SSID_EXTRA = "EXTRA_SSID";
    public final static String PASS_EXTRA = "EXTRA_PASS";
    public final static String ENC_EXTRA = "EXTRA_ENC";
    public final static String IS_WIFI_CONNECTED_EXTRA = "EXTRA_WIFI_CONNECTED";
    /**
     * Holds the listener registered in init_ and is fired by each setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes the registration in init_ land on this instance's notifier. The old notifier is
        // restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged and so start(); the extras are already in their fields by this
        // point.
        setContentView(R.layout.confirmation_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's expected type: a missing id gives null, and a wrong type
        // fails at the caller's cast.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Extras are read before afterTelekomStyledInjected, so that method and everything after
        // it see the intent values.
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int resId) {
        // All overloads notify after the super call, so any content change rebinds the views and
        // reruns start().
        super.setContentView(resId);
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

    public static MyWifiCompleteActivity_.IntentBuilder_ intent(Context context) {
        return new MyWifiCompleteActivity_.IntentBuilder_(context);
    }

    public static MyWifiCompleteActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MyWifiCompleteActivity_.IntentBuilder_(fragment);
    }

    public static MyWifiCompleteActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyWifiCompleteActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each inherited view field is looked up in the current content. Ids that are missing from
        // confirmation_layout leave their field null.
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
        scrollLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.scrollview_content));
        // start() writes to headlineTV and the other confirmation views, so these lookups must
        // come before the call below.
        headlineTV = ((TextView) hasViews.internalFindViewById(R.id.headlineTV));
        copyTextTv = ((TextView) hasViews.internalFindViewById(R.id.c1CopytextTV));
        helpArea = ((LinearLayout) hasViews.internalFindViewById(R.id.help_area));
        helpButtonTriangle = ((ImageView) hasViews.internalFindViewById(R.id.help_image_button));
        helpButton = ((TextView) hasViews.internalFindViewById(R.id.help_button));
        helpButtonLinearLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.help_button_linear_layout));
        rootView = hasViews.internalFindViewById(R.id.container);
        // Runs once every field above is bound.
        start();
    }

    private void injectExtras_() {
        // getExtras() returns null for an intent without extras, which is why the check is needed.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // Each field is set only when its key is present; a missing key leaves the earlier
            // value, which starts as null for the strings and false for isWifiConnected. For
            // example, an intent with only EXTRA_SSID set to "Home" gives ssid "Home", pass and
            // enc null, and isWifiConnected false, so start() opens the Wi-Fi settings.
            if (extras_.containsKey(SSID_EXTRA)) {
                ssid = extras_.getString(SSID_EXTRA);
            }
            if (extras_.containsKey(PASS_EXTRA)) {
                pass = extras_.getString(PASS_EXTRA);
            }
            if (extras_.containsKey(ENC_EXTRA)) {
                enc = extras_.getString(ENC_EXTRA);
            }
            if (extras_.containsKey(IS_WIFI_CONNECTED_EXTRA)) {
                isWifiConnected = extras_.getBoolean(IS_WIFI_CONNECTED_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The fields are refreshed from the new intent, but text already set by start() stays
        // unchanged until start() runs again.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean b) {
        // The parent's body runs later on the main thread, so worker threads can call this; the
        // caller does not wait.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyWifiCompleteActivity_.super.hybridSimPinHaCheck(b);
            }

        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean b) {
        // The result is handed to the parent on the main thread, typically after the background
        // read below.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyWifiCompleteActivity_.super.hybridValuesRead(b);
            }

        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType deepLinkDialog, final String redirectUrl, final boolean useTrackingParams, final TrackingCodeEvents trackingCodeEvent, @Nullable final Map<String, ?> specificTrackingCodes, final int title, final int description) {
        // All arguments are captured and passed unchanged to the parent on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyWifiCompleteActivity_.super.showWarningLeaving(deepLinkDialog, redirectUrl, useTrackingParams, trackingCodeEvent, specificTrackingCodes, title, description);
            }

        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the parent's read on a worker thread and returns at once. Any Throwable goes to the
        // default uncaught-exception handler instead of ending with the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MyWifiCompleteActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Targets MyWifiCompleteActivity_, so the opened screen gets the extra injection and view
     * binding above.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyWifiCompleteActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyWifiCompleteActivity_.class);
        }

        /**
         * Uses the fragment's activity as the context, so the fragment must be attached. The
         * fragment is kept to receive the result.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MyWifiCompleteActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyWifiCompleteActivity_.class);
            fragmentSupport_ = fragment;
        }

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
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores its value under the key that injectExtras_ reads and returns the
         * builder for chaining. For example,
         * intent(context).ssid(name).pass(key).enc(type).isWifiConnected(true) fills all four
         * fields, and no settings screen opens.
         */
        public MyWifiCompleteActivity_.IntentBuilder_ ssid(String ssid) {
            return super.extra(SSID_EXTRA, ssid);
        }

        public MyWifiCompleteActivity_.IntentBuilder_ pass(String pass) {
            return super.extra(PASS_EXTRA, pass);
        }

        public MyWifiCompleteActivity_.IntentBuilder_ enc(String enc) {
            return super.extra(ENC_EXTRA, enc);
        }

        public MyWifiCompleteActivity_.IntentBuilder_ isWifiConnected(boolean isWifiConnected) {
            return super.extra(IS_WIFI_CONNECTED_EXTRA, isWifiConnected);
        }

    }

}
