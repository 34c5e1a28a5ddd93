/*
 * Prepares the chapter one introduction screen of the exchange flow. onCreate injects the
 * collaborators, calls super.onCreate and then sets the layout. Setting the layout fires
 * onViewChanged, which binds the shared and headline views and calls start(). navigateToNext and
 * three inherited callbacks are posted to the main thread, and readHybridValues runs on a
 * background thread. The nested IntentBuilder_ builds the launching Intent and chooses the
 * component that starts the activity. Unlike the router selection screen, it carries no extras.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange.chapter1;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExchangeRouterChapterOneIntroActivity_
    extends ExchangeRouterChapterOneIntroActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance. Each setContentView overload fires it to rebind the views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While init_ runs, this instance's notifier is the current one, so the listener
        // registration there lands on it. The earlier notifier is restored right after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Beans are injected before super.onCreate, so the parent's onCreate can already use them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last makes onViewChanged run, which binds the views and then calls
        // start().
        setContentView(de.meldalio.android.dslhilfe.R.layout.hybrid_setup_chapter_1);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Fills the injected helpers from their singleton sources, then calls
     * afterTelekomStyledInjected once all of them are set.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ExchangeRouterChapterOneIntroActivity_.IntentBuilder_ intent(Context context) {
        return new ExchangeRouterChapterOneIntroActivity_.IntentBuilder_(context);
    }

    public static ExchangeRouterChapterOneIntroActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ExchangeRouterChapterOneIntroActivity_.IntentBuilder_(fragment);
    }

    public static ExchangeRouterChapterOneIntroActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ExchangeRouterChapterOneIntroActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout leaves its field null. Only the two headline fields are
        // cast to TextView explicitly.
        infoAreaTitle = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_title);
        infoAreaDescription = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_desc);
        infoAreaQuestion = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_question);
        splitButtonBar = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.split_button_bar);
        oneWayButtonBar = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.one_way_button_bar);
        continueButton = ((android.widget.Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.continue_button));
        cancelButton = ((android.widget.Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.cancel_button));
        headlineAreaKapitel = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headline_area_kapitel));
        headlineAreaBody = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headline_area_category_body));
        // start() runs after every field above is bound; it sets the headline texts and the
        // continue button.
        start();
    }

    /**
     * Posts the parent's SIM PIN check handling to the main thread, so callers on any thread can
     * trigger it.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean isPinHa) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ExchangeRouterChapterOneIntroActivity_.super.hybridSimPinHaCheck(isPinHa);
            }

        }
        , 0);
    }

    /**
     * Posts the parent's handling of the hybrid-values result to the main thread.
     */
    @Override
    protected void hybridValuesRead(final boolean isHybridProduct) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ExchangeRouterChapterOneIntroActivity_.super.hybridValuesRead(isHybridProduct);
            }

        }
        , 0);
    }

    /**
     * Shows the leaving warning through the main thread and passes every argument on unchanged.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean onBackPressedAfterDialog, final TrackingCodeEvents trackingCode, final @Nullable Map<String, ?> trackingCustomParams, final int titleMsgId, final int bodyMsgId) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ExchangeRouterChapterOneIntroActivity_.super.showWarningLeaving(dialogType, url, onBackPressedAfterDialog, trackingCode, trackingCustomParams, titleMsgId, bodyMsgId);
            }

        }
        , 0);
    }

    /**
     * Posts the navigation to the main thread. The continue button's click therefore starts the
     * next screen in a later main-thread step, not inline.
     */
    @Override
    protected void navigateToNext() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ExchangeRouterChapterOneIntroActivity_.super.navigateToNext();
            }

        }
        , 0);
    }

    /**
     * Runs the parent's read on a background thread, with no delay and no serial queue.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    ExchangeRouterChapterOneIntroActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A Throwable from the read goes to the default uncaught exception handler, so
                    // it is handled like an uncaught crash on this thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the Intent for this screen. It has no extras, only the choice of starter.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ExchangeRouterChapterOneIntroActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ExchangeRouterChapterOneIntroActivity_.class);
        }

        /**
         * The fragment's activity becomes the context, so the fragment must be attached when the
         * builder is made.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ExchangeRouterChapterOneIntroActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ExchangeRouterChapterOneIntroActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment first, then the platform fragment, then an Activity context.
         * A non-Activity context gets a plain start with no result and ignores the request code.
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
            return new PostActivityStarter(context);
        }

    }

}
