/*
 * Subclass that wires SetupMainMenuActivity for AndroidAnnotations. Before super.onCreate it
 * injects the beans into the inherited fields, registering itself on its own view-change notifier.
 * Each setContentView variant then triggers onViewChanged, which binds the layout's views and
 * calls start. Methods meant for the UI thread or the background are overridden to hand their
 * superclass call to UiThreadExecutor or BackgroundExecutor. IntentBuilder_ builds an intent for
 * this class and starts it from a support fragment, a platform fragment or a context.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup;

import android.app.Activity;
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

import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.network.interfaces.IRefreshFinished;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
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

public final class SetupMainMenuActivity_
    extends SetupMainMenuActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during init_; it is notified each time a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is swapped so that registerOnViewChangedListener in init_ targets
        // this instance's notifier, then restored after super.onCreate. Beans are injected before
        // super.onCreate, so anything the superclasses do in onCreate already sees them.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type must match the view's class, or a
        // ClassCastException occurs at the assignment.
        return ((T) findViewById(id));
    }

    /**
     * Fills the inherited bean fields (helpers, handlers, overlay, tracking cache, the three
     * subflow handlers, the setup model) and calls afterTelekomStyledInjected only after every
     * field is set.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
        wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(this);
        internetSetupModel = InternetSetupModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies after the layout is in place; calling
        // setContentView twice therefore binds views and runs start twice.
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
     * Factories for an intent that opens this subclass, rather than the annotated base class, from
     * a context or either kind of fragment.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup uses findViewById, so an ID missing from the current layout leaves its field
        // null.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.cancel_button));
        mainViewContainer = ((FrameLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.dim_container));
        headlineAreaHead = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headline_area_category_head));
        headlineAreaBody = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headline_area_category_body));
        // categoryListDefault is bound here, before initView makes it visible and fills it.
        categoryListDefault = ((RecyclerView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.category_list_default));
        toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar_title_helper));
        toolbarSubtitleHelper = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar_subtitle_helper));
        collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.collapsing_toolbar));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.app_bar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar));
        // start runs only after every field above is assigned, so the code it reaches can use
        // these views.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean checked) {
        // The superclass call is posted to the UI thread executor with no delay, so callers on
        // background threads can use it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SetupMainMenuActivity_.super.hybridSimPinHaCheck(checked);
            }
        }, 0);
    }

    /**
     * Same UI-thread hand-off as hybridSimPinHaCheck, passing the checked flag through unchanged.
     */
    @Override
    protected void hybridValuesRead(final boolean checked) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SetupMainMenuActivity_.super.hybridValuesRead(checked);
            }
        }, 0);
    }

    /**
     * All seven arguments are final so the posted Runnable can pass them unchanged to the
     * superclass on the UI thread.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String link, final boolean showBack, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> params, final int dialogTitleID, final int dialogMessageID) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SetupMainMenuActivity_.super.showWarningLeaving(dialogType, link, showBack, trackingCode, params, dialogTitleID, dialogMessageID);
            }
        }, 0);
    }

    @Override
    protected void showConnectionLostAlertDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SetupMainMenuActivity_.super.showConnectionLostAlertDialog();
            }
        }, 0);
    }

    /**
     * The superclass call runs as a BackgroundExecutor task, and any Throwable it throws goes to
     * the default uncaught exception handler rather than to the caller.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    SetupMainMenuActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * The router search runs off the calling thread with the given overlay and handler; the caller
     * returns before it completes.
     */
    @Override
    protected void searchRouter(final Overlay overlay, final BaseRouterHandler handler) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    SetupMainMenuActivity_.super.searchRouter(overlay, handler);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Same background hand-off, passing the handler and the smart-device flag through to the
     * superclass.
     */
    @Override
    protected void refreshBackgroundData(final IRefreshFinished handler, final boolean checkSmartDevice) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    SetupMainMenuActivity_.super.refreshBackgroundData(handler, checkSmartDevice);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * This overload takes a refresh handler; it is dispatched separately from the no-argument
     * search below.
     */
    @Override
    protected void startUpnpDeviceSearch(final IRefreshFinished handler) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    SetupMainMenuActivity_.super.startUpnpDeviceSearch(handler);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * This is SetupMainMenuActivity's mesh search, so startDeviceDiscovery returns at once and
     * routerSearchManager's callbacks start from the background task.
     */
    @Override
    protected void startUpnpDeviceSearch() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    SetupMainMenuActivity_.super.startUpnpDeviceSearch();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * At most one fragment field is set, by the constructor used, and that choice decides how
     * startForResult launches the activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SetupMainMenuActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // fragment.getActivity() becomes the context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), SetupMainMenuActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SetupMainMenuActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The starter is chosen in order: support fragment, then platform fragment, then an
         * Activity context, then a plain context. The support-fragment path passes no lastOptions,
         * and the plain-context path ignores requestCode, so no result comes back on that path.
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
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned with the builder's context for any follow-up after the start.
            return new PostActivityStarter(context);
        }

    }

}
