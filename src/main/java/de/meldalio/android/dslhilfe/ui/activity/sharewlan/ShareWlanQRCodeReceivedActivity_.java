/*
 * Subclass that wires up the annotated ShareWlanQRCodeReceivedActivity. It injects the inherited
 * beans before super.onCreate, then sets the hybrid_setup_overlay_with_one_button layout. The
 * layout change binds every view field and then calls start. Several base-class methods are
 * redirected to the UI thread or a background executor, and IntentBuilder_ builds intents that
 * launch this subclass from a context or from either fragment type. Launches have to target this
 * subclass, because the parent holds no binding code of its own.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;

import java.util.Map;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class ShareWlanQRCodeReceivedActivity_ extends ShareWlanQRCodeReceivedActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered in init_ and notifies them from each setContentView
     * override.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ =
        new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier around init_ and super.onCreate makes
        // registerOnViewChangedListener attach to it; the previous notifier is put back
        // afterwards.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier =
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires notifyViewChanged, which binds the views and calls start,
        // so start runs after the parent's onCreate and its FLAG_SECURE setup.
        setContentView(de.meldalio.android.dslhilfe.R.layout.hybrid_setup_overlay_with_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a mismatch between the found view and the field type shows up as
        // ClassCastException where the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier that onCreate swapped in, then fills the inherited bean
        // fields via getInstance_ before any base-class onCreate code runs;
        // afterTelekomStyledInjected comes last, once all of them are set.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_.getInstance_(this);
        over = de.meldalio.android.dslhilfe.ui.util.Overlay_.getInstance_(this);
        trackingParamCache = de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies after the super call so that the new views already
        // exist when onViewChanged looks them up.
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
     * Entry points for launching this subclass; the overload chosen decides how startForResult
     * dispatches.
     */
    public static ShareWlanQRCodeReceivedActivity_.IntentBuilder_ intent(Context context) {
        return new ShareWlanQRCodeReceivedActivity_.IntentBuilder_(context);
    }

    public static ShareWlanQRCodeReceivedActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ShareWlanQRCodeReceivedActivity_.IntentBuilder_(fragment);
    }

    public static ShareWlanQRCodeReceivedActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ShareWlanQRCodeReceivedActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids not present in the layout leave their fields null; start is called only after all
        // fields are assigned, so it sees the complete set.
        infoAreaTitle = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_title);
        infoAreaDescription = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_desc);
        infoAreaQuestion = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_question);
        splitButtonBar = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.split_button_bar);
        oneWayButtonBar = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.one_way_button_bar);
        continueButton = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.continue_button);
        cancelButton = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.cancel_button);
        collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.collapsing_toolbar));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.app_bar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar));
        navigationBarLayout = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar));
        toolbarTitleHelper = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar_title_helper);
        floatingViewScrollView = ((FloatingViewScrollView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.scrollview_info_area));
        headlineAreaTitle = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headline_area_title);
        nestedScrollView = ((NestedScrollView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.nested_scroll_view_layout));
        overlayContainer = ((LinearLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.overlay_container));
        overlay = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.overlay);
        overlayTitleText = ((TelekomTextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.overlay_title));
        overlayStatusText = ((TelekomTextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.overlay_status));
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isFirstCheck) {
        // Posts the parent's implementation to the UI thread with no delay and an empty id, so it
        // can be invoked from any thread.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ShareWlanQRCodeReceivedActivity_.super.hybridSimPinHaCheck(isFirstCheck);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // Same UI-thread hand-off as hybridSimPinHaCheck, here for the result of reading the
        // hybrid values.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ShareWlanQRCodeReceivedActivity_.super.hybridValuesRead(success);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity.DialogType dialogType, final String url, final boolean flag, final de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents events, @Nullable final Map<String, ?> map, final int titleResourceId, final int messageResourceId) {
        // All seven arguments are captured as finals and passed through unchanged on the UI
        // thread; map may be null.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ShareWlanQRCodeReceivedActivity_.super.showWarningLeaving(dialogType, url, flag, events, map, titleResourceId, messageResourceId);
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the parent's readHybridValues off the main thread; any Throwable is handed to the
        // default uncaught exception handler instead of being lost in the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ShareWlanQRCodeReceivedActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds an intent for this subclass; a fragment passed in supplies the context via
     * getActivity and is kept so that results return to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ShareWlanQRCodeReceivedActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ShareWlanQRCodeReceivedActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ShareWlanQRCodeReceivedActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ShareWlanQRCodeReceivedActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Dispatch order is support fragment, then platform fragment, then an Activity context
            // via ActivityCompat. A plain non-Activity context falls back to startActivity, where
            // requestCode has no effect, so no result comes back. Only the support-fragment branch
            // omits lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            }    else {
                if (fragment_ == null) {
                    if (context instanceof Activity) {
                        Activity _activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(_activity, intent, requestCode, lastOptions);
                    }    else {
                        context.startActivity(intent, lastOptions);
                    }
                } else {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                }
            }
            // Wraps the builder's context for chaining after the launch.
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

    }

}
