/*
 * Adds dependency wiring, view binding and thread routing on top of DNSDebugActivity, using the
 * AndroidAnnotations runtime. onCreate makes this instance's notifier current, injects four
 * singletons, runs the base onCreate, and then restores the previous notifier. It then sets the
 * setup layout, which fires onViewChanged to bind the seven view fields and call start(). Four
 * overrides hand the base implementation to the UI thread, and two hand it to BackgroundExecutor,
 * so callers on any thread can use them. The static intent(...) methods return an IntentBuilder_
 * that opens this activity from a Context or either kind of Fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;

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

public final class DNSDebugActivity_
    extends DNSDebugActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this activity alone. init_ registers this activity's listener here because
     * onCreate makes this notifier the current one first.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier means the registerOnViewChangedListener call inside
        // init_ attaches to onViewChangedNotifier_. The notifier that was current before is put
        // back afterwards, so no other component is left registering here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the injected fields are already set when the base class's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after the old notifier is restored, which is fine because the override below
        // notifies onViewChangedNotifier_ directly; that call binds the views and starts the
        // screen.
        setContentView(de.meldalio.android.dslhilfe.R.layout.setup);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked. A caller that expects the wrong view type gets a
        // ClassCastException where it assigns the result, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // The listener goes to whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Called after all four singleton fields are assigned but before any layout is set, so no
        // view field is bound yet.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies after the layout is set, so every layout change
        // rebinds all view fields and runs start() again.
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

    public static de.meldalio.android.dslhilfe.ui.activity.debug.DNSDebugActivity_.IntentBuilder_ intent(Context context) {
        return new de.meldalio.android.dslhilfe.ui.activity.debug.DNSDebugActivity_.IntentBuilder_(context);
    }

    public static de.meldalio.android.dslhilfe.ui.activity.debug.DNSDebugActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new de.meldalio.android.dslhilfe.ui.activity.debug.DNSDebugActivity_.IntentBuilder_(fragment);
    }

    public static de.meldalio.android.dslhilfe.ui.activity.debug.DNSDebugActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new de.meldalio.android.dslhilfe.ui.activity.debug.DNSDebugActivity_.IntentBuilder_(fragment);
    }

    public void onViewChanged(HasViews hasViews) {
        // hasViews is this activity. An id that is missing from the current layout leaves its
        // field null.
        infoAreaTitle = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_title);
        infoAreaDescription = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_desc);
        infoAreaQuestion = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_question);
        splitButtonBar = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.split_button_bar);
        oneWayButtonBar = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.one_way_button_bar);
        continueButton = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.continue_button);
        cancelButton = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.cancel_button);
        // start() runs only after all seven view fields are assigned.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean hybridSimPinHaCheck) {
        // Runs the base implementation on the UI thread with no delay, so callers on a background
        // thread can use it safely.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                DNSDebugActivity_.super.hybridSimPinHaCheck(hybridSimPinHaCheck);
            }

        }
        , 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean sessionRunning) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                DNSDebugActivity_.super.hybridValuesRead(sessionRunning);
            }

        }
        , 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String sslControlForUrl, final boolean applyClipBoard, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> customParameter, final int titleResId, final int messageResId) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                DNSDebugActivity_.super.showWarningLeaving(dialogType, sslControlForUrl, applyClipBoard, trackingCode, customParameter, titleResId, messageResId);
            }

        }
        , 0L);
    }

    @Override
    protected void updateContent(final String descText) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                DNSDebugActivity_.super.updateContent(descText);
            }

        }
        , 0L);
    }

    @Override
    protected void readHybridValues() {
        // Wraps the base call in a task for BackgroundExecutor, and this method returns at once. A
        // Throwable does not reach the caller; it goes to the default uncaught exception handler.
        org.androidannotations.api.BackgroundExecutor.Task checkSessionTask_ = new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    DNSDebugActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(checkSessionTask_);
    }

    @Override
    protected void fetchDNSInfo(final String dns) {
        // Same background hand-off as readHybridValues, with dns captured for the task.
        org.androidannotations.api.BackgroundExecutor.Task checkSessionTask_ = new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    DNSDebugActivity_.super.fetchDNSInfo(dns);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(checkSessionTask_);
    }

    /**
     * Only one of the two fragment fields is set, depending on which constructor was used. With
     * the Context constructor, both stay null.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<de.meldalio.android.dslhilfe.ui.activity.debug.DNSDebugActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, de.meldalio.android.dslhilfe.ui.activity.debug.DNSDebugActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The fragment's host activity becomes the builder's context. The fragment is kept so
            // that startForResult launches through it.
            super(fragment.getActivity(), de.meldalio.android.dslhilfe.ui.activity.debug.DNSDebugActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), de.meldalio.android.dslhilfe.ui.activity.debug.DNSDebugActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch sources are tried in this order: support fragment, then platform fragment,
            // then an Activity context, then a plain startActivity. The support-fragment path does
            // not pass lastOptions.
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
                        // requestCode is dropped here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
