/*
 * Extends MyGuestWlanSelectRouterActivity: it fills the injected fields, reads the router list
 * from the launching Intent, binds the hybrid_setup views and moves some calls onto other threads.
 * onCreate puts a private OnViewChangedNotifier in place around init_ and super.onCreate.
 * setContentView then fires onViewChanged, which binds the views, attaches the list's item-click
 * handler and calls start(). IntentBuilder_ writes an ArrayList of GenericRouter under
 * ROUTER_LIST_EXTRA, and injectExtras_ reads it back with getSerializable. Dialog and hybrid
 * callbacks are queued on the main thread, while readHybridValues runs on BackgroundExecutor.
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
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.util.FocusListview;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import java.util.ArrayList;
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
 * Acts as HasViews so the notifier can look views up through internalFindViewById, and as
 * OnViewChangedListener to receive the binding callback.
 */
public final class MyGuestWlanSelectRouterActivity_
    extends MyGuestWlanSelectRouterActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Shared by IntentBuilder_.routerList and injectExtras_; both must use this key for the list
     * to arrive.
     */
    public final static String ROUTER_LIST_EXTRA = "ROUTER_LIST";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier slot points at this instance only while init_ and super.onCreate
        // run, then it is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here fires onViewChanged, so views and the click listener are ready before
        // start() runs.
        setContentView(R.layout.hybrid_setup);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null for ids missing from the current content; onViewChanged relies on that for
        // its null check.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // This injected handler is the one that getSpeedportHandler returns to the base class.
        myGuestWlanHandler = MyGuestWlanHandler_.getInstance_(this);
        // The router list is read before the after-injection hook, so routerList is already set
        // when that hook runs.
        injectExtras_();
        afterTelekomStyledInjected();
    }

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

    public static MyGuestWlanSelectRouterActivity_.IntentBuilder_ intent(Context context) {
        return new MyGuestWlanSelectRouterActivity_.IntentBuilder_(context);
    }

    public static MyGuestWlanSelectRouterActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MyGuestWlanSelectRouterActivity_.IntentBuilder_(fragment);
    }

    public static MyGuestWlanSelectRouterActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyGuestWlanSelectRouterActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to its field's type. A missing id leaves the field null, while a
        // view of a different class throws ClassCastException.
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
        backImage = ((ImageView) hasViews.internalFindViewById(R.id.navigation_bar_back_button_image));
        // optionList is bound first; the block below looks the same id up again to attach the
        // click handler.
        optionList = ((FocusListview) hasViews.internalFindViewById(R.id.option_list));
        {
            View view = hasViews.internalFindViewById(R.id.option_list);
            // If the layout has no option_list, no listener is attached and binding continues
            // instead of failing.
            if (view!= null) {
                ((FocusListview) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // Passes the zero-based adapter position, so tapping the third row calls
                        // navigateToNext(2).
                        MyGuestWlanSelectRouterActivity_.this.navigateToNext(position);
                    }
                }
                );
            }
        }
        // start() runs only after the views and the list listener are in place.
        start();
    }

    private void injectExtras_() {
        // getExtras is null when the intent has no extras. An absent key leaves routerList as it
        // was.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ROUTER_LIST_EXTRA)) {
                // The cast checks only the raw ArrayList type at runtime; the GenericRouter
                // element type is checked wherever elements are used.
                routerList = ((ArrayList<GenericRouter> ) extras_.getSerializable(ROUTER_LIST_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading extras lets a replacement intent supply a new router list; without the key,
        // the old list stays.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Holds at most one fragment reference, set by the matching constructor, and startForResult
     * uses it to route the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyGuestWlanSelectRouterActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyGuestWlanSelectRouterActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // fragment.getActivity() becomes the builder's context, so the fragment must be
            // attached when the builder is created.
            super(fragment.getActivity(), MyGuestWlanSelectRouterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyGuestWlanSelectRouterActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the framework fragment, then an Activity
            // context. A non-Activity context can only startActivity, so requestCode is ignored
            // there.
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

        public MyGuestWlanSelectRouterActivity_.IntentBuilder_ routerList(ArrayList<GenericRouter> routerList) {
            // The list goes in as a Serializable extra, so every GenericRouter in it must be
            // serializable when the Intent is parceled.
            return super.extra(ROUTER_LIST_EXTRA, routerList);
        }

    }

    /**
     * Posts the base implementation to the main thread with zero delay, so it runs later on that
     * thread rather than inline on the caller's.
     */
    protected void hybridSimPinHaCheck(final boolean result) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyGuestWlanSelectRouterActivity_.super.hybridSimPinHaCheck(result);
            }
        }
        , 0);
    }

    /**
     * Same main-thread hand-off for the base hybridValuesRead.
     */
    protected void hybridValuesRead(final boolean dsl) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyGuestWlanSelectRouterActivity_.super.hybridValuesRead(dsl);
            }
        }
        , 0);
    }

    /**
     * All arguments are captured unchanged and passed to the base dialog method on the main
     * thread.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String uri, final boolean finishOnCancel, final TrackingCodeEvents trackingSubflowEvent, @Nullable final Map<String, ?> trackingParams, final int dialogTitleResource, final int dialogTextResource) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyGuestWlanSelectRouterActivity_.super.showWarningLeaving(dialogType, uri, finishOnCancel, trackingSubflowEvent, trackingParams, dialogTitleResource, dialogTextResource);
            }
        }
        , 0);
    }

    /**
     * Runs the base method on BackgroundExecutor. Any Throwable is handed to the default
     * uncaught-exception handler, since no caller is waiting for it.
     */
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MyGuestWlanSelectRouterActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
