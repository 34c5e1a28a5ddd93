/*
 * Generated AndroidAnnotations subclass of the router selection activity: it injects beans and
 * intent extras before the parent's onCreate, then sets the hybrid_setup layout itself. Setting
 * the layout fires onViewChanged, which binds the views, hooks option-list taps to navigateToNext
 * and calls start(). Selected parent methods are moved onto the main thread or a background
 * thread. The nested builder creates launching intents and can attach the router list that
 * injectExtras_ reads back.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup;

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
 * The intent builders below target this class, so this class is what runs and the parent's fields
 * are filled here.
 */
public final class SetupSelectRouterActivity_
    extends SetupSelectRouterActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key shared by the builder's routerList method and injectExtras_, so writer and reader
     * always use the same key.
     */
    public static final String ROUTER_LIST_EXTRA = "ROUTER_LIST";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is current only while init_ and super.onCreate run; init_
        // registers on it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Beans and extras are injected before super.onCreate, so the parent already sees
        // routerList and the handlers.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the previous notifier is restored; the call still reaches
        // onViewChanged through this activity's own notifier, so views are bound and start() runs
        // at the end of onCreate.
        setContentView(R.layout.hybrid_setup);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's expected type; a mismatched view class throws
        // ClassCastException during binding, and a missing id gives null.
        return ((T) findViewById(id));
    }

    /**
     * Registers for view changes, fetches the window manager, assigns the bean fields, reads the
     * intent extras, then calls the parent's after-injection hook last.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        // Both this field and setupRouterHandler are filled from SetupRouterHandler_.getInstance_
        // with this activity.
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        setupRouterHandler = SetupRouterHandler_.getInstance_(this);
        // Extras are read before the after-injection hook, so the hook can use routerList.
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notice is sent after super installs the layout; each call rebinds all view fields
        // and runs start() again.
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
     * Returns a builder for an intent that targets this class; add the router list with routerList
     * before starting it.
     */
    public static SetupSelectRouterActivity_.IntentBuilder_ intent(Context context) {
        return new SetupSelectRouterActivity_.IntentBuilder_(context);
    }

    public static SetupSelectRouterActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SetupSelectRouterActivity_.IntentBuilder_(fragment);
    }

    public static SetupSelectRouterActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new SetupSelectRouterActivity_.IntentBuilder_(fragment);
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
        // optionList may be null when the layout lacks the id, so the click listener is attached
        // only when the view exists.
        optionList = ((FocusListview) hasViews.internalFindViewById(R.id.option_list));
        if (optionList!= null) {
            optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter position is passed through unchanged; tapping the third row
                    // calls navigateToNext(2).
                    SetupSelectRouterActivity_.this.navigateToNext(position);
                }

            }
            );
        }
        // start() runs after all view fields and the click listener are in place.
        start();
    }

    /**
     * Reads routerList from the intent extras; when there are no extras or the key is absent, the
     * field keeps its current value.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ROUTER_LIST_EXTRA)) {
                // Unchecked cast of the serialized extra; a value of another type under this key
                // fails with ClassCastException here.
                routerList = ((ArrayList<GenericRouter>)(extras_.getSerializable(ROUTER_LIST_EXTRA)));
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        // Extras are read again whenever a new intent is set, so routerList follows the latest
        // intent when the key is present.
        super.setIntent(intent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean jsonCheck) {
        // Posts the parent implementation to the main thread and returns at once, so background
        // callers can update views safely.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupSelectRouterActivity_.super.hybridSimPinHaCheck(jsonCheck);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean jsonCheck) {
        // Same main-thread hand-off, for the step that runs after the values have been read.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupSelectRouterActivity_.super.hybridValuesRead(jsonCheck);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String url, final boolean shouldTrack, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingCustomPairs, final int dialogTitle, final int dialogMsg) {
        // The dialog request, with all its arguments captured, is posted to the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupSelectRouterActivity_.super.showWarningLeaving(type, url, shouldTrack, trackingCode, trackingCustomPairs, dialogTitle, dialogMsg);
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the parent's value reading on a background thread and returns at once; any
        // Throwable goes to the default uncaught exception handler, not to the caller.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SetupSelectRouterActivity_.super.readHybridValues();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SetupSelectRouterActivity_.IntentBuilder_>
    {

        /**
         * At most one fragment field is set, depending on the constructor; both stay null for the
         * Context constructor.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SetupSelectRouterActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SetupSelectRouterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SetupSelectRouterActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch order: support fragment, framework fragment, Activity context, then plain
         * startActivity for other contexts, where no result is returned and requestCode is
         * ignored.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // This branch passes no options bundle, unlike the other branches.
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

        public SetupSelectRouterActivity_.IntentBuilder_ routerList(ArrayList<GenericRouter> routerList) {
            // Stores the list as an extra under ROUTER_LIST_EXTRA, the key injectExtras_ reads in
            // the launched activity, and returns the builder for chaining.
            return super.extra(ROUTER_LIST_EXTRA, routerList);
        }

    }

}
