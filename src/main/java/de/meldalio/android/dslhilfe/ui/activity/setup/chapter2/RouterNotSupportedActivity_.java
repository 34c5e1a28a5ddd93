/*
 * Wires the router-not-supported screen's helpers, its intent extra and its views, then moves some
 * superclass methods onto the UI thread or a background executor. onCreate makes a private
 * notifier current and calls init_, which registers this activity as view-changed listener,
 * fetches the helpers and reads the FOR_CABLING extra. super.onCreate then runs, and only after
 * that is the hybrid_setup_one_button layout set. Every setContentView override fires the
 * notifier, so onViewChanged looks up each view field and then calls start(). IntentBuilder_
 * builds the launching intent and picks which component starts it.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter2;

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

public final class RouterNotSupportedActivity_ extends RouterNotSupportedActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key for the int forCabling value; IntentBuilder_.forCabling writes it and
     * injectExtras_ reads it back.
     */
    public static final String FOR_CABLING_EXTRA = "FOR_CABLING";
    /**
     * Collects the listener registered in init_; calling notifyViewChanged on it drives
     * onViewChanged each time content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current lets the static registerOnViewChangedListener call inside
        // init_ attach to it; the previous notifier is restored after super.onCreate so the swap
        // does not reach past this method.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the helper fields and forCabling are already filled
        // when the superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last; the overridden setContentView then fires onViewChanged, which
        // binds the views and calls start().
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; asking for the wrong view type fails with ClassCastException where the
        // result is assigned, not inside this method.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
        // Each helper comes from its getInstance_ with this activity as context.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Extras are read before the hook on the next line, so that hook already sees forCabling.
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means the views exist when onViewChanged looks them
        // up.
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
     * Launch entry points; the Fragment variants make startForResult deliver the result back to
     * that fragment.
     */
    public static RouterNotSupportedActivity_ .IntentBuilder_ intent(Context context) {
        return new RouterNotSupportedActivity_ .IntentBuilder_(context);
    }

    public static RouterNotSupportedActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new RouterNotSupportedActivity_ .IntentBuilder_(fragment);
    }

    public static RouterNotSupportedActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RouterNotSupportedActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the current layout leaves its field null, since findViewById returns
        // null for unknown ids.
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
        // start() runs only after every field above is bound, and runs again each time content is
        // set.
        start();
    }

    private void injectExtras_() {
        // With no extras, or no FOR_CABLING key, forCabling keeps its current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(RouterNotSupportedActivity_.FOR_CABLING_EXTRA)) {
                forCabling = ((int) extras_.getInt(RouterNotSupportedActivity_.FOR_CABLING_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading keeps forCabling in step with a replacement intent; an intent without the key
        // leaves the old value.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean simReplacement) {
        // The superclass body is handed to UiThreadExecutor with an empty id and zero delay, so
        // callers off the UI thread can trigger this UI work.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterNotSupportedActivity_.super.hybridSimPinHaCheck(simReplacement);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean allowUserCorrection) {
        // Same UI-thread hand-off as hybridSimPinHaCheck.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterNotSupportedActivity_.super.hybridValuesRead(allowUserCorrection);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean showDamageClaimLink, final TrackingCodeEvents onSuccessTrackingCode, @Nullable final Map<String, ?> onSuccessTrackingParams, final int OverlayTitle, final int OverlayDescription) {
        // Same UI-thread hand-off; all seven arguments are final so the runnable can capture them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterNotSupportedActivity_.super.showWarningLeaving(dialogType, url, showDamageClaimLink, onSuccessTrackingCode, onSuccessTrackingParams, OverlayTitle, OverlayDescription);
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // The superclass read runs as a BackgroundExecutor task with empty id and serial and zero
        // delay, so the caller does not block on it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RouterNotSupportedActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable from the read goes to the process-wide default
                    // uncaught-exception handler together with this worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Holds at most one fragment, set by whichever constructor was used; in the fragment cases the
     * fragment's hosting activity serves as context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RouterNotSupportedActivity_ .IntentBuilder_ >
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RouterNotSupportedActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RouterNotSupportedActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RouterNotSupportedActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment, then framework fragment, then an Activity context,
            // and finally a plain startActivity in which requestCode is ignored and no result
            // comes back; the support-fragment call passes no options, so lastOptions reach only
            // the other paths.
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

        public RouterNotSupportedActivity_ .IntentBuilder_ forCabling(int forCabling) {
            // Stores the int under FOR_CABLING_EXTRA and returns this builder for chaining.
            return super.extra(RouterNotSupportedActivity_.FOR_CABLING_EXTRA, forCabling);
        }

    }

}
