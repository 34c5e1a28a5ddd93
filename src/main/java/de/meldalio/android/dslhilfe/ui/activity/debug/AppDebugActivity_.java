/*
 * Extends AppDebugActivity to assign its helper and model fields, bind its views and move some
 * calls onto the main thread or a background thread. onCreate makes this activity's notifier
 * current, runs init_ to register as a view listener and fill the fields, then calls
 * super.onCreate, restores the prior notifier and sets the setup layout. Each setContentView
 * overload then fires onViewChanged, which looks up the view fields, sends option-list taps to
 * navigateToNext and calls start(). IntentBuilder_ launches this activity from a Context, a
 * platform Fragment or a support Fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.debug;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
import de.meldalio.android.dslhilfe.persistence.VersionsDAO_;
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

public final class AppDebugActivity_
    extends AppDebugActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while it is the current notifier; each setContentView
     * overload notifies it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current lets the registration in init_ land here; the returned one
        // is kept so it can be put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so every field below is already assigned when the
        // superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back, so this activity's notifier is current only during init_
        // and super.onCreate.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored and triggers onViewChanged, so view binding and
        // start() happen at the end of onCreate.
        setContentView(R.layout.setup);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Gives onViewChanged a way to look up views through the HasViews interface.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier made current in onCreate, not with any other one.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        model = InternetSetupModel_.getInstance_(this);
        versionsDAO = VersionsDAO_.getInstance_(this);
        userPrefs = UserPreferencesDAO_.getInstance_(this);
        // Called only after all the fields above are assigned.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the layout is in place, so the lookups in onViewChanged can find the
        // views.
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
     * Entry point for launching this activity, e.g. intent(context).start() or
     * intent(context).startForResult(code).
     */
    public static AppDebugActivity_.IntentBuilder_ intent(Context context) {
        return new AppDebugActivity_.IntentBuilder_(context);
    }

    public static AppDebugActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AppDebugActivity_.IntentBuilder_(fragment);
    }

    public static AppDebugActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AppDebugActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id the current layout lacks, so any of these fields may
        // be null.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
        AdapterView view_option_list = (AdapterView) hasViews.internalFindViewById(R.id.option_list);
        // Skips the listener when the layout has no option_list, instead of failing with a
        // NullPointerException.
        if (view_option_list!= null) {
            view_option_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int position, final long l) {
                    // Passes the tapped row's zero-based index, so tapping the third row calls
                    // navigateToNext(2).
                    AppDebugActivity_.this.navigateToNext(position);
                }

            });
        }
        // Runs each time any setContentView overload is called, after the view fields have been
        // reassigned.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean gmUser) {
        // Posts the superclass method to the main thread with no delay; the caller returns without
        // waiting for it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AppDebugActivity_.super.hybridSimPinHaCheck(gmUser);
            }

        }
        , 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean posibleToReadPin) {
        // Posts the superclass call to the main thread, so callers on a background thread can use
        // it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AppDebugActivity_.super.hybridValuesRead(posibleToReadPin);
            }

        }
        , 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean encodeUrl, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> eventAttributes, final int headerStringId, final int bodyStringId) {
        // All seven arguments are final so the Runnable can pass them unchanged to the superclass
        // on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AppDebugActivity_.super.showWarningLeaving(dialogType, url, encodeUrl, trackingCode, eventAttributes, headerStringId, bodyStringId);
            }

        }
        , 0L);
    }

    @Override
    protected void readHybridValues() {
        // Runs the superclass method on a BackgroundExecutor thread; this method returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    AppDebugActivity_.super.readHybridValues();
                } catch (final Throwable e) {
                    // Hands any Throwable to the default uncaught-exception handler, so a failure
                    // on the worker thread is not silently lost.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the Intent for this activity and remembers which fragment, if any, should start it so
     * results come back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<AppDebugActivity_.IntentBuilder_>
    {

        /**
         * At most one of the two fragment fields is set, depending on which constructor was used.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AppDebugActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the Context for building the intent.
            super(fragment.getActivity(), AppDebugActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AppDebugActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the starter in a fixed order: support fragment, then platform fragment, then
            // an Activity context; a plain Context can only call startActivity, which ignores
            // requestCode and delivers no result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        ((Context) context).startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can chain actions that follow the launch, using the same
            // context.
            return new PostActivityStarter(context);
        }

    }

}
