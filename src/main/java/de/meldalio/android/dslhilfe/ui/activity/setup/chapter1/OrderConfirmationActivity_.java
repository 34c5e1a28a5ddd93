/*
 * Wires up the order-confirmation screen. It injects the helpers and the internet setup model,
 * inflates the one-button layout, binds the view fields and then calls start(), while moving
 * several base methods onto the main thread or a background worker. The sequence in onCreate is:
 * inject, base onCreate, restore the notifier, set the layout. Setting the layout fires
 * onViewChanged, which binds the views and ends with start(). IntentBuilder_ starts this class
 * from a context, a platform fragment or a support fragment, using a result request where the
 * starter supports one.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter1;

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
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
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

/**
 * Final subclass that acts as both view holder and view-change listener for itself.
 */
public final class OrderConfirmationActivity_
        extends OrderConfirmationActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; init_ registers this activity on it, and every
     * setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Makes this instance's notifier current only during init_ and super.onCreate, so the
     * registration lands here and not on another screen's notifier, then puts the previous one
     * back. Fields are injected before super.onCreate so the base class can already use them. The
     * layout is set afterwards, which triggers the view binding.
     */
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(de.meldalio.android.dslhilfe.R.layout.hybrid_setup_one_button);
    }

    /**
     * Cast-through lookup used by onViewChanged; it yields null for an id absent from the current
     * layout.
     */
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    /**
     * Fills the window manager and each helper and model field for this context, including
     * internetSetupModel, which onContinueButtonClick and getIdentifier read. It then calls the
     * base after-injection hook once everything is set.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        internetSetupModel = InternetSetupModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    /**
     * Notifies only after the base has replaced the content, so the view fields always refer to
     * the latest layout.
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

    public static OrderConfirmationActivity_.IntentBuilder_ intent(Context context) {
        return new OrderConfirmationActivity_.IntentBuilder_(context);
    }

    public static OrderConfirmationActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new OrderConfirmationActivity_.IntentBuilder_(fragment);
    }

    public static OrderConfirmationActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new OrderConfirmationActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Looks up each view field by id, and fields whose id is absent stay null. No item listener is
     * attached on this screen. start() is called last, so the headline, button text and info area
     * are set only after the fields exist.
     */
    public void onViewChanged(HasViews hasViews) {
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.cancel_button));
        collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.collapsing_toolbar));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.app_bar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar));
        navigationBarLayout = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar));
        toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar_title_helper));
        floatingViewScrollView = ((FloatingViewScrollView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.scrollview_info_area));
        headlineAreaTitle = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headline_area_title));
        nestedScrollView = ((NestedScrollView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.nested_scroll_view_layout));
        start();
    }

    /**
     * Posts the base call to the main thread with zero delay, capturing the flag as a final local.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean hybrid) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OrderConfirmationActivity_.super.hybridSimPinHaCheck(hybrid);
            }

        }, 0);
    }

    /**
     * Main-thread hand-off of the read result; the base decides what a true or false success
     * means.
     */
    @Override
    protected void hybridValuesRead(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OrderConfirmationActivity_.super.hybridValuesRead(success);
            }

        }, 0);
    }

    /**
     * Shows the leaving warning on the main thread; every argument is final so the runnable can
     * use it, and trackingParams may be null.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String phoneNumber, final boolean offerFurtherSteps, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ? >trackingParams, final int warningHeaderResId, final int warningBodyResId) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                OrderConfirmationActivity_.super.showWarningLeaving(dialogType, phoneNumber, offerFurtherSteps, trackingEvent, trackingParams, warningHeaderResId, warningBodyResId);
            }

        }, 0);
    }

    /**
     * Moves the base read off the main thread; the method returns at once while the work continues
     * on a background worker.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    OrderConfirmationActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builder for intents to this activity; it remembers which kind of fragment, if any, started
     * it, so results go back to that caller.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<OrderConfirmationActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OrderConfirmationActivity_.class);
        }

        /**
         * Takes the context from the fragment's host activity and stores the fragment for
         * startForResult.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), OrderConfirmationActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OrderConfirmationActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Order of choice: a support fragment first (without lastOptions), then a platform
         * fragment, then an Activity context via ActivityCompat. Any other context only starts the
         * activity and ignores requestCode; for example, when built from an application context
         * with requestCode 5, no result ever arrives.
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
