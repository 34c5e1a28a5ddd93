/*
 * Concrete subclass of HowToQRCodeActivity that wires the annotated activity. onCreate injects
 * beans and the window service before the base onCreate runs. Each setContentView call then fires
 * onViewChanged, which binds the view fields and calls start(). Several base methods are re-routed
 * so they run on the main thread or on a background executor. The nested IntentBuilder_ launches
 * this activity from a Context, a framework Fragment or a support Fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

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
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ShareWlanQRCodeSubflowHandler_;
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

public final class HowToQRCodeActivity_
    extends HowToQRCodeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance and collects the listeners registered during init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the global notifier makes the registration inside init_ land on this instance's
        // notifier. The previous notifier is restored right after super.onCreate, so other code
        // sees the old one again.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so injected fields are already set when the base onCreate
        // executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, which triggers onViewChanged and so start().
        // start() therefore runs once per content view set.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the HasViews lookups in onViewChanged go through Activity.findViewById.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each getInstance_ call receives this activity as its context.
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        shareWlanQrCodeSubflowHandler = ShareWlanQRCodeSubflowHandler_.getInstance_(this);
        // Called after all injections are done and still before super.onCreate.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies after inflating. A later call would rebind the
        // fields and run start() again.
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
     * Static entry points; each returns a fresh builder bound to the given launcher.
     */
    public static HowToQRCodeActivity_ .IntentBuilder_ intent(Context context) {
        return new HowToQRCodeActivity_ .IntentBuilder_(context);
    }

    public static HowToQRCodeActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new HowToQRCodeActivity_ .IntentBuilder_(fragment);
    }

    public static HowToQRCodeActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new HowToQRCodeActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every lookup returns null when the current layout lacks that id. A view of a different
        // type would throw ClassCastException at the cast.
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
        // Called last, so start() can rely on continueButton and the other bound fields.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean checkInProgress) {
        // The base implementation is posted to the main thread's message queue with zero delay and
        // an empty id. It runs after the current call returns, even when the caller is already on
        // the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified super call reaches the base implementation directly, so this
                // override is not re-entered.
                HowToQRCodeActivity_.super.hybridSimPinHaCheck(checkInProgress);
            }
        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean continueSetup) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HowToQRCodeActivity_.super.hybridValuesRead(continueSetup);
            }
        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean saveTeaser, final TrackingCodeEvents code, @Nullable final Map< String, ? >  trackingParams, final int dialogTitle, final int dialogMessage) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HowToQRCodeActivity_.super.showWarningLeaving(dialogType,url, saveTeaser,code, trackingParams,dialogTitle, dialogMessage);
            }
        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // The task has an empty id, zero delay and an empty serial, so the base readHybridValues
        // runs off the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    HowToQRCodeActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A Throwable from the background task is handed to the default uncaught
                    // handler, so it surfaces instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<HowToQRCodeActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on which constructor built the
         * builder.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, HowToQRCodeActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, and the fragment is kept so that the
            // result returns to it.
            super(fragment.getActivity(), HowToQRCodeActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), HowToQRCodeActivity_ .class);
            fragmentSupport_ = supportFragment;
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
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter is bound to the same context used for launching.
            return new PostActivityStarter(context);
        }

    }

}
