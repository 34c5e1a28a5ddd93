/*
 * Wires the LAN hosts screen up with AndroidAnnotations: onCreate injects helper singletons and
 * sets the setup layout, whose setContentView fires the view-changed notifier so onViewChanged
 * binds the widgets and then calls start(). Five overridden methods do not run their base logic on
 * the caller's thread. They hand it to the main thread or to a background executor instead. Other
 * code opens the screen through the static intent methods, whose builder chooses the fragment or
 * activity to launch from.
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

public final class LanHostsActivity_ extends LanHostsActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Only listeners registered while this notifier is swapped in as the global one during
     * onCreate are stored here, and it fires after every setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this notifier makes the registration in init_ land here, and restoring the
        // previous one after super.onCreate keeps later registrations by other objects out of it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the restore; through the overridden setContentView it triggers onViewChanged,
        // so views are bound and start() runs only once the layout exists.
        setContentView(R.layout.setup);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong target type shows up as a ClassCastException where the result is
        // assigned, and an id missing from the layout yields null.
        return (T) findViewById(id);
    }

    /**
     * Runs before super.onCreate, so the helper fields are set before the base class's onCreate
     * and its after-injection hook read them.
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
        // Each overload notifies after the content is set, so every layout change rebinds the view
        // fields and runs start() again.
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
        // A view absent from the current layout comes back null, and casting null passes, so these
        // fields can be null.
        infoAreaTitle = (TextView) hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = (TextView) hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = (TextView) hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = (RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = (RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar);
        continueButton = (Button) hasViews.internalFindViewById(R.id.continue_button);
        cancelButton = (Button) hasViews.internalFindViewById(R.id.cancel_button);
        descriptionTextView = infoAreaDescription;
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean gotoFix) {
        // runTask posts the base call to the main thread with no delay; the caller does not wait,
        // so the UI work happens after this method returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LanHostsActivity_.super.hybridSimPinHaCheck(gotoFix);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean updateStatus) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LanHostsActivity_.super.hybridValuesRead(updateStatus);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String depplink, final boolean chooser, final TrackingCodeEvents gaId, @Nullable final Map<String, ?> paramValues, final int title, final int message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LanHostsActivity_.super.showWarningLeaving(type, depplink, chooser, gaId, paramValues, title, message);
            }
        }, 0L);
    }

    @Override
    protected void updateContent(final String result) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LanHostsActivity_.super.updateContent(result);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // The base read runs on the library's background executor with no delay, so the calling
        // thread is not blocked by it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    LanHostsActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A failure is handed to the default uncaught-exception handler, so it is
                    // reported like a crash on any other thread instead of vanishing inside the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
                        Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void readLanHosts() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    LanHostsActivity_.super.readLanHosts();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
                        Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds the launch intent for this screen and keeps the fragment it was made from, if any, so
     * results go back to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, LanHostsActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment has to be attached
            // when the builder is made.
            super(fragment.getActivity(), LanHostsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LanHostsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checked in order: support fragment, then platform fragment, then activity context.
            // For example, a builder made from an application context reaches the last branch,
            // which starts the screen with no request code, so no result comes back.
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
