/*
 * Adds view binding, bean lookup and thread dispatch to MeshRepeaterConnectActivity. init_ fills
 * the injected fields, including meshRepeaterConnectHandler, while this instance's notifier is
 * current. After the parent onCreate, setting hybrid_setup_one_button fires the notifier, and
 * onViewChanged binds the views and calls start(). Three parent methods are posted to the main
 * thread and readHybridValues runs on a background thread. IntentBuilder_ opens this class from a
 * Context or from either fragment type.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshrepeater;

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

public final class MeshRepeaterConnectActivity_
    extends MeshRepeaterConnectActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned notifier is kept so it can be restored below; meanwhile the listener
        // registered in init_ goes to this activity's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ runs first, so the parent onCreate finds the handler and other injected fields
        // already set.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Because the override fires the notifier, the layout's views are bound and start() runs
        // only here, after onCreate's other work.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged; an id absent from the layout yields null.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // The handler is fetched here, before any view exists, so start() and the continue button
        // can use it without a null check; the parent's onBackPressed and cancelOverlay still
        // check for null.
        meshRepeaterConnectHandler = MeshRepeaterConnectHandler_.getInstance_(this);
        // Runs after all six fields are assigned.
        afterTelekomStyledInjected();
    }

    /**
     * Setting content again rebinds every view field and calls start() again, which resets the
     * picture and texts.
     */
    @Override
    public void setContentView(int layoutResID) {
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
     * Static factories for the builder that opens this activity.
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

    /**
     * Casts that do not match the layout's view types throw ClassCastException; ids not in
     * hybrid_setup_one_button leave their fields null.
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
        collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        navigationBarLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.navigation_bar));
        toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper));
        floatingViewScrollView = ((FloatingViewScrollView) hasViews.internalFindViewById(R.id.scrollview_info_area));
        headlineAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.headline_area_title));
        nestedScrollView = ((NestedScrollView) hasViews.internalFindViewById(R.id.nested_scroll_view_layout));
        // This is the parent's start(), which selects the picture and texts from the mesh device
        // type.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean verbose) {
        // The parent's version is passed to UiThreadExecutor without delay, to run on the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MeshRepeaterConnectActivity_.super.hybridSimPinHaCheck(verbose);
            }
        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean checkForHybridStatus) {
        // Same dispatch to the main thread, with the flag captured for the parent call.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MeshRepeaterConnectActivity_.super.hybridValuesRead(checkForHybridStatus);
            }
        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType source, final String url, final boolean isExternal, final TrackingCodeEvents tag, @Nullable final Map<String, ?> data, final int titleId, final int contentId) {
        // All seven arguments are final so they can be passed unchanged to the parent's version on
        // the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MeshRepeaterConnectActivity_.super.showWarningLeaving(source, url, isExternal, tag, data, titleId, contentId);
            }
        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // The parent's readHybridValues is moved onto a BackgroundExecutor worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    MeshRepeaterConnectActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Errors from the worker thread go to the default uncaught-exception handler
                    // rather than disappearing in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MeshRepeaterConnectActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is non-null, depending on the constructor used.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, MeshRepeaterConnectActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MeshRepeaterConnectActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The support fragment's host activity becomes the intent's context.
            super(fragment.getActivity(), MeshRepeaterConnectActivity_.class);
            fragmentSupport = fragment;
        }

        /**
         * Tries the support fragment first, then the platform fragment, then an Activity context;
         * from a plain non-Activity Context it uses startActivity, so no result returns for the
         * requestCode.
         */
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returns a PostActivityStarter over the builder's context for chained calls.
            return new PostActivityStarter(context);
        }

    }

}
