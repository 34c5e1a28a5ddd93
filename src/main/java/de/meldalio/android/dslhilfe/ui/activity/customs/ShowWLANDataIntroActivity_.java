/*
 * Subclass of ShowWLANDataIntroActivity that fills in its dependencies, launch extras and view
 * references, and moves some inherited calls onto the main thread or a background pool. onCreate
 * makes this instance's notifier current so that init_ can register the activity as its view
 * listener. init_ then loads animations, system services and shared singletons, reads the
 * checklist_params extra and calls afterTelekomStyledInjected. After super.onCreate the previous
 * notifier is restored and the layout is set, and every setContentView fires onViewChanged, which
 * binds the view fields, attaches the info click handler and finally calls start(). IntentBuilder_
 * builds the launching intent, with the params extra, from a Context, a framework Fragment or a
 * support Fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.customs;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.ConnectDeviceToRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.problem.ChecklistParam;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;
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

public final class ShowWLANDataIntroActivity_
  extends ShowWLANDataIntroActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Key of the ChecklistParam extra; IntentBuilder_.params writes it and injectExtras_ reads it
   * back, so both must use this same constant.
   */
  public static final String PARAMS_EXTRA = "checklist_params";
  /**
   * Holds the listeners registered during init_ and is told about every content-view change made
   * by this activity.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier swaps the static current notifier, so the registerOnViewChangedListener call
    // in init_ lands on this instance's notifier. The old one is put back after super.onCreate so
    // later registrations elsewhere are not captured here.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate, so injected fields and params are already set by the time the
    // base class's onCreate executes.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Goes through the override below, so the views are bound and start() runs only after the
    // superclass onCreate has finished.
    setContentView(de.meldalio.android.dslhilfe.R.layout.hybrid_setup_one_button);
  }

  @SuppressWarnings("unchecked")
  @Override
  public<T extends View> T internalFindViewById(int id) {
    // Unchecked cast: a view of another type surfaces as a ClassCastException where the result is
    // assigned; an id missing from the layout yields null.
    return ((T)findViewById(id));
  }

  /**
   * Registering the listener comes first, and injectExtras_ runs before
   * afterTelekomStyledInjected, so params is already available inside that hook.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    fadeInAnim = AnimationUtils.loadAnimation(this, de.meldalio.android.dslhilfe.R.anim.fade_in);
    fadeOutAnim = AnimationUtils.loadAnimation(this, de.meldalio.android.dslhilfe.R.anim.fade_out);
    windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
    // The WifiManager is taken from the application context, not from the activity.
    wifiManager = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE));
    errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
    setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
    over = Overlay_.getInstance_(this);
    trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
    model = ChecklistOverviewModel_.getInstance_(this);
    checklistHandler = ChecklistSubflowHandler_.getInstance_(this);
    connectDeviceToSpeedportHandler = ConnectDeviceToRouterHandler_.getInstance_(this);
    injectExtras_();
    afterTelekomStyledInjected();
  }

  /**
   * Each setContentView overload calls super first and then notifies, so the view fields are
   * looked up again, and start() re-runs, after every content change.
   */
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

  public static ShowWLANDataIntroActivity_.IntentBuilder_ intent(Context context) {
    return new ShowWLANDataIntroActivity_.IntentBuilder_(context);
  }

  public static ShowWLANDataIntroActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new ShowWLANDataIntroActivity_.IntentBuilder_(fragment);
  }

  public static ShowWLANDataIntroActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new ShowWLANDataIntroActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each field is looked up by id in the current layout; ids the layout lacks leave their field
    // null.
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
    rootView = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.container);
    helparea = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.help_button_linear_layout);
    overlay = ((ViewGroup) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.overlay));
    {
      // The info click handler is attached only if the layout contains that view; a tap calls
      // startInfoScreen on this activity.
      View view = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_i);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            ShowWLANDataIntroActivity_.this.startInfoScreen();
          }

        }
        );
      }
    }
    // Second names for the same view objects bound above, for code that uses these fields; the
    // casts change nothing.
    info_description = ((TextView) infoAreaDescription);
    info_title = ((TextView) infoAreaTitle);
    helpButtonLL = ((View) helparea);
    // Called last so that start() sees every view field already assigned.
    start();
  }

  /**
   * With no extras, or no checklist_params key, params keeps whatever value it already had.
   */
  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(PARAMS_EXTRA)) {
        params = ((ChecklistParam) extras_.getParcelable(PARAMS_EXTRA));
      }
    }
  }

  /**
   * Re-reads the extras whenever the activity's intent is replaced, so params follows the newest
   * intent.
   */
  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    injectExtras_();
  }

  @Override
  protected void hybridSimPinHaCheck(final boolean checkDetail) {
    // Queues the base implementation onto the main thread with no delay; the caller returns
    // without waiting for it to run.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        // Qualified super call reaches the base method directly instead of recursing into this
        // override.
        ShowWLANDataIntroActivity_.super.hybridSimPinHaCheck(checkDetail);
      }
    }
    , 0);
  }

  @Override
  protected void hybridValuesRead(final boolean checked) {
    // Same hand-off as above: the base hybridValuesRead runs later on the main thread with the
    // captured flag.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ShowWLANDataIntroActivity_.super.hybridValuesRead(checked);
      }
    }
    , 0);
  }

  @Override
  public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String currentUrl, final boolean showMoreInformations, final TrackingCodeEvents trackingCodeToFire, final @Nullable
Map<String, ?> paramsMap, final int dialogTitle, final int dialogMessage) {
    // All seven arguments are captured as finals and passed unchanged to the base method on the
    // main thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ShowWLANDataIntroActivity_.super.showWarningLeaving(dialogType, currentUrl, showMoreInformations, trackingCodeToFire, paramsMap, dialogTitle, dialogMessage);
      }
    }
    , 0);
  }

  @Override
  protected void readHybridValues() {
    // Runs the base readHybridValues on the background pool with no id, no delay and no serial
    // queue, so calls from this activity may overlap.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          ShowWLANDataIntroActivity_.super.readHybridValues();
        } catch (Throwable e) {
          // A failure in the background task goes to the default uncaught-exception handler
          // instead of being swallowed by the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  @Override
  protected void searchSpeedport(final Overlay overlay) {
    // The Overlay argument is captured and the base search runs off the main thread; any errors
    // take the same path as in readHybridValues.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          ShowWLANDataIntroActivity_.super.searchSpeedport(overlay);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  @Override
  protected void onStartConnectionCheckServiceIfNoConnectionAvailableNow() {
    // The base connection-check start is moved off the main thread; the caller does not wait for
    // it to finish.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          ShowWLANDataIntroActivity_.super.onStartConnectionCheckServiceIfNoConnectionAvailableNow();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  /**
   * Fluent builder for the intent that opens this activity; it remembers at most one fragment so a
   * result can be routed back to it.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<ShowWLANDataIntroActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ShowWLANDataIntroActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), ShowWLANDataIntroActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), ShowWLANDataIntroActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * Picks the launcher in a fixed order: support fragment, then framework fragment, then an
     * Activity context, then a plain startActivity. For example, a builder made from a support
     * Fragment calls that fragment's startActivityForResult and passes no options.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A context that is not an Activity cannot receive a result, so requestCode is dropped
            // here.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    /**
     * Stores the ChecklistParam under PARAMS_EXTRA, where injectExtras_ in the started activity
     * finds it.
     */
    public ShowWLANDataIntroActivity_.IntentBuilder_ params(ChecklistParam params) {
      return super.extra(PARAMS_EXTRA, params);
    }

  }

}
