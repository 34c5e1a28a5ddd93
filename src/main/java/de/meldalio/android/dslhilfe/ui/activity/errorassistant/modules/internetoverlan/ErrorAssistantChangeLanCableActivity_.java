/*
 * Wires ErrorAssistantChangeLanCableActivity up at runtime. Before the base onCreate runs, it
 * fills the window manager and the injected helper fields. It then sets the one-button layout, and
 * the resulting change notice binds every view field and calls start(). Four base methods are
 * wrapped: hybridSimPinHaCheck, hybridValuesRead and showWarningLeaving run on the UI thread, and
 * readHybridValues runs on a background executor. The nested IntentBuilder_ builds launch intents
 * from a context or from either kind of fragment, and picks how to start the screen for a result.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.internetoverlan;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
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

public final class ErrorAssistantChangeLanCableActivity_
        extends ErrorAssistantChangeLanCableActivity
        implements HasViews, OnViewChangedListener {

    /**
     * The link between every setContentView overload and onViewChanged: init_ registers this
     * activity on it, and each layout change notifies it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static register call in init_ attaches to whichever notifier is currently installed,
        // so this activity's own notifier has to be put in place first.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The base onCreate runs after the injected fields are filled, so it already sees them.
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back means later registrations elsewhere do not land on
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last; the notice it fires binds the views and runs start(), so start()
        // finds both the injected fields and the views ready.
        setContentView(de.meldalio.android.dslhilfe.R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Delegates to Activity.findViewById, with the type taken from each call site; a cast in
        // onViewChanged that does not match the real view fails there at runtime.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // At this point the current notifier is onViewChangedNotifier_, because onCreate installed
        // it just before calling here.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        // Each helper comes from its getInstance_ call with this activity as context; the
        // after-injection hook on the last line runs only once every field is set.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is in place means every later setContentView call rebinds all
        // view fields and runs start() again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Same rebinding as the resource-id overload, for a view passed in with its layout params.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Same rebinding for a view passed in without params.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Launch entry point from any context; the result of startForResult goes back through that
     * context.
     */
    public static ErrorAssistantChangeLanCableActivity_.IntentBuilder_ intent(Context context) {
        return new ErrorAssistantChangeLanCableActivity_.IntentBuilder_(context);
    }

    /**
     * From a framework fragment, startForResult goes through the fragment, so the result is
     * delivered to it.
     */
    public static ErrorAssistantChangeLanCableActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ErrorAssistantChangeLanCableActivity_.IntentBuilder_(fragment);
    }

    /**
     * From a support fragment, which takes priority over every other route in startForResult.
     */
    public static ErrorAssistantChangeLanCableActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ErrorAssistantChangeLanCableActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id in the current layout; an id that the layout lacks leaves
        // its field null.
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
        // start() is called only after every field above has been assigned.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // Hands the base call to the UI thread through UiThreadExecutor with an empty id and zero
        // delay; the final parameter is captured by the Runnable.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ErrorAssistantChangeLanCableActivity_.super.hybridSimPinHaCheck(firstCheck);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // The success flag is passed unchanged to the base method on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ErrorAssistantChangeLanCableActivity_.super.hybridValuesRead(success);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String url, final boolean enableBack, final TrackingCodeEvents trackingCodeEvent, @Nullable final Map<String, ?> trackingExtraData, final int dialogTitle, final int dialogMessage) {
        // All seven arguments, including the nullable tracking map, reach the base dialog method
        // unchanged on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ErrorAssistantChangeLanCableActivity_.super.showWarningLeaving(type, url, enableBack, trackingCodeEvent, trackingExtraData, dialogTitle, dialogMessage);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // Runs the base readHybridValues on BackgroundExecutor with an empty id and serial and no
        // delay, so the calling thread is not blocked.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ErrorAssistantChangeLanCableActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any throwable is passed to the default uncaught handler along with the
                    // worker thread, rather than ending silently inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ErrorAssistantChangeLanCableActivity_.IntentBuilder_> {

        /**
         * At most one of these two fields is set, by the matching constructor; with the context
         * constructor both stay null.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistantChangeLanCableActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity is used as the context, so it has to be attached when the
            // builder is made, or getActivity() gives null.
            super(fragment.getActivity(), ErrorAssistantChangeLanCableActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantChangeLanCableActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // The support-fragment call used here takes no lastOptions.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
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
    }

}
