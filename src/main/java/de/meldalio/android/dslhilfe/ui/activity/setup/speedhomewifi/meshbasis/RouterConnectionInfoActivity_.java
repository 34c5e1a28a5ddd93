/*
 * Subclass that makes RouterConnectionInfoActivity runnable: it injects the bean fields, binds the
 * view fields and starts the screen logic. In onCreate the bean fields are set before the base
 * onCreate runs. The layout is set only afterwards, and each setContentView triggers
 * onViewChanged, which looks up the views and then calls start. Several base methods are rerouted
 * so they run on the UI thread or a background thread. IntentBuilder_ launches this class from a
 * Context, a platform Fragment or a support Fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis;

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
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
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

public final class RouterConnectionInfoActivity_
    extends RouterConnectionInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance; it delivers view-change events to listeners registered while it
     * was the current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped so registrations made in init_ go to this
        // instance's notifier; the previous one is restored after super.onCreate so later
        // registrations elsewhere are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the notifier is restored; the overridden setContentView then fires
        // onViewChanged, which binds views and calls start.
        setContentView(R.layout.hybrid_setup_one_button_with_redir_help_btn);
    }

    /**
     * Unchecked cast, so a view of the wrong type fails with ClassCastException where the result
     * is assigned, not here.
     */
    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Registers this activity for view-change events first, then fills the bean fields; all of
     * this happens before any view exists.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        meshBasisConnectHandler = MeshBasisConnectHandler_.getInstance_(this);
        userPreferencesDAO = UserPreferencesDAO_.getInstance_(this);
        deactivateWlanRouterHandler = DeactivateWlanRouterHandler_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    /**
     * Each setContentView overload notifies after the base call, so start runs once per layout
     * set.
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
     * Entry points for starting this screen; each returns a builder bound to the given launcher.
     */
    public static RouterConnectionInfoActivity_.IntentBuilder_ intent(Context context) {
        return new RouterConnectionInfoActivity_.IntentBuilder_(context);
    }

    public static RouterConnectionInfoActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RouterConnectionInfoActivity_.IntentBuilder_(fragment);
    }

    public static RouterConnectionInfoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RouterConnectionInfoActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * A missing id leaves its field null; start is called last because it uses continueButton and
     * rootView.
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
        helpWebView = ((WebView) hasViews.internalFindViewById(R.id.help_webview));
        helpArea = ((LinearLayout) hasViews.internalFindViewById(R.id.help_area));
        helpButton = ((TextView) hasViews.internalFindViewById(R.id.help_button));
        rootView = hasViews.internalFindViewById(R.id.container);
        start();
    }

    /**
     * The base method is handed to UiThreadExecutor with zero delay, so its body runs on the main
     * thread.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean startByNfc) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                RouterConnectionInfoActivity_.super.hybridSimPinHaCheck(startByNfc);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean setHybridModusFromIntent) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                RouterConnectionInfoActivity_.super.hybridValuesRead(setHybridModusFromIntent);
            }
        }, 0L);
    }

    /**
     * Parameters are final so the runnable can capture them and pass them unchanged to the base
     * method.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String link, final boolean closeActivityOnCancel, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> category, final int title, final int body) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                RouterConnectionInfoActivity_.super.showWarningLeaving(dialogType, link, closeActivityOnCancel, trackingEvent, category, title, body);
            }
        }, 0L);
    }

    /**
     * Runs on a BackgroundExecutor thread; any Throwable is passed to the default
     * uncaught-exception handler instead of being lost inside the task.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    RouterConnectionInfoActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Keeps whichever fragment launched it, because results must return to the fragment rather
     * than its activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RouterConnectionInfoActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RouterConnectionInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as context; the fragment itself is kept for
            // startForResult.
            super(fragment.getActivity(), RouterConnectionInfoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RouterConnectionInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Order of choice: support fragment, then platform fragment, then an Activity context; a
         * plain Context uses startActivity, where requestCode is unused and no result returns.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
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
            // Wraps the launching context so follow-up actions can be applied after the start.
            return new PostActivityStarter(context);
        }

    }

}
