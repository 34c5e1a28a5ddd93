/*
 * Extends WrongCredentialsActivity with the AndroidAnnotations runtime wiring. onCreate injects
 * the beans and the window manager, then sets the layout, which fires onViewChanged. That method
 * binds the view fields, hooks up option list clicks and calls start(). Some superclass methods
 * are redirected: hybridSimPinHaCheck, hybridValuesRead and showWarningLeaving are posted to the
 * UI thread, while readHybridValues runs on a background executor. The nested IntentBuilder_
 * launches this screen from a Context, a platform Fragment or a support Fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter1;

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
import android.widget.AdapterView;
import android.widget.Button;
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

/**
 * Acts both as the view source (HasViews) and as the listener that reacts when a content view is
 * set, so the notifier calls back into this same instance.
 */
public final class WrongCredentialsActivity_
    extends WrongCredentialsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance registry of view-changed listeners; init_ registers this activity in it, and
     * each setContentView overload notifies it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps this instance's notifier into the static slot so that the
        // registerOnViewChangedListener call in init_ lands here and not in another screen's
        // notifier. The previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so the superclass lifecycle code already finds the
        // bean fields assigned.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the static notifier is restored still works, because
        // setContentView notifies the instance field directly; this triggers view binding and
        // start().
        setContentView(R.layout.hybrid_setup_radio_button_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Fills the inherited bean fields through each class's getInstance_ factory with this activity
     * as context. It then calls afterTelekomStyledInjected, which can rely on these fields but not
     * on any view, since no layout is set yet.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        model = InternetSetupModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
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
        {
            // The option list is optional in this layout. The click listener is attached only when
            // it exists, and it forwards the clicked position, for example 2 for the third row, to
            // handleCheckboxListItemClicked.
            AdapterView<?> view = ((AdapterView<?>) hasViews.internalFindViewById(R.id.option_list));
            if (view != null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                        WrongCredentialsActivity_.this.handleCheckboxListItemClicked(position);
                    }

                }
                );
            }
        }
        // Called last, so start() sees every bound view and the attached list listener.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean dslInterfaceStatus) {
        // Posts the superclass call to the main thread with zero delay, so it may be invoked from
        // a worker thread and still touch views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WrongCredentialsActivity_.super.hybridSimPinHaCheck(dslInterfaceStatus);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean readSuccessful) {
        // Same hand-off to the main thread, which lets a result computed off the UI thread update
        // the screen.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WrongCredentialsActivity_.super.hybridValuesRead(readSuccessful);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean urlIsFile, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ? >trackingItems, final int strTitle, final int strMessage) {
        // All arguments are final so the runnable can capture them; the superclass dialog code
        // then runs on the main thread whatever thread called this.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WrongCredentialsActivity_.super.showWarningLeaving(dialogType, url, urlIsFile, trackingCode, trackingItems, strTitle, strMessage);
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Returns at once and runs the superclass read on the library's background pool. A
        // Throwable thrown there is passed to the default uncaught exception handler, so it is
        // handled like a crash rather than disappearing with the worker.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    WrongCredentialsActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
);
    }

    /**
     * Builds the launch intent for this screen and remembers which kind of caller it came from,
     * which decides how startForResult launches.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, WrongCredentialsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context and keeps the fragment, so the
            // result is delivered to the fragment and not to its activity.
            super(fragment.getActivity(), WrongCredentialsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WrongCredentialsActivity_.class);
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

    }

}
