/*
 * Subclass that wires up the annotated ShareWlanSelectRouterActivity. It creates ShareWlanHandler
 * and the other inherited beans, reads the router list from the ROUTER_LIST extra and sets the
 * hybrid_setup layout. It then binds the views, hooks list clicks to navigateToNext and calls
 * start. Extras are injected inside init_, before the parent's onCreate, and again whenever
 * setIntent supplies a new intent. Some base-class methods are redirected to the UI thread or a
 * background executor, and IntentBuilder_ adds a typed routerList setter for launching this
 * screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.util.FocusListview;

import java.util.ArrayList;
import java.util.Map;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class ShareWlanSelectRouterActivity_ extends ShareWlanSelectRouterActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by injectExtras_ and IntentBuilder_.routerList; both use the same literal, so the
     * two have to change together.
     */
    public final static String ROUTER_LIST_EXTRA = "ROUTER_LIST";
    /**
     * Receives listener registrations during init_ and fires them after each setContentView.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ =
        new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for init_ and super.onCreate, so registration lands on
        // this activity's notifier, and the previous one is restored afterwards.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier =
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers view binding and start after the parent's onCreate has
        // run with routerList already injected.
        setContentView(de.meldalio.android.dslhilfe.R.layout.hybrid_setup);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type; a mismatch fails with ClassCastException at the
        // assigning statement.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_.getInstance_(this);
        over = de.meldalio.android.dslhilfe.ui.util.Overlay_.getInstance_(this);
        trackingParamCache = de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_.getInstance_(this);
        // Set here, before super.onCreate, so getSpeedportHandler can already return it during the
        // parent's onCreate.
        shareWlanHandler = ShareWlanHandler_.getInstance_(this);
        // Extras are injected before afterTelekomStyledInjected, so that hook and the parent's
        // onCreate can read routerList.
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the super call so that onViewChanged finds the views just set.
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
     * Launch helpers; pair them with routerList to pass the routers.
     */
    public static ShareWlanSelectRouterActivity_.IntentBuilder_ intent(Context context) {
        return new ShareWlanSelectRouterActivity_.IntentBuilder_(context);
    }

    public static ShareWlanSelectRouterActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ShareWlanSelectRouterActivity_.IntentBuilder_(fragment);
    }

    public static ShareWlanSelectRouterActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ShareWlanSelectRouterActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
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
        // Fields stay null for ids absent from the layout.
        backImage = ((ImageView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar_back_button_image));
        optionList = ((FocusListview) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.option_list));
        // The click listener is attached only when the list exists; the position of a tapped row
        // goes straight to navigateToNext.
        if (optionList!= null) {
            optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    ShareWlanSelectRouterActivity_.this.navigateToNext(position);
                }

            }
            );
        }
        // start runs only after every field, including the click listener, is in place.
        start();
    }

    private void injectExtras_() {
        // With no extras, or no ROUTER_LIST key, routerList keeps its current value; a present key
        // replaces it even if the stored value is null. The raw ArrayList cast is unchecked, so
        // element types are not verified here.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("ROUTER_LIST")) {
                routerList = ((java.util.ArrayList) extras_.getSerializable("ROUTER_LIST"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras for a replacement intent so routerList follows the newest one; the views
        // are not bound again.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isFirstCheck) {
        // Posts the parent's check to the UI thread with zero delay, with isFirstCheck captured.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ShareWlanSelectRouterActivity_.super.hybridSimPinHaCheck(isFirstCheck);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // Same UI-thread hand-off, here for the read result.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ShareWlanSelectRouterActivity_.super.hybridValuesRead(success);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity.DialogType dialogType, final String url, final boolean flag, final de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents events, @Nullable final Map<String, ?> map, final int titleResourceId, final int messageResourceId) {
        // Forwards all seven arguments, map possibly null, to the parent on the UI thread.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ShareWlanSelectRouterActivity_.super.showWarningLeaving(dialogType, url, flag, events, map, titleResourceId, messageResourceId);
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Executes the parent's read off the main thread; any Throwable goes to the default
        // uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ShareWlanSelectRouterActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Intent builder for this subclass that remembers which kind of fragment, if any, launched it,
     * so startForResult can send the result back there.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ShareWlanSelectRouterActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ShareWlanSelectRouterActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ShareWlanSelectRouterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ShareWlanSelectRouterActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then platform fragment, then an Activity via ActivityCompat;
            // other contexts use startActivity, where requestCode has no effect. Only the
            // support-fragment branch omits lastOptions.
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
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

        /**
         * Stores the list under ROUTER_LIST, the key injectExtras_ reads, and returns the builder
         * for chaining.
         */
        public ShareWlanSelectRouterActivity_.IntentBuilder_ routerList(ArrayList<GenericRouter> routerList) {
            return super.extra("ROUTER_LIST", routerList);
        }

    }

}
