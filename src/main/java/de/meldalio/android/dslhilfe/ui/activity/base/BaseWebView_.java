/*
 * Concrete subclass of BaseWebView that carries out what its annotations describe. Before onCreate
 * it injects helper singletons and the URL and back extras. Once a layout is set, it binds every
 * annotated view and then calls start. Views flow through an OnViewChangedNotifier: init_
 * registers this activity, each setContentView fires the notifier, and onViewChanged looks the
 * views up and runs start. This way start sees bound views and filled extras. Some inherited
 * methods are overridden to run their parent versions on the UI thread or in the background, and
 * IntentBuilder_ builds and starts the launch intent.
 */
package de.meldalio.android.dslhilfe.ui.activity.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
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

public final class BaseWebView_ extends BaseWebView
        implements HasViews, OnViewChangedListener {
    /**
     * Per-activity notifier: it receives the listener registered in init_ and is fired by each
     * setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * These hold the same strings as BaseWebView's URL_TO_LOAD and ENABLE_BACK, so the builder
     * writes the keys that injectExtras_ reads.
     */
    public static final String URL_TO_LOAD_EXTRA = "URL_TO_LOAD";
    public static final String ENABLE_BACK_EXTRA = "ENABLE_BACK";

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type the caller expects decides T, so a wrong expectation shows up
        // as a ClassCastException where the result is used.
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is installed only while init_ and super.onCreate run, so
        // listeners registered during them go to it; afterwards the previous notifier is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored; the override below still fires
        // onViewChangedNotifier_ directly, which binds the views and calls start.
        setContentView(R.layout.webview_layout);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the notifier that onCreate has just installed, so later setContentView
        // calls reach onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Extras are injected here, before any layout is set, so urlToLoad and enableBack are in
        // place when start runs.
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload fires the notifier after the parent sets the content, so calling
        // setContentView again binds the views again and runs start a second time.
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
     * The fragment forms remember their fragment, so startForResult can start the activity from it
     * and the result comes back there.
     */
    public static BaseWebView_.IntentBuilder_ intent(Context context) {
        return new BaseWebView_.IntentBuilder_(context);
    }

    public static BaseWebView_.IntentBuilder_ intent(Fragment fragment) {
        return new BaseWebView_.IntentBuilder_(fragment);
    }

    public static BaseWebView_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new BaseWebView_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up by id in the current content; an id absent from the layout leaves
        // its field null.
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
        webView = ((WebView) hasViews.internalFindViewById(R.id.webview));
        // start runs only after every field above has been assigned.
        start();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // With no extras bundle or a missing key, the fields keep their values: urlToLoad stays
        // null and enableBack stays false.
        if (extras_!= null) {
            if (extras_.containsKey(URL_TO_LOAD_EXTRA)) {
                urlToLoad = extras_.getString(URL_TO_LOAD_EXTRA);
            }
            if (extras_.containsKey(ENABLE_BACK_EXTRA)) {
                enableBack = extras_.getBoolean(ENABLE_BACK_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Extras are read again when the intent is replaced, but start is not rerun, so a page
        // that is already loaded stays as it is.
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean inProgress) {
        {
            // The parent method goes to UiThreadExecutor with an empty id and zero delay, so it
            // runs on the UI thread whichever thread calls it.
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    BaseWebView_.super.hybridSimPinHaCheck(inProgress);
                }
            }, 0L);
        }
    }

    @Override
    protected void hybridValuesRead(final boolean valid) {
        {
            // Same UI-thread hand-off, with valid captured as a final so the Runnable can pass it
            // on.
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    BaseWebView_.super.hybridValuesRead(valid);
                }
            }, 0L);
        }
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dlgType, final String url, final boolean youtube, final TrackingCodeEvents trackingCode, @Nullable final Map<String,?> trackingData, final int headline, final int line1) {
        {
            // All seven arguments are captured as finals and passed unchanged to the parent on the
            // UI thread.
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    BaseWebView_.super.showWarningLeaving(dlgType, url, youtube, trackingCode, trackingData, headline, line1);
                }
            }, 0L);
        }
    }

    @Override
    protected void readHybridValues() {
        {
            // The parent readHybridValues runs on BackgroundExecutor with an empty id, zero delay
            // and an empty serial.
            BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                @Override
                public void execute() {
                    try {
                        BaseWebView_.super.readHybridValues();
                    } catch (Throwable e) {
                        // Any Throwable goes to the default uncaught-exception handler, so it is
                        // not lost on the executor thread.
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            });
        }
    }

    /**
     * Builder for launching this activity; urlToLoad and enableBack store their values under the
     * keys that injectExtras_ reads.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<BaseWebView_.IntentBuilder_> {
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, BaseWebView_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BaseWebView_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BaseWebView_.class);
            fragmentSupport_ = fragment;
        }

        public BaseWebView_.IntentBuilder_ urlToLoad(String urlToLoad) {
            return super.extra(URL_TO_LOAD_EXTRA, urlToLoad);
        }

        public BaseWebView_.IntentBuilder_ enableBack(boolean enableBack) {
            return super.extra(ENABLE_BACK_EXTRA, enableBack);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then platform fragment, then an Activity context,
            // so the result returns to whichever of these started it. The support-fragment call
            // passes no options.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive results, so it starts
                        // the activity plainly and requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }

}
