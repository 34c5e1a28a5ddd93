/*
 * Completes PressWifiButtonActivity at runtime. It assigns the injected helpers, reads the origin
 * extra into currentContext, binds the layout's views and then calls start(). onCreate swaps in
 * this instance's notifier so init_ can register; the later setContentView fires onViewChanged,
 * which performs the lookups and calls start(). Extras are read again whenever setIntent is
 * called. Overridden superclass operations are moved to the UI thread or to a background thread.
 * IntentBuilder_ builds launches, and its currentContext method sets the origin extra.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled;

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
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper_;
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

public final class PressWifiButtonActivity_
  extends PressWifiButtonActivity
  implements HasViews, OnViewChangedListener
{

  public final static String CURRENT_CONTEXT_EXTRA = "extra_origin";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public PressWifiButtonActivity_() {
    super();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier swap must wrap both init_ and super.onCreate; the registration inside init_
    // relies on it.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set last; this triggers the view binding and start().
    setContentView(R.layout.hybrid_setup_two_button);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The result is cast to whatever type the caller expects, with no check at this point.
    return ((T)(findViewById(id)));
  }

  /**
   * Runs before super.onCreate, so the helpers and currentContext are ready before any superclass
   * setup or start() runs.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    windowManager = ((WindowManager) getSystemService("window"));
    errorAssistHelper = ErrorAssistHelper_.getInstance_(PressWifiButtonActivity_.this);
    setupSpeedportHandler = SetupRouterHandler_.getInstance_(PressWifiButtonActivity_.this);
    over = Overlay_.getInstance_(PressWifiButtonActivity_.this);
    trackingParamCache = TrackingParamCacheModel_.getInstance_(PressWifiButtonActivity_.this);
    wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(PressWifiButtonActivity_.this);
    flowNavigationHelper = FlowNavigationHelper_.getInstance_(PressWifiButtonActivity_.this);
    // Extras are read after the beans are assigned and before afterTelekomStyledInjected.
    injectExtras_();
    afterTelekomStyledInjected();
  }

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

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intent(Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Binds fifteen views; an id missing from the layout leaves its field null.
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
    // Views are all bound before start() reads continueButton and cancelButton.
    start();
  }

  /**
   * A launch without extras, or without the key, leaves currentContext unchanged, so it keeps its
   * default of 0 on first creation.
   */
  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(CURRENT_CONTEXT_EXTRA)) {
        // getInt is read only when the key exists; for example, an intent built with
        // currentContext(1) gives 1 and turns on home-network tracking.
        currentContext = extras_.getInt(CURRENT_CONTEXT_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    injectExtras_();
  }

  @Override
  protected void hybridSimPinHaCheck(final boolean containHA) {
    // Defers the superclass check to the main thread with no delay.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        PressWifiButtonActivity_.super.hybridSimPinHaCheck(containHA);
      }
    }, 0L);
  }

  @Override
  protected void hybridValuesRead(final boolean isOneTest) {
    // Same UI-thread hand-off for the superclass's hybridValuesRead.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        PressWifiButtonActivity_.super.hybridValuesRead(isOneTest);
      }
    }, 0L);
  }

  @Override
  public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean hybridShowAlways, final TrackingCodeEvents event, @Nullable final Map<String, ?> params, final int title, final int message) {
    // The dialog call is posted to the UI thread; params may be null, as its annotation allows.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        PressWifiButtonActivity_.super.showWarningLeaving(dialogType, url, hybridShowAlways, event, params, title, message);
      }
    }, 0L);
  }

  @Override
  protected void readHybridValues() {
    // The superclass read runs off the main thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          PressWifiButtonActivity_.super.readHybridValues();
        } catch (Throwable e) {
        	// Errors are passed to the process-wide uncaught-exception handler.
        	Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Launch builder; the constructor that was used decides which fragment field, if any, is set.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_>
  {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, PressWifiButtonActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // getActivity() supplies the context, so a detached fragment cannot be used here.
      super(fragment.getActivity(), PressWifiButtonActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), PressWifiButtonActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Order of preference: support fragment, then platform fragment, then Activity context, then
      // a plain start with no result.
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

    /**
     * Stores the value under "extra_origin"; injectExtras_ reads it back when the activity starts.
     */
    public IntentBuilder_ currentContext(int currentContext) {
      return super.extra(CURRENT_CONTEXT_EXTRA, currentContext);
    }

  }

}
