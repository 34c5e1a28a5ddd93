/*
 * Subclass of MyGuestWlanLoginActivity that fills its dependency fields, the router username extra
 * and its view fields, and moves several inherited methods onto the UI thread or a background
 * thread. onCreate runs init_ while this activity's own OnViewChangedNotifier is current, then the
 * superclass onCreate, then inflates hybrid_setup_two_button. That setContentView call fires
 * onViewChanged, which binds the views and then calls start(). Fields assigned in init_ are
 * therefore set before the superclass onCreate runs, while view fields stay null until the layout
 * is set. The nested IntentBuilder_ writes the username extra that injectExtras_ reads back.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
import de.meldalio.android.dslhilfe.service.firmware.FirmwareUpdateService_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.HybridQRCodeSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper_;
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

public final class MyGuestWlanLoginActivity_
    extends MyGuestWlanLoginActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Intent extra key shared by IntentBuilder_.routerUsername, which writes it, and
     * injectExtras_, which reads it into routerUsername.
     */
    public static final String ROUTER_USERNAME_EXTRA = "routerusername";
    /**
     * Per-instance notifier: init_ registers this activity on it as listener, and each
     * setContentView overload triggers it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this activity's notifier current means the registerOnViewChangedListener call in
        // init_ attaches to onViewChangedNotifier_; the previous notifier is put back once the
        // superclass onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout notifies the listener, so onViewChanged and start() run here, after
        // the superclass onCreate; any view field read before this point is still null.
        setContentView(R.layout.hybrid_setup_two_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The caller casts the result to the view type it expects; an id that is absent from the
        // current layout yields null.
        return findViewById(id);
    }

    /**
     * Assigns the window service, the helper beans and the extras in a fixed order, then calls the
     * hook last so that it sees every field set here.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        internetSetupModel = InternetSetupModel_.getInstance_(this);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(this);
        wlanSmartphmoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        hybridQrCodeSubflowHandler = HybridQRCodeSubflowHandler_.getInstance_(this);
        userPrefs = UserPreferencesDAO_.getInstance_(this);
        myGuestWlanHandler = MyGuestWlanHandler_.getInstance_(this);
        // Extras are read before the hook below, so routerUsername is already filled when that
        // hook runs.
        injectExtras_();
        firmwareUpdateService = new FirmwareUpdateService_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change rebinds all view fields and calls start() again through
        // onViewChanged.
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
     * Callers build the intent here, may add routerUsername, and then start it.
     */
    public static MyGuestWlanLoginActivity_.IntentBuilder_ intent(Context context) {
        return new MyGuestWlanLoginActivity_.IntentBuilder_(context);
    }

    public static MyGuestWlanLoginActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MyGuestWlanLoginActivity_.IntentBuilder_(fragment);
    }

    public static MyGuestWlanLoginActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyGuestWlanLoginActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view is looked up in the current content view and assigned to the inherited field;
        // start() is invoked only after every field is bound, so it may use any of them.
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
        helpArea = ((LinearLayout) hasViews.internalFindViewById(R.id.help_area));
        helpButton = ((TextView) hasViews.internalFindViewById(R.id.help_button));
        rootView = hasViews.internalFindViewById(R.id.container);
        start();
    }

    /**
     * Overwrites routerUsername only when the key is present: a new intent without the key leaves
     * the earlier username in place, and a missing extras bundle changes nothing.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(MyGuestWlanLoginActivity_.ROUTER_USERNAME_EXTRA)) {
                this.routerUsername = extras_.getString(MyGuestWlanLoginActivity_.ROUTER_USERNAME_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Replacing the intent re-reads the extras, so routerUsername follows the newest intent
        // whenever that intent carries the key.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Hands the inherited check to the UI thread through UiThreadExecutor with zero delay, so
     * callers on any thread can reach it; the boolean is captured as final for the Runnable.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean value) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyGuestWlanLoginActivity_.super.hybridSimPinHaCheck(value);
            }
        }
        , 0);
    }

    /**
     * Same UI-thread hand-off as hybridSimPinHaCheck, passing the flag through unchanged to the
     * inherited method.
     */
    @Override
    protected void hybridValuesRead(final boolean value) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyGuestWlanLoginActivity_.super.hybridValuesRead(value);
            }
        }
        , 0);
    }

    /**
     * All seven arguments are captured as finals and forwarded unchanged to the inherited dialog
     * method on the UI thread; contextData may be null.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String webview, final boolean inHelpCenter, final TrackingCodeEvents event, @Nullable final Map<String, ?> contextData, final int headlineResId, final int messageResId) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyGuestWlanLoginActivity_.super.showWarningLeaving(dialogType, webview, inHelpCenter, event, contextData, headlineResId, messageResId);
            }
        }
        , 0);
    }

    /**
     * The inherited overlay display is posted to the UI thread the same way.
     */
    @Override
    public void showOverlay() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyGuestWlanLoginActivity_.super.showOverlay();
            }
        }
        , 0);
    }

    /**
     * Runs the inherited read as a BackgroundExecutor task with empty id and serial and no delay,
     * so this call returns without waiting; any Throwable is passed to the default
     * uncaught-exception handler instead of staying inside the executor.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyGuestWlanLoginActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Intent builder for this activity; it keeps the fragment it was created from, if any, so that
     * startForResult can start from that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyGuestWlanLoginActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MyGuestWlanLoginActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the intent's context, and the fragment itself is
            // kept for starting.
            super(fragment.getActivity(), MyGuestWlanLoginActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyGuestWlanLoginActivity_.class);
            fragmentSupport_ = fragment;
        }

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

        /**
         * Stores the username under ROUTER_USERNAME_EXTRA and returns this builder for chaining;
         * the started activity reads it in injectExtras_.
         */
        public MyGuestWlanLoginActivity_.IntentBuilder_ routerUsername(String routerUsername) {
            return super.extra(MyGuestWlanLoginActivity_.ROUTER_USERNAME_EXTRA, routerUsername);
        }

    }

}
