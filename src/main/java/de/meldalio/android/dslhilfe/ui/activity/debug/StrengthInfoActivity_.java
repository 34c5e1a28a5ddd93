/*
 * Supplies StrengthInfoActivity's wiring in the same way SetupDebugActivity_ does for its parent:
 * onCreate makes a per-instance notifier current around init_ and super.onCreate, then inflates
 * the setup layout. init_ injects the helper objects without loading animations or a model, and
 * onViewChanged binds seven views before calling start(). The updateContent override queues the
 * parent method on the UI thread, and the readStrength override runs the parent method on a
 * BackgroundExecutor thread. Between them, the Query button's reading happens off the main thread
 * and the display is updated on it.
 */
package de.meldalio.android.dslhilfe.ui.activity.debug;

import android.annotation.TargetApi;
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

public final class StrengthInfoActivity_
    extends StrengthInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as listener; the setContentView overrides below notify it so
     * onViewChanged runs after each inflate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current lets init_'s registerOnViewChangedListener attach to it;
        // the earlier notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the setup layout here fires onViewChanged, so start() runs only after
        // super.onCreate has finished.
        setContentView(de.meldalio.android.dslhilfe.R.layout.setup);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * The helpers are stored in inherited fields before afterTelekomStyledInjected runs, so that
     * method can rely on them.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        this.setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        this.over = Overlay_.getInstance_(this);
        this.trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    /**
     * Each overload inflates through the parent first and then notifies; calling any overload
     * again re-binds the fields and runs start() again.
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
     * Entry point for launching this screen, for example intent(context).start() or
     * startForResult(code).
     */
    public static StrengthInfoActivity_ .IntentBuilder_ intent(Context context) {
        return new StrengthInfoActivity_ .IntentBuilder_(context);
    }

    public static StrengthInfoActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new StrengthInfoActivity_ .IntentBuilder_(fragment);
    }

    public static StrengthInfoActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new StrengthInfoActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * Only the seven shared info-area and button-bar views are bound; any id missing from the
     * layout leaves its field null. start() is called last.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.cancel_button));
        start();
    }

    /**
     * Queues the parent's implementation on the UI thread with no delay; the call returns before
     * it runs.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StrengthInfoActivity_.super.hybridSimPinHaCheck(success);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean customerSucess) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StrengthInfoActivity_.super.hybridValuesRead(customerSucess);
            }

        }
        , 0);
    }

    /**
     * All seven arguments are captured as finals and passed unchanged to the parent on the UI
     * thread; eventAttrs may be null.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String data, final boolean withBack, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ? > eventAttrs, final int titleResId, final int descriptionResId) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StrengthInfoActivity_.super.showWarningLeaving(type, data, withBack, trackingEvent, eventAttrs, titleResId, descriptionResId);
            }

        }
        , 0);
    }

    /**
     * The parent's readStrength calls updateContent on its worker thread; virtual dispatch reaches
     * this override, which queues the parent's text update on the UI thread.
     */
    @Override
    protected void updateContent(final int wifiRssi, final int mobileStrength) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StrengthInfoActivity_.super.updateContent(wifiRssi, mobileStrength);
            }

        }
        , 0);
    }

    /**
     * Returns at once; the parent's body runs on a background thread, and any Throwable there goes
     * to the default uncaught exception handler.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    StrengthInfoActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The Query click handler calls readStrength, which lands here, so the sensor reads run on a
     * background thread. The parent body's own updateContent call then reaches the UI-thread
     * override above.
     */
    @TargetApi(17)
    @Override
    protected void readStrength() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    StrengthInfoActivity_.super.readStrength();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * At most one of the two fragment fields is set, depending on the constructor used; the
     * Context constructor leaves both null.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<StrengthInfoActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, StrengthInfoActivity_.class);
        }

        /**
         * The fragment's getActivity() becomes the builder's context, so the fragment must already
         * be attached.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), StrengthInfoActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), StrengthInfoActivity_.class);
            this.fragmentSupport = fragmentSupport;
        }

        /**
         * Launch order is support fragment, then platform fragment, then an Activity context; any
         * other context uses startActivity, which drops requestCode. The support-fragment path
         * does not pass lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
