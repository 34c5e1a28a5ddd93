/*
 * Subclass of the chapter four intro screen that wires in everything the annotations declare. In
 * onCreate it assigns the bean fields. Setting the content view then binds each annotated view and
 * calls start, so start only runs once its views exist. Methods annotated for the UI thread or for
 * background work are overridden here to hand the inherited implementation to the matching
 * executor. A nested intent builder starts this screen from an activity, a platform fragment or a
 * support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange.chapter4;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.WLanLEDSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ActivateWlanOnSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExchangeRouterChapterFourIntroActivity_
    extends ExchangeRouterChapterFourIntroActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. setContentView fires it, and it calls onViewChanged on every listener
     * registered during init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in around init_ and super.onCreate. Any
        // registerOnViewChangedListener call made meanwhile, including the one in init_, lands on
        // this instance's notifier. The previous notifier is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Beans are assigned before super.onCreate, so code reached from the superclass onCreate
        // already sees non-null bean fields.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, with the listener already registered. That lets the override
        // below bind the views and run start at once.
        setContentView(R.layout.hybrid_setup_chapter_4);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever view type the caller expects. A layout id of the wrong type
        // only fails where the result is used.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity on the notifier swapped in by onCreate, so its own onViewChanged
        // does the view binding.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
        wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(this);
        exchangeRouterHandler = ExchangeRouterHandler_.getInstance_(this);
        // Called only after every bean field above has been assigned, so that hook can rely on all
        // of them.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies after the new layout is attached. A later layout
        // swap therefore binds the views again and runs start again.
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
     * Entry points for the builder; each form records its caller so startForResult can pick the
     * matching launch path.
     */
    public static ExchangeRouterChapterFourIntroActivity_.IntentBuilder_ intent(Context context) {
        return new ExchangeRouterChapterFourIntroActivity_.IntentBuilder_(context);
    }

    public static ExchangeRouterChapterFourIntroActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ExchangeRouterChapterFourIntroActivity_.IntentBuilder_(fragment);
    }

    public static ExchangeRouterChapterFourIntroActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ExchangeRouterChapterFourIntroActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds the fields inherited from the base screens and this screen's two headline views
        // from the layout. Ids missing from the layout leave their field null.
        infoAreaTitle = hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = hasViews.internalFindViewById(R.id.one_way_button_bar);
        continueButton = hasViews.internalFindViewById(R.id.continue_button);
        cancelButton = hasViews.internalFindViewById(R.id.cancel_button);
        headlineAreaKapitel = hasViews.internalFindViewById(R.id.headline_area_kapitel);
        headlineAreaBody = hasViews.internalFindViewById(R.id.headline_area_category_body);
        // start runs only here, after all views above are assigned. This stands in for the
        // AfterViews annotation on the overridden start.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean hybridNo) {
        // Posts the inherited method to the main thread with no delay, so callers on any thread
        // can touch views through it. The same pattern is used for the next four overrides.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ExchangeRouterChapterFourIntroActivity_.super.hybridSimPinHaCheck(hybridNo);
            }

        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean hybridSim) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ExchangeRouterChapterFourIntroActivity_.super.hybridValuesRead(hybridSim);
            }

        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String optional, final boolean showButtons, final TrackingCodeEvents eventCode, @Nullable final Map<String, ?> additionalParameters, final int optionalTitle, final int optionalText) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ExchangeRouterChapterFourIntroActivity_.super.showWarningLeaving(dialogType, optional, showButtons, eventCode, additionalParameters, optionalTitle, optionalText);
            }

        }, 0L);
    }

    @Override
    protected void showConnectionLostAlertDialog() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ExchangeRouterChapterFourIntroActivity_.super.showConnectionLostAlertDialog();
            }

        }, 0L);
    }

    @Override
    protected void navigateToNext() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ExchangeRouterChapterFourIntroActivity_.super.navigateToNext();
            }

        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // Runs the inherited method on the background executor instead of the calling thread, so
        // the caller returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute() {
                try {
                    ExchangeRouterChapterFourIntroActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A throwable on the worker thread is passed to the default uncaught-exception
                    // handler, so failures surface as they would on an ordinary thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void searchRouter(final Overlay over, final BaseRouterHandler mRouterHandler) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute() {
                try {
                    ExchangeRouterChapterFourIntroActivity_.super.searchRouter(over, mRouterHandler);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builder for intents that open this screen. At most one of the two fragment fields is set,
     * depending on the constructor used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ExchangeRouterChapterFourIntroActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, ExchangeRouterChapterFourIntroActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context for building the intent. The
            // fragment itself is kept so the result is delivered to it.
            super(fragment.getActivity(), ExchangeRouterChapterFourIntroActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ExchangeRouterChapterFourIntroActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is checked first. Its call passes no launch options, unlike the
            // other branches.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // A platform fragment receives the result in its own onActivityResult.
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // An activity context goes through ActivityCompat so that the options are
                    // honoured on all platform levels.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an activity cannot receive results, so this screen
                        // is started without a request code.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter is bound to the builder's context whichever branch launched the
            // screen.
            return new PostActivityStarter(context);
        }

    }

}
