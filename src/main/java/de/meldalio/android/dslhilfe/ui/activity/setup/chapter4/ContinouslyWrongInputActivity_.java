/*
 * Subclass of ContinouslyWrongInputActivity that, through AndroidAnnotations, injects its beans
 * and window manager, sets the error layout, binds the view fields and connects the option list's
 * item clicks to handleCheckboxListItemClicked before calling start(). The SIM-check and read
 * callbacks and the leaving warning are posted to the main thread, and reading hybrid values runs
 * on a background executor. The static intent(...) methods return a builder that launches the
 * screen for a result from an activity, a platform fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter4;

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
import android.widget.AdapterView;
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

/**
 * Being both HasViews and OnViewChangedListener lets this activity look up its own views when its
 * notifier fires.
 */
public final class ContinouslyWrongInputActivity_ extends ContinouslyWrongInputActivity implements HasViews, OnViewChangedListener {

    /**
     * Holds the listener registered in init_; firing it after each setContentView triggers view
     * binding and click wiring.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ targets the current notifier, so this instance's
        // notifier is made current first.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields are injected before super.onCreate, so the base class can already use them there.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier is put back so later registrations elsewhere do not end up here.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged; before this line no view field is bound and no
        // click listener exists.
        setContentView(R.layout.error_layout);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The caller's field type decides the cast; a missing id returns null and a view of
        // another class throws ClassCastException where it is assigned.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the notifier swapped in by onCreate, not on a global one.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Invoked once all injected fields above are assigned.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so replacing the layout rebinds the fields,
        // re-attaches the item listener and calls start() again.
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
     * Returns a builder aimed at this subclass; startForResult picks the component that launches
     * it.
     */
    public static ContinouslyWrongInputActivity_.IntentBuilder_ intent(Context context) {
        return new ContinouslyWrongInputActivity_.IntentBuilder_(context);
    }

    /**
     * Fragment overloads take their context from fragment.getActivity() and remember the fragment
     * so it receives the result.
     */
    public static ContinouslyWrongInputActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ContinouslyWrongInputActivity_.IntentBuilder_(fragment);
    }

    public static ContinouslyWrongInputActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ContinouslyWrongInputActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup leaves its field null when the error layout lacks that id.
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
        c1CopytextTV = hasViews.internalFindViewById(R.id.c1CopytextTV);
        headlineTV = hasViews.internalFindViewById(R.id.headlineTV);
        backButton = hasViews.internalFindViewById(R.id.navigation_bar_back_button_image);
        optionListRL = hasViews.internalFindViewById(R.id.optionListRL);
        {
            // The option list is not kept in a field; it is only fetched to attach the click
            // handler that fulfils the base class's @ItemClick.
            View view = hasViews.internalFindViewById(R.id.option_list);
            // Without an option_list view no listener is attached, and item clicks are never
            // routed.
            if (view != null) {
                ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Only the position is forwarded, so it must match the order of the list
                        // items; the row id is ignored.
                        ContinouslyWrongInputActivity_.this.handleCheckboxListItemClicked(position);
                    }
                });
            }
        }
        // Called last, once every field is bound and the list listener is in place.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean askForHA) {
        // Posts the base check to the main thread through UiThreadExecutor; the caller returns
        // before it runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ContinouslyWrongInputActivity_.super.hybridSimPinHaCheck(askForHA);
            }
        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean alwaysAskForHA) {
        // The same main-thread hand-off for the read-finished callback, with the flag captured as
        // a final.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ContinouslyWrongInputActivity_.super.hybridValuesRead(alwaysAskForHA);
            }
        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean forceExternalBrowser, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int dialogTitle, final int dialogMessage) {
        // All arguments, including a possibly null trackingParams map, reach the base method
        // unchanged on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ContinouslyWrongInputActivity_.super.showWarningLeaving(dialogType, url, forceExternalBrowser, trackingCode, trackingParams, dialogTitle, dialogMessage);
            }
        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the base read on the BackgroundExecutor pool; a Throwable goes to the default
        // uncaught exception handler rather than disappearing inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    ContinouslyWrongInputActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds intents that start this subclass; at most one fragment field is set, by the matching
     * constructor.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<ContinouslyWrongInputActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ContinouslyWrongInputActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ContinouslyWrongInputActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ContinouslyWrongInputActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch precedence is support fragment, platform fragment, Activity context, then a
            // plain start without a request code, since a non-Activity context cannot get a
            // result; the support-fragment path drops lastOptions.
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
            // The starter wraps the same context for calls made after launch.
            return new PostActivityStarter(context);
        }

    }

}
