/*
 * Completes WlanChooseBandActivity by filling in its helper singletons, intent extras and view
 * fields, and by moving selected superclass calls onto the main thread or a background executor.
 * During onCreate it makes its own OnViewChangedNotifier current and runs init_, which registers
 * this activity as a listener, obtains the beans and reads the two band-availability flags from
 * the intent. It then calls the superclass onCreate and restores the previous notifier. Setting
 * the content view afterwards fires onViewChanged, which binds every view field and only then
 * calls start(). The nested IntentBuilder_ builds the launch intent with both band flags and
 * starts it from an activity, a fragment or a plain context.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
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

public final class WlanChooseBandActivity_
    extends WlanChooseBandActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys written by IntentBuilder_ and read by injectExtras_; both sides use these
     * constants, so the flags only arrive if the sender goes through the builder or uses the same
     * strings.
     */
    public final static String IS5_AVAILABLE_EXTRA = "IS_5_AVAILABLE";
    public final static String IS2_AVAILABLE_EXTRA = "IS_2_4_AVAILABLE";
    /**
     * Holds the listener registered in init_; it is notified after every setContentView so the
     * view fields get bound.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier must be current while init_ runs, because registerOnViewChangedListener
        // attaches to whichever notifier is current; the previous one is put back once
        // super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so onViewChanged and start() run only after the beans and extras
        // are in place.
        setContentView(R.layout.my_wlan_choose_band);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals" })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type the caller assigns to decides T, so a mismatch with the real
        // view class fails with ClassCastException at the call site.
        return ((T) findViewById(id));
    }

    /**
     * Order matters here: the listener is registered while this notifier is current, and the beans
     * and extras are assigned before afterTelekomStyledInjected runs, so that hook can use them.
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
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView overload notifies the listeners, so the view fields are rebound
        // whichever overload is used.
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
     * Static entry points for launching this screen; the fragment variants let startForResult
     * deliver the result to the fragment instead of its activity.
     */
    public static WlanChooseBandActivity_ .IntentBuilder_ intent(Context context) {
        return new WlanChooseBandActivity_ .IntentBuilder_(context);
    }

    public static WlanChooseBandActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new WlanChooseBandActivity_ .IntentBuilder_(fragment);
    }

    public static WlanChooseBandActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new WlanChooseBandActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field gets whatever findViewById returns for its id; if the layout lacks that id
        // the field is set to null, and nothing here checks for it.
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
        chooseBandDesc = ((TextView) hasViews.internalFindViewById(R.id.wlan_choose_bar_desc));
        chooseBandInfoText = ((TextView) hasViews.internalFindViewById(R.id.wlan_choose_band_info_text));
        // Called only after every view field above is assigned, and again on each later content
        // view change.
        start();
    }

    /**
     * Only keys that are present overwrite the fields, so a missing extra keeps the field's
     * current value; a null extras bundle leaves both flags unchanged.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(IS2_AVAILABLE_EXTRA)) {
                is2_4Available = ((boolean) extras_.getBoolean(IS2_AVAILABLE_EXTRA));
            }
            if (extras_.containsKey(IS5_AVAILABLE_EXTRA)) {
                is5Available = ((boolean) extras_.getBoolean(IS5_AVAILABLE_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so the band flags follow the new intent whenever the intent is
        // replaced.
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean b) {
        // Wraps the superclass call in a Runnable for the UI-thread executor with zero delay, so
        // callers on a background thread can still update views; this method does not wait for it
        // to finish.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WlanChooseBandActivity_.super.hybridSimPinHaCheck(b);
            }

        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean b) {
        // Same main-thread hop as hybridSimPinHaCheck; the flag is captured as a final parameter.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WlanChooseBandActivity_.super.hybridValuesRead(b);
            }

        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String leaveUrl, final boolean showInBrowser, final TrackingCodeEvents trackingCode, final
    @Nullable
    Map<String, ?> trackingParams, final int dialogTitle, final int dialogMessage) {
        // All arguments are final so the Runnable can capture them; the warning dialog is then
        // shown through the superclass on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WlanChooseBandActivity_.super.showWarningLeaving(type, leaveUrl, showInBrowser, trackingCode, trackingParams, dialogTitle, dialogMessage);
            }

        }, 0L);
    }

    @Override
    protected void showConnectionLostAlertDialog() {
        // The alert dialog touches views, so it is sent to the main thread like the other UI
        // calls.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WlanChooseBandActivity_.super.showConnectionLostAlertDialog();
            }

        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // Hands the superclass read to the BackgroundExecutor so it runs off the main thread; this
        // method returns at once, before the read completes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                // Any Throwable is passed to the default uncaught-exception handler, so a failure
                // is reported rather than swallowed inside the executor task.
                try {
                    WlanChooseBandActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void searchRouter(final Overlay overlay, final BaseRouterHandler baseRouterHandler) {
        // The router search runs as a background task; overlay and handler are captured for the
        // superclass call, and the method returns immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    WlanChooseBandActivity_.super.searchRouter(overlay, baseRouterHandler);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void refreshBackgroundData(final IRefreshFinished iRefreshFinished, final boolean withUPnP) {
        // The data refresh runs in the background; completion is reported only through the given
        // IRefreshFinished callback, not by this method's return.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    WlanChooseBandActivity_.super.refreshBackgroundData(iRefreshFinished, withUPnP);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void startUpnpDeviceSearch(final IRefreshFinished iRefreshFinished) {
        // The UPnP search is started on the background executor with the same catch-and-report
        // wrapper as the other tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    WlanChooseBandActivity_.super.startUpnpDeviceSearch(iRefreshFinished);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Intent builder aimed at this activity; it records which fragment, if any, it was created
     * from so startForResult can route the result there.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<WlanChooseBandActivity_ .IntentBuilder_>
    {

        /**
         * At most one of the two fragment fields is set, depending on the constructor; both stay
         * null for the Context constructor.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, WlanChooseBandActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // fragment.getActivity() becomes the context, so the fragment has to be attached when
            // the builder is created.
            super(fragment.getActivity(), WlanChooseBandActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WlanChooseBandActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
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

        /**
         * Stores the flag under IS2_AVAILABLE_EXTRA, which injectExtras_ copies into
         * is2_4Available on the receiving side.
         */
        public WlanChooseBandActivity_ .IntentBuilder_ is2_4Available(boolean is2_4Available) {
            return super.extra(IS2_AVAILABLE_EXTRA, is2_4Available);
        }

        /**
         * Stores the flag under IS5_AVAILABLE_EXTRA, which injectExtras_ copies into is5Available.
         */
        public WlanChooseBandActivity_ .IntentBuilder_ is5Available(boolean is5Available) {
            return super.extra(IS5_AVAILABLE_EXTRA, is5Available);
        }

    }

}
