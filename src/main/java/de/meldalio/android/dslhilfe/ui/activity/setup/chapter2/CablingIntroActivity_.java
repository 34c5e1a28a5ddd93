/*
 * Subclass of CablingIntroActivity that injects its helper beans, binds its views and moves
 * selected methods onto the UI thread or a background thread, using the AndroidAnnotations
 * runtime. During onCreate it swaps in its own OnViewChangedNotifier so init_ can register this
 * activity as a listener, then restores the previous notifier. Setting the layout afterwards fires
 * onViewChanged, which looks up every view field and then calls start(). The static intent methods
 * return an IntentBuilder_ that launches this activity from a Context, a framework Fragment or a
 * support Fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter2;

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
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.util.CustomTextView;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CablingIntroActivity_
    extends CablingIntroActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; each setContentView overload tells it the view tree
     * changed, and it then calls onViewChanged on the listener registered in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept so it can be restored after super.onCreate; registration
        // in init_ goes to whichever notifier is current, so the swap must happen first.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so the superclass already sees the bean fields
        // assigned.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The overrides below call onViewChangedNotifier_ directly, so this still reaches it after
        // the old notifier is restored and leads to onViewChanged and start().
        setContentView(R.layout.hybrid_setup_chapter_2);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type only fails with a ClassCastException where the
        // caller assigns it.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier installed in onCreate, which is onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        internetSetupModel = InternetSetupModel_.getInstance_(this);
        // Runs after every bean field is assigned but before super.onCreate and before any view
        // exists.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so the view fields are rebound whenever the
        // content is replaced.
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

    public static CablingIntroActivity_ .IntentBuilder_ intent(Context context) {
        return new CablingIntroActivity_ .IntentBuilder_(context);
    }

    public static CablingIntroActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new CablingIntroActivity_ .IntentBuilder_(fragment);
    }

    public static CablingIntroActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CablingIntroActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the id is missing from the current layout; the casts throw
        // if a view has a different type.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
        headlineAreaKapitel = ((TextView) hasViews.internalFindViewById(R.id.headline_area_kapitel));
        navigationBarCloseButton = ((CustomTextView) hasViews.internalFindViewById(R.id.navigation_bar_close_button));
        // start() runs only once all nine view fields have been assigned.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean read) {
        // Posts the superclass call to the UI thread; the empty string is the task id and 0 the
        // delay in milliseconds.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CablingIntroActivity_.super.hybridSimPinHaCheck(read);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean read) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CablingIntroActivity_.super.hybridValuesRead(read);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String bmUrl, final boolean yesNoEnabled, final TrackingCodeEvents tc, @Nullable final Map<String, ?> vars, final int dialogTitle, final int dialogText) {
        // Dialog work is posted to the UI thread, so this method may be called from a background
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CablingIntroActivity_.super.showWarningLeaving(dialogType, bmUrl, yesNoEnabled, tc, vars, dialogTitle, dialogText);
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the superclass read on a background thread, with an empty id, no delay and an empty
        // serial key.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CablingIntroActivity_.super.readHybridValues();
                } catch (final Throwable e) {
                    // Throwables are passed to the default uncaught-exception handler so they are
                    // not swallowed by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CablingIntroActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these fragment fields is set, depending on which constructor was used;
         * startForResult checks them to pick who receives the result.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CablingIntroActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity serves as the context, so the fragment is expected to be
            // attached here.
            super(fragment.getActivity(), CablingIntroActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CablingIntroActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: support fragment, then framework fragment, then an Activity
            // context, otherwise a plain start without a result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is not used on this branch.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context that was used to build the intent.
            return new PostActivityStarter(context);
        }

    }

}
