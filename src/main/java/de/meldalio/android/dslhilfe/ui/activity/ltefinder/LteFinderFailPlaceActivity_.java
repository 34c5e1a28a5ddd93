/*
 * Sets up an activity on the one-button layout using AndroidAnnotations. onCreate injects helper
 * singletons and the window manager, then inflates the layout; that setContentView call triggers
 * view binding and then start(). A per-activity OnViewChangedNotifier is made current only while
 * init_ registers this activity. Each setContentView variant notifies it, so onViewChanged rebinds
 * the fields whenever the content is replaced. Four superclass methods are overridden only to move
 * their bodies onto the main thread or a background thread, and IntentBuilder_ builds the launch
 * intent and starts it from whichever fragment or context created it.
 */
package de.meldalio.android.dslhilfe.ui.activity.ltefinder;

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

public final class LteFinderFailPlaceActivity_ extends LteFinderFailPlaceActivity
      implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listener registered during init_; it is private to this instance and is
     * notified only by the setContentView overrides below.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current before init_ is what attaches
        // registerOnViewChangedListener(this) to it. The previous notifier is restored afterwards,
        // so the static current notifier is left as it was found. init_ runs before
        // super.onCreate, so the base class already sees every injected helper.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after super.onCreate triggers onViewChanged, so view fields and start() exist
        // only once the base onCreate has returned.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. The caller's assignment picks T, so a view of another type fails
        // there with ClassCastException, not here.
        return ((T) findViewById(id));
    }

    /**
     * No views are bound at this point; only the window manager and singletons are assigned.
     * afterTelekomStyledInjected is called last so it can rely on all of them.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        model = InternetSetupModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after every content change rebinds all view fields to the new hierarchy;
        // without it they would keep pointing at the old views.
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
     * Entry points for launching this screen; the Fragment variants make startForResult deliver
     * the result to that fragment.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the current layout lacks the id; the casts fix which widget
        // types the layout must use for these ids.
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
        // start() comes after every field is assigned, so it can use any bound view.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean hasSIM) {
        // UiThreadExecutor.runTask posts the call to the main-thread handler with zero delay. The
        // superclass body therefore runs later on the main thread, after the caller has returned.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LteFinderFailPlaceActivity_.super.hybridSimPinHaCheck(hasSIM);
            }
        }
        , 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean isOK) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LteFinderFailPlaceActivity_.super.hybridValuesRead(isOK);
            }
        }
        , 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean vorgangGestartetAvailable, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> additionalInfo, final int dialogTitle, final int dialogMessage) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LteFinderFailPlaceActivity_.super.showWarningLeaving(dialogType, url, vorgangGestartetAvailable, trackingCode, additionalInfo, dialogTitle, dialogMessage);
            }
        }
        , 0L);
    }

    @Override
    protected void readHybridValues() {
        // The superclass body runs on a BackgroundExecutor thread; any Throwable is handed to the
        // default uncaught-exception handler so it is not lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    LteFinderFailPlaceActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Records the launching fragment, if any, so startForResult can route the result back to it
     * instead of to the host activity.
     */
    public static class IntentBuilder_
          extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LteFinderFailPlaceActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LteFinderFailPlaceActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LteFinderFailPlaceActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Choice order is support fragment, then platform fragment, then an Activity context.
            // A plain Context cannot receive results, so it falls back to startActivity and
            // requestCode is dropped. The support fragment path passes no options bundle.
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

    }

}
