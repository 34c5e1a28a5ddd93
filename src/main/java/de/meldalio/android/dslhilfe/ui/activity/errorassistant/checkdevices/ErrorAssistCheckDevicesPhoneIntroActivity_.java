/*
 * Supplies ErrorAssistCheckDevicesPhoneIntroActivity with its injected helpers and view
 * references, and moves selected methods onto the main thread or a background thread. During
 * onCreate, this activity's notifier is made current, init_ registers the activity as a listener
 * and assigns the helpers, the parent's onCreate runs, and the previous notifier is put back.
 * Setting the one-button layout then triggers onViewChanged, which binds the views, helparea
 * included, and ends by calling start(). Other screens launch it through IntentBuilder_.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.checkdevices;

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

public final class ErrorAssistCheckDevicesPhoneIntroActivity_
    extends ErrorAssistCheckDevicesPhoneIntroActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives the view-changed callbacks for this activity only; the listener is attached to it
     * during the window in onCreate when it is the current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier and keeps the displaced one, so that init_'s
        // registration goes here and the old state can be restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Helpers are assigned before the parent's onCreate, so code running there already sees
        // them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the displaced notifier back, which confines this activity's notifier to the init_
        // window.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Layout is set last; the override below notifies, binds the views and calls start().
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Generic cast with no check; a missing id yields null, and a mismatched type surfaces as
        // a ClassCastException at the explicit cast in onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Same factory call as errorAssistHelper, stored in the field the parent screen reads in
        // onContinueButtonClick.
        errorAssistantHelper = ErrorAssistHelper_.getInstance_(this);
        // Runs after all injected fields are filled.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the parent has set the layout means the lookups see the new views;
        // calling any variant again repeats the binding and start().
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
     * Static factories for the launch builder, taking a context, a platform fragment or a support
     * fragment.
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
        // Binds fewer views than the phone-check screen; any id absent from this layout leaves its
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
        // Assigned here before start() runs, which is why start() can hide it straight away.
        helparea = hasViews.internalFindViewById(R.id.help_button_linear_layout);
        // Runs last, so every view field above is available inside start().
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean fromButton) {
        // Queued on the main thread's handler even when called from the main thread, so the
        // parent's body runs after the current call returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistCheckDevicesPhoneIntroActivity_.super.hybridSimPinHaCheck(fromButton);
            }

        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean forceGauge) {
        // forceGauge is copied into the runnable and given to the parent unchanged once it runs on
        // the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistCheckDevicesPhoneIntroActivity_.super.hybridValuesRead(forceGauge);
            }

        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String link, final boolean hardware, final TrackingCodeEvents code, @Nullable final Map<String, ?> params, final int title, final int text) {
        // Defers the parent's dialog handling to the main thread; the nullable params and the two
        // resource ids are forwarded as received.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistCheckDevicesPhoneIntroActivity_.super.showWarningLeaving(dialogType, link, hardware, code, params, title, text);
            }

        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // Moves the parent's read off the calling thread; this method returns before the read
        // finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistCheckDevicesPhoneIntroActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Routes any failure of the background read to the default uncaught-exception
                    // handler instead of leaving it inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Intent builder aimed at this wiring subclass, holding at most one fragment that should
     * receive the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistCheckDevicesPhoneIntroActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistCheckDevicesPhoneIntroActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistCheckDevicesPhoneIntroActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then platform fragment, then the context itself;
            // only the support path omits lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // Results need an Activity, so any other context falls back to a plain start
                    // without the request code.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the launching context so callers can chain actions after the start.
            return new PostActivityStarter(context);
        }

    }

}
