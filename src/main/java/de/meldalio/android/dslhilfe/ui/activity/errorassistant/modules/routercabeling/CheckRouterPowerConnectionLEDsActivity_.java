/*
 * Subclass of CheckRouterPowerConnectionLEDsActivity that injects its helpers, binds its views and
 * routes selected base methods to the right thread. onCreate makes a private notifier current,
 * fills the helper fields in init_, runs the base onCreate, restores the earlier notifier and sets
 * the two-button layout. Setting any content view fires the notifier, whose onViewChanged looks up
 * each view and then calls start(). Hybrid and dialog callbacks are posted to the UI thread,
 * readHybridValues runs on a background thread, and IntentBuilder_ starts this screen from a
 * context or a fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.routercabeling;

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

public final class CheckRouterPowerConnectionLEDsActivity_ extends CheckRouterPowerConnectionLEDsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Exists from construction on, so it is ready when onCreate makes it current.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers this activity on whichever notifier is current, so this swap has to come
        // first.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The helpers are set before super.onCreate, so the base onCreate can already use them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the prior notifier keeps later registrations elsewhere off this activity's
        // notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers view binding and start() through the setContentView override below.
        setContentView(R.layout.hybrid_setup_two_button);
    }

    @SuppressWarnings({ "unchecked", "TypeParameterUnusedInFormals" })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a view of the wrong type fails at the caller's cast, and an
        // unknown id gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Runs after every helper field above is set.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after every layout change means a second setContentView rebinds the views and
        // calls start() again.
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
     * Launch helpers; the fragment variants route the result back to that fragment.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fills base-class fields; a view missing from the layout leaves its field null.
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
        // The screen setup in start() runs only after all fields above are bound.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean hasSimPin) {
        // The base body always runs on the UI thread, whichever thread calls this; the flag is
        // captured as a final local.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CheckRouterPowerConnectionLEDsActivity_.super.hybridSimPinHaCheck(hasSimPin);
            }
        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean used3G) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CheckRouterPowerConnectionLEDsActivity_.super.hybridValuesRead(used3G);
            }
        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String callToAction, final boolean allowAborting, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> trackingParai, final int dialogTitleResId, final int dialogMessageResId) {
        // Passes all seven arguments unchanged to the base dialog code on the UI thread;
        // trackingParai may be null.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CheckRouterPowerConnectionLEDsActivity_.super.showWarningLeaving(dialogType, callToAction, allowAborting, trackingEvent, trackingParai, dialogTitleResId, dialogMessageResId);
            }
        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // The base body runs on a background thread, so the caller does not wait for the values to
        // be read.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CheckRouterPowerConnectionLEDsActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A throwable on the worker thread goes to the default uncaught-exception
                    // handler rather than being dropped.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Keeps the launching fragment, if any, so that startForResult can start from it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CheckRouterPowerConnectionLEDsActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CheckRouterPowerConnectionLEDsActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity serves as the context the intent is built with.
            super(fragment.getActivity(), CheckRouterPowerConnectionLEDsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CheckRouterPowerConnectionLEDsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: support fragment, then platform fragment, then an Activity
            // context, then a plain start.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot receive a result, so requestCode is not used
                    // in that case.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Bound to the context for follow-up calls such as transition animations.
            return new PostActivityStarter(context);
        }

    }

}
