/*
 * Prepares the exchange router selection screen in a set order: onCreate injects collaborators and
 * the router list from the intent extras, then sets the layout, which fires onViewChanged to bind
 * views, hook up list clicks and call start(). Four inherited callbacks are re-dispatched to other
 * threads: hybridSimPinHaCheck, hybridValuesRead and showWarningLeaving go to the main thread, and
 * readHybridValues goes to a background thread. The nested IntentBuilder_ builds the launching
 * Intent and picks which component starts the activity. It stores the router list under the same
 * key that injectExtras_ reads back.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;

import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import java.util.ArrayList;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExchangeSelectRouterActivity_
    extends ExchangeSelectRouterActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key for the router list extra. The builder's routerList() uses the same literal, so both
     * must change together.
     */
    public final static String ROUTER_LIST_EXTRA = "ROUTER_LIST";
    /**
     * Notifier for this instance. init_ registers this activity with it, and every setContentView
     * overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one while init_ runs, so
        // registerOnViewChangedListener adds this activity to it rather than to the notifier that
        // was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so the parent's onCreate already sees the beans
        // and routerList.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back so that registrations made after this point are not
        // captured by this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, which binds the views and then calls start().
        // Because of this order, start never runs before the views are looked up.
        setContentView(de.meldalio.android.dslhilfe.R.layout.hybrid_setup);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Fills every injected field from its singleton source and reads the extras, then calls
     * afterTelekomStyledInjected. routerList is therefore already set when that hook runs.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((android.view.WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        exchangeRouterHandler = ExchangeRouterHandler_.getInstance_(this);
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ExchangeSelectRouterActivity_.IntentBuilder_ intent(Context context) {
        return new ExchangeSelectRouterActivity_.IntentBuilder_(context);
    }

    public static ExchangeSelectRouterActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ExchangeSelectRouterActivity_.IntentBuilder_(fragment);
    }

    public static ExchangeSelectRouterActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ExchangeSelectRouterActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the current layout has no view with that id. Of these
        // fields, only optionList is checked for null here.
        infoAreaTitle = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_title);
        infoAreaDescription = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_desc);
        infoAreaQuestion = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_question);
        splitButtonBar = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.split_button_bar);
        oneWayButtonBar = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.one_way_button_bar);
        continueButton = ((android.widget.Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.continue_button));
        cancelButton = ((android.widget.Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.cancel_button));
        collapsingToolbarLayout = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.collapsing_toolbar);
        appBarLayout = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.app_bar);
        toolbar = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar);
        navigationBarLayout = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar);
        toolbarTitleHelper = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar_title_helper);
        floatingViewScrollView = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.scrollview_info_area);
        headlineAreaTitle = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headline_area_title);
        nestedScrollView = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.nested_scroll_view_layout);
        backImage = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar_back_button_image);
        optionList = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.option_list);
        if (optionList!= null) {
            // A tap passes the row's position to navigateToNext. For example, tapping the third
            // row calls navigateToNext(2).
            optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ExchangeSelectRouterActivity_.this.navigateToNext(position);
                }

            }
            );
        }
        // start() runs last, so it sees every field bound above.
        start();
    }

    private void injectExtras_() {
        // If there are no extras, or the ROUTER_LIST key is absent, routerList keeps whatever
        // value it already had.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ROUTER_LIST_EXTRA)) {
                // The cast assumes the extra was stored as a serialized ArrayList of
                // GenericRouter, which is how the builder's routerList() stores it.
                routerList = ((ArrayList<GenericRouter> ) extras_.getSerializable(ROUTER_LIST_EXTRA));
            }
        }
    }

    /**
     * Reads the extras again, so that an Intent set later also replaces routerList.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Posts the parent's handling to the main thread, so this method can be called from any
     * thread.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean isPinHa) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ExchangeSelectRouterActivity_.super.hybridSimPinHaCheck(isPinHa);
            }

        }
        , 0);
    }

    /**
     * Hands the hybrid-values result to the parent on the main thread, in the same way as the
     * check above.
     */
    @Override
    protected void hybridValuesRead(final boolean isHybridProduct) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ExchangeSelectRouterActivity_.super.hybridValuesRead(isHybridProduct);
            }

        }
        , 0);
    }

    /**
     * Shows the leaving warning through the main thread and passes all seven arguments on
     * unchanged.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean onBackPressedAfterDialog, final TrackingCodeEvents trackingCode, final @Nullable Map<String, ?> trackingCustomParams, final int titleMsgId, final int bodyMsgId) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ExchangeSelectRouterActivity_.super.showWarningLeaving(dialogType, url, onBackPressedAfterDialog, trackingCode, trackingCustomParams, titleMsgId, bodyMsgId);
            }

        }
        , 0);
    }

    /**
     * Runs the parent's read off the main thread. The empty id and serial and the zero delay mean
     * the task has no delay and is not tied to a serial queue.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    ExchangeSelectRouterActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable is passed to the default uncaught exception handler, so a
                    // failure gets the same handling as an uncaught crash on this thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the Intent that opens this screen and chooses which component starts it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ExchangeSelectRouterActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ExchangeSelectRouterActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity is used as the context, so the fragment must already be
            // attached when the builder is created.
            super(fragment.getActivity(), ExchangeSelectRouterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ExchangeSelectRouterActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the starter in priority order: the support fragment, then the platform fragment,
         * then an Activity context for a result. Otherwise it does a plain start, which drops the
         * request code, so no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // Only this branch starts without passing lastOptions.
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

        /**
         * Router list passed to the activity.
         * @param routerList router list
         * @return IntentBuilder
         */
        public ExchangeSelectRouterActivity_.IntentBuilder_ routerList(ArrayList<GenericRouter> routerList) {
            // Stores the list as a Serializable extra under ROUTER_LIST, the key that
            // injectExtras_ reads back.
            return super.extra("ROUTER_LIST", routerList);
        }

    }

}
