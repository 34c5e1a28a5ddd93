/*
 * Completes ErrorAssistantIntroActivity by filling its injected fields and bound views and by
 * moving chosen parent methods onto the right thread. Creation runs onCreate, then init_ (shared
 * preferences and helper singletons), then the parent onCreate. Each setContentView call then
 * fires the per-instance notifier, whose listener, this activity, binds the views in onViewChanged
 * and then calls start(). Overridden parent methods either post the parent code to the UI thread
 * or run it on a background executor. The nested IntentBuilder_ starts this screen from a context,
 * a platform fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.intro;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.ISharedPrefs_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.network.interfaces.IRefreshFinished;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.WLanLEDSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ActivateWlanOnSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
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

public final class ErrorAssistantIntroActivity_
    extends ErrorAssistantIntroActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier fired by the setContentView overrides. init_ registers this activity
     * as its listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped in for the run of init_, so
        // registerOnViewChangedListener attaches to this instance's notifier. The previous
        // notifier is restored afterwards, so registrations do not leak into other instances.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before the parent onCreate, so if that sets the content view,
        // onViewChanged and start() already find these fields set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast. A view whose class differs from the target field's type fails with
        // ClassCastException at the caller's assignment, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        sharedPrefs = new ISharedPrefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Helpers are fetched through getInstance_ with this activity as context, while the
        // preferences object above is built per activity.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
        wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(this);
        // Called only after every field above is assigned, so the hook can rely on them.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView variants notify. onViewChanged, and with it start(), therefore
        // runs once per call.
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
     * Static entry points returning a builder aimed at this class. The extra options of the
     * builder are then chained onto it.
     */
    public static ErrorAssistantIntroActivity_ .IntentBuilder_ intent(Context context) {
        return new ErrorAssistantIntroActivity_ .IntentBuilder_(context);
    }

    public static ErrorAssistantIntroActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ErrorAssistantIntroActivity_ .IntentBuilder_(fragment);
    }

    public static ErrorAssistantIntroActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ErrorAssistantIntroActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for ids missing from the current layout, so such fields stay
        // null.
        infoAreaTitle = hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = hasViews.internalFindViewById(R.id.one_way_button_bar);
        continueButton = hasViews.internalFindViewById(R.id.continue_button);
        cancelButton = hasViews.internalFindViewById(R.id.cancel_button);
        mainViewContainer = hasViews.internalFindViewById(R.id.dim_container);
        headlineAreaHead = hasViews.internalFindViewById(R.id.headline_area_category_head);
        headlineAreaBody = hasViews.internalFindViewById(R.id.headline_area_category_body);
        categoryListDefault = hasViews.internalFindViewById(R.id.category_list_default);
        toolbarTitleHelper = hasViews.internalFindViewById(R.id.toolbar_title_helper);
        toolbarSubtitleHelper = hasViews.internalFindViewById(R.id.toolbar_subtitle_helper);
        collapsingToolbarLayout = hasViews.internalFindViewById(R.id.collapsing_toolbar);
        appBarLayout = hasViews.internalFindViewById(R.id.app_bar);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        // start() is called only after every view field is bound, because it uses
        // categoryListDefault and the headline views.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean hybridSimPinHaServiceInUse) {
        // Posts the parent implementation to the main thread with no delay, so callers may invoke
        // it from any thread. The call returns before the parent code has run.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantIntroActivity_.super.hybridSimPinHaCheck(hybridSimPinHaServiceInUse);
            }

        }, 0L);

    }

    @Override
    protected void hybridValuesRead(final boolean getConfigServiceInUse) {
        // Same main-thread hand-off as above, for the result of reading the hybrid values.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantIntroActivity_.super.hybridValuesRead(getConfigServiceInUse);
            }

        }, 0L);

    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String desturl, final boolean posButtonDial, final TrackingCodeEvents event, @Nullable final Map<String, ?> params, final int contextTag, final int dialogTypeTag) {
        // Posts the leave-warning dialog to the main thread. All arguments are captured as finals,
        // so they keep the values they had at the call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantIntroActivity_.super.showWarningLeaving(dialogType, desturl, posButtonDial, event, params, contextTag, dialogTypeTag);
            }

        }, 0L);

    }

    @Override
    protected void showConnectionLostAlertDialog() {
        // The dialog is shown from the main thread even when connection loss is detected in
        // background work.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantIntroActivity_.super.showConnectionLostAlertDialog();
            }

        }, 0L);

    }

    @Override
    protected void readHybridValues() {
        // Runs the parent readHybridValues on the background executor. Any throwable is handed to
        // the default uncaught-exception handler instead of disappearing inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistantIntroActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });

    }

    @Override
    protected void searchRouter(final Overlay overlayToDismiss, final BaseRouterHandler routerHandler) {
        // The router search runs off the main thread, and the call returns at once.
        // overlayToDismiss and routerHandler are captured for the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistantIntroActivity_.super.searchRouter(overlayToDismiss, routerHandler);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });

    }

    @Override
    protected void refreshBackgroundData(final IRefreshFinished listener, final boolean doUpnpSearch) {
        // The background refresh runs off the main thread. Completion is reported only through the
        // listener passed in.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistantIntroActivity_.super.refreshBackgroundData(listener, doUpnpSearch);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });

    }

    @Override
    protected void startUpnpDeviceSearch(final IRefreshFinished refreshListener) {
        // The UPnP search runs on the background executor, with the same throwable handling as the
        // other tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistantIntroActivity_.super.startUpnpDeviceSearch(refreshListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });

    }

    /**
     * Remembers which kind of fragment, if any, the start request came from, so startForResult can
     * route through it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ErrorAssistantIntroActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistantIntroActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), ErrorAssistantIntroActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantIntroActivity_.class);
            fragmentSupport = fragment;
        }

        /**
         * Starts from the most specific source first: support fragment, then platform fragment
         * with options, then an activity context via ActivityCompat. A non-activity context falls
         * back to startActivity, which drops the request code, so no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity _activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(_activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
