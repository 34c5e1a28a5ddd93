/*
 * Adds extra injection, view binding, a list click listener and thread dispatch on top of
 * HybridSimErrorActivity. init_ assigns the helper beans, reads the HA_SIM extra into hasSim and
 * then calls afterTelekomStyledInjected, all before the superclass onCreate. The layout set at the
 * end of onCreate fires onViewChanged. That call binds the views, attaches the option-list click
 * handler and then calls start(), which uses hasSim to pick the text. IntentBuilder_ launches the
 * screen and can put the enum extra on the intent.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter3;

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

public final class HybridSimErrorActivity_
    extends HybridSimErrorActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Same key string as HybridSimErrorActivity.HA_SIM, which injectExtras_ and the hasSim builder
   * method use literally.
   */
  public static final String HAS_SIM_EXTRA = "HA_SIM";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Routes the listener registration in init_ to this activity's notifier; the previous notifier
    // is put back right after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout fires onViewChanged, so start() runs only after the superclass onCreate
    // has finished.
    setContentView(de.meldalio.android.dslhilfe.R.layout.error_layout);
  }

  @SuppressWarnings({
      "unchecked",
      "TypeParameterUnusedInFormals"
  })
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
    this.errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
    this.setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
    this.over = Overlay_.getInstance_(this);
    this.trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
    this.checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
    // Extras are read before afterTelekomStyledInjected and long before start(), so the switch in
    // start() sees the launched value.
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

  public static HybridSimErrorActivity_.IntentBuilder_ intent(Context context) {
    return new HybridSimErrorActivity_.IntentBuilder_(context);
  }

  public static HybridSimErrorActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new HybridSimErrorActivity_.IntentBuilder_(fragment);
  }

  public static HybridSimErrorActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new HybridSimErrorActivity_.IntentBuilder_(supportFragment);
  }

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
    // Untyped lookups rely on internalFindViewById inferring the field's type; a mismatch fails
    // with ClassCastException here.
    backButton = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar_back_button_image);
    optionListRL = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.optionListRL);
    {
      // The click handler is attached only if the list exists in the layout. Each click passes
      // only the position on to handleCheckboxListItemClicked.
      AdapterView<?> view = ((AdapterView<?> ) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.option_list));
      if (view!= null) {
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
            HybridSimErrorActivity_.this.handleCheckboxListItemClicked(position);
          }
        });
      }
    }
    // Called after every field and listener above is set, because start() shows optionListRL and
    // fills the list.
    start();
  }

  private void injectExtras_() {
    // getExtras returns null when the intent carries no extras; hasSim then keeps its current
    // value. A non-enum value stored under the key fails the cast with ClassCastException.
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey("HA_SIM")) {
        hasSim = ((HybridSimErrorActivity.haSimEnum) extras_.getSerializable("HA_SIM"));
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Only hasSim is refreshed here; the headline chosen in start() is not recomputed by this
    // call.
    injectExtras_();
  }

  @Override
  protected void hybridSimPinHaCheck(final boolean showInternetSettings) {
    // A single UI-thread hop with delay 0, so the checklist callback and background code may both
    // trigger the check from any thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        HybridSimErrorActivity_.super.hybridSimPinHaCheck(showInternetSettings);
      }
    } , 0);
  }

  @Override
  protected void hybridValuesRead(final boolean couldRead) {
    // Queued to the UI thread so the background read can report back through it.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        HybridSimErrorActivity_.super.hybridValuesRead(couldRead);
      }
    } , 0);
  }

  @Override
  public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean showSubButton, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingProperties, final int title, final int text) {
    // Dialog work is queued to the UI thread whatever thread asks to warn about leaving.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        HybridSimErrorActivity_.super.showWarningLeaving(dialogType, url, showSubButton, trackingCode, trackingProperties, title, text);
      }
    } , 0);
  }

  @Override
  protected void readHybridValues() {
    // The read runs on a background worker, and any Throwable goes to the default
    // uncaught-exception handler instead of vanishing in the worker.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          HybridSimErrorActivity_.super.readHybridValues();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<HybridSimErrorActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, HybridSimErrorActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), HybridSimErrorActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), HybridSimErrorActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Order is support fragment, framework fragment, Activity context, then plain context. The
      // plain-context fallback starts without a result and ignores requestCode.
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
      // Wraps the context so the caller can chain transition settings after the launch.
      return new PostActivityStarter(context);
    }

    /**
     * Stores the enum under HA_SIM. Java enums are Serializable, so injectExtras_ can read it back
     * with getSerializable.
     */
    public HybridSimErrorActivity_.IntentBuilder_ hasSim(HybridSimErrorActivity.haSimEnum hasSim) {
      return super.extra("HA_SIM", hasSim);
    }
  }
}
