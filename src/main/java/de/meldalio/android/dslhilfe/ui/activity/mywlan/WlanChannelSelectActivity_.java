/*
 * Extends WlanChannelSelectActivity to fill in its dependencies, intent extras and views, and to
 * move some of its methods onto the UI thread or a background executor. In onCreate, init_ runs
 * while this instance's own notifier is swapped in, so the activity registers itself as a view
 * listener. init_ then fetches helpers, reads the extras and calls afterTelekomStyledInjected, all
 * before super.onCreate. Each setContentView then fires onViewChanged, which binds every view
 * field and calls start(). IntentBuilder_ launches the screen with the same three extra keys.
 * Background tasks pass any Throwable to the thread's default uncaught exception handler.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.wifi.WifiConnectionMonitor_;
import de.meldalio.android.dslhilfe.service.wifi.WlanReconnectMonitor_;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.adapter.WlanChannelItem;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import java.util.ArrayList;
import java.util.Map;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WlanChannelSelectActivity_
    extends WlanChannelSelectActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These three keys are the same literals read in injectExtras_ and written by IntentBuilder_,
     * so callers building their own Bundle can use the constants instead.
     */
    public final static String FREQUENCY_BAND_EXTRA = "FREQUENCY_BAND";
    public final static String IS_FOLLOW_UP_EXTRA = "IS_FOLLOW_UP";
    public final static String PREVIOUSLY_SELECTED_CHANNEL_EXTRA = "SELECTED_CHANNEL";
    /**
     * Belongs to this instance; it collects the listener registered in init_ and fires it on every
     * setContentView call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced so it can be put back once
        // super.onCreate is done; while swapped in, registerOnViewChangedListener in init_ targets
        // this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so helpers, extras and afterTelekomStyledInjected are already
        // in place when the superclass onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; setContentView triggers notifyViewChanged, which
        // runs onViewChanged and therefore start().
        setContentView(R.layout.my_wlan_channel_bars);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong T at a call site fails with ClassCastException where
        // the result is assigned, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        spinningAnim = AnimationUtils.loadAnimation(this, R.anim.spinning);
        // "window" is the string value of Context.WINDOW_SERVICE.
        windowManager = ((WindowManager) getSystemService("window"));
        // Each helper comes from its own getInstance_ factory with this activity as the context.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        wlanReconnectMonitor = WlanReconnectMonitor_.getInstance_(this);
        wifiConnectionMonitor = WifiConnectionMonitor_.getInstance_(this);
        // Extras are read before afterTelekomStyledInjected, so frequencyBand, isFollowUp and
        // previouslySelectedChannel are already set when that hook runs.
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies the listeners, so views are bound again and
        // start() runs again each time the content changes.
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
     * Entry points for IntentBuilder_, one for each kind of caller that can start the activity.
     */
    public static de.meldalio.android.dslhilfe.ui.activity.mywlan.WlanChannelSelectActivity_ .IntentBuilder_ intent(Context context) {
        return new de.meldalio.android.dslhilfe.ui.activity.mywlan.WlanChannelSelectActivity_ .IntentBuilder_(context);
    }

    public static de.meldalio.android.dslhilfe.ui.activity.mywlan.WlanChannelSelectActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new de.meldalio.android.dslhilfe.ui.activity.mywlan.WlanChannelSelectActivity_.IntentBuilder_(fragment);
    }

    public static de.meldalio.android.dslhilfe.ui.activity.mywlan.WlanChannelSelectActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new de.meldalio.android.dslhilfe.ui.activity.mywlan.WlanChannelSelectActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an ID that is not in the current layout, so any of these
        // fields can be null without an error here.
        infoAreaTitle = (TextView) hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = (TextView) hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = (TextView) hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = (RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = (RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar);
        continueButton = (Button) hasViews.internalFindViewById(R.id.continue_button);
        cancelButton = (Button) hasViews.internalFindViewById(R.id.cancel_button);
        collapsingToolbarLayout = (CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar);
        appBarLayout = (AppBarLayout) hasViews.internalFindViewById(R.id.app_bar);
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        navigationBarLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.navigation_bar);
        toolbarTitleHelper = (TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper);
        floatingViewScrollView = (FloatingViewScrollView) hasViews.internalFindViewById(R.id.scrollview_info_area);
        headlineAreaTitle = (TextView) hasViews.internalFindViewById(R.id.headline_area_title);
        nestedScrollView = (NestedScrollView) hasViews.internalFindViewById(R.id.nested_scroll_view_layout);
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.channel_bar_recyclerview);
        progressView = hasViews.internalFindViewById(R.id.overlay_progressbar_initial);
        tableSubtitleTV = (TelekomTextView) hasViews.internalFindViewById(R.id.tableSubtitleTV);
        // Called last, so start() can rely on every view field above having been looked up.
        start();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // Without extras, all three fields keep whatever values they already had.
        if (extras_!= null) {
            // Each key is checked on its own, so a key that is absent leaves its field unchanged,
            // even when setIntent supplies a new intent.
            if (extras_.containsKey("FREQUENCY_BAND")) {
                // If the stored value is not a RouterWlan.Frequency, this cast throws
                // ClassCastException.
                frequencyBand = ((RouterWlan.Frequency) extras_.getSerializable("FREQUENCY_BAND"));
            }
            if (extras_.containsKey("IS_FOLLOW_UP")) {
                isFollowUp = extras_.getBoolean("IS_FOLLOW_UP");
            }
            if (extras_.containsKey("SELECTED_CHANNEL")) {
                previouslySelectedChannel = extras_.getString("SELECTED_CHANNEL");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent passed to setIntent overwrites the fields for the keys it contains.
        injectExtras_();
    }

    /**
     * Fluent builder that puts the three extras on the intent and picks how to launch it from the
     * context or fragment it was made with.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<de.meldalio.android.dslhilfe.ui.activity.mywlan.WlanChannelSelectActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, de.meldalio.android.dslhilfe.ui.activity.mywlan.WlanChannelSelectActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity serves as the context, and the fragment is kept so the
            // result is delivered to it rather than to the activity.
            super((fragment.getActivity()), de.meldalio.android.dslhilfe.ui.activity.mywlan.WlanChannelSelectActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super((fragment.getActivity()), de.meldalio.android.dslhilfe.ui.activity.mywlan.WlanChannelSelectActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch path is chosen in this order: support fragment, platform fragment,
            // Activity, then plain Context. The support fragment path passes no options, and a
            // plain Context starts without a request code, so no result comes back on that path.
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
            // Returned in every branch so the caller can chain further steps on the same context.
            return new PostActivityStarter(context);
        }

        public de.meldalio.android.dslhilfe.ui.activity.mywlan.WlanChannelSelectActivity_ .IntentBuilder_ frequencyBand(RouterWlan.Frequency frequencyBand) {
            // Stored as a Serializable, matching the getSerializable read in injectExtras_.
            return ((de.meldalio.android.dslhilfe.ui.activity.mywlan.WlanChannelSelectActivity_ .IntentBuilder_) super.extra("FREQUENCY_BAND", frequencyBand));
        }

        public de.meldalio.android.dslhilfe.ui.activity.mywlan.WlanChannelSelectActivity_ .IntentBuilder_ isFollowUp(boolean isFollowUp) {
            return ((de.meldalio.android.dslhilfe.ui.activity.mywlan.WlanChannelSelectActivity_ .IntentBuilder_) super.extra("IS_FOLLOW_UP", isFollowUp));
        }

        public de.meldalio.android.dslhilfe.ui.activity.mywlan.WlanChannelSelectActivity_ .IntentBuilder_ previouslySelectedChannel(String previouslySelectedChannel) {
            return ((de.meldalio.android.dslhilfe.ui.activity.mywlan.WlanChannelSelectActivity_ .IntentBuilder_) super.extra("SELECTED_CHANNEL", previouslySelectedChannel));
        }

    }

    @Override
    protected void hybridSimPinHaCheck(final boolean carrierHack) {
        // Hands the superclass call to UiThreadExecutor with zero delay, so background code can
        // call this method and the work still runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified super call reaches the superclass implementation; an unqualified
                // call would land back in this override.
                WlanChannelSelectActivity_ .super.hybridSimPinHaCheck(carrierHack);
            }

        }
        , 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean channelExtraction) {
        // Same UI-thread handoff as hybridSimPinHaCheck, with the flag captured by the final
        // parameter.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WlanChannelSelectActivity_ .super.hybridValuesRead(channelExtraction);
            }

        }
        , 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String url, final boolean isMyWlanWlanSnifferUrl, final TrackingCodeEvents confirmCode, @Nullable final Map<String, ?> confirmParams, final int infoTextRes, final int messageRes) {
        // All seven arguments are final so the Runnable can capture them for the later UI-thread
        // call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WlanChannelSelectActivity_ .super.showWarningLeaving(type, url, isMyWlanWlanSnifferUrl, confirmCode, confirmParams, infoTextRes, messageRes);
            }

        }
        , 0L);
    }

    @Override
    protected void initBarGraph(final ArrayList<WlanChannelItem> wlanReferenceList, final int minUtilizationEntity) {
        // Chart setup is posted to the main thread because it touches views, even when the list
        // was produced in the background.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WlanChannelSelectActivity_ .super.initBarGraph(wlanReferenceList, minUtilizationEntity);
            }

        }
        , 0L);
    }

    @Override
    protected void readHybridValues() {
        // Moves the superclass work off the calling thread via BackgroundExecutor, with no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    WlanChannelSelectActivity_ .super.readHybridValues();
                } catch (Throwable e) {
                    // A failure is handed to the default uncaught exception handler, so it is
                    // reported the same way as on a plain thread and not lost inside the executor
                    // task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void scanWifiEntries() {
        // Wi-Fi scanning runs on the background executor, with the same forwarding of failures to
        // the uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    WlanChannelSelectActivity_ .super.scanWifiEntries();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void setWlanChannel(final RouterWlan channelToSet24, final RouterWlan channelToSet5, final String wlanChoiceChannel24Consent, final String wlanChoiceChannel5Consent) {
        // Channel changes for both bands run in one background task, so the two are applied one
        // after the other in the superclass call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    WlanChannelSelectActivity_ .super.setWlanChannel(channelToSet24, channelToSet5, wlanChoiceChannel24Consent, wlanChoiceChannel5Consent);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
