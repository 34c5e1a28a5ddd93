/*
 * Binds injected helpers, the caller extra and all view fields for ShareWlanNFCSenderActivity, and
 * runs some of its parent's methods on the UI thread or a background thread. onCreate swaps in
 * this instance's notifier so that init_ can register the activity as a view-changed listener.
 * init_ then fills the helper fields and the caller extra before super.onCreate runs. Setting the
 * content view fires onViewChanged, which assigns every view field and then calls start().
 * IntentBuilder_ builds the launching intent, carrying the caller under CALLER_EXTRA, and starts
 * it from a support fragment, a framework fragment or a context.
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
import android.webkit.WebView;
import android.widget.Button;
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

public final class ShareWlanNFCSenderActivity_
    extends ShareWlanNFCSenderActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key under which the caller enum travels as a Serializable extra; ShareWlanNFCSendingActivity
     * reads its own caller extra under this same key.
     */
    public final static String CALLER_EXTRA = "caller";
    /**
     * Owned by this instance: it collects the listeners registered during init_, and every
     * setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the static registerOnViewChangedListener call
        // inside init_ land on it. The previous notifier is restored after super.onCreate, so
        // later registrations elsewhere are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so helpers and the caller extra are already set when
        // the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier is restored; the overridden setContentView
        // below then fires onViewChanged.
        setContentView(R.layout.hybrid_setup_one_button_webview);
    }

	@SuppressWarnings({
	    "rawtypes",
	    "unchecked",
	    "unused"
	})
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the assignment target decides T, so a view of another type fails with
        // ClassCastException where the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which is onViewChangedNotifier_ because of
        // the swap in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        // Each helper is obtained through getInstance_ with this activity as context.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        // The caller extra is read before the after-injection hook, so that hook can already see
        // it.
        injectExtras_();
        // The after-injection hook runs last, once every helper field and the extra are set.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Listeners are notified only after the view hierarchy exists, so lookups in onViewChanged
        // can find the views.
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
     * Entry point for starting this screen from a Context; the fragment overloads below route the
     * start and its result through that fragment instead.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for ids missing from the layout, and these assignments do not
        // check for null.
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
        helpWebView = ((WebView) hasViews.internalFindViewById(R.id.help_webview));
        helpArea = ((LinearLayout) hasViews.internalFindViewById(R.id.help_area));
        helpButton = ((TextView) hasViews.internalFindViewById(R.id.help_button));
        rootView = hasViews.internalFindViewById(R.id.container);
        webViewForAnimGif = ((WebView) hasViews.internalFindViewById(R.id.web_view_for_anim_gif));
        // start() is called only after all view fields are assigned, so it can use any of them.
        start();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Without an extras bundle or without the key, caller keeps the value it already had.
        if (extras_!= null) {
            if (extras_.containsKey(CALLER_EXTRA)) {
                // Cast to Serializable enum; a value of another type under this key throws
                // ClassCastException here.
                caller = ((ShareWlanShowQRCodeActivity.Caller) extras_.getSerializable(CALLER_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading the extras lets a replacement intent update caller.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean hybridScanAllowed) {
        // Hands the parent call to the UI thread executor with an empty id and zero delay, so
        // background code can call this method.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ShareWlanNFCSenderActivity_.super.hybridSimPinHaCheck(hybridScanAllowed);
            }
        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean hybridScanAllowed) {
        // Same UI-thread hand-off as above, here for hybridValuesRead.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ShareWlanNFCSenderActivity_.super.hybridValuesRead(hybridScanAllowed);
            }
        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String url, final boolean startChromeCustomTabsActivity, final TrackingCodeEvents trackingEvents, final@Nullable Map<String, ?> params, final int layoutId, final int headerLayoutId) {
        // All seven arguments are final so the Runnable can pass them to the parent on the UI
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ShareWlanNFCSenderActivity_.super.showWarningLeaving(type, url, startChromeCustomTabsActivity, trackingEvents, params, layoutId, headerLayoutId);
            }
        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the parent readHybridValues through the background executor, with an empty id and
        // serial and zero delay. The call returns to the caller at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ShareWlanNFCSenderActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable goes to the default uncaught exception handler, so it is not
                    // swallowed inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one of the two fragment fields is set, depending on which constructor was used.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ShareWlanNFCSenderActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity serves as context, so the fragment must be attached when the
            // builder is created.
            super(fragment.getActivity(), ShareWlanNFCSenderActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ShareWlanNFCSenderActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: support fragment, then framework fragment, then an Activity
            // context; any other context falls back to startActivity, where requestCode is not
            // used.
            if (fragmentSupport_!= null) {
                // This path does not pass lastOptions, unlike the other three.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if ((context instanceof Activity)) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the context, whichever branch started the activity.
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ caller(ShareWlanShowQRCodeActivity.Caller caller) {
            // Stores caller under CALLER_EXTRA; the cast narrows the builder type returned by
            // extra.
            return ((IntentBuilder_) super.extra(CALLER_EXTRA, caller));
        }

    }

}
