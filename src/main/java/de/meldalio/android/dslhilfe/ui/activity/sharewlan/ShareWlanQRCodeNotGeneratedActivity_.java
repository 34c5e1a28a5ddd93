/*
 * Subclass of ShareWlanQRCodeNotGeneratedActivity that supplies its helpers, the caller extra,
 * view references, list click handling and thread dispatch. onCreate makes this instance's
 * notifier current during init_ and super.onCreate, restores the previous one, then sets the error
 * layout; that setContentView call fires onViewChanged, which binds the views, attaches the option
 * list listener and finally calls start(). Hybrid callbacks and the leaving warning are posted to
 * the main thread, while readHybridValues runs on a background executor. IntentBuilder_ puts the
 * caller under the same key injectExtras_ reads.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import android.app.Activity;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public final class ShareWlanQRCodeNotGeneratedActivity_
    extends ShareWlanQRCodeNotGeneratedActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Made the static current notifier only while init_ and super.onCreate run, so listeners
     * registered then follow this activity's content changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Key used both when building the launch intent and when reading it in injectExtras_; it
     * matches the key the base class passes when starting the retry screen.
     */
    public final static String CALLER_EXTRA = "caller";

    /**
     * Runs before super.onCreate so the superclass sees its helpers and the caller already set;
     * extras are read before the post-injection hook so the hook can use them.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the displaced notifier so it can be restored right after creation and later
        // components do not register with this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The setContentView override notifies this activity's own notifier, so binding and
        // start() happen here even though the notifier was already restored.
        setContentView(de.meldalio.android.dslhilfe.R.layout.error_layout);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifies only after the content is set, so lookups see the new layout; a second
        // setContentView binds again and calls start() again.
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

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Builder entry points; with a fragment, startForResult launches through that fragment so it
     * receives the result.
     */
    public static ShareWlanQRCodeNotGeneratedActivity_ .IntentBuilder_ intent(Context context) {
        return new ShareWlanQRCodeNotGeneratedActivity_ .IntentBuilder_(context);
    }

    public static ShareWlanQRCodeNotGeneratedActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ShareWlanQRCodeNotGeneratedActivity_ .IntentBuilder_(fragment);
    }

    public static ShareWlanQRCodeNotGeneratedActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ShareWlanQRCodeNotGeneratedActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * Binds each view field by id, leaving a field null when the layout lacks that id; start()
     * runs last so it can use every bound field.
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
        collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.collapsing_toolbar));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.app_bar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar));
        navigationBarLayout = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar));
        toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar_title_helper));
        floatingViewScrollView = ((FloatingViewScrollView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.scrollview_info_area));
        headlineAreaTitle = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headline_area_title));
        nestedScrollView = ((NestedScrollView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.nested_scroll_view_layout));
        c1CopytextTV = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.c1CopytextTV));
        headlineTV = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headlineTV));
        // These two assignments carry no cast; the field types fix T through inference.
        backButton = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar_back_button_image);
        optionListRL = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.optionListRL);
        {
            // The option list is wired here rather than in start(): a tap calls navigateToNext
            // with the row position. If the layout has no such list, no listener is attached and
            // only the continue button can retry.
            AdapterView view = ((AdapterView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.option_list));
            if (view!= null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ShareWlanQRCodeNotGeneratedActivity_.this.navigateToNext(position);
                    }

                });
            }
        }
        // Called after the listener is attached, so the list is already clickable when start()
        // sets the texts and back button.
        start();
    }

    /**
     * With no extras bundle or no caller key, caller stays as it was. The stored value is cast to
     * the Caller type, so a value of another type under that key fails with ClassCastException.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(CALLER_EXTRA)) {
                this.caller = ((ShareWlanShowQRCodeActivity.Caller) extras_.getSerializable(CALLER_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the caller whenever the intent is replaced; start() is not run again, but the
        // next retry uses the new caller.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * The three overrides below post the superclass call to the main thread, so they can be called
     * from background work; their arguments are final so the Runnable can capture them.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean fritzboxDetected) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareWlanQRCodeNotGeneratedActivity_.super.hybridSimPinHaCheck(fritzboxDetected);
            }

        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean valuesRead) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareWlanQRCodeNotGeneratedActivity_.super.hybridValuesRead(valuesRead);
            }

        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String redirectionUrl, final boolean tryUrl, final TrackingCodeEvents code, @Nullable final Map< String, ? >parameter, final int heading, final int message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareWlanQRCodeNotGeneratedActivity_.super.showWarningLeaving(dialogType, redirectionUrl, tryUrl, code, parameter, heading, message);
            }

        }, 0L);
    }

    /**
     * Returns at once; the superclass call runs on the executor's thread, and any Throwable goes
     * to the default uncaught-exception handler rather than vanishing inside the executor.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L ,"") {


            @Override
            public void execute() {
                try {
                    ShareWlanQRCodeNotGeneratedActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Each constructor sets at most one fragment field, which decides the launch path in
     * startForResult.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ShareWlanQRCodeNotGeneratedActivity_ .IntentBuilder_>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, ShareWlanQRCodeNotGeneratedActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment should be attached when
            // the builder is made.
            super(fragment.getActivity(), ShareWlanQRCodeNotGeneratedActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ShareWlanQRCodeNotGeneratedActivity_.class);
            fragmentSupport = fragment;
        }

        /**
         * Tries the support fragment first, then the platform fragment, then an Activity context;
         * the support path drops the launch options. A context that is not an Activity gets a
         * plain startActivity, so requestCode is ignored and no result returns.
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
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Caller is stored as a serializable extra; injectExtras_ casts it back to the same
         * enum-like Caller type.
         */
        public ShareWlanQRCodeNotGeneratedActivity_ .IntentBuilder_ caller(ShareWlanShowQRCodeActivity.Caller caller) {
            return super.extra(CALLER_EXTRA, caller);
        }

    }

}
