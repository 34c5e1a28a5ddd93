/*
 * Supplies AncientRouterActivity with its window manager, helper instances, the router and
 * searchError extras and its bound views, then runs its start() once the error layout is set.
 * onCreate routes init_ through this instance's view notifier, and setting error_layout fires
 * onViewChanged. That method binds the header, toolbar, scroll and text views and only then calls
 * start(). UI-facing base methods are posted to the main thread, and readHybridValues is moved to
 * a background executor. The nested IntentBuilder_ writes the router and search error as
 * Serializable extras under the keys injectExtras_ reads back.
 */
package de.meldalio.android.dslhilfe.ui.activity.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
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
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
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

public final class AncientRouterActivity_
        extends AncientRouterActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * These hold the same strings as AncientRouterActivity.EXTRA_ROUTER and EXTRA_SEARCH_ERROR.
     * The builder writes with these constants and injectExtras_ reads with them, so the pairs must
     * stay equal.
     */
    public final static String ROUTER_EXTRA = "UNSUPPORTED_ROUTER";
    public final static String SEARCH_ERROR_EXTRA = "SEARCH_ERROR";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around init_ and super.onCreate, so the listener registration
        // in init_ goes to this instance's notifier. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, so start() runs with the extras injected
        // and the views bound.
        setContentView(R.layout.error_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) this.getSystemService(WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Extras are injected before the base hook on the next line, so the hook already sees
        // router and searchError.
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies the listeners, so any later layout change rebinds
        // the views and reruns start().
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
     * This binds every view the base classes use, including c1CopytextTV, headlineTV and
     * continueButton, which start() writes. An id missing from error_layout leaves its field null,
     * and start() is called only after all lookups.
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
        c1CopytextTV = ((TextView) hasViews.internalFindViewById(R.id.c1CopytextTV));
        headlineTV = ((TextView) hasViews.internalFindViewById(R.id.headlineTV));
        backButton = hasViews.internalFindViewById(R.id.navigation_bar_back_button_image);
        optionListRL = hasViews.internalFindViewById(R.id.optionListRL);
        start();
    }

    /**
     * Each field changes only when its key is present, so without the search error key searchError
     * keeps its ANCIENT default. Both values come back through getSerializable and are cast to
     * their field types, and a present key with a null value sets the field to null.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ROUTER_EXTRA)) {
                router = ((NetworkBaseDevice) extras_.getSerializable(ROUTER_EXTRA));
            }
            if (extras_.containsKey(SEARCH_ERROR_EXTRA)) {
                searchError = ((BaseRouterHandler.SEARCHERROR) extras_.getSerializable(SEARCH_ERROR_EXTRA));
            }
        }
    }

    /**
     * Extras are re-injected when the intent is replaced, but start() is not rerun, so the texts
     * already shown keep the old values.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * This and the next two overrides post the superclass call to the main thread with zero delay,
     * so they may be called from a worker thread.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean enoughTimePassed) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AncientRouterActivity_.super.hybridSimPinHaCheck(enoughTimePassed);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean enoughTimePassed) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AncientRouterActivity_.super.hybridValuesRead(enoughTimePassed);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean twoColumnLayout, final TrackingCodeEvents tCode, final @Nullable Map<String, ?> data, final int dialogTitleResId, final int dialogMessageResId) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AncientRouterActivity_.super.showWarningLeaving(dialogType, url, twoColumnLayout, tCode, data, dialogTitleResId, dialogMessageResId);
            }
        }, 0L);
    }

    /**
     * The read is submitted to BackgroundExecutor, so this method returns without waiting for it.
     * Any Throwable goes to the default uncaught exception handler with the worker thread.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    AncientRouterActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, AncientRouterActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AncientRouterActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AncientRouterActivity_.class);
            fragmentSupport = fragment;
        }

        /**
         * The same launch order applies: support fragment, then framework fragment, then an
         * Activity context. A plain Context uses startActivity, and requestCode is then ignored.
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
                        android.support.v4.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * This stores the router under ROUTER_EXTRA, which becomes the router field of the started
         * activity.
         */
        public IntentBuilder_ router(NetworkBaseDevice router) {
            return ((IntentBuilder_) super.extra(ROUTER_EXTRA, router));
        }

        /**
         * If this is never called, the started activity keeps its ANCIENT default and shows the
         * ANCIENT texts.
         */
        public IntentBuilder_ searchError(BaseRouterHandler.SEARCHERROR searchError) {
            return ((IntentBuilder_) super.extra(SEARCH_ERROR_EXTRA, searchError));
        }

    }

}
