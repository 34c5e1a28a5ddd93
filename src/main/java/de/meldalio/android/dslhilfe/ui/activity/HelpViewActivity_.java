/*
 * Extends HelpViewActivity to fill in its resources, helper objects, intent extras and views, and
 * to move some of its methods onto the main thread or a worker thread. onCreate injects fields and
 * extras before the parent's onCreate, then sets the generic help page layout. Each setContentView
 * variant fires onViewChanged, which binds view fields, attaches click listeners and calls
 * start(). IntentBuilder_ is the launching side: it writes the same extra keys that injectExtras_
 * reads back, so the key constants tie both halves together.
 */
package de.meldalio.android.dslhilfe.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Router;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.util.ListItemWithImage;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import java.util.ArrayList;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HelpViewActivity_
    extends HelpViewActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys are shared by IntentBuilder_ (writing) and injectExtras_ (reading). If only one
     * side is renamed, the value arrives absent and the field silently keeps its previous value.
     */
    public final static String ROUTER_EXTRA = "router";

    public final static String SELECTION_TITLE_EXTRA = "selectionTitle";

    public final static String WEBSOURCE_EXTRA = "websource";

    public final static String TITLE_EXTRA = "title";

    public final static String STRING_OPTIONS_EXTRA = "stringOptions";

    public final static String RES_ID_OPTIONS_EXTRA = "resIdOptions";

    public final static String RES_ID_WITH_IMAGE_OPTIONS_EXTRA = "resIdWithImageOptions";

    public final static String TWO_LINES_EXTRA = "twoLines";

    /**
     * Holds the listeners registered during init_ and calls them after each setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier makes the registerOnViewChangedListener call inside
        // init_ attach to this instance. Restoring the previous notifier afterwards stops later
        // registrations from landing here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so injected fields and extras are already set when the
        // parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // View fields stay null until this call triggers onViewChanged, so the parent's onCreate
        // cannot use them yet.
        setContentView(R.layout.generic_helppage);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // This is the lookup onViewChanged uses through HasViews. It returns null for ids missing
        // from the current layout.
        return findViewById(id);
    }

    /**
     * Order matters here: resources and helper instances come first, then extras, and only then
     * the parent's post-injection hook. That hook can therefore rely on all of these fields, but
     * not on any view.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getDimension returns a float in pixels, already scaled for screen density.
        optionListItemHeight = resources_.getDimension(R.dimen.option_list_entry_height);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // notifyViewChanged calls onViewChanged on each registered listener, here this activity.
        // Any layout swap therefore rebinds every view field, reattaches the listeners and runs
        // start() again.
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

    /**
     * Pick the overload that matches the caller, so startForResult can route the result back to
     * the right fragment or activity.
     */
    public static HelpViewActivity_.IntentBuilder_ intent(Context context) {
        return new HelpViewActivity_.IntentBuilder_(context);
    }

    public static HelpViewActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new HelpViewActivity_.IntentBuilder_(fragment);
    }

    public static HelpViewActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new HelpViewActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup can yield null when the layout lacks the id; only the back button and
        // optionList are null-checked below.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
        header = hasViews.internalFindViewById(R.id.navigation_bar);
        webView = ((WebView) hasViews.internalFindViewById(R.id.webView));
        scrollView = ((ScrollView) hasViews.internalFindViewById(R.id.scrollView));
        scrollViewContent = ((ViewGroup) hasViews.internalFindViewById(R.id.scrollview_content));
        webViewExtension = hasViews.internalFindViewById(R.id.webViewExtension);
        selectionTitleView = ((TextView) hasViews.internalFindViewById(R.id.selection_title));
        optionList = ((ListView) hasViews.internalFindViewById(R.id.option_list));
        View view_navigation_bar_back_button = hasViews.internalFindViewById(R.id.navigation_bar_back_button);
        // The navigation bar's back button behaves exactly like the system back key.
        if (view_navigation_bar_back_button!= null) {
            view_navigation_bar_back_button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HelpViewActivity_.this.onBackPressed();
                }

            }
            );
        }
        if (optionList!= null) {
            optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                    // index is the adapter position of the tapped row and is passed unchanged to
                    // optionSelected.
                    HelpViewActivity_.this.optionSelected(index);
                }

            }
            );
        }
        // start() runs last, after every view field is assigned, and again on every later content
        // view change.
        start();
    }

    /**
     * A field is overwritten only when its key is present, so absent extras leave the existing
     * value in place. A null bundle leaves every field unchanged.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(WEBSOURCE_EXTRA)) {
                websource = extras_.getString(WEBSOURCE_EXTRA);
            }
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
            if (extras_.containsKey(STRING_OPTIONS_EXTRA)) {
                stringOptions = extras_.getStringArrayList(STRING_OPTIONS_EXTRA);
            }
            if (extras_.containsKey(RES_ID_OPTIONS_EXTRA)) {
                resIdOptions = extras_.getIntegerArrayList(RES_ID_OPTIONS_EXTRA);
            }
            if (extras_.containsKey(TWO_LINES_EXTRA)) {
                twoLines = extras_.getBoolean(TWO_LINES_EXTRA);
            }
            if (extras_.containsKey(RES_ID_WITH_IMAGE_OPTIONS_EXTRA)) {
                resIdWithImageOptions = extras_.getParcelableArrayList(RES_ID_WITH_IMAGE_OPTIONS_EXTRA);
            }
            if (extras_.containsKey(SELECTION_TITLE_EXTRA)) {
                selectionTitle = extras_.getString(SELECTION_TITLE_EXTRA);
            }
            if (extras_.containsKey(ROUTER_EXTRA)) {
                // The cast throws ClassCastException if the value stored under the router key is
                // not a Router.
                router = ((Router) extras_.getSerializable(ROUTER_EXTRA));
            }
        }
    }

    /**
     * Re-reading extras here lets a replacement intent update the fields. Views are not refreshed
     * and start() is not called again.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean openBtIfOff) {
        // runTask with delay 0 posts the parent call to the main thread, so callers on a worker
        // thread can use it. Even from the main thread, the call runs later rather than inline.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HelpViewActivity_.super.hybridSimPinHaCheck(openBtIfOff);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean checkSimAndHa) {
        // Same handoff: the parent's hybridValuesRead always runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HelpViewActivity_.super.hybridValuesRead(checkSimAndHa);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String link, final boolean showProvider, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ? > trackingData, final int altTitleId, final int altMessageId) {
        // The parameters are final so the deferred Runnable uses the values passed now.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HelpViewActivity_.super.showWarningLeaving(type, link, showProvider, trackingCode, trackingData, altTitleId, altMessageId);
            }

        }
        , 0);
    }

    @Override
    protected void showHeaderForTransparentWindowDelayed() {
        // The parent method runs on the main thread 600 ms after this call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HelpViewActivity_.super.showHeaderForTransparentWindowDelayed();
            }

        }
        , 600);
    }

    @Override
    protected void readHybridValues() {
        // The id and serial are empty, so the task runs on a worker thread without grouping and
        // cannot be cancelled by id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    HelpViewActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable goes to the default uncaught-exception handler rather than
                    // being swallowed by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Fluent builder: each setter stores an extra under the key injectExtras_ reads and returns
     * the builder for chaining.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<HelpViewActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on the constructor; they decide where
         * startForResult sends the request.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, HelpViewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context. If the fragment is not attached,
            // getActivity() returns null and that null is passed on.
            super(fragment.getActivity(), HelpViewActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), HelpViewActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // This path does not pass lastOptions, so any options set on the builder are
                // dropped for support fragments.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity_ = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity_, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context for follow-up calls after the launch.
            return new PostActivityStarter(context);
        }

        public HelpViewActivity_.IntentBuilder_ websource(String websource) {
            return super.extra(WEBSOURCE_EXTRA, websource);
        }

        public HelpViewActivity_.IntentBuilder_ title(String title) {
            return super.extra(TITLE_EXTRA, title);
        }

        public HelpViewActivity_.IntentBuilder_ stringOptions(ArrayList<String> stringOptions) {
            return super.extra(STRING_OPTIONS_EXTRA, stringOptions);
        }

        public HelpViewActivity_.IntentBuilder_ resIdOptions(ArrayList<Integer> resIdOptions) {
            return super.extra(RES_ID_OPTIONS_EXTRA, resIdOptions);
        }

        public HelpViewActivity_.IntentBuilder_ twoLines(boolean twoLines) {
            return super.extra(TWO_LINES_EXTRA, twoLines);
        }

        public HelpViewActivity_.IntentBuilder_ resIdWithImageOptions(ArrayList<ListItemWithImage> resIdWithImageOptions) {
            return super.extra(RES_ID_WITH_IMAGE_OPTIONS_EXTRA, resIdWithImageOptions);
        }

        public HelpViewActivity_.IntentBuilder_ selectionTitle(String selectionTitle) {
            return super.extra(SELECTION_TITLE_EXTRA, selectionTitle);
        }

        /**
         * Router travels as a Serializable, so the new activity receives a deserialized copy, not
         * this instance.
         */
        public HelpViewActivity_.IntentBuilder_ router(Router router) {
            return super.extra(ROUTER_EXTRA, router);
        }

    }

}
