/*
 * Subclass that carries out the annotations of HybridInsertPinPukActivity: it injects beans and
 * the intent extra, binds the views and runs the annotated methods on the right thread. onCreate
 * installs its own view-change notifier around init_, and the later setContentView triggers
 * onViewChanged, which binds every view field and then calls start. UI-thread methods are posted
 * through UiThreadExecutor. Background methods run through BackgroundExecutor, which hands any
 * Throwable to the default uncaught-exception handler. IntentBuilder_ builds the launching intent
 * and picks the starter that fits an activity, fragment or support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter4;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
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
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper_;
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

public final class HybridInsertPinPukActivity_ extends HybridInsertPinPukActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Same key as EXTRA_PIN_OR_PUK in the parent; both injectExtras_ and pinOrPukEntry(int) use
     * it.
     */
    public static final String PIN_OR_PUK_ENTRY_EXTRA = "PINORPUK";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The notifier swap wraps init_ and super.onCreate, so the registration in init_ goes to this
     * activity's notifier; the previous notifier is restored afterwards. setContentView comes
     * last, so onViewChanged and start only run once beans and extras are injected.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.pin_puk_entry_layout);
    }

    /**
     * Casts to whatever view type the caller expects; findViewById gives null for an id that is
     * not in the layout.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    /**
     * Fills the parent's injected fields through each bean's getInstance_ factory, then reads the
     * extras before the parent's after-injection hook runs, so the hook already sees
     * pinOrPukEntry.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(this);
        injectExtras_();
        afterTelekomStyledInjected();
    }

    /**
     * Each setContentView variant notifies the listeners after the layout is set, so the view
     * fields are rebound to the new views.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
     * Entry points for launching this screen; chain pinOrPukEntry(int) to set the mode extra.
     */
    public static HybridInsertPinPukActivity_.IntentBuilder_ intent(Context context) {
        return new HybridInsertPinPukActivity_.IntentBuilder_(context);
    }

    public static HybridInsertPinPukActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new HybridInsertPinPukActivity_.IntentBuilder_(fragment);
    }

    public static HybridInsertPinPukActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new HybridInsertPinPukActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Binds every view field of this screen and its parent classes from the current layout, then
     * calls start, so start only runs with these fields set. Each later setContentView repeats the
     * binding and calls start again.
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
        pinOrPukTl = ((TextInputLayout) hasViews.internalFindViewById(R.id.enter_pin_or_puk_tl));
        pinOrPukEt = ((TextInputEditText) hasViews.internalFindViewById(R.id.enter_pin_or_puk_et));
        start();
    }

    /**
     * Overwrites pinOrPukEntry only when the key is present; otherwise the field keeps its PIN
     * default or its earlier value.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(HybridInsertPinPukActivity_.PIN_OR_PUK_ENTRY_EXTRA)) {
                pinOrPukEntry = extras_.getInt(HybridInsertPinPukActivity_.PIN_OR_PUK_ENTRY_EXTRA);
            }
        }
    }

    /**
     * Rereads the extras so a new intent can change the mode; the displayed content is not
     * refilled here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * UI-thread wrappers: each posts the parent method to the main thread with zero delay. Unlike
     * writePinOrPukSuccess, they do not check the current thread first.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean isCheckNeeded) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HybridInsertPinPukActivity_.super.hybridSimPinHaCheck(isCheckNeeded);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HybridInsertPinPukActivity_.super.hybridValuesRead(success);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType actualDialogType, final String url, final boolean helpAndServices, final TrackingCodeEvents trackingCodeEvents, @Nullable final Map<String, ?> trackingMap, final int dialogTitle, final int dialogContent) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HybridInsertPinPukActivity_.super.showWarningLeaving(actualDialogType, url, helpAndServices, trackingCodeEvents, trackingMap, dialogTitle, dialogContent);
            }
        }, 0L);
    }

    /**
     * start's call to fillContent goes through this override, so the filling is posted rather than
     * run directly inside start.
     */
    @Override
    protected void fillContent() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HybridInsertPinPukActivity_.super.fillContent();
            }
        }, 0L);
    }

    /**
     * Called both from reqHybridValues on a background thread and from the fetch handler in
     * updateSIMStatus; posting moves the overlay work to the main thread.
     */
    @Override
    protected void writePinOrPukError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HybridInsertPinPukActivity_.super.writePinOrPukError();
            }
        }, 0L);
    }

    /**
     * Runs inline on the main thread and posts otherwise, as the REUSE propagation on the parent
     * method asks.
     */
    @Override
    public void writePinOrPukSuccess() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.writePinOrPukSuccess();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    HybridInsertPinPukActivity_.super.writePinOrPukSuccess();
                }
            }, 0L);
        }
    }

    /**
     * reqHybridValues calls this from its background thread after the wait; posting lets the
     * overlay and fetch setup run on the main thread.
     */
    @Override
    public void updateSIMStatus() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HybridInsertPinPukActivity_.super.updateSIMStatus();
            }
        }, 0L);
    }

    /**
     * Background wrappers: each runs the parent method as a BackgroundExecutor task with empty id
     * and serial and no delay. A Throwable goes to the default uncaught-exception handler instead
     * of staying inside the executor.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    HybridInsertPinPukActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void writePinToRouter(final String pin) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    HybridInsertPinPukActivity_.super.writePinToRouter(pin);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The parent's retry calls back into this override, so the second PIN attempt runs as a new
     * background task and not on the request callback's thread.
     */
    @Override
    public void writePinToRouter(final String pin, final boolean wasFirstAttempt) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    HybridInsertPinPukActivity_.super.writePinToRouter(pin, wasFirstAttempt);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void writePukToRouter(final String puk) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    HybridInsertPinPukActivity_.super.writePukToRouter(puk);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Queues the parent's 7-second wait on its own background task, keeping it off the caller's
     * thread.
     */
    @Override
    public void reqHybridValues(final boolean withError) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    HybridInsertPinPukActivity_.super.reqHybridValues(withError);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Fluent builder for launching this screen; it keeps the fragment it was created from, if any,
     * so that fragment starts the activity and gets the result.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<HybridInsertPinPukActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, HybridInsertPinPukActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), HybridInsertPinPukActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), HybridInsertPinPukActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the starter by source: the support fragment first, then the platform fragment,
         * then an Activity context through ActivityCompat. Any other context falls back to
         * startActivity, where the request code is unused and no result comes back.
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
         * Stores the mode under PIN_OR_PUK_ENTRY_EXTRA; values other than PIN or PUK can reach the
         * screen's default branches, which throw IllegalArgumentException.
         */
        public HybridInsertPinPukActivity_.IntentBuilder_ pinOrPukEntry(int pinOrPukEntry) {
            return super.extra(HybridInsertPinPukActivity_.PIN_OR_PUK_ENTRY_EXTRA, pinOrPukEntry);
        }

    }

}
