/*
 * Subclass of BackupNoticeActivity that supplies what its annotations ask for. It fills the
 * injected helpers before the parent's onCreate and binds the layout's views whenever a content
 * view is set, then runs start. It moves selected parent methods onto the UI thread or a
 * background thread, and offers an intent builder for launching this screen. onCreate, init_,
 * setContentView and onViewChanged form one chain, and init_ must run before the layout is set for
 * the listener registration to take effect.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter4;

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
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupHelper_;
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

public final class BackupNoticeActivity_
    extends BackupNoticeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_. Each setContentView override calls notifyViewChanged
     * on it, and that reaches onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is swapped in for the duration of init_ and super.onCreate, so
        // registrations made there, including this activity's own, land on onViewChangedNotifier_.
        // The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the parent's onCreate, so when onViewChanged binds views
        // and runs start, the injected helpers already exist.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a mismatched view type only fails with a ClassCastException
        // where the result is assigned.
        return ((T)findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fills fields declared in the parent classes. checklistNavigationHelper is the @Bean
        // field of BackupNoticeActivity, taken from SetupHelper_.getInstance_ with this activity
        // as context.
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        checklistNavigationHelper = SetupHelper_.getInstance_(this);
        // Called last, so it runs after every field above has been set.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each of the three overloads notifies only after the superclass has attached the view, so
        // onViewChanged can look the views up. Setting content again rebinds the views and runs
        // start again.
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
     * Static entry points that build an intent to this screen from a context, a platform fragment
     * or a support fragment. The fragment forms let startForResult deliver the result to that
     * fragment.
     */
    public static BackupNoticeActivity_.IntentBuilder_ intent(Context context) {
        return new BackupNoticeActivity_.IntentBuilder_(context);
    }

    public static BackupNoticeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new BackupNoticeActivity_.IntentBuilder_(fragment);
    }

    public static BackupNoticeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new BackupNoticeActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for ids absent from the layout, and such fields stay null.
        // start runs at the end, so it and everything it calls see the bound views.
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
        start();
    }

    protected void hybridSimPinHaCheck(final boolean enabled) {
        // Posts the parent's implementation to the main thread with no delay, so callers may
        // invoke it from a background thread. hybridValuesRead and showWarningLeaving follow the
        // same pattern.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                BackupNoticeActivity_.super.hybridSimPinHaCheck(enabled);
            }

        }, 0);
    }

    protected void hybridValuesRead(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                BackupNoticeActivity_.super.hybridValuesRead(success);
            }

        }, 0);
    }

    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean internalUrl, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> extraParameters, final int title, final int description) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                BackupNoticeActivity_.super.showWarningLeaving(dialogType, url, internalUrl, trackingCode, extraParameters, title, description);
            }

        }, 0);
    }

    protected void readHybridValues() {
        // Runs the parent's readHybridValues on a background executor. Any Throwable it throws is
        // passed to the default uncaught exception handler with the current thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    BackupNoticeActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<BackupNoticeActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by the matching constructor. startForResult checks them to
         * decide what starts the activity.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, BackupNoticeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The intent is built against the fragment's host activity.
            super(fragment.getActivity(), BackupNoticeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BackupNoticeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice is the support fragment, then the platform fragment, then an
            // Activity context, so the result returns to whichever started it. A context that is
            // not an Activity falls back to startActivity, which takes no requestCode and sends no
            // result back.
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

    }

}
