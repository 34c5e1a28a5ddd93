/*
 * Wires up the outgoing-telephony screen. It injects helper objects and the socket-spec extra,
 * binds the view fields once a layout is set, and redirects selected parent methods onto the main
 * thread or a background executor. onCreate makes this instance's notifier current before init_
 * runs, so the listener registered there is the one that each setContentView override later
 * notifies. onViewChanged then looks up every view field and calls start(). Launch intents come
 * from IntentBuilder_, and its socketSpec value is read back by injectExtras_ on creation and on
 * each setIntent.
 */
package de.meldalio.android.dslhilfe.ui.activity.myrouter;

import android.app.Activity;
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

/**
 * Injection, view binding and the thread switching below happen only in this subclass, so every
 * intent builder names it as the target class.
 */
public final class MyRouterOutgoingTelephonyActivity_
    extends MyRouterOutgoingTelephonyActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key shared by the builder's socketSpec method and injectExtras_. Changing it on one
     * side alone makes the extra appear absent on the other.
     */
    public final static String SOCKET_SPEC_EXTRA = "SOCKETSPEC";
    /**
     * Notifier owned by this instance. The view fields are bound only when it fires, and it fires
     * from each setContentView override after the layout is attached.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be restored afterwards.
        // While this one is current, the registration inside init_ attaches this activity to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so the helpers, the overlay and socketSpec are
        // already set if the parent's onCreate reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps later registrations from landing on this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Lets the notifier's listener look up views through this activity's own findViewById.
     * onViewChanged casts each result to its field's type.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Order matters here: listener registration comes first, then the helpers, then the extras,
     * and the after-injection hook comes last so that it sees every injected field and socketSpec.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        injectExtras_();
        afterTelekomStyledInjected();
    }

    /**
     * Each setContentView variant calls the platform method first so the views exist, then
     * notifies. A second setContentView call therefore rebinds every field and runs start() again.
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
     * Each static entry point returns a fresh builder. The fragment variants also keep the
     * fragment so that startForResult can launch through it.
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
     * Looks up each widget by id and casts it to its field's type. An id absent from the layout
     * leaves its field null, and a view of another class fails the cast with ClassCastException.
     * start() runs only after every field has been assigned.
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
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.option_list));
        start();
    }

    /**
     * Reads the socket spec only when the intent has extras and the key is present. Otherwise
     * socketSpec keeps its previous value, so an intent without the key does not clear it.
     */
    private void injectExtras_() {
        Bundle extras = getIntent().getExtras();
        if (extras!= null) {
            if (extras.containsKey(SOCKET_SPEC_EXTRA)) {
                socketSpec = ((MyTelephonyActivity.SocketSpec) extras.getSerializable(SOCKET_SPEC_EXTRA));
            }
        }
    }

    /**
     * Re-reading the extras makes socketSpec follow the latest intent rather than only the launch
     * intent.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Posts the parent's implementation to the main thread, and the caller returns without waiting
     * for it. The flag is captured as a final parameter for the runnable.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean fromBNGCheck) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified super call reaches the parent's method. A plain call would land
                // back in this override and keep reposting itself.
                MyRouterOutgoingTelephonyActivity_.super.hybridSimPinHaCheck(fromBNGCheck);
            }

        }, 0);
    }

    /**
     * Same main-thread hand-off as hybridSimPinHaCheck, with isP300 captured for the queued call.
     */
    @Override
    protected void hybridValuesRead(final boolean isP300) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterOutgoingTelephonyActivity_.super.hybridValuesRead(isP300);
            }

        }, 0);
    }

    /**
     * All seven arguments are captured as finals, and the parent's dialog logic runs later on the
     * main thread.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String url, final boolean userAway, final TrackingCodeEvents showWarningLeavingScreen, @Nullable final Map<String, ?> screenParams, final int title, final int message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterOutgoingTelephonyActivity_.super.showWarningLeaving(type, url, userAway, showWarningLeavingScreen, screenParams, title, message);
            }

        }, 0);
    }

    /**
     * The parent's success handling runs on the main thread with the captured telephone number.
     */
    @Override
    protected void onWriteSuccess(final String telephoneNumber) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterOutgoingTelephonyActivity_.super.onWriteSuccess(telephoneNumber);
            }

        }, 0);
    }

    /**
     * Error handling for the given socket is likewise deferred to the main thread.
     */
    @Override
    protected void onWriteError(final String socket) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterOutgoingTelephonyActivity_.super.onWriteError(socket);
            }

        }, 0);
    }

    @Override
    protected void showBNGDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterOutgoingTelephonyActivity_.super.showBNGDialog();
            }

        }, 0);
    }

    /**
     * Runs the parent's readHybridValues on a background executor, so this call returns at once.
     * Any Throwable thrown there, errors included, goes to the default uncaught-exception handler
     * rather than staying inside the executor task.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyRouterOutgoingTelephonyActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * saveData follows the same background pattern, with the socket captured for the task.
     */
    @Override
    public void saveData(final String socket) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyRouterOutgoingTelephonyActivity_.super.saveData(socket);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds the launch intent for this activity. Extras added through its methods are read back
     * by injectExtras_.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one of these is set, by the matching constructor. Both are null when the builder
         * was made from a Context.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyRouterOutgoingTelephonyActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), MyRouterOutgoingTelephonyActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyRouterOutgoingTelephonyActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks who launches the activity: the support fragment first, then the platform fragment,
         * then an Activity context. Any other context gets a plain startActivity, which takes no
         * request code, so no result is routed back.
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
            // Returned so that follow-up calls can be chained on the same context.
            return new PostActivityStarter(context);
        }

        /**
         * Stores the spec as a Serializable extra under SOCKET_SPEC_EXTRA. injectExtras_ casts it
         * back to SocketSpec, so both sides must use that type.
         */
        public MyRouterOutgoingTelephonyActivity_ .IntentBuilder_ socketSpec(MyTelephonyActivity.SocketSpec socketSpec) {
            return super.extra(SOCKET_SPEC_EXTRA, socketSpec);
        }

    }

}
