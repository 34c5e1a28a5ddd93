/*
 * Extends ImpressumActivity to supply its dependencies and views and to move selected inherited
 * methods onto the main thread or a background thread. onCreate installs a per-instance notifier,
 * assigns helper instances, then runs the superclass onCreate. Every later setContentView fires
 * onViewChanged, which binds each view field and only then calls start(). UI-bound overrides
 * repost the inherited method through UiThreadExecutor, and the network-bound ones run it through
 * BackgroundExecutor. IntentBuilder_ builds intents aimed at this class and starts them from a
 * fragment, an activity or a plain context.
 */
package de.meldalio.android.dslhilfe.ui.activity.settings;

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
import android.webkit.WebView;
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

public final class ImpressumActivity_ extends ImpressumActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in for the duration of init_ and super.onCreate, so the
        // listener registration in init_ attaches to this instance's notifier. The previous
        // notifier is restored afterwards, so later registrations elsewhere are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Dependencies are assigned before super.onCreate, so they are already non-null if the
        // superclass onCreate sets the content view and thereby triggers onViewChanged and
        // start().
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the caller's assignment fixes the type; a view of another type
        // fails with ClassCastException at the caller, not here.
        return ((T) (findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity on the current notifier, which is onViewChangedNotifier_ at this
        // point, so onViewChanged runs whenever that notifier fires.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
        wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(this);
        // The post-injection hook runs only after every helper field above is assigned, so it can
        // use any of them.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means the layout is already inflated when
        // onViewChanged looks up views. Without this call the view fields stay null and start() is
        // never reached. The same holds for the two overloads below.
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

    public static ImpressumActivity_.IntentBuilder_ intent(Context context) {
        return new ImpressumActivity_.IntentBuilder_(context);
    }

    public static ImpressumActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ImpressumActivity_.IntentBuilder_(fragment);
    }

    public static ImpressumActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ImpressumActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Each lookup searches the current content view, and any id missing from that layout leaves
     * its field null. The fields cover both the shared drawer layout views and this screen's web
     * view.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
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
        webView = ((WebView) hasViews.internalFindViewById(R.id.web_view));
        // start() runs only after every field above is bound, which is what lets the @AfterViews
        // method use the views. It runs again each time the content view is replaced.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean fritzBoxOK) {
        // The work is queued on the main thread with no delay. The parameter is final so the
        // anonymous Runnable can capture it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                post_hybridSimPinHaCheck(fritzBoxOK);
            }
        }, 0L);
    }

    private void post_hybridSimPinHaCheck(boolean fritzBoxOK) {
        // Calls super to reach the real implementation; calling the override here would only queue
        // the same task again.
        super.hybridSimPinHaCheck(fritzBoxOK);
    }

    @Override
    protected void hybridValuesRead(final boolean fritzBoxOK) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                post_hybridValuesRead(fritzBoxOK);
            }
        }, 0L);
    }

    private void post_hybridValuesRead(boolean fritzBoxOK) {
        super.hybridValuesRead(fritzBoxOK);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String destination, final boolean trackExit, final TrackingCodeEvents trackEvent, @Nullable final Map<String, ?> trackMap, final int titleResId, final int messageResId) {
        // All seven arguments are captured unchanged and passed through to the superclass method
        // on the main thread. trackMap may be null.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                post_showWarningLeaving(dialogType, destination, trackExit, trackEvent, trackMap, titleResId, messageResId);
            }
        }, 0L);
    }

    private void post_showWarningLeaving(HelpAndServicesActivity.DialogType dialogType, String destination, boolean trackExit, TrackingCodeEvents trackEvent, @Nullable Map<String, ?> trackMap, int titleResId, int messageResId) {
        super.showWarningLeaving(dialogType, destination, trackExit, trackEvent, trackMap, titleResId, messageResId);
    }

    @Override
    protected void showConnectionLostAlertDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                post_showConnectionLostAlertDialog();
            }
        }, 0L);
    }

    private void post_showConnectionLostAlertDialog() {
        super.showConnectionLostAlertDialog();
    }

    @Override
    protected void readHybridValues() {
        // The inherited method runs on BackgroundExecutor instead of the caller's thread, so the
        // call returns at once and results arrive later.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    bg_readHybridValues();
                } catch (Throwable e) {
                    // A Throwable from the task goes to the thread's default uncaught-exception
                    // handler, so it is not swallowed inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    private void bg_readHybridValues() {
        // Calls super for the same reason as the post_ methods: the override would only schedule
        // itself again.
        super.readHybridValues();
    }

    @Override
    protected void searchRouter(final Overlay overlay, final BaseRouterHandler handler) {
        // The overlay and handler are captured as final references and used on the background
        // thread, so they must tolerate access from off the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    bg_searchRouter(overlay, handler);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    private void bg_searchRouter(Overlay overlay, BaseRouterHandler handler) {
        super.searchRouter(overlay, handler);
    }

    @Override
    protected void refreshBackgroundData(final IRefreshFinished caller, final boolean upnpOnly) {
        // upnpOnly and caller are forwarded unchanged; completion reporting to caller is up to the
        // superclass method.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    bg_refreshBackgroundData(caller, upnpOnly);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    private void bg_refreshBackgroundData(IRefreshFinished caller, boolean upnpOnly) {
        super.refreshBackgroundData(caller, upnpOnly);
    }

    @Override
    protected void startUpnpDeviceSearch(final IRefreshFinished caller) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    bg_startUpnpDeviceSearch(caller);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    private void bg_startUpnpDeviceSearch(IRefreshFinished caller) {
        super.startUpnpDeviceSearch(caller);
    }

    /**
     * Records which kind of caller created the builder, so that startForResult delivers the result
     * to that same fragment or activity.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ImpressumActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ImpressumActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), ImpressumActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ImpressumActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Start targets are tried in this order: support fragment, platform fragment, an Activity
         * context, then a plain context. Only the first three can return a result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode,lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so requestCode is not
                        // used on this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the context, so callers can chain follow-up steps such as
            // a transition animation.
            return new PostActivityStarter(context);
        }

    }

}
