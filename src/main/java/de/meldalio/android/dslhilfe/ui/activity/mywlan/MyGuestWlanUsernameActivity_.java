/*
 * Subclass of MyGuestWlanUsernameActivity that injects its helpers, binds its views and moves some
 * superclass calls onto the UI thread or a background thread. onCreate puts this instance's
 * view-change notifier in place while init_ registers the activity as a listener and fills the
 * helper fields. It then restores the previous notifier and sets the layout. Each setContentView
 * override fires the notifier, which calls onViewChanged; that looks up every view field and then
 * calls start(). The nested IntentBuilder_ builds intents aimed at this class and chooses how to
 * launch them for a result.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputEditText;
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
import de.meldalio.android.dslhilfe.ui.CheckableRelativeLayout;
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

public final class MyGuestWlanUsernameActivity_
    extends MyGuestWlanUsernameActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance. It holds the listener that init_ registers and is fired after every
     * setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ so that registerOnViewChangedListener attaches
        // to this instance's notifier and not the current one. The previous notifier is put back
        // after super.onCreate, so other components keep the notifier they had.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns, so the view fields are still null
        // during the superclass onCreate. They are first filled by the onViewChanged call that
        // this setContentView triggers.
        setContentView(R.layout.my_router_credentials_activity);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. If the caller expects a different view type than the view found
        // for the id, a ClassCastException is thrown where the result is assigned.
        return ((T)findViewById(id));
    }

    /**
     * Registration comes first and the post-injection hook comes last, so the hook sees the window
     * manager and every helper field already set.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The notification comes after the superclass installs the content, so onViewChanged can
        // find the new views. The other two overloads follow the same order.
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
     * Entry points for starting this screen. Each overload only picks the IntentBuilder_
     * constructor; the launch path is chosen later in startForResult.
     */
    public static MyGuestWlanUsernameActivity_ .IntentBuilder_ intent(Context context) {
        return new MyGuestWlanUsernameActivity_ .IntentBuilder_(context);
    }

    public static MyGuestWlanUsernameActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MyGuestWlanUsernameActivity_ .IntentBuilder_(fragment);
    }

    public static MyGuestWlanUsernameActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyGuestWlanUsernameActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * Each field is looked up by id in the current content, so a field becomes null if the layout
     * lacks that id. start() runs after every field is assigned and can rely on them. It runs
     * again whenever setContentView is called later.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        infoAreaTitle = hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = hasViews.internalFindViewById(R.id.one_way_button_bar);
        continueButton = hasViews.internalFindViewById(R.id.continue_button);
        cancelButton = hasViews.internalFindViewById(R.id.cancel_button);
        collapsingToolbarLayout = hasViews.internalFindViewById(R.id.collapsing_toolbar);
        appBarLayout = hasViews.internalFindViewById(R.id.app_bar);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        navigationBarLayout = hasViews.internalFindViewById(R.id.navigation_bar);
        toolbarTitleHelper = hasViews.internalFindViewById(R.id.toolbar_title_helper);
        floatingViewScrollView = hasViews.internalFindViewById(R.id.scrollview_info_area);
        headlineAreaTitle = hasViews.internalFindViewById(R.id.headline_area_title);
        nestedScrollView = hasViews.internalFindViewById(R.id.nested_scroll_view_layout);
        usernameEt = hasViews.internalFindViewById(R.id.my_router_credentials_et);
        storePasswordLayout = hasViews.internalFindViewById(R.id.my_router_credentials_store_layout);
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean verifyPin) {
        // The superclass call is handed to the UI thread executor with no id and no delay. The
        // caller does not wait for it, so its effects appear only after this method returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyGuestWlanUsernameActivity_.super.hybridSimPinHaCheck(verifyPin);
            }
        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean refreshed) {
        // Same UI-thread hand-off as above; the refreshed flag is captured by the runnable
        // unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyGuestWlanUsernameActivity_.super.hybridValuesRead(refreshed);
            }
        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String url, final boolean openViaNFC, final TrackingCodeEvents event, @Nullable final Map<String, ?> data, final int title, final int message) {
        // All seven arguments are captured by the runnable, and the superclass dialog logic runs
        // through the UI thread executor.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyGuestWlanUsernameActivity_.super.showWarningLeaving(type, url, openViaNFC, event, data, title, message);
            }
        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // The superclass read runs on a background task with no id and no delay, so it must not
        // touch views directly. Any Throwable is passed to the default uncaught-exception handler
        // and is not returned to the caller.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MyGuestWlanUsernameActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Records which kind of fragment, if any, started the builder, so a result can be delivered to
     * that fragment and not only to its activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyGuestWlanUsernameActivity_ .IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyGuestWlanUsernameActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The builder's context is the fragment's host activity as returned at construction
            // time.
            super(fragment.getActivity(), MyGuestWlanUsernameActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyGuestWlanUsernameActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order is support fragment, then platform fragment, then an Activity context,
            // then a plain startActivity. In the last case requestCode is ignored and no result
            // comes back.
            if (fragmentSupport_!= null) {
                // No options bundle is passed on this path, so any lastOptions set on the builder
                // are dropped.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the builder's context whichever path launched the intent.
            return new PostActivityStarter(context);
        }

    }

}
