/*
 * Adds bean lookup, view binding, intent building and thread switching on top of
 * ManualAndVideosActivity. onCreate makes this instance's notifier the current one, runs init_ to
 * register the activity as a view listener and fetch its helper beans, calls the parent onCreate,
 * and then restores the previous notifier. After that, every setContentView overload fires the
 * notifier, which calls onViewChanged to bind the view fields and then start(). The overridden
 * hook methods wrap the parent body in a UI-thread or background task, so a caller on any thread
 * gets the parent code run on the intended thread.
 */
package de.meldalio.android.dslhilfe.ui.activity.manuals;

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
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.network.interfaces.IRefreshFinished;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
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

public final class ManualAndVideosActivity_
    extends ManualAndVideosActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity; listeners registered while it is the current notifier attach here
     * and are called on every notifyViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this notifier as the current one and returns the old one, so
        // the registration inside init_ lands on this instance rather than on a notifier shared
        // with other components.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the bean fields are already assigned when the parent code
        // runs, and the view listener is in place before any layout can be set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the notifier that was current on entry, so components created later do not
        // register with this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: the target type chosen by the caller decides the view type, and a
        // mismatch only surfaces as a ClassCastException where the result is assigned.
        return ((T) findViewById(id));
    }

    /**
     * The listener is registered first, then seven helper fields are filled from getInstance_, and
     * the after-injection hook runs last, so that hook can rely on all seven being set.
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
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifies only after the layout is attached, so the lookups in onViewChanged find the new
        // views.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Same notification as the resource overload, for a view passed with explicit layout
        // params.
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        // Same notification for a view set without params.
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for launching this activity from any Context, such as an activity or the
     * application.
     */
    public static ManualAndVideosActivity_.IntentBuilder_ intent(Context context) {
        return new ManualAndVideosActivity_.IntentBuilder_(context);
    }

    /**
     * Builds a launcher for the platform Fragment type; results go back to that fragment.
     */
    public static ManualAndVideosActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ManualAndVideosActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Builds a launcher for the support-library Fragment; results go back to that fragment.
     */
    public static ManualAndVideosActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ManualAndVideosActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the current layout lacks that id. start() is called only
        // after all sixteen fields are assigned, so it can use any of them.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
        mainViewContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.dim_container));
        headlineAreaHead = ((TextView) hasViews.internalFindViewById(R.id.headline_area_category_head));
        headlineAreaBody = ((TextView) hasViews.internalFindViewById(R.id.headline_area_category_body));
        categoryListDefault = ((RecyclerView) hasViews.internalFindViewById(R.id.category_list_default));
        toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper));
        toolbarSubtitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_subtitle_helper));
        collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        start();
    }

    /**
     * Intent builder whose target class is always ManualAndVideosActivity_; the constructor used
     * decides which object receives the activity result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ManualAndVideosActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, and only by the matching fragment constructor;
         * with the Context constructor both stay null.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ManualAndVideosActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context for building the intent, but the
            // launch itself goes through the fragment.
            super(fragment.getActivity(), ManualAndVideosActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ManualAndVideosActivity_.class);
            fragmentSupport_ = fragment;
        }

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
            // The returned starter is tied to the builder's context, not to the fragment.
            return new PostActivityStarter(context);
        }

    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isSimPinSet) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ManualAndVideosActivity_.super.hybridSimPinHaCheck(isSimPinSet);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean isHybrid) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ManualAndVideosActivity_.super.hybridValuesRead(isHybrid);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String urlToOpen, final boolean closeActivity, final TrackingCodeEvents tc, @Nullable final Map<String, ?> trackingParams, final int titleRes, final int messageRes) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ManualAndVideosActivity_.super.showWarningLeaving(type, urlToOpen, closeActivity, tc, trackingParams, titleRes, messageRes);
            }
        }, 0L);
    }

    @Override
    protected void showConnectionLostAlertDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ManualAndVideosActivity_.super.showConnectionLostAlertDialog();
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ManualAndVideosActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void searchRouter(final Overlay overlay, final BaseRouterHandler handler) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ManualAndVideosActivity_.super.searchRouter(overlay, handler);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void refreshBackgroundData(final IRefreshFinished callback, final boolean withUPnP) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ManualAndVideosActivity_.super.refreshBackgroundData(callback, withUPnP);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void startUpnpDeviceSearch(final IRefreshFinished callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ManualAndVideosActivity_.super.startUpnpDeviceSearch(callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
