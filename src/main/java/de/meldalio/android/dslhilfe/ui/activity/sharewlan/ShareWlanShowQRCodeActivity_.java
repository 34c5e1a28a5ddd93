/*
 * Subclass of ShareWlanShowQRCodeActivity that injects its beans, intent extras and views, and
 * provides an intent builder for starting it. onCreate installs this instance's view-change
 * notifier and runs init_, which fills the beans, the window manager and the caller extra. It then
 * calls super.onCreate, restores the previous notifier, and sets the layout; setting the layout
 * fires onViewChanged, which binds every view field and calls start(). Several inherited callbacks
 * are re-dispatched, to the UI thread or to a background executor. IntentBuilder_ chooses between
 * a support fragment, a platform fragment and a context to launch the activity.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;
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

public final class ShareWlanShowQRCodeActivity_
        extends ShareWlanShowQRCodeActivity
        implements HasViews, OnViewChangedListener {

    public static final String CALLER_EXTRA = "caller";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registerOnViewChangedListener in init_ land in this instance's notifier;
        // restoring the previous one afterwards leaves any outer notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // setContentView runs after super.onCreate, and its notification binds the views and calls
        // start(). So start() finishes inside onCreate, before onResume calls fillContent.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast to whatever view type the caller expects; a missing id yields
        // null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        checklistHandler = ChecklistSubflowHandler_.getInstance_(this);
        // The extras are injected before the views are bound, so caller is already set when
        // start() reads it to choose the button text.
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so the view fields are rebound, and start() runs
        // again, after any content change.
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

    public static ShareWlanShowQRCodeActivity_.IntentBuilder_ intent(Context context) {
        return new ShareWlanShowQRCodeActivity_.IntentBuilder_(context);
    }

    public static ShareWlanShowQRCodeActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ShareWlanShowQRCodeActivity_.IntentBuilder_(fragment);
    }

    public static ShareWlanShowQRCodeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ShareWlanShowQRCodeActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All view fields are assigned before start() is called at the end, since start() uses
        // topImageContainer, infoArea, infoAreaHint and continueButton right away.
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
        topImageContainer = ((ViewSwitcher) hasViews.internalFindViewById(R.id.top_image_container));
        infoAreaHint = ((TextView) hasViews.internalFindViewById(R.id.info_area_hint));
        infoArea = ((LinearLayout) hasViews.internalFindViewById(R.id.info_area));
        start();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(CALLER_EXTRA)) {
                // caller is overwritten only when the key is present; without it the previous
                // value, null at first, stays.
                caller = ((Caller) extras_.getSerializable(CALLER_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent re-reads the caller, but the views are not rebuilt; only later
        // fillContent and navigation calls see the new value.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean simOk) {
        // The call is handed to the UI thread executor with no delay, so the parent's handling
        // runs on the main thread whatever thread invoked it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ShareWlanShowQRCodeActivity_.super.hybridSimPinHaCheck(simOk);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean result) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ShareWlanShowQRCodeActivity_.super.hybridValuesRead(result);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean checkTarget, final TrackingCodeEvents trackingCodeEvent, @Nullable final Map<String, ?> trackingCustomVars, final int dialogTitle, final int dialogMessage) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ShareWlanShowQRCodeActivity_.super.showWarningLeaving(dialogType, url, checkTarget, trackingCodeEvent, trackingCustomVars, dialogTitle, dialogMessage);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // The parent's read runs on a background executor task. Any Throwable is passed to the
        // default uncaught-exception handler instead of being swallowed.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ShareWlanShowQRCodeActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the launch intent for this activity; at most one of the two fragment fields is set,
     * depending on the constructor used.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ShareWlanShowQRCodeActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ShareWlanShowQRCodeActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ShareWlanShowQRCodeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ShareWlanShowQRCodeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then platform fragment, then an Activity context.
            // A plain Context uses startActivity, which ignores requestCode and delivers no
            // result; the support-fragment path passes no options.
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
         * Stores the Caller under CALLER_EXTRA, the same key injectExtras_ reads, so the started
         * screen picks it up.
         */
        public ShareWlanShowQRCodeActivity_.IntentBuilder_ caller(ShareWlanShowQRCodeActivity.Caller caller) {
            return super.extra(CALLER_EXTRA, caller);
        }
    }
}
