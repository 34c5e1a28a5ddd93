/*
 * Runs the mesh base router login screen on top of its superclass. During onCreate it puts in its
 * own view-changed notifier, fills the helper fields and the username extra, restores the previous
 * notifier, and only then inflates the two-button layout. That inflation fires onViewChanged,
 * which binds all view fields and then calls start(), so start() always sees bound views. The
 * overridden callbacks move the superclass call onto the UI thread, and readHybridValues and
 * testPassword move it onto a background thread. IntentBuilder_ builds the launch intent with the
 * optional router username and starts it.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis;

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

public final class MeshBasisRouterLoginActivity_
    extends MeshBasisRouterLoginActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key that injectExtras_ reads; IntentBuilder_.routerUsername writes the same literal, so the
     * two strings must stay equal.
     */
    public final static String ROUTER_USERNAME_EXTRA = "routerusername";
    /**
     * Holds the listeners registered while it is the current notifier; the setContentView
     * overloads tell them when views can be looked up.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MeshBasisRouterLoginActivity_() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier must be current while init_ runs, so that registerOnViewChangedListener
        // attaches this activity to it; the previous notifier is put back right after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Helpers and extras are in place before super.onCreate runs, so superclass setup already
        // finds them set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here calls onViewChanged through the notifier, so start() runs as part of
        // onCreate.
        setContentView(R.layout.hybrid_setup_two_button);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whatever notifier is current, which onCreate has just made
        // onViewChangedNotifier_.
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
        // Extras are read before afterTelekomStyledInjected is called, so routerUsername is
        // already set when that hook runs.
        injectExtras_();
        firmwareUpdateService = new FirmwareUpdateService_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the layout changes, so the view fields are bound again to
        // the new views.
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
     * The fragment overloads record the fragment, so startForResult sends the result to that
     * fragment and not to its activity.
     */
    public static MeshBasisRouterLoginActivity_ .IntentBuilder_ intent(Context context) {
        return new MeshBasisRouterLoginActivity_ .IntentBuilder_(context);
    }

    public static MeshBasisRouterLoginActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MeshBasisRouterLoginActivity_ .IntentBuilder_(fragment);
    }

    public static MeshBasisRouterLoginActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MeshBasisRouterLoginActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id the layout lacks, so a missing view leaves its field
        // null and raises no error here.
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
        // Called only after every view field above has been assigned.
        start();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or extras without the key, routerUsername keeps its earlier value and is
        // not reset to null.
        if (extras_!= null) {
            if (extras_.containsKey(ROUTER_USERNAME_EXTRA)) {
                routerUsername = extras_.getString(ROUTER_USERNAME_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacing intent updates routerUsername right away; later code that reads the field
        // sees the new value.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean b) {
        // Posts the superclass call to the UI thread with zero delay, so it can be called from a
        // background thread such as the one readHybridValues runs on.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MeshBasisRouterLoginActivity_.super.hybridSimPinHaCheck(b);
            }
        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean showInfoAreaError) {
        // Same UI-thread posting; the flag is captured as a final and passed on unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MeshBasisRouterLoginActivity_.super.hybridValuesRead(showInfoAreaError);
            }
        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String reloadUrl, final boolean allowGoBack, final TrackingCodeEvents event, @Nullable final Map<String, ?> eventParams, final int titleId, final int messageId) {
        // Every argument is final so the Runnable can capture it; the dialog itself is shown
        // later, on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MeshBasisRouterLoginActivity_.super.showWarningLeaving(dialogType, reloadUrl, allowGoBack, event, eventParams, titleId, messageId);
            }
        }
        , 0);
    }

    @Override
    public void showOverlay() {
        // Returns at once; the overlay appears once the UI thread runs the posted task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MeshBasisRouterLoginActivity_.super.showOverlay();
            }
        }
        , 0);
    }

    @Override
    public void onPasswordError() {
        // UI-thread wrapper, so a background password check can report this error safely.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MeshBasisRouterLoginActivity_.super.onPasswordError();
            }
        }
        , 0);
    }

    @Override
    public void onPasswordInvalid() {
        // UI-thread wrapper like onPasswordError, for the invalid-password case.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MeshBasisRouterLoginActivity_.super.onPasswordInvalid();
            }
        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the superclass read on a background thread and returns at once, so the read does
        // not block the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MeshBasisRouterLoginActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A Throwable inside the executor would otherwise be lost; passing it to the
                    // default handler lets it reach the app's normal crash handling.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void testPassword(final String password, final String userName, final boolean storeInRouter) {
        // The password check runs in the background and this method returns at once with no
        // result; storeInRouter is passed through unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MeshBasisRouterLoginActivity_.super.testPassword(password, userName, storeInRouter);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the intent for this activity from a context or a fragment and launches it, with or
     * without a request code.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MeshBasisRouterLoginActivity_ .IntentBuilder_>
    {

        /**
         * The constructor sets at most one of these two fields; startForResult picks its launch
         * path from which one is set.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MeshBasisRouterLoginActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), MeshBasisRouterLoginActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MeshBasisRouterLoginActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // This path passes no options bundle, so lastOptions is not used here.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // A context that is an Activity can still receive a result, so ActivityCompat
                    // is used with the request code.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // request code is dropped and the intent is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Writes the username under the key that injectExtras_ reads back into routerUsername.
         */
        public MeshBasisRouterLoginActivity_ .IntentBuilder_ routerUsername(String routerUsername) {
            return super.extra("routerusername", routerUsername);
        }

    }

}
