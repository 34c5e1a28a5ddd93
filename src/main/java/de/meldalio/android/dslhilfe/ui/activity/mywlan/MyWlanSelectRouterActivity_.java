/*
 * Concrete activity that wires MyWlanSelectRouterActivity: it injects the helper beans, reads the
 * router list from the launch intent, binds the hybrid_setup views and then calls start(). Control
 * runs onCreate → init_ (beans, extras, afterTelekomStyledInjected) → base onCreate →
 * setContentView. The notification from setContentView reaches onViewChanged, so start() runs only
 * after every view field is assigned. Several base methods are overridden to move their work onto
 * the UI thread or a background executor. The nested IntentBuilder_ builds the launching intent
 * and carries the router list under the same key that injectExtras_ reads.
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

public final class MyWlanSelectRouterActivity_
        extends MyWlanSelectRouterActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Key under which the router list travels in the intent. It matches the literal used by
     * injectExtras_ and IntentBuilder_.routerList, so changing only one of them makes the list
     * look absent.
     */
    public static final String ROUTER_LIST_EXTRA = "ROUTER_LIST";
    /**
     * Per-instance notifier: setContentView fires it, and it calls onViewChanged on each listener
     * registered while it was the current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one so that the registration in init_ lands
        // on it. The previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so injected beans and intent extras already exist when the
        // base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called last because it triggers onViewChanged, which binds the views and only then calls
        // start().
        setContentView(R.layout.hybrid_setup);
    }

    /**
     * Unchecked cast: the target field's type decides T, so a view whose class differs from its
     * field throws ClassCastException when onViewChanged assigns it.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // "window" is the value of Context.WINDOW_SERVICE.
        windowManager = ((WindowManager) getSystemService("window"));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        myWlanHandler = MyWlanHandler_.getInstance_(this);
        // Extras are read after the beans and before afterTelekomStyledInjected, so that hook
        // already sees routerList when the intent carries it.
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every setContentView overload notifies after replacing the content, so calling any of
        // them again re-binds all view fields and calls start() once more.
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

    public static MyWlanSelectRouterActivity_.IntentBuilder_ intent(Context context) {
        return new MyWlanSelectRouterActivity_.IntentBuilder_(context);
    }

    public static MyWlanSelectRouterActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MyWlanSelectRouterActivity_.IntentBuilder_(fragment);
    }

    public static MyWlanSelectRouterActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyWlanSelectRouterActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup searches the current content view. An id that is missing from the layout
        // leaves its field null instead of failing.
        infoAreaTitle = hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = hasViews.internalFindViewById(R.id.one_way_button_bar);
        continueButton = hasViews.internalFindViewById(R.id.continue_button);
        cancelButton = hasViews.internalFindViewById(R.id.cancel_button);
        collapsingToolbarLayout = hasViews.internalFindViewById(R.id.collapsing_toolbar);
        appBarLayout = hasViews.internalFindViewById(R.id.app_bar);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        navigationBarLayout = hasViews.internalFindViewById(R.id.navigation_bar);
        toolbarTitleHelper = hasViews.internalFindViewById(R.id.toolbar_title_helper);
        floatingViewScrollView = hasViews.internalFindViewById(R.id.scrollview_info_area);
        headlineAreaTitle = hasViews.internalFindViewById(R.id.headline_area_title);
        nestedScrollView = hasViews.internalFindViewById(R.id.nested_scroll_view_layout);
        backImage = hasViews.internalFindViewById(R.id.navigation_bar_back_button_image);
        optionList = hasViews.internalFindViewById(R.id.option_list);
        // The option list may be absent from the layout. When it is present, tapping a row passes
        // its zero-based index to navigateToNext; for example, the third row passes 2.
        if (optionList != null) {
            optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MyWlanSelectRouterActivity_.this.navigateToNext(position);
                }
            });
        }
        start();
    }

    private void injectExtras_() {
        // With no extras, or no ROUTER_LIST key, routerList keeps the value it already had.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("ROUTER_LIST")) {
                // Only the ArrayList type is checked here. A wrong element type shows up later,
                // when the elements are used as GenericRouter.
                routerList = ((ArrayList<GenericRouter> ) extras_.getSerializable("ROUTER_LIST"));
            }
        }
    }

    /**
     * Re-reads the extras whenever the intent is replaced, so routerList follows the newest intent
     * that contains the key.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Hands the base implementation to UiThreadExecutor with an empty id and zero delay, so
     * background code can call it while the UI work runs on the main thread. hybridValuesRead and
     * showWarningLeaving below follow the same pattern.
     */
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyWlanSelectRouterActivity_.super.hybridSimPinHaCheck(firstCheck);
            }
        }, 0);
    }

    protected void hybridValuesRead(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyWlanSelectRouterActivity_.super.hybridValuesRead(success);
            }
        }, 0);
    }

    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean isOnlinehelp, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> additionalTrackingParameter, final int overrideDialogTitle, final int overrideDialogMessage) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyWlanSelectRouterActivity_.super.showWarningLeaving(dialogType, url, isOnlinehelp, trackingCode, additionalTrackingParameter, overrideDialogTitle, overrideDialogMessage);
            }
        }, 0);
    }

    /**
     * Runs the base implementation on BackgroundExecutor, so this call returns before the read
     * finishes.
     */
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    MyWlanSelectRouterActivity_.super.readHybridValues();
                } catch (Throwable exception) {
                    // Any Throwable from the read goes to the default uncaught-exception handler
                    // instead of escaping the background task.
                    java.lang.Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), exception);
                }
            }
        });
    }

    /**
     * Builds the Intent that opens this activity. It remembers which fragment, if any, started it,
     * so that fragment receives the result.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<MyWlanSelectRouterActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyWlanSelectRouterActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's getActivity() becomes the context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), MyWlanSelectRouterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyWlanSelectRouterActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then platform fragment, then an Activity context. A
            // non-Activity context falls back to startActivity, where requestCode is dropped and
            // no result returns.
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

        /**
         * Stores the list under the key that injectExtras_ reads, so the started activity finds it
         * in routerList.
         */
        public MyWlanSelectRouterActivity_.IntentBuilder_ routerList(ArrayList< GenericRouter > routerList) {
            return super.extra("ROUTER_LIST", routerList);
        }
    }

}
