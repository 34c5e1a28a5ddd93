/*
 * A subclass of MyRouterIncomingTelephonyActivity that wires up what its parent needs. Before the
 * parent's onCreate runs, it injects helper beans and the socket spec extra. Each time content is
 * set, it binds the layout's views and calls start(). It also moves some parent methods onto the
 * main thread or a background executor. onCreate makes this instance's notifier the current one
 * only while init_ and the parent's onCreate run, so the listener registered in init_ lands here.
 * Callers open the screen through intent(...), whose builder writes the socket spec under the same
 * key that injectExtras_ reads back.
 */
package de.meldalio.android.dslhilfe.ui.activity.myrouter;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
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

public final class MyRouterIncomingTelephonyActivity_
    extends MyRouterIncomingTelephonyActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * IntentBuilder_.socketSpec writes the spec under this key and injectExtras_ reads it back. A
     * spec stored under any other key is ignored and leaves socketSpec unchanged.
     */
    public final static String SOCKET_SPEC_EXTRA = "SOCKETSPEC";
    /**
     * Each instance has its own notifier, and the setContentView overloads fire this field
     * directly. View binding therefore does not depend on which notifier is globally current at
     * that moment.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is swapped in so that the registration inside init_ attaches
        // this activity to it. The previous notifier is put back after super.onCreate, so the
        // global state is left as it was found.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Beans and extras are injected before super.onCreate, so the parent's onCreate can
        // already use socketSpec and the helper fields.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when the current layout has no view with that id. The matching field in
        // onViewChanged is then left null.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        injectExtras_();
        // Runs only after every bean field and the extras above are assigned, so it may read any
        // of them.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies only after the content is in place. Each call
        // therefore looks up all views again and runs start() again.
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

    public static MyRouterIncomingTelephonyActivity_.IntentBuilder_ intent(Context context) {
        return new MyRouterIncomingTelephonyActivity_.IntentBuilder_(context);
    }

    public static MyRouterIncomingTelephonyActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MyRouterIncomingTelephonyActivity_.IntentBuilder_(fragment);
    }

    public static MyRouterIncomingTelephonyActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyRouterIncomingTelephonyActivity_.IntentBuilder_(supportFragment);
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
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.option_list));
        // start() runs only after all sixteen view fields are assigned, so it may touch any of
        // them. A second setContentView repeats both the binding and start().
        start();
    }

    private void injectExtras_() {
        // With no extras, or no SOCKETSPEC key, socketSpec keeps whatever value it already had. A
        // different Serializable type under that key fails the cast with ClassCastException.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(SOCKET_SPEC_EXTRA)) {
                this.socketSpec = ((MyTelephonyActivity.SocketSpec) extras_.getSerializable(SOCKET_SPEC_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The extras are read again so socketSpec follows the new intent. A new intent without the
        // key keeps the previous spec.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean showOverlay) {
        Runnable task_ = new Runnable() {


            @Override
            public void run() {
                MyRouterIncomingTelephonyActivity_.super.hybridSimPinHaCheck(showOverlay);
            }

        };
        // The parent's body is posted to the main thread's handler with no delay instead of
        // running inline. It may still be pending when this method returns, even when called on
        // the main thread.
        UiThreadExecutor.runTask("", task_, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        Runnable task_ = new Runnable() {


            @Override
            public void run() {
                MyRouterIncomingTelephonyActivity_.super.hybridValuesRead(success);
            }

        };
        // The success flag is captured and handed to the parent's method, which is queued on the
        // main thread in the same way.
        UiThreadExecutor.runTask("", task_, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean enableBack, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int dialogTitleResId, final int dialogMessageResId) {
        Runnable task_ = new Runnable() {


            @Override
            public void run() {
                MyRouterIncomingTelephonyActivity_.super.showWarningLeaving(dialogType, url, enableBack, trackingCode, trackingParams, dialogTitleResId, dialogMessageResId);
            }

        };
        // All seven arguments, including a possibly null trackingParams map, are captured by the
        // runnable and passed unchanged to the parent's dialog method on the main thread.
        UiThreadExecutor.runTask("", task_, 0L);
    }

    @Override
    protected void onWriteSuccess(final String tag) {
        Runnable task_ = new Runnable() {


            @Override
            public void run() {
                MyRouterIncomingTelephonyActivity_.super.onWriteSuccess(tag);
            }

        };
        // The write-success callback is moved onto the main thread, so the parent's handling of
        // tag runs after this method returns.
        UiThreadExecutor.runTask("", task_, 0L);
    }

    @Override
    protected void onWriteError(final String socketName) {
        Runnable task_ = new Runnable() {


            @Override
            public void run() {
                MyRouterIncomingTelephonyActivity_.super.onWriteError(socketName);
            }

        };
        // The write-error callback is moved onto the main thread. socketName reaches the parent's
        // handler unchanged.
        UiThreadExecutor.runTask("", task_, 0L);
    }

    @Override
    protected void showBNGDialog() {
        Runnable task_ = new Runnable() {


            @Override
            public void run() {
                MyRouterIncomingTelephonyActivity_.super.showBNGDialog();
            }

        };
        // The dialog is shown from the main thread, whichever thread calls this method.
        UiThreadExecutor.runTask("", task_, 0L);
    }

    @Override
    protected void readHybridValues() {
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    MyRouterIncomingTelephonyActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable from the parent's read, errors included, goes to the default
                    // uncaught exception handler rather than being dropped by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        };
        // Returns at once, and the parent's read runs later on a background thread.
        BackgroundExecutor.execute(task_);
    }

    @Override
    public void saveData(final String inputStr) {
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    // The input string is captured and saved off the main thread, so the data is
                    // not yet written when saveData returns.
                    MyRouterIncomingTelephonyActivity_.super.saveData(inputStr);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        };
        BackgroundExecutor.execute(task_);
    }

    /**
     * Builds the intent that opens this subclass, not the parent, so all of the wiring above runs.
     * It remembers a calling fragment so that a result can be delivered to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyRouterIncomingTelephonyActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyRouterIncomingTelephonyActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment must already be
            // attached. The fragment is kept so that startForResult returns the result to it.
            super(fragment.getActivity(), MyRouterIncomingTelephonyActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyRouterIncomingTelephonyActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then platform fragment, then an Activity context.
            // The support-fragment call passes only the intent and the request code.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is not used and the screen is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public MyRouterIncomingTelephonyActivity_.IntentBuilder_ socketSpec(MyTelephonyActivity.SocketSpec socketSpec) {
            // Stores the spec under SOCKET_SPEC_EXTRA, and it comes back through getSerializable
            // in injectExtras_.
            return super.extra(SOCKET_SPEC_EXTRA, socketSpec);
        }

    }

}
