/*
 * Extends MySpeedportNoWlanActivity to wire it up at runtime. During onCreate it puts the window
 * service and the helper, handler, overlay and model singletons into inherited fields, then sets
 * the hybrid_setup_one_button layout, which makes the notifier look up the inherited view fields
 * and call start(). Several inherited methods are overridden so that the parent's body runs on a
 * chosen thread: the UI-facing ones are handed to the main thread through UiThreadExecutor, while
 * readHybridValues, enableWifi and searchSpeedport run on BackgroundExecutor worker threads. The
 * nested IntentBuilder_ builds an intent that opens this class and decides how to launch it for a
 * result.
 */
package de.meldalio.android.dslhilfe.ui.activity.myspeedport;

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
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.model.WifiOnSmartphoneIntroductionModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.myrouter.MyRouterHandler_;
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

public final class MySpeedportNoWlanActivity_
    extends MySpeedportNoWlanActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This notifier belongs to this instance and holds the listener that init_ registers. Each
     * setContentView overload fires it, so view binding always follows a content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this instance's notifier as the current one before init_ is what makes
        // registerOnViewChangedListener(this) attach to onViewChangedNotifier_. The previous
        // notifier is restored right after super.onCreate, so objects created later do not
        // register here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so the parent's onCreate can already use
        // windowManager, the handlers and the models.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored, and setting it triggers onViewChanged,
        // which binds the views and then calls start(). As a result start() never runs before the
        // view fields are set.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns the view cast to whatever type the caller expects, without a check. A missing id
        // yields null, and a view of the wrong type only fails at the caller's own cast.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier that onCreate installed just before this call.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        model = InternetSetupModel_.getInstance_(this);
        wifiOnSmartphoneIntroductionModel = WifiOnSmartphoneIntroductionModel_.getInstance_(this);
        myRouterHandler = MyRouterHandler_.getInstance_(this);
        // Called last, after every field above has been assigned, so it can rely on all of them.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int resId) {
        // All three overloads notify after the super call, so any later content change rebinds
        // every view field and runs start() again.
        super.setContentView(resId);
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

    public static MySpeedportNoWlanActivity_.IntentBuilder_ intent(Context context) {
        return new MySpeedportNoWlanActivity_.IntentBuilder_(context);
    }

    public static MySpeedportNoWlanActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MySpeedportNoWlanActivity_.IntentBuilder_(fragment);
    }

    public static MySpeedportNoWlanActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MySpeedportNoWlanActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looks up each inherited view field in the current content view. An id that is absent
        // from the layout leaves its field null.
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
        // Called after all lookups because start() uses the bound views.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean b) {
        // The parent's implementation runs later on the main thread, so code on a worker thread,
        // such as the background reads below, can call this directly. The call returns before that
        // work is done.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MySpeedportNoWlanActivity_.super.hybridSimPinHaCheck(b);
            }

        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean b) {
        // Same hand-off to the main thread: the parent's handling of the read result runs there,
        // and the caller does not wait.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MySpeedportNoWlanActivity_.super.hybridValuesRead(b);
            }

        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType deepLinkDialog, final String redirectUrl, final boolean useTrackingParams, final TrackingCodeEvents trackingCodeEvent, @Nullable final Map<String, ?> specificTrackingCodes, final int title, final int description) {
        // All seven arguments are captured as finals and passed unchanged to the parent on the
        // main thread, so the warning can be requested from any thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MySpeedportNoWlanActivity_.super.showWarningLeaving(deepLinkDialog, redirectUrl, useTrackingParams, trackingCodeEvent, specificTrackingCodes, title, description);
            }

        }, 0);
    }

    @Override
    protected void startEnablingWifi() {
        // Hands the start of enabling Wi-Fi to the main thread. The actual enableWifi work is then
        // sent to a worker thread by its own override.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MySpeedportNoWlanActivity_.super.startEnablingWifi();
            }

        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // The parent body runs on a worker thread and the caller returns at once. Any Throwable is
        // passed to the process-wide default uncaught-exception handler, so a failure is handled
        // as it would be on an ordinary thread rather than ending silently with the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MySpeedportNoWlanActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void enableWifi() {
        // Same pattern as readHybridValues: the work runs off the main thread, and failures reach
        // the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MySpeedportNoWlanActivity_.super.enableWifi();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void searchSpeedport(final Overlay overlay) {
        // The parent's search runs on a worker thread with the given overlay. A Throwable raised
        // at either queuing step is also forwarded to the default handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


                        @Override
                        public void execute() {
                            try {
                                MySpeedportNoWlanActivity_.super.searchSpeedport(overlay);
                            } catch (Throwable e) {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }

                    });
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * The intent targets MySpeedportNoWlanActivity_ rather than the parent, so the injection and
     * view binding above take place when the screen opens.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MySpeedportNoWlanActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MySpeedportNoWlanActivity_.class);
        }

        /**
         * The fragment's activity is used as the context, so the fragment must be attached when
         * the builder is created. The fragment itself is kept so that it receives the result.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MySpeedportNoWlanActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MySpeedportNoWlanActivity_.class);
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
