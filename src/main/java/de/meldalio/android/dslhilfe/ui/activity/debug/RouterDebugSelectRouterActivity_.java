/*
 * AndroidAnnotations-generated subclass that completes RouterDebugSelectRouterActivity at runtime.
 * onCreate makes its own notifier current, and init_ injects the window service, the beans and the
 * router list extra. After the base onCreate runs, setting the hybrid_setup layout fires
 * onViewChanged. That method binds the views, hooks list clicks to navigateToNext and calls
 * start(). UI callbacks are rerouted to the main thread and readHybridValues to a background task,
 * each calling the parent's version. IntentBuilder_ builds launch intents that carry the router
 * list.
 */
package de.meldalio.android.dslhilfe.ui.activity.debug;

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

public final class RouterDebugSelectRouterActivity_
    extends RouterDebugSelectRouterActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by injectExtras_ and IntentBuilder_.routerList for the serialized router list.
     */
    public final static String ROUTER_LIST_EXTRA = "ROUTER_LIST";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes init_ register its listener on this activity's notifier. The old notifier
        // is restored once the base onCreate is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last means the list listener and start() run with all beans and the
        // router list already injected.
        setContentView(R.layout.hybrid_setup);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's expected type; an id absent from the layout yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // The debug handler is injected after the other beans. injectExtras_ then reads the router
        // list before afterTelekomStyledInjected runs.
        debugRouterHandler = DebugRouterHandler_.getInstance_(this);
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after every setContentView overload rebinds the view fields whenever the
        // content is replaced, and each rebind calls start() again.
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

    /**
     * Static entry points that create an IntentBuilder_ from a Context, a platform Fragment or a
     * support Fragment.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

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
        backImage = ((ImageView) hasViews.internalFindViewById(R.id.navigation_bar_back_button_image));
        optionList = ((FocusListview) hasViews.internalFindViewById(R.id.option_list));
        // The click listener is attached only when the layout contains option_list. A tapped row's
        // position is passed straight to navigateToNext, so position 0 is the first row.
        if (optionList != null) {
            optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    RouterDebugSelectRouterActivity_.this.navigateToNext(position);
                }

            }
            );
        }
        // start() runs last, once every view and the list listener are in place.
        start();
    }

    private void injectExtras_() {
        // Without extras or without the ROUTER_LIST key, routerList keeps its current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(ROUTER_LIST_EXTRA)) {
                // The cast checks only that the value is an ArrayList, not the element type. A
                // wrong element type therefore fails later, where an element is used as a
                // GenericRouter.
                routerList = ((ArrayList<GenericRouter>) extras_.getSerializable(ROUTER_LIST_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replaced intent refreshes routerList from its extras.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean simOverrideAble) {
        // Posts the parent call to the main thread through UiThreadExecutor with no delay.
        // hybridValuesRead and showWarningLeaving below follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterDebugSelectRouterActivity_.super.hybridSimPinHaCheck(simOverrideAble);
            }
        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean valid) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterDebugSelectRouterActivity_.super.hybridValuesRead(valid);
            }
        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String dialogText, final boolean cancelOnTouchOutside, final TrackingCodeEvents clickType, @Nullable final Map<String, ? > clickValue, final int yesBtnText, final int noBtnText) {
        // The dialog arguments are captured as finals, so the posted task shows exactly the values
        // passed in.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterDebugSelectRouterActivity_.super.showWarningLeaving(type, dialogText, cancelOnTouchOutside, clickType, clickValue, yesBtnText, noBtnText);
            }
        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // Reads on a BackgroundExecutor task. Any Throwable goes to the default uncaught-exception
        // handler instead of being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RouterDebugSelectRouterActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder for intents that open the selection screen. Holding a fragment lets the result
     * return to that fragment instead of to the host activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, RouterDebugSelectRouterActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Context comes from the fragment's host activity; getActivity() returns null when the
            // fragment is detached.
            super(fragment.getActivity(), RouterDebugSelectRouterActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RouterDebugSelectRouterActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then platform fragment, then Activity context. Only
            // the last two pass lastOptions.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // With a context that is not an Activity, requestCode is dropped and the
                        // screen opens with no result delivered.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the list as a Serializable extra under ROUTER_LIST_EXTRA. The GenericRouter
         * elements must be serializable as well for the intent's extras to be written.
         */
        public IntentBuilder_ routerList(ArrayList<GenericRouter> routerList) {
            return ((RouterDebugSelectRouterActivity_.IntentBuilder_) super.extra(ROUTER_LIST_EXTRA, routerList));
        }

    }

}
