/*
 * Adds runtime wiring to ExchangeDisassembleOldRouterActivity. onCreate fills the injected helpers
 * and shows the one-button hybrid layout. Every setContentView call then looks up the screen's
 * views into the inherited fields and calls start(). A shared OnViewChangedNotifier links these
 * steps: it is made current only while init_ registers this activity as listener and the base
 * onCreate runs, and then the earlier notifier is put back. The hybrid check, value-read and
 * leave-warning overrides hand the inherited logic to the main thread, readHybridValues runs it on
 * a background thread, and the nested IntentBuilder_ builds the Intent that opens this screen and
 * picks who starts it.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange.chapter3;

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

public final class ExchangeDisassembleOldRouterActivity_
    extends ExchangeDisassembleOldRouterActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as a view-change listener; calling notifyViewChanged on it is what
     * triggers onViewChanged after each content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this activity's notifier the current one so the registration inside init_ lands on
        // it; the returned notifier is kept so it can be put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so the helpers and the cache are already set when
        // any base-class onCreate logic reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restore the prior notifier so later registrations go to it rather than to this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, after the notifier swap; the override below then calls
        // onViewChanged, which binds the views and calls start().
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller expects: an id missing from the layout gives
        // null, and a view of another class fails at the caller's cast with ClassCastException.
        return ((T)findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Looks up the system window service and casts it to WindowManager.
        windowManager = ((WindowManager) getSystemService("window"));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Base-class hook that runs once every injected field above is set; views are not bound
        // yet at this point, because setContentView comes later in onCreate.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notify only after inflating so that listeners find the new views; each call, through any
        // of the three overloads, rebinds the fields and runs start() again.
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
     * Entry point for opening this screen from any Context; the returned builder carries the
     * Intent and its options until a start method is called.
     */
    public static ExchangeDisassembleOldRouterActivity_.IntentBuilder_ intent(Context context) {
        return new ExchangeDisassembleOldRouterActivity_.IntentBuilder_(context);
    }

    public static ExchangeDisassembleOldRouterActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ExchangeDisassembleOldRouterActivity_.IntentBuilder_(fragment);
    }

    public static ExchangeDisassembleOldRouterActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ExchangeDisassembleOldRouterActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Each view is found by id in the current layout and stored in the inherited field; an id
     * absent from the layout leaves that field null.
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
        // start() comes last so it can use every field assigned above.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // Posts the inherited check to the main thread instead of running it inline, so callers on
        // any thread can invoke it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExchangeDisassembleOldRouterActivity_.super.hybridSimPinHaCheck(firstCheck);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // Same main-thread hand-off for the read result; success is captured final so the posted
        // task sees the caller's value.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExchangeDisassembleOldRouterActivity_.super.hybridValuesRead(success);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean enableBack, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int dialogTitleResId, final int dialogMessageResId) {
        // All seven arguments are captured as final locals, so the posted task passes them
        // unchanged to the inherited dialog logic on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExchangeDisassembleOldRouterActivity_.super.showWarningLeaving(dialogType, url, enableBack, trackingCode, trackingParams, dialogTitleResId, dialogMessageResId);
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the inherited read on a background thread and returns at once, so the caller is not
        // blocked while the values are read.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ExchangeDisassembleOldRouterActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A failure on the pool thread goes to the process-wide default handler, so it
                    // is treated like an uncaught crash instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the Intent that targets this activity; the constructor used decides whether a
     * fragment or the context starts it later.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ExchangeDisassembleOldRouterActivity_.IntentBuilder_>
    {

        /**
         * Set only by the framework-Fragment constructor and null otherwise.
         */
        private Fragment fragment_;
        /**
         * Set only by the support-Fragment constructor and null otherwise.
         */
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ExchangeDisassembleOldRouterActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as context, while the fragment itself is kept so
            // it can start the screen and receive the result.
            super(fragment.getActivity(), ExchangeDisassembleOldRouterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ExchangeDisassembleOldRouterActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Choice order: support fragment, then framework fragment, then an Activity context;
            // the first one present starts the screen, so the result is delivered to it.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // The context is not an Activity, so no result can come back: the screen
                        // is started plainly and requestCode goes unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can chain follow-up calls on the starting context.
            return new PostActivityStarter(context);
        }

    }

}
