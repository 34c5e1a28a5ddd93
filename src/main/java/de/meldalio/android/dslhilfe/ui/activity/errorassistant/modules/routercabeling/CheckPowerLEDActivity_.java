/*
 * Injects the helper beans and views into CheckPowerLEDActivity and drives its startup through the
 * AndroidAnnotations runtime. During onCreate the activity's private OnViewChangedNotifier is made
 * current, the activity registers with it, the injected fields are filled and the base onCreate
 * runs; the previous notifier is then restored. Setting the two-button layout fires the notifier,
 * and onViewChanged binds every view field before calling start(), so start() only runs once its
 * views exist. Calls to a few base methods are moved onto the main thread or a background thread,
 * and IntentBuilder_ opens this screen from a context or a fragment.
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

public final class CheckPowerLEDActivity_
    extends CheckPowerLEDActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance owns this notifier; the setContentView overloads below fire it so only this
     * activity's onViewChanged reacts to its layout.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier must be current before init_ runs, or the activity would register with
        // whatever notifier was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The base onCreate runs with the notifier still current; restoring the old one afterwards
        // leaves the global state as it was found.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        
        
        // The layout matches the one named in the @EActivity annotation; loading it is what
        // triggers view binding and start().
        setContentView(R.layout.hybrid_setup_two_button);

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // T is decided by the field that receives the result, so a view of another type fails at
        // that assignment, and an unknown id gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        
        // Base-class fields are set here, before the base onCreate, so they are ready when it
        // runs.
        windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // flowNavigationHelper is the one bean this screen adds over the power-failure screen's
        // set of injected fields.
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(this);
        // Base hook that is only reached after every field above is filled.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the base inflation guarantees the views exist when onViewChanged
        // searches for them.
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
     * Factory methods for launching this screen from a context, a platform fragment or a support
     * fragment.
     */
    public static CheckPowerLEDActivity_.IntentBuilder_ intent(Context context) {
        return new CheckPowerLEDActivity_.IntentBuilder_(context);
    }

    public static CheckPowerLEDActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CheckPowerLEDActivity_.IntentBuilder_(fragment);
    }

    public static CheckPowerLEDActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CheckPowerLEDActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids come from the shared two-button layout; any view it lacks leaves the matching field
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
        // start() follows the binding of every field, which meets the @AfterViews contract of the
        // base method.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isFirstCheck) {
        // Posts the base hybridSimPinHaCheck to the main thread with zero delay, so it can be
        // called from any thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CheckPowerLEDActivity_.super.hybridSimPinHaCheck(isFirstCheck);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // hybridValuesRead reaches the base class on the main thread as well.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CheckPowerLEDActivity_.super.hybridValuesRead(success);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean enableBack, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int dialogTitleResId, final int dialogMessageResId) {
        // The leaving dialog is opened on the main thread; final parameters let the Runnable
        // capture each argument.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CheckPowerLEDActivity_.super.showWarningLeaving(dialogType, url, enableBack, trackingCode, trackingParams, dialogTitleResId, dialogMessageResId);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // The base readHybridValues runs on a background thread and does not block the caller.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CheckPowerLEDActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A Throwable from the task goes to the default uncaught-exception handler, so
                    // background failures are reported like any uncaught crash.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the Intent for this screen and remembers a launching fragment so the result is
     * delivered to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CheckPowerLEDActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CheckPowerLEDActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context comes from the fragment's activity, so the fragment has to be attached
            // at this point.
            super(fragment.getActivity(), CheckPowerLEDActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CheckPowerLEDActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment, platform fragment, Activity context, and last a
            // plain startActivity for other contexts, which ignores requestCode and returns no
            // result. lastOptions is not forwarded on the support-fragment path.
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
            // The starter wraps the same context for follow-up calls after the launch.
            return new PostActivityStarter(context);
        }

    }

}
