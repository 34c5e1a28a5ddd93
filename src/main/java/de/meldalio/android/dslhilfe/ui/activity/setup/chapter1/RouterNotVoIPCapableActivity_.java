/*
 * Subclass of RouterNotVoIPCapableActivity that fills in the parent's fields and hands certain
 * calls to the right thread. onCreate installs this activity's own OnViewChangedNotifier while
 * init_ runs, so init_ can register the activity as a view listener on it. init_ then fetches the
 * helper instances, reads the router name from the intent and calls afterTelekomStyledInjected.
 * Each setContentView call then triggers onViewChanged, which binds the views, wires option-list
 * taps to navigateToNext and calls start. IntentBuilder_ builds and launches intents for this
 * activity and can carry the router name under ROUTER_NAME_EXTRA.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter1;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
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

public final class RouterNotVoIPCapableActivity_
    extends RouterNotVoIPCapableActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Intent extra key for the router name; the builder's routerName method writes it and
     * injectExtras_ reads it, so both must use this same constant.
     */
    public final static String ROUTER_NAME_EXTRA = "NotVoipCapableRouterName";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before. While this activity's
        // notifier is installed, the registration in init_ attaches the activity to it, and it is
        // restored below so later registrations elsewhere do not land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent's onCreate runs only after init_, so the helpers and routerName are already
        // set when it executes.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the previous notifier is restored; the override below then fires
        // onViewChanged, so view fields are null until this line has run.
        setContentView(R.layout.setup);
    }

    /**
     * View lookup that onViewChanged uses through the HasViews interface.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        injectExtras_();
        // Runs last in init_, after every helper field and the router name extra have been
        // assigned.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so replacing the content view binds the views
        // again and calls start again.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast assumes the view type used in the layout; a missing id simply leaves the field
        // null.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
        {
            // The option list is optional; without the null check a layout lacking option_list
            // would fail here instead of skipping the listener.
            AdapterView<?> view = ((AdapterView<?> ) hasViews.internalFindViewById(R.id.option_list));
            if (view!= null) {
                view.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The zero-based row index of the tapped item is passed unchanged to
                        // navigateToNext.
                        RouterNotVoIPCapableActivity_.this.navigateToNext(position);
                    }

                }
                );
            }
        }
        // start runs only after every view field above has been bound, so it can rely on them.
        start();
    }

    /**
     * Builds an intent targeting this activity; remembers at most one fragment so a started
     * activity's result goes back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RouterNotVoIPCapableActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, RouterNotVoIPCapableActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RouterNotVoIPCapableActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RouterNotVoIPCapableActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the launcher in fixed order: support fragment, then platform fragment, then an
         * Activity context. The support fragment path does not pass lastOptions. A plain Context
         * cannot receive results, so it falls back to startActivity and requestCode is dropped.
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

        public RouterNotVoIPCapableActivity_.IntentBuilder_ routerName(String routerName) {
            return super.extra(ROUTER_NAME_EXTRA, routerName);
        }

    }

    /**
     * Leaves routerName unchanged when there are no extras or the key is absent; if the key is
     * present with a null value, routerName becomes null.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ROUTER_NAME_EXTRA)) {
                this.routerName = extras_.getString(ROUTER_NAME_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The intent is replaced first so that injectExtras_ reads the new extras, keeping
        // routerName in step with it.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean simPinHaValid) {
        // Hands the call to the main thread so the parent's UI work runs there regardless of the
        // calling thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterNotVoIPCapableActivity_.super.hybridSimPinHaCheck(simPinHaValid);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean isReadHybridValuesOk) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterNotVoIPCapableActivity_.super.hybridValuesRead(isReadHybridValuesOk);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType typeOfPartner, final String url, final boolean isPhoneNumber, final TrackingCodeEvents trackEvent, @Nullable final Map<String, ?> params, final int titleString, final int messageString) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterNotVoIPCapableActivity_.super.showWarningLeaving(typeOfPartner, url, isPhoneNumber, trackEvent, params, titleString, messageString);
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the parent's readHybridValues off the main thread; any Throwable it raises goes to
        // the default uncaught exception handler instead of being lost on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RouterNotVoIPCapableActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
