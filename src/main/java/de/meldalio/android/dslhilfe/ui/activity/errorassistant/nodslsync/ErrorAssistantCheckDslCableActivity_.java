/*
 * Runs the cable-check step with its helpers injected and its header, info, button and toolbar
 * views bound. onCreate registers this activity as view listener while init_ fills the helpers,
 * runs the superclass onCreate, and then sets the layout, which binds the views and calls start().
 * Selected superclass calls are moved to the main thread or a background thread, and
 * IntentBuilder_ builds a launch intent with no extras of its own.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.nodslsync;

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

public final class ErrorAssistantCheckDslCableActivity_ extends ErrorAssistantCheckDslCableActivity implements HasViews, OnViewChangedListener
{

    /**
     * Holds the view listeners registered during init_; each setContentView call notifies them.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and the superclass onCreate, so listeners
        // registered there attach to this activity; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // View fields are bound only once this inflation fires onViewChanged; until then,
        // including during the superclass onCreate, they are null.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * No extras are injected; the from_exp_list flag is read straight from getIntent() when
     * continue is clicked.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // The post-injection hook runs last, after every helper field is set.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int resID) {
        super.setContentView(resID);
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Binds only the header, info, button bar and toolbar views; any ID missing from the layout
     * comes back null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        infoAreaTitle = hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = hasViews.internalFindViewById(R.id.one_way_button_bar);
        continueButton = hasViews.internalFindViewById(R.id.continue_button);
        cancelButton = hasViews.internalFindViewById(R.id.cancel_button);
        collapsingToolbarLayout = hasViews.internalFindViewById(R.id.collapsing_toolbar);
        appBarLayout = hasViews.internalFindViewById(R.id.app_bar);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        navigationBarLayout = hasViews.internalFindViewById(R.id.navigation_bar);
        toolbarTitleHelper = hasViews.internalFindViewById(R.id.toolbar_title_helper);
        floatingViewScrollView = hasViews.internalFindViewById(R.id.scrollview_info_area);
        headlineAreaTitle = hasViews.internalFindViewById(R.id.headline_area_title);
        nestedScrollView = hasViews.internalFindViewById(R.id.nested_scroll_view_layout);
        // start() is called once all fields above are set; a second setContentView call runs it
        // again.
        start();
    }

    /**
     * Posted to the main thread with no delay; the call returns at once and the superclass body
     * runs later from the main-thread queue.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean readValuesAfterCheck) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ErrorAssistantCheckDslCableActivity_.super.hybridSimPinHaCheck(readValuesAfterCheck);
            }
        }, 0L);
    }

    /**
     * Uses the same main-thread posting, so it may be called from any thread.
     */
    @Override
    protected void hybridValuesRead(final boolean connectionSuccess) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ErrorAssistantCheckDslCableActivity_.super.hybridValuesRead(connectionSuccess);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean hasCancelOption, final TrackingCodeEvents trackingCodeEvent, @Nullable final Map<String, ?> customTrackingPayload, final int titleResId, final int messageResId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ErrorAssistantCheckDslCableActivity_.super.showWarningLeaving(dialogType, url, hasCancelOption, trackingCodeEvent, customTrackingPayload, titleResId, messageResId);
            }
        }, 0L);
    }

    /**
     * Runs the superclass read on a background thread and returns before it finishes.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ErrorAssistantCheckDslCableActivity_.super.readHybridValues();
                } catch (Throwable throwable) {
                    // Forwards any Throwable to the default uncaught-exception handler so it is
                    // not lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    /**
     * Builds an intent that starts this subclass rather than the base class, so injection and view
     * binding take place.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistantCheckDslCableActivity_.class);
        }

        /**
         * The fragment must be attached, because its activity becomes the context for the intent.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantCheckDslCableActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantCheckDslCableActivity_.class);
            fragmentSupport = fragment;
        }

        /**
         * Chooses the launcher in order: support fragment, then platform fragment, then activity
         * through ActivityCompat, else a plain start.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // With a non-activity context, the request code is unused and no result
                        // comes back.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The caller can chain a transition animation on the returned starter.
            return new PostActivityStarter(context);
        }
    }

}
