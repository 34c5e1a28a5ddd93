/*
 * Subclass of HomeNetworkMenuActivity that fills the superclass's fields with shared helper
 * objects, the chosen frequency band extra and view references, and moves selected methods onto
 * the UI thread or a background executor. onCreate installs this instance's view-change notifier,
 * runs init_ to set up helpers and extras, calls super.onCreate, and then restores the previous
 * notifier. Each setContentView call then triggers onViewChanged, which looks up every view field
 * and calls start(). The nested IntentBuilder_ builds the launch intent from a Context or from
 * either kind of fragment, and can attach the frequency band.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.network.interfaces.IRefreshFinished;
import de.meldalio.android.dslhilfe.persistence.TipsAndTricksGroupDAO_;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.WLanLEDSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ActivateWlanOnSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.CirclePageIndicator;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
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

public final class HomeNetworkMenuActivity_
  extends HomeNetworkMenuActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Intent extra key for the chosen frequency band string; injectExtras_ reads it and
   * IntentBuilder_.choosedFreqBand writes it, so the key stays the same on both sides.
   */
  public final static String CHOOSED_FREQ_BAND_EXTRA = "CHOOSED_FREQ_BAND";
  /**
   * Belongs to this instance; the listener registration in init_ lands here only because onCreate
   * makes it the current notifier first.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The current notifier is static state, so it is swapped in here and the previous one is put
    // back after super.onCreate returns, leaving it as it was before this call.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // init_ runs before super.onCreate, so helper fields and choosedFreqBand are already set when
    // the superclass's onCreate runs and calls setContentView.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: a wrong target type only fails with a ClassCastException where the result is
    // assigned, and an id missing from the layout gives null.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    // Registration has to happen before any setContentView call; otherwise onViewChanged never
    // fires and every view field stays null.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Each helper comes from its own getInstance_ factory, with this activity as the context.
    errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
    setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
    over = Overlay_.getInstance_(this);
    trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
    wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
    wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
    activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(this);
    tipsAndTricksGroupDAO = TipsAndTricksGroupDAO_.getInstance_(this);
    userPrefs = UserPreferencesDAO_.getInstance_(this);
    // Extras are read before the post-injection hook runs, so the hook already sees
    // choosedFreqBand.
    injectExtras_();
    afterTelekomStyledInjected();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // After the layout is inflated, the notifier calls onViewChanged to bind view fields; the
    // other two setContentView overloads do the same.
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
   * Launch entry point, for example
   * intent(context).choosedFreqBand(band).startForResult(requestCode); the Fragment overloads
   * start the activity through that fragment.
   */
  public static HomeNetworkMenuActivity_.IntentBuilder_ intent(Context context) {
    return new HomeNetworkMenuActivity_.IntentBuilder_(context);
  }

  public static HomeNetworkMenuActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new HomeNetworkMenuActivity_.IntentBuilder_(fragment);
  }

  public static HomeNetworkMenuActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new HomeNetworkMenuActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Fields are assigned even when an id is absent from the inflated layout, in which case they
    // hold null.
    infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
    infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
    infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
    splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
    oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
    continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
    cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
    mainViewContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.dim_container));
    headlineAreaHead = ((TextView) hasViews.internalFindViewById(R.id.headline_area_category_head));
    headlineAreaBody = ((TextView) hasViews.internalFindViewById(R.id.headline_area_category_body));
    categoryListDefault = ((RecyclerView) hasViews.internalFindViewById(R.id.category_list_default));
    toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper));
    toolbarSubtitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_subtitle_helper));
    collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar));
    appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar));
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    bottomSheet = hasViews.internalFindViewById(R.id.bottom_sheet_container);
    bottomSheetTabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.sliding_tabs_bottom_sheet));
    bottomSheetViewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewpager_bottom_sheet));
    navigationBar = hasViews.internalFindViewById(R.id.navigation_bar);
    replaceOldRouterNavigationBarBackButtonBottomSheetBlack = ((ImageView) hasViews.internalFindViewById(R.id.replace_old_router_navigation_bar_back_button_image_bottom_sheet));
    replaceOldRouterNavigationBarCloseButtonBottomSheetBlack = ((ImageView) hasViews.internalFindViewById(R.id.replace_old_router_navigation_bar_close_button_image_bottom_sheet));
    replaceOldRouterNavigationBarCloseButtonBottomSheetWhite = ((ImageView) hasViews.internalFindViewById(R.id.replace_old_router_navigation_bar_close_button_image_bottom_sheet_white));
    replaceOldRouterViewPager = ((ViewPager) hasViews.internalFindViewById(R.id.replace_old_router_tips_and_tricks_view_pager));
    pagerHeader = ((TextView) hasViews.internalFindViewById(R.id.replace_old_router_tat_pager_header));
    replaceOldRouterbottomSheet = hasViews.internalFindViewById(R.id.replace_old_router_bottom_sheet_container);
    replaceOldRouterViewPagerIndicator = ((CirclePageIndicator) hasViews.internalFindViewById(R.id.replace_old_router_view_pager_indicator));
    back_button_dummy_parent_bottom_sheet = hasViews.internalFindViewById(R.id.back_button_dummy_parent_bottom_sheet);
    close_button_dummy_parent_bottom_sheet = hasViews.internalFindViewById(R.id.close_button_dummy_parent_bottom_sheet);
    wlanTabLayoutHolder = ((FrameLayout) hasViews.internalFindViewById(R.id.wlan_frequency_tab_layout));
    tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.sliding_tabs));
    viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewpager));
    navigationBarBackButtonBottomSheet = ((ImageView) hasViews.internalFindViewById(R.id.navigation_bar_back_button_image_bottom_sheet));
    navigationBarCloseButtonBottomSheet = ((ImageView) hasViews.internalFindViewById(R.id.navigation_bar_close_button_image_bottom_sheet));
    oldWlanModuleView = hasViews.internalFindViewById(R.id.oldWlanModuleView);
    oldWlanModuleWarning = hasViews.internalFindViewById(R.id.oldWlanModuleWarning);
    overlayLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.overlay_container));
    // start() runs only after every view field has been assigned, and it runs again on each later
    // setContentView call.
    start();
  }

  /**
   * choosedFreqBand changes only when the key is present; a missing bundle or key keeps its
   * current value, such as one from an earlier intent.
   */
  private void injectExtras_() {
    Bundle extras_ = this.getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(CHOOSED_FREQ_BAND_EXTRA)) {
        choosedFreqBand = ((String) extras_.getString(CHOOSED_FREQ_BAND_EXTRA));
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // Re-reads extras so that a replacement intent updates choosedFreqBand; a new intent without
    // the key leaves the old band in place.
    super.setIntent(newIntent);
    injectExtras_();
  }

  @Override
  protected void hybridSimPinHaCheck(final boolean isHybridSimActive) {
    // Posts the superclass call to the UI thread with zero delay and an empty id, so this method
    // can be called from any thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        HomeNetworkMenuActivity_.super.hybridSimPinHaCheck(isHybridSimActive);
      }

    }, 0);
  }

  @Override
  protected void hybridValuesRead(final boolean hybridDeployed) {
    // Same pattern: the superclass method runs on the UI thread, not on the caller's thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        HomeNetworkMenuActivity_.super.hybridValuesRead(hybridDeployed);
      }

    }, 0);
  }

  @Override
  public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean isDisabled, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> extraValues, final int title, final int message) {
    // The dialog is shown from the UI thread; all parameters are final so the Runnable can capture
    // them.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        HomeNetworkMenuActivity_.super.showWarningLeaving(dialogType, url, isDisabled, trackingCode, extraValues, title, message);
      }

    }, 0);
  }

  @Override
  protected void showConnectionLostAlertDialog() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        HomeNetworkMenuActivity_.super.showConnectionLostAlertDialog();
      }

    }, 0);
  }

  @Override
  protected void enterConnectedDevices() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        HomeNetworkMenuActivity_.super.enterConnectedDevices();
      }

    }, 0);
  }

  @Override
  protected void readHybridValues() {
    // Runs the superclass read on the background executor with an empty id, zero delay and an
    // empty serial, and returns at once, so the work is not finished when this method returns.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          HomeNetworkMenuActivity_.super.readHybridValues();
        } catch (Throwable e) {
          // Any throwable is handed to the process's default uncaught-exception handler, so
          // background failures are not silently dropped.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  protected void searchRouter(final Overlay overlay, final BaseRouterHandler baseRouterHandler) {
    // Router search runs off the UI thread; the overlay and handler are captured for the
    // superclass call.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          HomeNetworkMenuActivity_.super.searchRouter(overlay, baseRouterHandler);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  protected void refreshBackgroundData(final IRefreshFinished completeListener, final boolean retrieveTipsAndTricks) {
    // Returns before the refresh completes; completeListener is passed to the superclass so
    // completion can be reported after the work finishes.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          HomeNetworkMenuActivity_.super.refreshBackgroundData(completeListener, retrieveTipsAndTricks);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  protected void startUpnpDeviceSearch(final IRefreshFinished completeListener) {
    // Also asynchronous; the superclass receives completeListener for reporting when the search is
    // done.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          HomeNetworkMenuActivity_.super.startUpnpDeviceSearch(completeListener);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  /**
   * Builds the intent for this class and records which fragment, if any, should start it, so that
   * results go back to that fragment.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<HomeNetworkMenuActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, HomeNetworkMenuActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's host activity serves as the context; the fragment itself is kept so
      // startForResult can launch through it.
      super(fragment.getActivity(), HomeNetworkMenuActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), HomeNetworkMenuActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (fragmentSupport_!= null) {
        // This branch does not pass lastOptions, unlike the platform-fragment and Activity
        // branches.
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
          } else {
            // A non-Activity context cannot receive results, so the activity is started without a
            // request code.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    public HomeNetworkMenuActivity_.IntentBuilder_ choosedFreqBand(String choosedFreqBand) {
      // Stores the band under the shared key; injectExtras_ reads it back with getString, and a
      // null argument is stored as null.
      return super.extra(CHOOSED_FREQ_BAND_EXTRA, choosedFreqBand);
    }

  }

}
