/*
 * Extends MagentaWifiOffActivity with helper injection, view binding and thread dispatch. onCreate
 * fills the helper fields, then sets the layout. Setting the layout fires onViewChanged, which
 * binds the view fields and calls start(); that means start() registers the Wi-Fi receiver only
 * once continueButton is bound. Three base methods are posted to the main thread, and
 * readHybridValues runs on a background thread. IntentBuilder_ builds an Intent for this activity
 * and starts it from a Context or from either Fragment type.
 */
package de.meldalio.android.dslhilfe.ui.activity.magenta;

import android.app.Activity;
import android.app.Fragment;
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

import de.meldalio.android.dslhilfe.R;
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

public final class MagentaWifiOffActivity_ extends MagentaWifiOffActivity
        implements HasViews, OnViewChangedListener {

    /**
     * A notifier owned by this activity. The setContentView overrides fire it, and init_ registers
     * this activity as its listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The own notifier must be current before init_ runs so that registration targets it. The
        // prior notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call binds the views and runs start() through onViewChanged. As a result,
        // continueButton is set and the receiver is registered by the time onResume first runs.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Assigns the window service and the helper instances. afterTelekomStyledInjected is called
     * only after all of them are in place.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // "window" equals Context.WINDOW_SERVICE.
        windowManager = ((WindowManager) getSystemService("window"));
        errorAssistHelper = (ErrorAssistHelper_.getInstance_(this));
        setupSpeedportHandler = (SetupRouterHandler_.getInstance_(this));
        over = (Overlay_.getInstance_(this));
        trackingParamCache = (TrackingParamCacheModel_.getInstance_(this));
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Any setContentView call binds the views again and invokes start() again.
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

    public static MagentaWifiOffActivity_.IntentBuilder_ intent(Context context) {
        return new MagentaWifiOffActivity_.IntentBuilder_(context);
    }

    public static MagentaWifiOffActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MagentaWifiOffActivity_.IntentBuilder_(fragment);
    }

    public static MagentaWifiOffActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new MagentaWifiOffActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each found view is cast to its field type. A missing ID leaves the field null, and a
        // mismatched view class throws ClassCastException.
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
        // Comes after every assignment so that start() sees the bound views.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean toolbarMeta) {
        // The base method runs on the main thread after a 0 ms delay; the caller does not wait.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MagentaWifiOffActivity_.super.hybridSimPinHaCheck(toolbarMeta);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean hybridInternet) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MagentaWifiOffActivity_.super.hybridValuesRead(hybridInternet);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String deeplink, final boolean closeActivity, final TrackingCodeEvents trackingCodeEvent, @Nullable final Map<String, ?> trackingParams, final int titleId, final int messageId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MagentaWifiOffActivity_.super.showWarningLeaving(dialogType, deeplink, closeActivity, trackingCodeEvent, trackingParams, titleId, messageId);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // The base read moves to a BackgroundExecutor thread with an empty ID and serial and no
        // delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MagentaWifiOffActivity_.super.readHybridValues();
                } catch (Throwable throwable) {
                    // Exceptions thrown on the background thread are routed to the default
                    // uncaught exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    /**
     * Stores whichever Fragment created it. Only the matching constructor sets a fragment field,
     * and startForResult checks the fields in order.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<MagentaWifiOffActivity_.IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, MagentaWifiOffActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The Intent is built against the fragment's host activity. The fragment is kept so
            // the result is delivered to it.
            super(fragment.getActivity(), MagentaWifiOffActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MagentaWifiOffActivity_.class);
            this.fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support Fragment takes priority, and that call passes no options. Next comes a
            // framework Fragment with lastOptions, then an Activity context.
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context starts the activity without result delivery; requestCode
                        // is ignored here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the builder's context so callers can chain further steps.
            return new PostActivityStarter(context);

        }

    }

}
