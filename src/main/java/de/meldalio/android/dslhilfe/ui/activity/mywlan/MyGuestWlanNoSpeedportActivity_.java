/*
 * Subclass of MyGuestWlanNoSpeedportActivity that assigns its bean fields, binds the views of
 * router_problem_layout and moves several inherited methods onto the UI thread or a background
 * thread. onCreate runs init_ while this activity's own OnViewChangedNotifier is current, then the
 * superclass onCreate, then sets the layout. That call triggers onViewChanged, which binds the
 * views and then calls start(). No intent extras are read, so init_ only fills services and beans
 * before its final hook. IntentBuilder_ starts the screen from a context or from either kind of
 * fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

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
import de.meldalio.android.dslhilfe.ui.util.Overlay;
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

public final class MyGuestWlanNoSpeedportActivity_
    extends MyGuestWlanNoSpeedportActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier on which init_ registers this activity; each setContentView overload
     * fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, the listener registration in init_ lands on it; the
        // previous notifier is restored after the superclass onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, so start() runs only after the superclass
        // onCreate has finished.
        setContentView(R.layout.router_problem_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Callers cast the result; an id absent from the layout gives null.
        return findViewById(id);
    }

    /**
     * Fields are assigned before the final hook call, so that hook can use all of them.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        myGuestWlanHandler = MyGuestWlanHandler_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later content change rebinds the views and runs start() again.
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
     * Callers obtain a builder here and then start the activity through it.
     */
    public static MyGuestWlanNoSpeedportActivity_.IntentBuilder_ intent(Context context) {
        return new MyGuestWlanNoSpeedportActivity_.IntentBuilder_(context);
    }

    public static MyGuestWlanNoSpeedportActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MyGuestWlanNoSpeedportActivity_.IntentBuilder_(fragment);
    }

    public static MyGuestWlanNoSpeedportActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyGuestWlanNoSpeedportActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds every inherited view field from the current layout before start() is called, so
        // start() can rely on all of them.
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
        c1CopytextTV = ((TextView) hasViews.internalFindViewById(R.id.c1CopytextTV));
        headlineTV = ((TextView) hasViews.internalFindViewById(R.id.headlineTV));
        // These two are assigned without a cast; the generic internalFindViewById takes its type
        // from the field.
        backButton = hasViews.internalFindViewById(R.id.navigation_bar_back_button_image);
        optionListRL = hasViews.internalFindViewById(R.id.optionListRL);
        start();
    }

    /**
     * Posts the inherited check to the UI thread with zero delay, capturing the flag as final.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean value) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyGuestWlanNoSpeedportActivity_.super.hybridSimPinHaCheck(value);
            }
        }
        , 0);
    }

    /**
     * Same UI-thread hand-off, passing the flag unchanged to the inherited method.
     */
    @Override
    protected void hybridValuesRead(final boolean value) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyGuestWlanNoSpeedportActivity_.super.hybridValuesRead(value);
            }
        }
        , 0);
    }

    /**
     * All seven arguments are captured and forwarded to the inherited dialog method on the UI
     * thread; contextData may be null.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String webview, final boolean inHelpCenter, final TrackingCodeEvents event, @Nullable final Map<String, ?> contextData, final int headlineResId, final int messageResId) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyGuestWlanNoSpeedportActivity_.super.showWarningLeaving(dialogType, webview, inHelpCenter, event, contextData, headlineResId, messageResId);
            }
        }
        , 0);
    }

    /**
     * Runs the inherited read as a background task so this call returns at once; any Throwable
     * goes to the default uncaught-exception handler.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyGuestWlanNoSpeedportActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Runs the inherited router search on a background task and passes the given overlay through;
     * failures go to the default uncaught-exception handler in the same way.
     */
    @Override
    protected void searchSpeedport(final Overlay overlay) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyGuestWlanNoSpeedportActivity_.super.searchSpeedport(overlay);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Keeps the originating fragment, if there is one, so that startForResult starts from it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyGuestWlanNoSpeedportActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MyGuestWlanNoSpeedportActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MyGuestWlanNoSpeedportActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyGuestWlanNoSpeedportActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the framework fragment, then an Activity
            // context; a plain Context starts without a result, so requestCode is ignored.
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
