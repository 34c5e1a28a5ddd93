/*
 * Extends ExchangeScanNewRouterActivity with dependency wiring, view binding and thread dispatch,
 * and adds a builder for launching the screen. In onCreate it installs its own view-change
 * notifier, registers itself on it, fills the injected fields and then lets the parent's onCreate
 * run. After that it restores the earlier notifier and inflates hybrid_setup_one_button. Inflating
 * fires onViewChanged, which looks up every view field and then calls start(). Four parent methods
 * are re-routed: three are posted to the main thread and readHybridValues runs on a background
 * executor.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange.chapter2;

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
import de.meldalio.android.dslhilfe.network.controller.ExchangeController_;
import de.meldalio.android.dslhilfe.persistence.RouterDAO_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.HybridQRCodeSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler_;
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

public final class ExchangeScanNewRouterActivity_
    extends ExchangeScanNewRouterActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; it receives the registration made in init_ because onCreate installs
     * it as the current notifier first.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back whatever notifier was current, so it can be put back once
        // this activity's wiring is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the parent's onCreate already sees the controller, DAO,
        // overlay and handler fields assigned.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring here limits the swap to this activity's creation; later registrations go to
        // the earlier notifier, not to onViewChangedNotifier_.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate; the overridden setContentView notifies listeners, which
        // leads to onViewChanged and then start().
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so T comes from the caller; a view of another type fails only
        // where the result is used.
        return ((T)findViewById(id));
    }

    /**
     * Every injected field is taken from getInstance_ with this activity as the context.
     * Registration comes first so the listener is in place before any content is set.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        this.wlanSmartphmoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        this.checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        this.hybridQrCodeSubflowHandler = HybridQRCodeSubflowHandler_.getInstance_(this);
        this.exchangeController = ExchangeController_.getInstance_(this);
        this.routerDao = RouterDAO_.getInstance_(this);
        // Called last, so the hook sees every field above already set.
        afterTelekomStyledInjected();
    }

    /**
     * Each setContentView overload notifies after the parent call, so the view fields are looked
     * up again whenever the content is replaced.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The three factories differ only in the launch source that IntentBuilder_ records, which
     * decides how startForResult starts the screen.
     */
    public static ExchangeScanNewRouterActivity_ .IntentBuilder_ intent(Context context) {
        return new ExchangeScanNewRouterActivity_.IntentBuilder_(context);
    }

    public static ExchangeScanNewRouterActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ExchangeScanNewRouterActivity_.IntentBuilder_(fragment);
    }

    public static ExchangeScanNewRouterActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ExchangeScanNewRouterActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Each field is filled by an id lookup in the current content. An id that is absent from the
     * layout leaves its field null, as findViewById returns null for it.
     */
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
        // Runs only after all fifteen fields are assigned, so start() can use any of them.
        start();
    }

    /**
     * The parent implementation is wrapped in a Runnable and handed to the main thread with a
     * delay of 0, so it touches views on the UI thread whatever thread the caller is on.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean fallback) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExchangeScanNewRouterActivity_.super.hybridSimPinHaCheck(fallback);
            }

        }, 0);
    }

    /**
     * Same main-thread dispatch as hybridSimPinHaCheck; the flag is captured as a final and passed
     * through unchanged.
     */
    @Override
    protected void hybridValuesRead(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExchangeScanNewRouterActivity_.super.hybridValuesRead(success);
            }

        }, 0);
    }

    /**
     * All seven arguments are captured as finals and forwarded unchanged to the parent on the main
     * thread; events may be null.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String uri, final boolean sameWindow, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> events, final int title, final int message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExchangeScanNewRouterActivity_.super.showWarningLeaving(dialogType, uri, sameWindow, trackingCode, events, title, message);
            }

        }, 0);
    }

    /**
     * The parent's readHybridValues runs as a background task with an empty id, no delay and an
     * empty serial, so the caller does not wait for it.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                // A throw on the worker thread would never reach the caller, so any Throwable is
                // passed to the process's default uncaught-exception handler.
                try {
                    ExchangeScanNewRouterActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Holds the launch source for the builder; at most one of the two fragment fields is set, and
     * the context-only constructor leaves both null.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ExchangeScanNewRouterActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ExchangeScanNewRouterActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), ExchangeScanNewRouterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ExchangeScanNewRouterActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the launcher in order: support fragment, then platform fragment, then an Activity
         * context; any other context uses plain startActivity, which drops requestCode. The
         * support-fragment path does not pass lastOptions.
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
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context that the intent was built with.
            return new PostActivityStarter(context);
        }

    }

}
