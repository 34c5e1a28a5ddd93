/*
 * Subclass of UnsupportedRouterActivity that injects its helper beans, reads the router extra from
 * the intent, binds its views from the unsupported_router_layout, and moves selected base methods
 * onto the main thread or a background thread. In onCreate the beans and the extra are set in
 * init_ before super.onCreate. Setting the layout then triggers onViewChanged, which binds both
 * the shared views and this screen's headline, description and image before calling start(). So
 * start() can rely on router, routerDAO and every view field at once. The nested IntentBuilder_
 * adds a typed router() setter so callers can pass the device under the expected key.
 */
package de.meldalio.android.dslhilfe.ui.activity.base;

import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.persistence.RouterDAO_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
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

public final class UnsupportedRouterActivity_
    extends UnsupportedRouterActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Same text as EXTRA_UNSUPPORTED_ROUTER in the parent; router() writes under this key and
     * injectExtras_ reads the same literal, so changing one side alone would leave router null.
     */
    public final static String ROUTER_EXTRA = "UNSUPPORTED_ROUTER";
    /**
     * Per-instance notifier; views set through any setContentView overload are reported to the
     * listeners registered on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current first lets init_ register this activity on it; the notifier
        // found before is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating through the overridden setContentView binds the views and calls start(), all
        // before onCreate returns.
        setContentView(de.meldalio.android.dslhilfe.R.layout.unsupported_router_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Casts to the type the caller expects; an id that is not in the layout returns null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the notifier that onCreate made current just before calling init_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        routerDAO = RouterDAO_.getInstance_(this);
        // Extras are read here, before super.onCreate and before start(), so start() sees the
        // router passed in the intent.
        injectExtras_();
        // Called only after the beans and the router field are set.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies after the super call, so every new content view
        // rebinds all fields and runs start() again.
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
     * The overload you choose decides where startForResult delivers its result: to the context's
     * activity or to the given fragment.
     */
    public static UnsupportedRouterActivity_.IntentBuilder_ intent(Context context) {
        return new UnsupportedRouterActivity_.IntentBuilder_(context);
    }

    public static UnsupportedRouterActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new UnsupportedRouterActivity_.IntentBuilder_(fragment);
    }

    public static UnsupportedRouterActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new UnsupportedRouterActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields from the shared base are bound first, then the ones this screen declares.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.cancel_button));
        collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.collapsing_toolbar));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.app_bar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar));
        navigationBarLayout = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar));
        toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar_title_helper));
        floatingViewScrollView = ((FloatingViewScrollView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.scrollview_info_area));
        headlineAreaTitle = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headline_area_title));
        nestedScrollView = ((NestedScrollView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.nested_scroll_view_layout));
        // Lookups for ids the layout may lack simply leave those fields null.
        c1CopytextTV = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.c1CopytextTV));
        headlineTV = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headlineTV));
        backButton = ((View) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar_back_button_image));
        optionListRL = ((View) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.optionListRL));
        // headline, description and routerImage are the views start() writes to, so they must be
        // bound before the call below.
        headline = ((TelekomTextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headline));
        description = ((TelekomTextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.description));
        routerImage = ((ImageView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.routerImage));
        // Runs last, once every view field is assigned.
        start();
    }

    private void injectExtras_() {
        // getExtras() can be null when the intent carries no extras at all, hence the check.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // When the key is absent, router keeps its current value, which is null on first
            // creation, and start() then shows the generic headline.
            if (extras_.containsKey("UNSUPPORTED_ROUTER")) {
                // Read as Serializable and cast, so the sender must put a NetworkBaseDevice under
                // this key.
                router = ((NetworkBaseDevice) extras_.getSerializable("UNSUPPORTED_ROUTER"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras so router follows the newest intent; start() is not called here, so the
        // screen keeps showing what the earlier router produced.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean continueWithSimLock) {
        // The base method is queued on the main thread with zero delay, rather than run on the
        // calling thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UnsupportedRouterActivity_.super.hybridSimPinHaCheck(continueWithSimLock);
            }
        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean wanNeedsRestart) {
        // Base handling is likewise queued on the main thread, whatever thread calls this.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UnsupportedRouterActivity_.super.hybridValuesRead(wanNeedsRestart);
            }
        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean highlightWebView, final TrackingCodeEvents trackEventAfterLeaving, @Nullable final Map<String, ?> trackingParams, final int title, final int message) {
        // Dialog display is queued on the main thread too; the final arguments are captured by the
        // Runnable unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UnsupportedRouterActivity_.super.showWarningLeaving(dialogType, url, highlightWebView, trackEventAfterLeaving, trackingParams, title, message);
            }
        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // The base read runs on a BackgroundExecutor thread, so this call returns before reading
        // is done.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    UnsupportedRouterActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A Throwable from the read is handed to the default uncaught-exception
                    // handler instead of vanishing on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<UnsupportedRouterActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UnsupportedRouterActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The context comes from the fragment's activity, so the fragment must already be
            // attached.
            super(fragment.getActivity(), UnsupportedRouterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UnsupportedRouterActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Stores the device under ROUTER_EXTRA and returns this builder for chaining; the device
         * travels as a Serializable extra.
         */
        public UnsupportedRouterActivity_.IntentBuilder_ router(NetworkBaseDevice router) {
            return super.extra(ROUTER_EXTRA, router);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks go support fragment, then framework fragment, then an Activity context, so
            // the result reaches the caller that created the builder.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Without an Activity there is no one to receive a result, so the screen
                        // is simply started and requestCode is ignored.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned to the caller so it can chain further steps after the launch.
            return new PostActivityStarter(context);
        }

    }

}
