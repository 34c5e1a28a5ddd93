/*
 * Wires the layout debug screen up with AndroidAnnotations. Helpers are injected during onCreate
 * and the setup layout is set. The resulting view-changed notification binds widgets, hooks the
 * option list's item clicks to navigateToNext and calls start(). Base methods that touch the UI
 * are posted to the main thread, and the hybrid read runs on a background executor. The static
 * intent methods and IntentBuilder_ are how other code starts this screen.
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

public final class LayoutDebugActivity_ extends LayoutDebugActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered through init_; onCreate makes it the global notifier just
     * long enough for that registration.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The base onCreate runs with this notifier still in place, so anything it registers is
        // also notified on view changes; the previous notifier is restored right after.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here, after the restore, is what triggers onViewChanged and so the
        // first start().
        setContentView(R.layout.setup);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The result is cast, unchecked, to whatever type the caller expects.
        return (T) findViewById(id);
    }

    /**
     * Order counts: the listener is registered and the helpers are injected before the
     * after-injection hook runs, so the hook can use them.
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
        // Any later layout swap through these overloads notifies again, which rebinds fields,
        // re-attaches the list listener and reruns start().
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
        infoAreaTitle = (TextView) hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = (TextView) hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = (TextView) hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = (RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = (RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar);
        continueButton = (Button) hasViews.internalFindViewById(R.id.continue_button);
        cancelButton = (Button) hasViews.internalFindViewById(R.id.cancel_button);
        // Guarded because the layout may lack the list; in that case clicks go nowhere and start()
        // still runs.
        View optionListView = hasViews.internalFindViewById(R.id.option_list);
        if (optionListView != null) {
            ((AdapterView<?> ) optionListView).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @SuppressWarnings("rawtypes")
                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    // Forwards only the position; the parent, view and row id are ignored.
                    LayoutDebugActivity_.this.navigateToNext(position);
                }
            });
        }
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean gotoFix) {
        // Posted to the main thread with no delay, so the caller returns before the base check
        // runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LayoutDebugActivity_.super.hybridSimPinHaCheck(gotoFix);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean updateStatus) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LayoutDebugActivity_.super.hybridValuesRead(updateStatus);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String depplink, final boolean chooser, final TrackingCodeEvents gaId, @Nullable final Map<String, ?> paramValues, final int title, final int message) {
        // The dialog work is posted the same way, letting background code call this without
        // touching views off the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LayoutDebugActivity_.super.showWarningLeaving(type, depplink, chooser, gaId, paramValues, title, message);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // The base read moves onto a background executor task, and a thrown error goes to the
        // default uncaught-exception handler rather than being lost in the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    LayoutDebugActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
                        Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * The fragment constructors take the context from the fragment's host activity and keep the
     * fragment so startForResult can launch from it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, LayoutDebugActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), LayoutDebugActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LayoutDebugActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment is preferred, then a platform fragment, then an activity. For
            // example, a builder made from an application context drops the request code and uses
            // startActivity, so no result arrives.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
