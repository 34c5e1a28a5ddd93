/*
 * Subclass of ConnectDeviceSelectRouterActivity that wires beans, views and the router list from
 * the launching intent, then hands control to the base start(). onCreate installs this activity's
 * notifier, injects the beans and the ROUTER_LIST extra, runs the base onCreate and sets the
 * hybrid_setup layout. Setting the layout binds the views, attaches the list click handler and
 * calls start(). A tap on the option list reaches navigateToNext with the tapped position.
 * Inherited steps are overridden to run on the main thread or a background thread. IntentBuilder_
 * launches the screen and can carry the router list.
 */
package de.meldalio.android.dslhilfe.ui.activity.manuals;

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

public final class ConnectDeviceSelectRouterActivity_
    extends ConnectDeviceSelectRouterActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key that ConnectDeviceToRouterHandler uses when it passes the found routers. It must
     * equal the literal read in injectExtras_ and written by routerList().
     */
    public final static String ROUTER_LIST_EXTRA = "ROUTER_LIST";
    /**
     * Per-activity notifier. init_ registers this activity on it, and each setContentView override
     * fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier as the static current one so the registration in init_
        // targets it. The previous notifier is restored after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, so the views, the click handler and start()
        // come only after injection and the base onCreate.
        setContentView(R.layout.hybrid_setup);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier look up views in this activity's content; T is inferred from the
        // caller's cast.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Resolves the shared singleton handler that getSpeedportHandler returns to the base
        // class.
        connectDeviceToRouterHandler = ConnectDeviceToRouterHandler_.getInstance_(this);
        // Extras are read before afterTelekomStyledInjected and the base onCreate, so routerList
        // is already set when they run.
        injectExtras_();
        // Runs before any layout is set, so view fields are still null here.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The layout is set first so the notification that follows finds its views; the other
        // overloads keep this order.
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
     * Entry points for launching this screen. The overload chosen decides who receives the result.
     */
    public static ConnectDeviceSelectRouterActivity_.IntentBuilder_ intent(Context context) {
        return new ConnectDeviceSelectRouterActivity_.IntentBuilder_(context);
    }

    public static ConnectDeviceSelectRouterActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ConnectDeviceSelectRouterActivity_.IntentBuilder_(fragment);
    }

    public static ConnectDeviceSelectRouterActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ConnectDeviceSelectRouterActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null when the layout lacks the id; a mismatched view type makes the cast
        // throw.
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
        // The list is bound before start() runs, so the click handler exists by then.
        optionList = ((FocusListview) hasViews.internalFindViewById(R.id.option_list));
        // The guard keeps binding from failing when the layout has no option_list; in that case
        // taps are never routed.
        if (optionList!= null) {
            optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The raw adapter position is passed on; for example, tapping the third row
                    // passes 2, and navigateToNext decides what that index selects.
                    ConnectDeviceSelectRouterActivity_.this.navigateToNext(position);
                }
            });
        }
        // Runs only after all view fields and the click handler are in place.
        start();
    }

    private void injectExtras_() {
        // With no extras, or no ROUTER_LIST key, routerList keeps its previous value. The cast
        // checks only that the value is an ArrayList, not the type of its elements.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("ROUTER_LIST")) {
                routerList = ((ArrayList<GenericRouter>) extras_.getSerializable("ROUTER_LIST"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras whenever the intent is replaced, so routerList follows the newest
        // intent. The views are not rebound here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean retry) {
        // Runs the inherited check on the main thread through UiThreadExecutor with zero delay, so
        // background code may call it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConnectDeviceSelectRouterActivity_ .super.hybridSimPinHaCheck(retry);
            }

        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean retry) {
        // Same main-thread hand-off for the inherited handling of read results.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConnectDeviceSelectRouterActivity_ .super.hybridValuesRead(retry);
            }

        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType tn, final String onwardUrl, final boolean success, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> success2, final int title, final int message) {
        // Same main-thread hand-off for the leaving dialog, with all arguments captured as final
        // and passed through unchanged.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConnectDeviceSelectRouterActivity_ .super.showWarningLeaving(tn, onwardUrl, success, trackingEvent, success2, title, message);
            }

        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // Runs the inherited read on a background thread and returns at once. Any Throwable goes
        // to the default uncaught exception handler, because the caller never sees it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ConnectDeviceSelectRouterActivity_ .super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the launch intent for this screen, optionally with the router list as an extra.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ConnectDeviceSelectRouterActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by the constructor used. When both are null, the builder
         * came from a plain Context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ConnectDeviceSelectRouterActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, and the fragment is kept so the result
            // is delivered to it.
            super(fragment.getActivity(), ConnectDeviceSelectRouterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ConnectDeviceSelectRouterActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the framework fragment, then an Activity
            // context. A non-Activity context such as the application falls through to
            // startActivity, which ignores requestCode and returns no result.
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
            // Wraps the builder's context for calls made after the launch.
            return new PostActivityStarter(context);
        }

        /**
         * Stores the list under ROUTER_LIST; an ArrayList is Serializable, which is the form
         * injectExtras_ reads back.
         */
        public ConnectDeviceSelectRouterActivity_.IntentBuilder_ routerList(ArrayList<GenericRouter> routerList) {
            return super.extra("ROUTER_LIST", routerList);
        }

    }

}
