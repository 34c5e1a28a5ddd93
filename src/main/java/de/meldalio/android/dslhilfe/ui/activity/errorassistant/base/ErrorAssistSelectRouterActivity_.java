/*
 * Wires up ErrorAssistSelectRouterActivity: it fills its helpers and its error-assistant router
 * handler, reads the router list from the intent, binds its views and moves some methods to other
 * threads. onCreate makes this activity's notifier current, then init_ registers the listener,
 * fills the beans and copies intent extras into routerList. All of this happens before the
 * parent's onCreate runs, and the old notifier is restored afterwards. Inflating hybrid_setup then
 * triggers onViewChanged, which binds the view fields, wires the option list and calls start().
 * IntentBuilder_ puts a router list into the launch intent under the same key that injectExtras_
 * reads.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.base;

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

import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.speedport.ErrorAssistantRouterHandler_;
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

public final class ErrorAssistSelectRouterActivity_
    extends ErrorAssistSelectRouterActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The single key shared by IntentBuilder_.routerList, which writes the list, and
     * injectExtras_, which reads it back.
     */
    public final static String ROUTER_LIST_EXTRA = "ROUTER_LIST";
    /**
     * Only receives the listener because onCreate makes it current before init_ registers this
     * activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fills errorAssistantRouterHandler before the parent's onCreate, so getSpeedportHandler
        // already returns it while the parent sets itself up.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the old notifier is restored; the setContentView override still binds the
        // views by notifying this activity's notifier directly.
        setContentView(de.meldalio.android.dslhilfe.R.layout.hybrid_setup);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The generic return type follows the cast at the call site, so a mismatched view type
        // shows up as a ClassCastException in onViewChanged.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        errorAssistantRouterHandler = ErrorAssistantRouterHandler_.getInstance_(this);
        // Extras are read before afterTelekomStyledInjected, so routerList already holds the list
        // passed by the launcher when that hook runs.
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change rebinds the views and runs start() again, through onViewChanged.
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
     * Returns a builder whose routerList method attaches the router list this screen reads on
     * creation.
     */
    public static ErrorAssistSelectRouterActivity_.IntentBuilder_ intent(Context context) {
        return new ErrorAssistSelectRouterActivity_.IntentBuilder_(context);
    }

    public static ErrorAssistSelectRouterActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ErrorAssistSelectRouterActivity_.IntentBuilder_(fragment);
    }

    public static ErrorAssistSelectRouterActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ErrorAssistSelectRouterActivity_.IntentBuilder_(supportFragment);
    }

    @Override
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
        // Like the other fields here, this is null when the layout has no view with that id.
        backImage = ((ImageView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar_back_button_image));
        // Unlike in the speed screen, the list is kept in a field, so the parent class can reach
        // it as well.
        optionList = ((FocusListview) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.option_list));
        if (optionList!= null) {
            optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row index goes unchanged to navigateToNext; tapping the first row, for
                    // example, calls navigateToNext(0).
                    navigateToNext(position);
                }

            }
            );
        }
        // Runs only after all views above are bound and the list listener is attached.
        start();
    }

    private void injectExtras_() {
        // An intent without extras, or without the ROUTER_LIST key, leaves routerList as it was:
        // null on first creation, or the earlier list after setIntent.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ROUTER_LIST_EXTRA)) {
                // Reads the value with getSerializable and casts it to the list type the builder
                // wrote.
                routerList = ((ArrayList<GenericRouter> ) extras_.getSerializable(ROUTER_LIST_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean needsSimPin) {
        // Posted to the main thread's handler with no delay, so the parent's code runs after this
        // call returns.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ErrorAssistSelectRouterActivity_.super.hybridSimPinHaCheck(needsSimPin);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // success is captured as final and passed to the parent's method once the posted task runs
        // on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ErrorAssistSelectRouterActivity_.super.hybridValuesRead(success);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean forceUpdateTracking, final TrackingCodeEvents trackingCodeEvent, @Nullable final Map<String, ? > definedSections, final int continueButtonText, final int cancelButtonText) {
        // Captures every argument so the parent can show its dialog on the main thread;
        // definedSections is allowed to be null.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ErrorAssistSelectRouterActivity_.super.showWarningLeaving(dialogType, url, forceUpdateTracking, trackingCodeEvent, definedSections, continueButtonText, cancelButtonText);
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // The parent's readHybridValues runs off the main thread here; its results come back
        // through the main-thread overrides above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    ErrorAssistSelectRouterActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Passes any failure to the default uncaught handler instead of letting the
                    // executor swallow it.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ErrorAssistSelectRouterActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on the constructor used.
         */
        private android.support.v4.app.Fragment supportFragment_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistSelectRouterActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context, so the fragment must be attached to an
            // activity at this point.
            super(fragment.getActivity(), ErrorAssistSelectRouterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistSelectRouterActivity_.class);
            supportFragment_ = fragment;
        }

        public PostActivityStarter startForResult(int requestCode) {
            // The order of preference is support fragment, then platform fragment, then an
            // Activity context, then a plain context. In the last case requestCode is dropped and
            // no result comes back.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ == null) {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                } else {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                }
            }
            // Wraps the launch context whichever branch started the activity.
            return new PostActivityStarter(context);
        }

        /**
         * Stores the list under ROUTER_LIST_EXTRA and returns this builder for chaining. The list
         * goes into the intent as a Serializable, so its GenericRouter items are serialized when
         * the intent is delivered.
         */
        public ErrorAssistSelectRouterActivity_.IntentBuilder_ routerList(ArrayList<GenericRouter> routerList) {
            return super.extra(ROUTER_LIST_EXTRA, routerList);
        }

    }

}
