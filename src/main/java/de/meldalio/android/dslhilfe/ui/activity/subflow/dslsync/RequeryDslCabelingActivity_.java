/*
 * Concrete activity for the cabling-recheck screen that wires in its dependencies, binds views and
 * moves selected calls onto the right thread. onCreate injects beans before the parent's onCreate
 * runs and then sets the layout. Every setContentView variant notifies onViewChanged, which looks
 * up the views and only then calls start(). Hybrid callbacks and the leaving warning are posted to
 * the main thread, while readHybridValues runs on a background executor. IntentBuilder_ starts
 * this screen from a context, a platform fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.dslsync;

import android.app.Activity;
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
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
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

public final class RequeryDslCabelingActivity_ extends RequeryDslCabelingActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-activity notifier that carries this activity's view-change listener, registered in
     * init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier makes the registerOnViewChangedListener call in
        // init_ attach to it; the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so parent code in onCreate already sees the beans.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, which triggers onViewChanged and then start() once the views
        // exist.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        internetSetupModel = InternetSetupModel_.getInstance_(this);
        // This is the same singleton handler every other screen gets, so its handler and counters
        // carry over between screens.
        dslSyncSubflowHandler = DslSyncSubflowHandler_.getInstance_(this);
        // Called after every field above is assigned, so the hook can rely on all of them.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload re-runs view binding and start() through this notifier.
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
     * Entry points for the builder; each overload matches one of its constructors.
     */
    public static RequeryDslCabelingActivity_.IntentBuilder_ intent(Context context) {
        return new RequeryDslCabelingActivity_.IntentBuilder_(context);
    }

    public static RequeryDslCabelingActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new RequeryDslCabelingActivity_.IntentBuilder_(fragment);
    }

    public static RequeryDslCabelingActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RequeryDslCabelingActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup casts to the expected widget type; an id missing from the layout leaves that
        // field null.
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
        // start() is called only after continueButton and the other views are bound above, since
        // start() sets the button text.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean passedPreCheck) {
        // Posted to the main thread with no delay, so callers on a background thread can invoke
        // it; the parent body runs asynchronously.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RequeryDslCabelingActivity_.super.hybridSimPinHaCheck(passedPreCheck);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // Same main-thread hop as hybridSimPinHaCheck, with the success flag captured as final for
        // the Runnable.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RequeryDslCabelingActivity_.super.hybridValuesRead(success);
            }
        }, 0L);
    }


    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String url, final boolean showBarButtonGroup, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingData, final int dialogTitleResId, final int dialogMessageResId) {
        // The dialog is shown from the main thread whatever thread asked for it, with all
        // arguments passed through unchanged.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RequeryDslCabelingActivity_.super.showWarningLeaving(type, url, showBarButtonGroup, trackingCode, trackingData, dialogTitleResId, dialogMessageResId);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // The parent's read runs as a background executor task; failures go to the default
        // uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RequeryDslCabelingActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder whose target class is this concrete activity; the constructor chosen decides which
     * object startForResult launches from.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<RequeryDslCabelingActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RequeryDslCabelingActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's hosting activity serves as the context, and the fragment is kept so
            // the launch goes through it.
            super(fragment.getActivity(), RequeryDslCabelingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RequeryDslCabelingActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: support fragment, then platform fragment, then an Activity
            // context. A non-Activity context falls back to startActivity, where the request code
            // is not used and no result comes back.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode,
                            lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
