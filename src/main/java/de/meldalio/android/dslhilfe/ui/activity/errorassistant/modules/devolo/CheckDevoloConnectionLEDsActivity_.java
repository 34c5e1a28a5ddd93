/*
 * Wires CheckDevoloConnectionLEDsActivity for runtime use: it injects the model, the checklist
 * subflow handler and the base helpers, binds the views of the two-button layout and moves some
 * base methods onto other threads. Control runs onCreate, init_, super.onCreate, setContentView,
 * onViewChanged and then start(), so the step texts are applied only once both beans and views
 * exist. hybridSimPinHaCheck, hybridValuesRead and showWarningLeaving run on the UI thread, and
 * readHybridValues runs in the background. IntentBuilder_ launches the screen from a context or
 * from either kind of fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.devolo;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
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
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel_;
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

public final class CheckDevoloConnectionLEDsActivity_ extends CheckDevoloConnectionLEDsActivity implements HasViews, OnViewChangedListener {

  /**
   * Per-instance notifier: beans register with it during init_, and each setContentView fires it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapped in only for injection and super.onCreate, then the earlier notifier is restored so
    // the global slot does not keep pointing here.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.hybrid_setup_two_button);
  }

  /**
   * Lets onViewChanged look views up through the activity's own findViewById. The cast to T is
   * unchecked, so a wrong pairing of id and type fails as a ClassCastException at the assignment.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  /**
   * checklistSubflowHandler must be set here because onBackPressed at step 1 reads it. All beans
   * are assigned before afterTelekomStyledInjected is called.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
    errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
    setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
    over = Overlay_.getInstance_(this);
    trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
    model = ChecklistOverviewModel_.getInstance_(this);
    checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
    afterTelekomStyledInjected();
  }

  /**
   * The base call comes first and the notify second, because the lookups in onViewChanged need the
   * hierarchy this call installs.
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

  public static CheckDevoloConnectionLEDsActivity_.IntentBuilder_ intent(Context context) {
    return new CheckDevoloConnectionLEDsActivity_.IntentBuilder_(context);
  }

  public static CheckDevoloConnectionLEDsActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new CheckDevoloConnectionLEDsActivity_.IntentBuilder_(fragment);
  }

  public static CheckDevoloConnectionLEDsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new CheckDevoloConnectionLEDsActivity_.IntentBuilder_(supportFragment);
  }

  /**
   * Binds the fields used by the base two-button screen, then calls start(), which writes the
   * model's texts into them. This runs again on each later setContentView.
   */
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
    start();
  }

  /**
   * The base check is queued on the UI thread with zero delay instead of running on the caller's
   * thread.
   */
  @Override
  protected void hybridSimPinHaCheck(final boolean hasSim) {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        CheckDevoloConnectionLEDsActivity_.super.hybridSimPinHaCheck(hasSim);
      }

    }
    , 0);
  }

  /**
   * Like hybridSimPinHaCheck, the base method is queued on the UI thread with zero delay, with the
   * flag captured as final for the Runnable.
   */
  @Override
  protected void hybridValuesRead(final boolean usedExistingValues) {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        CheckDevoloConnectionLEDsActivity_.super.hybridValuesRead(usedExistingValues);
      }

    }
    , 0);
  }

  /**
   * All seven arguments are captured for the Runnable, so the dialog is shown on the UI thread
   * with the same values.
   */
  @Override
  public void showWarningLeaving(final HelpAndServicesActivity.DialogType logOrForward, final String url, final boolean instantOpen, final TrackingCodeEvents trackingCode, final @Nullable Map<String, ?> trackingParams, final int titleId, final int messageId) {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        CheckDevoloConnectionLEDsActivity_.super.showWarningLeaving(logOrForward, url, instantOpen, trackingCode, trackingParams, titleId, messageId);
      }

    }
    , 0);
  }

  /**
   * Returns immediately while the base read runs on a BackgroundExecutor thread. A Throwable there
   * is routed to the default uncaught-exception handler.
   */
  @Override
  protected void readHybridValues() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          CheckDevoloConnectionLEDsActivity_.super.readHybridValues();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * The fragment constructors take the context from fragment.getActivity() and remember the
   * fragment, so the result goes back to it.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<CheckDevoloConnectionLEDsActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, CheckDevoloConnectionLEDsActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), CheckDevoloConnectionLEDsActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), CheckDevoloConnectionLEDsActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * Launch order is support fragment, platform fragment, Activity, then plain context. The last
     * path calls startActivity, so requestCode is dropped there. The returned PostActivityStarter
     * wraps the same context.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if ((context instanceof Activity)) {
            Activity activity = ((Activity) context);
            ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
