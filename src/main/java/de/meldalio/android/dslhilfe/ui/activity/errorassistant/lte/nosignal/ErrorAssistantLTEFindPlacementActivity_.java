/*
 * Injects beans and views into ErrorAssistantLTEFindPlacementActivity and supplies intents that
 * start it. In onCreate its own OnViewChangedNotifier is made current while init_ registers this
 * activity as a listener and fetches the singleton beans; then the base onCreate runs, the
 * previous notifier is restored, and the layout is set. Each setContentView variant fires the
 * notifier, so onViewChanged binds the view fields and calls start() whenever content is set. Four
 * base methods are wrapped so their base versions run on the UI thread or a background thread.
 * IntentBuilder_ starts this activity from a context, a framework fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.lte.nosignal;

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
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel_;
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

public final class ErrorAssistantLTEFindPlacementActivity_
    extends ErrorAssistantLTEFindPlacementActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, and registrations in init_ go to
        // onViewChangedNotifier_ because it is current at that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the injected fields are already assigned when the
        // base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps later objects from registering with this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call goes through the override below, which fires onViewChanged, so start() runs
        // only after the layout is inflated and the view fields are bound.
        setContentView(de.meldalio.android.dslhilfe.R.layout.hybrid_setup_one_button);
    }

    /**
     * onViewChanged uses this lookup through the HasViews interface.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        model = ChecklistOverviewModel_.getInstance_(this);
        errorAssistantLteFinderSubflowHandler = ErrorAssistantLTEFinderSubflowHandler_.getInstance_(this);
        // The post-injection hook is called last, when every bean field above has been assigned.
        this.afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The notification comes after the layout is inflated. Calling setContentView again
        // rebinds every view field and calls start() a second time.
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
     * Each factory returns a builder whose start methods launch this activity.
     */
    public static ErrorAssistantLTEFindPlacementActivity_.IntentBuilder_ intent(Context context) {
        return new ErrorAssistantLTEFindPlacementActivity_.IntentBuilder_(context);
    }

    public static ErrorAssistantLTEFindPlacementActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ErrorAssistantLTEFindPlacementActivity_.IntentBuilder_(fragment);
    }

    public static ErrorAssistantLTEFindPlacementActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ErrorAssistantLTEFindPlacementActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id the inflated layout lacks, so a missing view leaves
        // its field null instead of failing here.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.cancel_button));
        collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.collapsing_toolbar));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.app_bar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar));
        navigationBarLayout = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar));
        toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar_title_helper));
        floatingViewScrollView = ((FloatingViewScrollView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.scrollview_info_area));
        headlineAreaTitle = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headline_area_title));
        nestedScrollView = ((NestedScrollView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.nested_scroll_view_layout));
        // start() is called only after all fifteen view fields are assigned.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean showError) {
        // The base check is queued on the main thread with no delay, so the caller returns without
        // waiting for it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantLTEFindPlacementActivity_.super.hybridSimPinHaCheck(showError);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean enforce) {
        // The base read of values is queued on the main thread in the same way, and its result is
        // not returned to the caller.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantLTEFindPlacementActivity_.super.hybridValuesRead(enforce);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String logmsg, final boolean cancelToHome, final TrackingCodeEvents trackingEvent, final @Nullable Map<String, ?> trackingValues, final int titleResId, final int contentResId) {
        // The dialog logic is deferred to the main thread, so this method can be called from a
        // background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantLTEFindPlacementActivity_.super.showWarningLeaving(type, logmsg, cancelToHome, trackingEvent, trackingValues, titleResId, contentResId);
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // The base read runs on a background thread, so it does not block the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistantLTEFindPlacementActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A failure is handed to the default uncaught-exception handler, so it is
                    // reported like an uncaught exception on this thread instead of being lost
                    // inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ErrorAssistantLTEFindPlacementActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistantLTEFindPlacementActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity() returns null for a fragment that is not attached, so the fragment must
            // be attached when the builder is created.
            super(fragment.getActivity(), ErrorAssistantLTEFindPlacementActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantLTEFindPlacementActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The starter is chosen in a fixed order: support fragment, then framework fragment, then
         * an Activity context. Any other context uses plain startActivity, which ignores
         * requestCode, so no result comes back on that path.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
