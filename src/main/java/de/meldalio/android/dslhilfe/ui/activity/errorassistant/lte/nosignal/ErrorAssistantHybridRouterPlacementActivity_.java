/*
 * Wires up the placement screen through AndroidAnnotations. During onCreate, init_ loads
 * animations, system services, bean instances and intent extras, and then the layout is set.
 * Setting the layout fires onViewChanged, which binds every view field and then calls start().
 * Annotated methods are rerouted: UI methods go through UiThreadExecutor, and background methods
 * go through BackgroundExecutor, which forwards any Throwable to the default uncaught exception
 * handler. IntentBuilder_ writes the three extras that injectExtras_ reads back. It starts the
 * activity for a result from a support fragment, a framework fragment or a context.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.lte.nosignal;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.persistence.TipsAndTricksGroupDAO_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.problem.ChecklistParam;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.CirclePageIndicator;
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

public final class ErrorAssistantHybridRouterPlacementActivity_
  extends ErrorAssistantHybridRouterPlacementActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * These are the extra keys. injectExtras_ reads the same literal strings and IntentBuilder_
   * writes them, so all three places must stay in step.
   */
  public static final String CUSTOM_NAVBAR_TITLE_EXTRA = "navbartitle";
  public static final String FINISH_CHECKLIST_ON_BACK_EXTRA = "finishonback";
  public static final String PARAMS_EXTRA = "checklist_params";
  /**
   * Holds the listeners registered during init_ and tells them when the content view changes.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier is swapped in before init_, so the registerOnViewChangedListener call in init_
    // lands on this activity's notifier. The previous notifier is put back once super.onCreate
    // returns.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout fires onViewChanged, which binds views and calls start(). Because of
    // that, start() always runs after all the injection done in init_.
    setContentView(de.meldalio.android.dslhilfe.R.layout.hybrid_setup_one_button);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Animations, system services and bean instances are resolved before the extras are read.
    // afterTelekomStyledInjected runs last, so it sees every field above already set.
    fadeInAnim = AnimationUtils.loadAnimation(this, de.meldalio.android.dslhilfe.R.anim.fade_in);
    fadeOutAnim = AnimationUtils.loadAnimation(this, de.meldalio.android.dslhilfe.R.anim.fade_out);
    windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
    wifiManager = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE));
    errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
    setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
    over = Overlay_.getInstance_(this);
    trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
    model = ChecklistOverviewModel_.getInstance_(this);
    checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
    tipsAndTricksGroupDAO = TipsAndTricksGroupDAO_.getInstance_(this);
    errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
    injectExtras_();
    afterTelekomStyledInjected();
  }

  @Override
  public void setContentView(int layoutResID) {
    // Each setContentView overload notifies after the new content is set. So every call rebinds
    // all view fields and runs start() again.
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
   * Factories for the builder; the fragment variants let the result come back to that fragment.
   */
  public static ErrorAssistantHybridRouterPlacementActivity_.IntentBuilder_ intent(Context context) {
    return new ErrorAssistantHybridRouterPlacementActivity_.IntentBuilder_(context);
  }

  public static ErrorAssistantHybridRouterPlacementActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new ErrorAssistantHybridRouterPlacementActivity_.IntentBuilder_(fragment);
  }

  public static ErrorAssistantHybridRouterPlacementActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new ErrorAssistantHybridRouterPlacementActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A field stays null when the layout has no view with that id, which is why initContent checks
    // helparea before using it.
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
    helpWebView = ((WebView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.help_webview));
    helpArea = ((LinearLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.help_area));
    helpButton = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.help_button));
    rootView = ((View) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.container));
    mainViewContainer = ((FrameLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.dim_container));
    bottomSheet = ((View) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.bottom_sheet_container));
    bottomSheetViewPager = ((ViewPager) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.tips_and_tricks_view_pager));
    mViewPagerIndicator = ((CirclePageIndicator) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.view_pager_indicator));
    infoI = ((View) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_i));
    overlay = ((ViewGroup) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.overlay));
    helparea = ((View) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.help_button_linear_layout));
    tatRecyclerView = ((RecyclerView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.tips_and_tricks_list));
    navigationBarBackButtonBottomSheetBlack = ((ImageView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar_back_button_image_bottom_sheet));
    navigationBarCloseButtonBottomSheetBlack = ((ImageView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar_close_button_image_bottom_sheet));
    navigationBarBackButtonBottomSheetWhite = ((ImageView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar_close_button_image_bottom_sheet_white));
    baseBackButtonBlack = ((ImageView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar_back_button_image));
    pagerHeader = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.tat_pager_header));
    // navigationBar points to the same RelativeLayout as navigationBarLayout; it is not a second
    // lookup.
    navigationBar = navigationBarLayout;
    // start() is called only after every field above is bound.
    start();
  }

  private void injectExtras_() {
    // A missing bundle leaves all three fields unchanged. Each field is overwritten only when its
    // key is present, so an intent carrying only finishonback keeps the old params.
    Bundle extras_ = this.getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey("checklist_params")) {
        this.params = ((ChecklistParam) extras_.getParcelable("checklist_params"));
      }
      if (extras_.containsKey("finishonback")) {
        this.finishChecklistOnBack = extras_.getBoolean("finishonback");
      }
      if (extras_.containsKey("navbartitle")) {
        this.customNavbarTitle = extras_.getString("navbartitle");
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    injectExtras_();
  }

  @Override
  protected void hybridSimPinHaCheck(final boolean isStartCheck) {
    // Runs the superclass body through UiThreadExecutor with zero delay; the arguments are final
    // so the Runnable can capture them.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ErrorAssistantHybridRouterPlacementActivity_.super.hybridSimPinHaCheck(isStartCheck);
      }

    }
    , 0);
  }

  @Override
  protected void hybridValuesRead(final boolean readSuccessfully) {
    // Same UI-thread routing; the read result is passed through unchanged.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ErrorAssistantHybridRouterPlacementActivity_.super.hybridValuesRead(readSuccessfully);
      }

    }
    , 0);
  }

  @Override
  public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String url, final boolean signLogout, final TrackingCodeEvents deniedTrackingEvent, @Nullable final Map<String, ?> deniedTrackingEventDataMap, final int titleStringId, final int messageStringId) {
    // All seven arguments are forwarded unchanged to the superclass inside the UI-thread task.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ErrorAssistantHybridRouterPlacementActivity_.super.showWarningLeaving(type, url, signLogout, deniedTrackingEvent, deniedTrackingEventDataMap, titleStringId, messageStringId);
      }

    }
    , 0);
  }

  @Override
  protected void readHybridValues() {
    // Runs the superclass body on the BackgroundExecutor. Any Throwable, including an Error, is
    // handed to the default uncaught exception handler instead of being lost in the worker thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          ErrorAssistantHybridRouterPlacementActivity_.super.readHybridValues();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  protected void onStartConnectionCheckServiceIfNoConnectionAvailableNow() {
    // Same background routing and Throwable forwarding as readHybridValues.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          ErrorAssistantHybridRouterPlacementActivity_.super.onStartConnectionCheckServiceIfNoConnectionAvailableNow();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  protected void checkLTESignalOnRouter() {
    // This override moves the router read in checkLTESignalOnRouter onto the BackgroundExecutor.
    // onContinueButtonClick reaches it through the overlay callback.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          ErrorAssistantHybridRouterPlacementActivity_.super.checkLTESignalOnRouter();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<ErrorAssistantHybridRouterPlacementActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ErrorAssistantHybridRouterPlacementActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // Framework and support fragments supply their activity as the context. They are remembered
      // so startForResult can launch through them and the result returns to that fragment.
      super(fragment.getActivity(), ErrorAssistantHybridRouterPlacementActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), ErrorAssistantHybridRouterPlacementActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Launch priority is support fragment, then framework fragment, then an Activity context. A
      // plain Context cannot wait for a result, so it uses startActivity and requestCode is
      // dropped.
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
      // The returned starter wraps the same context the intent was built with.
      return new PostActivityStarter(context);
    }

    public ErrorAssistantHybridRouterPlacementActivity_.IntentBuilder_ params(ChecklistParam _object) {
      // Writes the key that injectExtras_ reads into params; the next two methods do the same for
      // their keys.
      return super.extra("checklist_params", _object);
    }

    public ErrorAssistantHybridRouterPlacementActivity_.IntentBuilder_ finishChecklistOnBack(boolean _value) {
      return super.extra("finishonback", _value);
    }

    public ErrorAssistantHybridRouterPlacementActivity_.IntentBuilder_ customNavbarTitle(String _value) {
      return super.extra("navbartitle", _value);
    }

  }

}
