/*
 * Supplies the username activity's wiring. Before the base onCreate runs, it fills the injected
 * window manager, helpers, overlay and tracking cache; after each setContentView, it binds the
 * views and calls start(). The hybrid checks and the leaving warning are handed to the main
 * thread, and reading hybrid values goes to a background executor. IntentBuilder_ starts this
 * screen, and unlike the password screen it defines no extras.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputEditText;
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
import de.meldalio.android.dslhilfe.ui.CheckableRelativeLayout;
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

public final class ExchangeRouterUsernameActivity_
        extends ExchangeRouterUsernameActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * init_ registers this activity with this notifier. Each setContentView notifies it, which
     * runs onViewChanged to bind the views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The order matters. The global notifier is swapped so init_ registers on this instance's
     * notifier, and the fields are filled before the base onCreate uses them. The previous
     * notifier is restored, and setting the layout last triggers view binding and start().
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.my_router_credentials_activity);
    }

    /**
     * This is an unchecked cast to the caller's type. A view of another class fails with
     * ClassCastException at the explicit cast in onViewChanged.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Fills the base fields through the getInstance_ factories. No intent extras are read for this
     * screen, and afterTelekomStyledInjected runs only once all fields are set.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        this.trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    /**
     * Each overload notifies after the layout is in place. As a result, every call rebinds the
     * views and runs start() again.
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
     * Entry points for IntentBuilder_. The fragment variants route the result back to that
     * fragment.
     */
    public static ExchangeRouterUsernameActivity_.IntentBuilder_ intent(Context context) {
        return new ExchangeRouterUsernameActivity_.IntentBuilder_(context);
    }

    public static ExchangeRouterUsernameActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ExchangeRouterUsernameActivity_.IntentBuilder_(fragment);
    }

    public static ExchangeRouterUsernameActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ExchangeRouterUsernameActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * usernameEt is bound to my_router_credentials_et, the id the password screen uses for its
     * password field, because both screens share the layout. An id missing from the layout leaves
     * its field null, and start() runs only after all fields are assigned.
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
        usernameEt = ((TextInputEditText) hasViews.internalFindViewById(R.id.my_router_credentials_et));
        storePasswordLayout = ((CheckableRelativeLayout) hasViews.internalFindViewById(R.id.my_router_credentials_store_layout));
        start();
    }

    /**
     * Hands the base method to the main thread through UiThreadExecutor, with an empty id and zero
     * delay, so worker threads can call it. The flag is captured as a final for the Runnable.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean getHybridValuesFirstRun) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ExchangeRouterUsernameActivity_.super.hybridSimPinHaCheck(getHybridValuesFirstRun);
            }

        }
        , 0);
    }

    /**
     * Same main-thread hand-off, here for the hybrid-active result.
     */
    @Override
    protected void hybridValuesRead(final boolean hybridActive) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ExchangeRouterUsernameActivity_.super.hybridValuesRead(hybridActive);
            }

        }
        , 0);
    }

    /**
     * All seven arguments, including the nullable tracking map, reach the base method unchanged on
     * the main thread.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String link, final boolean fbBack, final TrackingCodeEvents trackingCodeEvents, @Nullable final Map<String, ?> typedTrackingMapData, final int title, final int description) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ExchangeRouterUsernameActivity_.super.showWarningLeaving(dialogType, link, fbBack, trackingCodeEvents, typedTrackingMapData, title, description);
            }

        }
        , 0);
    }

    /**
     * Submits the base method to BackgroundExecutor with an empty id, zero delay and empty serial,
     * so the caller does not wait for it. Any Throwable is forwarded to the default
     * uncaught-exception handler instead of ending silently on the worker thread.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            public void execute() {
                try {
                    ExchangeRouterUsernameActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds the intent for this screen. The constructor used sets at most one fragment field, and
     * that field decides who gets the result.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ExchangeRouterUsernameActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ExchangeRouterUsernameActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ExchangeRouterUsernameActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ExchangeRouterUsernameActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment first, then the framework fragment, then an Activity context,
         * each with requestCode. A non-Activity context uses plain startActivity, so no result is
         * delivered. The support-fragment path drops lastOptions.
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
