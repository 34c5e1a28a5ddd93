/*
 * Wires the firmware-update-error screen to its layout, views, helper objects and one launch
 * extra, on top of MySpeedportFWUpdateErrorActivity. onCreate makes this activity's own
 * OnViewChangedNotifier current while init_ fills the helper fields and the timeoutReached flag.
 * It then restores the previous notifier and sets the layout. From then on, each setContentView
 * makes onViewChanged look up every view field and call start(). Four base methods are scheduled
 * on the main thread through UiThreadExecutor, and readHybridValues runs through
 * BackgroundExecutor. IntentBuilder_ builds the launch Intent, including the timeoutReached flag,
 * and starts it from a context or a fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.myspeedport;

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
import de.meldalio.android.dslhilfe.persistence.RouterDAO_;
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

public final class MySpeedportFWUpdateErrorActivity_ extends MySpeedportFWUpdateErrorActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key shared by two places: IntentBuilder_.timeoutReached writes it, and injectExtras_
     * reads it back into the timeoutReached field.
     */
    public final static String TIMEOUT_REACHED_EXTRA = "timeoutReached";
    /**
     * Notifier owned by this instance; it holds the listener registered in init_ and is fired
     * after every setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier current and returns the one it replaced, so the
        // listener registration inside init_ lands on this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields are filled before super.onCreate so the base class's onCreate already sees the
        // helpers and the extra.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps later registrations made elsewhere from being
        // attached to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the base onCreate triggers onViewChanged, so start() only runs
        // once the view fields are bound.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type decides T, so a mismatched view type fails
        // with a ClassCastException where the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier made current in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        this.errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        this.setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        this.over = Overlay_.getInstance_(this);
        this.trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        this.routerDAO = RouterDAO_.getInstance_(this);
        // Extras are read first so timeoutReached is already set when afterTelekomStyledInjected
        // runs.
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the base call, so onViewChanged finds the new content;
        // calling setContentView again rebinds the views and runs start() again.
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
     * Launch entry point from a Context; the Fragment overloads below make startForResult go
     * through that fragment instead.
     */
    public static MySpeedportFWUpdateErrorActivity_ .IntentBuilder_ intent(Context context) {
        return new MySpeedportFWUpdateErrorActivity_ .IntentBuilder_(context);
    }

    public static MySpeedportFWUpdateErrorActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new MySpeedportFWUpdateErrorActivity_ .IntentBuilder_(fragment);
    }

    public static MySpeedportFWUpdateErrorActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MySpeedportFWUpdateErrorActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * Binds every view field by id from the current content, then calls start(); an id absent from
     * the layout leaves its field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        this.infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
        this.infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        this.infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
        this.splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        this.oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        this.continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
        this.cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
        this.collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar));
        this.appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar));
        this.toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        this.navigationBarLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.navigation_bar));
        this.toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper));
        this.floatingViewScrollView = ((FloatingViewScrollView) hasViews.internalFindViewById(R.id.scrollview_info_area));
        this.headlineAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.headline_area_title));
        this.nestedScrollView = ((NestedScrollView) hasViews.internalFindViewById(R.id.nested_scroll_view_layout));
        start();
    }

    private void injectExtras_() {
        // With no extras at all, the timeoutReached field keeps whatever value it already had.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // containsKey is checked so a missing key leaves the field untouched instead of
            // forcing it to false.
            if (extras_.containsKey(TIMEOUT_REACHED_EXTRA)) {
                timeoutReached = extras_.getBoolean(TIMEOUT_REACHED_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras whenever the intent is replaced, so timeoutReached follows the
        // newest intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean HAShortNumber) {
        // Schedules the base implementation on the main thread with zero delay; the parameters are
        // final so the Runnable can capture them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MySpeedportFWUpdateErrorActivity_.super.hybridSimPinHaCheck(HAShortNumber);
            }
        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean HA) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MySpeedportFWUpdateErrorActivity_.super.hybridValuesRead(HA);
            }
        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType DLTYPE, final String URL, final boolean enableBack, final TrackingCodeEvents trackingCodeEvent, final @Nullable Map<String, ?> trackingParams, final int Title, final int Message) {
        // All seven arguments, the nullable tracking map included, are captured unchanged and
        // passed to the base showWarningLeaving on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MySpeedportFWUpdateErrorActivity_.super.showWarningLeaving(DLTYPE, URL, enableBack, trackingCodeEvent, trackingParams, Title, Message);
            }
        }
        , 0);
    }

    @Override
    protected void fillContent() {
        // Keeps the view updates in the base fillContent on the main thread, whichever thread
        // calls this.
        UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    MySpeedportFWUpdateErrorActivity_.super.fillContent();
                }
            }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the base readHybridValues on a BackgroundExecutor thread with zero delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
                @Override
                public void execute() {
                    try {
                        MySpeedportFWUpdateErrorActivity_.super.readHybridValues();
                    } catch (Throwable e) {
                        // Any Throwable goes to the default uncaught-exception handler, so a
                        // failure surfaces like an uncaught error on that thread instead of
                        // vanishing inside the executor.
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
        });
    }

    /**
     * Fluent builder for the launch Intent; the constructor used decides which, if any, of the two
     * fragment fields is set.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MySpeedportFWUpdateErrorActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MySpeedportFWUpdateErrorActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MySpeedportFWUpdateErrorActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MySpeedportFWUpdateErrorActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then platform fragment, then an Activity context;
            // the result returns to whichever of these started the screen.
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
                        // A non-Activity context cannot receive a result, so the intent is started
                        // plainly and requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned PostActivityStarter wraps the same context for follow-up calls after
            // the start.
            return new PostActivityStarter(context);
        }

        /**
         * Stores the flag under TIMEOUT_REACHED_EXTRA, where injectExtras_ in the started activity
         * reads it.
         */
        public MySpeedportFWUpdateErrorActivity_ .IntentBuilder_ timeoutReached(boolean timeoutReached) {
            return super.extra(TIMEOUT_REACHED_EXTRA, timeoutReached);
        }

    }

}
