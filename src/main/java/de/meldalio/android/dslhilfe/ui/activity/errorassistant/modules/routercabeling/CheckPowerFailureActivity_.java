/*
 * Wires dependencies and views into CheckPowerFailureActivity and starts it through the
 * AndroidAnnotations runtime. onCreate makes this activity's own OnViewChangedNotifier current,
 * registers the activity with it, fills the injected fields and runs the base onCreate before
 * putting the previous notifier back. Setting the layout then fires notifyViewChanged, which
 * reaches onViewChanged; that binds every view field and only afterwards calls start(), so start()
 * always sees bound views. Several base methods are moved onto the main thread or a background
 * thread, and the nested IntentBuilder_ launches this screen from a context or a fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.routercabeling;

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

public final class CheckPowerFailureActivity_
    extends CheckPowerFailureActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; the setContentView overloads fire it so onViewChanged runs for this
     * activity's own layout.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current so the listener registration inside init_ lands
        // on it and not on another screen's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The base onCreate runs while this notifier is still current; the previous one is
        // restored straight after so later activities start from the same state.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        
        
        // Inflating the layout here triggers onViewChanged through the overridden setContentView,
        // which binds the views and then calls start().
        setContentView(R.layout.hybrid_setup_one_button);

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: T is taken from the receiving field, so an id whose view has a different
        // type fails with ClassCastException at the assignment, and an id absent from the layout
        // yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        
        // Fields declared in the base classes are filled here, before the base onCreate runs, so
        // code in that onCreate can already use them.
        windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Base-class hook that runs only once every injected field above has been set.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after the base inflation, so the views exist when
        // onViewChanged looks them up.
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
     * Static entry points for launching this screen; each returns a builder tied to a context, a
     * platform fragment or a support fragment.
     */
    public static CheckPowerFailureActivity_.IntentBuilder_ intent(Context context) {
        return new CheckPowerFailureActivity_.IntentBuilder_(context);
    }

    public static CheckPowerFailureActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CheckPowerFailureActivity_.IntentBuilder_(fragment);
    }

    public static CheckPowerFailureActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CheckPowerFailureActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All ids come from the shared hybrid layout; a view the layout lacks leaves its field
        // null.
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
        // start() is called only after every field is bound, which is how the @AfterViews contract
        // of the base start() is met.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isFirstCheck) {
        // The base hybridSimPinHaCheck is handed to the main thread with no delay, so callers on
        // any thread can use it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CheckPowerFailureActivity_.super.hybridSimPinHaCheck(isFirstCheck);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // Same main-thread handoff for hybridValuesRead, so the base method updates the screen
        // from the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CheckPowerFailureActivity_.super.hybridValuesRead(success);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean enableBack, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int dialogTitleResId, final int dialogMessageResId) {
        // The leaving-warning dialog is likewise shown from the main thread; every argument is
        // final so the Runnable can capture it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CheckPowerFailureActivity_.super.showWarningLeaving(dialogType, url, enableBack, trackingCode, trackingParams, dialogTitleResId, dialogMessageResId);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // Runs the base readHybridValues on a background thread, so the caller is not blocked
        // while values are read.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CheckPowerFailureActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable is passed to the default uncaught-exception handler, so a
                    // failure in the background task is reported like an uncaught crash.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the launch Intent for this screen; the fragment fields record who started it so the
     * result goes back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CheckPowerFailureActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CheckPowerFailureActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity supplies the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), CheckPowerFailureActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CheckPowerFailureActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: support fragment, then platform fragment, then an Activity context;
            // only a non-Activity context falls back to startActivity, where requestCode is
            // dropped and no result comes back. The support-fragment branch does not pass
            // lastOptions.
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
            // The returned starter wraps the same context for calls made after the launch.
            return new PostActivityStarter(context);
        }

    }

}
