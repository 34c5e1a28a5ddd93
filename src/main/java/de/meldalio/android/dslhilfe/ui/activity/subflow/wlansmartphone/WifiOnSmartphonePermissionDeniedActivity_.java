/*
 * Subclass of WifiOnSmartphonePermissionDeniedActivity that sets up its helpers, binds the
 * hybrid_setup_one_button views and moves selected methods onto the right thread. onCreate runs
 * the setup and the after-injection hook before the parent's onCreate, then sets the layout; the
 * resulting notification binds all view fields and calls start(). fillContent and the other UI
 * callbacks are posted to the main thread, while readHybridValues runs on a BackgroundExecutor
 * thread. IntentBuilder_ targets this activity and adds no extras of its own.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone;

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

public final class WifiOnSmartphonePermissionDeniedActivity_
    extends WifiOnSmartphonePermissionDeniedActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; init_ registers onViewChanged on it, and each
     * setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current, so that the registration in init_ lands on it.
        // The previous notifier is restored once the parent's onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the helpers are set and the after-injection hook has run
        // before the parent's onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, which binds the fields and then calls start().
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type for an id fails with ClassCastException where
        // the result is cast.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the notifier that onCreate has just made current.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        // Each helper comes from its getInstance_ factory with this activity as context.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Runs last in init_, once every injected field above is set.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifies only after the layout is in place, so onViewChanged can find the views; calling
        // any overload again rebinds the fields and runs start() again.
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
     * Launch entry points for a plain context, a platform fragment or a support fragment.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById gives null for an id missing from this layout, and that field then stays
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
        // Called only after every field above is bound.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isUndeterminedMode) {
        // Posts the parent's body to the main thread's handler with no delay, so it runs on the
        // main thread and after the caller returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WifiOnSmartphonePermissionDeniedActivity_.super.hybridSimPinHaCheck(isUndeterminedMode);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean mayHaveSimPin) {
        // Same main-thread posting, with mayHaveSimPin captured at call time.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WifiOnSmartphonePermissionDeniedActivity_.super.hybridValuesRead(mayHaveSimPin);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String targetUrl, final boolean addUtmParams, final TrackingCodeEvents event, @Nullable final Map<String,?> trackingCostumVars, final int dialogTitle, final int dialogMessage) {
        // Parameters are final so the posted Runnable can capture them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WifiOnSmartphonePermissionDeniedActivity_.super.showWarningLeaving(dialogType, targetUrl, addUtmParams, event, trackingCostumVars, dialogTitle, dialogMessage);
            }
        }, 0L);
    }

    @Override
    protected void fillContent() {
        // Because start calls this, the content is filled by a later main-thread message, after
        // start has returned. Code that runs right after the call still sees the views before they
        // are filled.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WifiOnSmartphonePermissionDeniedActivity_.super.fillContent();
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // The parent's body runs on a pool thread. The empty id and serial mean the task cannot be
        // cancelled by id and is not serialized with other tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    WifiOnSmartphonePermissionDeniedActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Passes the failure to the default uncaught-exception handler, so it takes
                    // the same path as an uncaught crash.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one fragment is set; the constructor that was used decides how startForResult
         * launches the activity.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WifiOnSmartphonePermissionDeniedActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, because getActivity() supplies the context.
            super(fragment.getActivity(), WifiOnSmartphonePermissionDeniedActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WifiOnSmartphonePermissionDeniedActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context. A plain Context falls back to startActivity, and requestCode is dropped.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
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
            // The returned starter wraps the launching context so the caller can set transition
            // animations afterwards.
            return new PostActivityStarter(context);
        }

    }

}
