/*
 * Subclass that puts the annotations of ConnectionIntroductionSelectRouterActivity into effect.
 * onCreate injects helper beans and the router-list extra, then setContentView triggers
 * onViewChanged, which binds every view field by id, attaches the list click listener and finally
 * calls start(). Methods the base classes mark for the main thread are handed to UiThreadExecutor,
 * and readHybridValues is moved to BackgroundExecutor. IntentBuilder_ builds the launch Intent
 * with the router list and starts the screen from an activity, a platform fragment or a support
 * fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter3;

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

public final class ConnectionIntroductionSelectRouterActivity_
        extends ConnectionIntroductionSelectRouterActivity
        implements HasViews, OnViewChangedListener {

    public static final String ROUTER_LIST_EXTRA = "ROUTER_LIST";
    /**
     * Collects view listeners, including this activity, until the content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one, so that listener registrations made
        // during init_ and super.onCreate land in onViewChangedNotifier_. The previous notifier is
        // restored right afterwards, so the swap only lasts for these two calls.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, which calls start(). Because of this,
        // start() runs only after the beans and the extras from init_ are in place.
        setContentView(R.layout.hybrid_setup);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: the caller's field type decides it, and a view of the wrong type
        // fails with ClassCastException at the caller's assignment.
        return (T) findViewById(id);
    }

    /**
     * The order matters. This activity is registered as a view listener first, then the system and
     * bean fields are filled, then the extras are read, and only then does the post-injection hook
     * run, so the hook can already see routerList.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies. Every later layout change therefore rebinds all
        // views and runs start() again.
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
     * Entry points for launching this screen. The fragment variants remember the fragment, so
     * startForResult delivers the result back to that fragment and not to its activity.
     */
    public static ConnectionIntroductionSelectRouterActivity_.IntentBuilder_ intent(Context context) {
        return new ConnectionIntroductionSelectRouterActivity_.IntentBuilder_(context);
    }

    public static ConnectionIntroductionSelectRouterActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ConnectionIntroductionSelectRouterActivity_.IntentBuilder_(fragment);
    }

    public static ConnectionIntroductionSelectRouterActivity_.IntentBuilder_ intent(
            android.support.v4.app.Fragment fragmentSupport
    ) {
        return new ConnectionIntroductionSelectRouterActivity_.IntentBuilder_(fragmentSupport);
    }

    /**
     * Binds fields that the base classes declare as well as this class's own. Any id missing from
     * the layout leaves its field null.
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
        backImage = ((ImageView) hasViews.internalFindViewById(R.id.navigation_bar_back_button_image));
        optionList = ((FocusListview) hasViews.internalFindViewById(R.id.option_list));
        // If the layout lacks option_list, no click listener is attached. Otherwise taps forward
        // only the position to navigateToNext.
        if (optionList != null) {
            optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ConnectionIntroductionSelectRouterActivity_.this.navigateToNext(position);
                }
            });
        }
        // start() is called last, so every field above is bound before it touches views.
        start();
    }

    /**
     * Reads the router list from the current Intent. If there are no extras or the key is missing,
     * routerList keeps its earlier value, which may be null.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(ROUTER_LIST_EXTRA)) {
                // Unchecked cast of a Serializable. If the stored value is not an ArrayList, this
                // throws ClassCastException here; elements of another type only fail later, when
                // they are used.
                routerList = ((ArrayList<GenericRouter>) extras_.getSerializable(ROUTER_LIST_EXTRA));
            }
        }
    }

    /**
     * Re-reads the extras whenever the Intent is replaced. start() is not called from here, so the
     * list shown on screen is not rebuilt by this step.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // Hands the super call to the main thread with no delay and an empty id, because this hook
        // may be reached from the background read in readHybridValues.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ConnectionIntroductionSelectRouterActivity_.super.hybridSimPinHaCheck(firstCheck);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ConnectionIntroductionSelectRouterActivity_.super.hybridValuesRead(success);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url,
            final boolean enableBack, final TrackingCodeEvents trackingCode,
            @Nullable final Map<String, ?> trackingParams, final int dialogTitleResId,
            final int dialogMessageResId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ConnectionIntroductionSelectRouterActivity_.super.showWarningLeaving(dialogType, url, enableBack,
                        trackingCode, trackingParams, dialogTitleResId, dialogMessageResId);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // Runs the base read on a background thread, keeping the network work off the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ConnectionIntroductionSelectRouterActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Passes any failure to the thread's default uncaught-exception handler, so it
                    // is not silently lost inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Exactly one constructor runs, so at most one of fragment_ and fragmentSupport_ is set. Both
     * stay null when the builder was created from a Context.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ConnectionIntroductionSelectRouterActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ConnectionIntroductionSelectRouterActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity serves as the Context. For a fragment that is not attached,
            // getActivity() returns null, and the builder then has no Context.
            super((fragment.getActivity()), ConnectionIntroductionSelectRouterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super((fragment.getActivity()), ConnectionIntroductionSelectRouterActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Chooses the launcher in a fixed order: support fragment, then platform fragment, then an
         * Activity context. Only these three paths can receive a result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-activity context cannot receive results, so the screen is started
                        // plainly and requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public ConnectionIntroductionSelectRouterActivity_.IntentBuilder_ routerList(
                ArrayList<GenericRouter> routerList) {
            // Stores the list under "ROUTER_LIST", the same key injectExtras_ reads back.
            return super.extra(ROUTER_LIST_EXTRA, routerList);
        }

    }

}
