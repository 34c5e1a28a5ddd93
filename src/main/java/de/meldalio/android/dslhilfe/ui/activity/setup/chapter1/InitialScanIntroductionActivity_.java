/*
 * A final subclass of InitialScanIntroductionActivity that wires everything its parent relies on.
 * In onCreate it installs its own view-change notifier, injects a system service and bean
 * singletons, and restores the previous notifier before inflating the layout. Each setContentView
 * override notifies listeners, so onViewChanged looks up every view reference and only then calls
 * start(). Several inherited methods are redirected to the UI thread or to a background executor.
 * A nested builder creates intents that launch this screen from a Context or from either kind of
 * Fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter1;

import android.app.Activity;
import android.content.Context;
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
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.QRCodeSubflowHandler_;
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

public final class InitialScanIntroductionActivity_
    extends InitialScanIntroductionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per instance. It holds this activity as its listener, so notifyViewChanged
     * reaches exactly this screen.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in first so that registerOnViewChangedListener inside init_
        // registers with this instance's notifier. The previous notifier is put back after
        // super.onCreate, so registrations elsewhere are not redirected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection happens before super.onCreate, so the window manager, helpers and models are
        // already set for anything the base onCreate calls.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored. The override below then fires
        // onViewChanged, which binds the views and calls start().
        setContentView(R.layout.hybrid_setup_two_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. A view of the wrong type fails with ClassCastException only at
        // the assignment in onViewChanged.
        return ((T) findViewById(id));
    }

    /**
     * Assigns the window manager and bean singletons obtained through getInstance_ with this
     * activity as context, including the model and the QR subflow handler used by the parent.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        model = InternetSetupModel_.getInstance_(this);
        qrCodeSubflowHandler = QRCodeSubflowHandler_.getInstance_(this);
        // This hook is called after every injection above, so it can rely on all of those fields
        // being set.
        afterTelekomStyledInjected();
    }

    /**
     * Every setContentView overload notifies after inflating. Calling any of them again re-binds
     * all view fields and runs start() once more.
     */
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

    /**
     * Entry points for launching this screen. The overload chosen decides which object starts the
     * activity in startForResult.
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

    /**
     * Binds each view field by id from the current layout, then calls start() last so the parent's
     * setup code sees bound views. An id missing from the layout leaves its field as whatever
     * findViewById returns for it.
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
        helpArea = ((LinearLayout) hasViews.internalFindViewById(R.id.help_area));
        helpButton = ((TextView) hasViews.internalFindViewById(R.id.help_button));
        rootView = ((View) hasViews.internalFindViewById(R.id.container));
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean confirmationDialog) {
        // The base method is posted to the UI thread with delay 0 and an empty id, so it runs on
        // the main thread even when it is called from a worker.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InitialScanIntroductionActivity_.super.hybridSimPinHaCheck(confirmationDialog);
            }

        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean dataConsistent) {
        // Like hybridSimPinHaCheck, this is posted to the UI thread so the base method updates
        // views on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InitialScanIntroductionActivity_.super.hybridValuesRead(dataConsistent);
            }

        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogTitle, final String onDialogClickUrl, final boolean asPageUrl, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingData, final int titleDialog, final int messageDialog) {
        // All seven arguments are captured as finals and passed unchanged to the base method on
        // the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InitialScanIntroductionActivity_.super.showWarningLeaving(dialogTitle, onDialogClickUrl, asPageUrl, trackingCode, trackingData, titleDialog, messageDialog);
            }

        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // The base method runs as a background task with empty id and serial and no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    InitialScanIntroductionActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable from the base method is handed to the thread's default
                    // uncaught-exception handler instead of escaping the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the intent for this screen and remembers which fragment, if any, should start it, so
     * results return to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InitialScanIntroductionActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity serves as the context, while the fragment is kept to receive
            // the result.
            super(fragment.getActivity(), InitialScanIntroductionActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InitialScanIntroductionActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launches in a fixed order: support fragment first, then platform fragment, then an
         * Activity context with a request code. For example, a builder made from an Application
         * context falls to the last branch, which uses plain startActivity and ignores
         * requestCode.
         */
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
            // The returned starter wraps the builder's context for calls made after launch.
            return new PostActivityStarter(context);
        }

    }

}
