/*
 * Connects the LTE finder result screen to its layout, beans and launch extra. onCreate installs a
 * private view-change notifier, then injects the beans and the lte_finder_failed extra before
 * afterTelekomStyledInjected. setContentView triggers onViewChanged, which binds the standard and
 * help-area views and only then calls start(), so start() reads the injected flag and bound views.
 * setIntent re-reads the extra. Three superclass hooks run via the main thread and
 * readHybridValues on a background executor. IntentBuilder_ sets the extra and launches from a
 * Context or a fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.lte.nosignal;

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
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;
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

public final class ErrorAssistantAfterLTEFinderModuleActivity_
  extends ErrorAssistantAfterLTEFinderModuleActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Holds the same string as BUNDLE_LTE_FINDER_FAILED, so the builder and injectExtras_ use the
   * key the base class declares.
   */
  public static final String LTE_FINDER_FAILED_EXTRA = "lte_finder_failed";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // While this notifier is current, the registerOnViewChangedListener call in init_ lands on
    // this activity's own notifier; the previous one is saved for restoring.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Puts back the outer notifier once creation-time registration is over.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating here triggers onViewChanged and thus start(); it comes after super.onCreate so
    // injection is already complete.
    setContentView(R.layout.hybrid_setup_one_button);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The result is cast by the caller in onViewChanged; a widget of another class under an id
    // throws there.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
    errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
    setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
    over = Overlay_.getInstance_(this);
    trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
    checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
    // Extras are read before afterTelekomStyledInjected and long before start(), so
    // lteFinderFailed already holds the launch value when the screen content is chosen.
    injectExtras_();
    afterTelekomStyledInjected();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Views are bound only after the layout is in place, so every id lookup in onViewChanged can
    // resolve.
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
   * Typical use:
   * ErrorAssistantAfterLTEFinderModuleActivity_.intent(ctx).lteFinderFailed(true).start().
   */
  public static ErrorAssistantAfterLTEFinderModuleActivity_.IntentBuilder_ intent(Context context) {
    return new ErrorAssistantAfterLTEFinderModuleActivity_.IntentBuilder_(context);
  }

  public static ErrorAssistantAfterLTEFinderModuleActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new ErrorAssistantAfterLTEFinderModuleActivity_.IntentBuilder_(fragment);
  }

  public static ErrorAssistantAfterLTEFinderModuleActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
    return new ErrorAssistantAfterLTEFinderModuleActivity_.IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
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
    // Help-area views are bound too, since the base class builds the help section; ids absent from
    // the layout leave the field null.
    helpWebView = ((WebView) hasViews.internalFindViewById(R.id.help_webview));
    helpArea = ((LinearLayout) hasViews.internalFindViewById(R.id.help_area));
    helpButton = ((TextView) hasViews.internalFindViewById(R.id.help_button));
    // rootView keeps the plain View type, so no cast is applied.
    rootView = hasViews.internalFindViewById(R.id.container);
    // Runs the @AfterViews start() only after all nineteen lookups above are assigned.
    start();
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    // With no extras bundle, or with the key missing, lteFinderFailed keeps its current value,
    // false on a fresh instance.
    if (extras_!= null) {
      if (extras_.containsKey(LTE_FINDER_FAILED_EXTRA)) {
        // Example: a launch with lteFinderFailed(true) sets the field to true, and start() then
        // shows the fallback image and failure text.
        lteFinderFailed = extras_.getBoolean(LTE_FINDER_FAILED_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // A new intent refreshes lteFinderFailed, but start() is not re-run here, so the visible
    // content reflects the new flag only when start() next runs.
    injectExtras_();
  }

  @Override
  protected void hybridSimPinHaCheck(final boolean leaveSpeedport) {
    // Posts the superclass call to the main thread; it executes after this method has returned.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ErrorAssistantAfterLTEFinderModuleActivity_.super.hybridSimPinHaCheck(leaveSpeedport);
      }

    }
    , 0);
  }

  @Override
  protected void hybridValuesRead(final boolean doMenuCommand) {
    // The flag is captured as final and passed unchanged to the superclass on the main thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ErrorAssistantAfterLTEFinderModuleActivity_.super.hybridValuesRead(doMenuCommand);
      }

    }
    , 0);
  }

  @Override
  public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean openExternally, final TrackingCodeEvents trackCode, final @Nullable Map<String, ?> customTrackingData, final int dialogMessageIDsingular, final int dialogMessageIDplural) {
    // Defers building the leave-warning dialog to the main thread with all arguments captured as
    // finals.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ErrorAssistantAfterLTEFinderModuleActivity_.super.showWarningLeaving(dialogType, url, openExternally, trackCode, customTrackingData, dialogMessageIDsingular, dialogMessageIDplural);
      }

    }
    , 0);
  }

  @Override
  protected void readHybridValues() {
    // Moves the superclass read onto the background executor, keeping blocking work off the main
    // thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          ErrorAssistantAfterLTEFinderModuleActivity_.super.readHybridValues();
        } catch (Throwable e) {
          // Forwards any failure to the default uncaught-exception handler, as the executor would
          // otherwise swallow it.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<ErrorAssistantAfterLTEFinderModuleActivity_.IntentBuilder_>
  {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    /**
     * Plain context constructor; both fragment fields stay null, so startForResult starts from the
     * context.
     */
    public IntentBuilder_(Context context) {
      super(context, ErrorAssistantAfterLTEFinderModuleActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // Uses the host activity as the Intent context; the fragment must be attached at
      // construction.
      super(fragment.getActivity(), ErrorAssistantAfterLTEFinderModuleActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), ErrorAssistantAfterLTEFinderModuleActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A support fragment takes precedence, then a framework fragment, then an Activity context;
      // otherwise a plain start without a result is made.
      if (fragmentSupport_!= null) {
        // lastOptions is not forwarded on the support-fragment path.
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // Only reached for a non-Activity context, where no result can be returned, so
            // requestCode is unused.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    public ErrorAssistantAfterLTEFinderModuleActivity_.IntentBuilder_ lteFinderFailed(boolean lteFinderFailed) {
      // Stores the flag under LTE_FINDER_FAILED_EXTRA, the key injectExtras_ reads, and returns
      // the builder for chaining.
      return ((ErrorAssistantAfterLTEFinderModuleActivity_.IntentBuilder_) super.extra(LTE_FINDER_FAILED_EXTRA, lteFinderFailed));
    }

  }

}
