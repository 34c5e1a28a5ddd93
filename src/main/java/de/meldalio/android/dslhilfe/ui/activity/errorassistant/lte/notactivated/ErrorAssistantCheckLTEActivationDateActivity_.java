/*
 * Subclass of ErrorAssistantCheckLTEActivationDateActivity that injects its beans, binds its views
 * and changes the thread on which some base methods run. onCreate creates the helper beans and the
 * model under this instance's view-change notifier, then sets the two-button layout. Each
 * setContentView variant fires that notifier, whose onViewChanged looks up every view field and
 * then calls start(). Three UI methods are re-posted to the UI thread and readHybridValues is
 * moved to a background thread. The nested IntentBuilder_ starts this screen from a context, a
 * platform fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.lte.notactivated;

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

public final class ErrorAssistantCheckLTEActivationDateActivity_ extends ErrorAssistantCheckLTEActivationDateActivity implements HasViews, OnViewChangedListener {

  /**
   * This notifier belongs to this instance. onCreate installs it while beans are created so they
   * register with it, and setContentView fires it to bind the views.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The previous global notifier is saved so it can be put back after super.onCreate; that way,
    // listeners registered afterwards elsewhere do not land on this instance's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This is set after super.onCreate and after the notifier is restored. The call triggers
    // onViewChanged and so start(), which needs the model that init_ injected.
    setContentView(R.layout.hybrid_setup_two_button);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  /**
   * Registers this activity as a view listener, then fills every injected field from the
   * getInstance_ factory for this context. afterTelekomStyledInjected runs last, after all the
   * fields above are assigned.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
    errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
    setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
    over = Overlay_.getInstance_(this);
    trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
    model = ChecklistOverviewModel_.getInstance_(this);
    afterTelekomStyledInjected();
  }

  /**
   * Each setContentView overload notifies after the base call, so the lookups in onViewChanged see
   * the new view hierarchy.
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

  public static ErrorAssistantCheckLTEActivationDateActivity_.IntentBuilder_ intent(Context context) {
    return new ErrorAssistantCheckLTEActivationDateActivity_.IntentBuilder_(context);
  }

  public static ErrorAssistantCheckLTEActivationDateActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new ErrorAssistantCheckLTEActivationDateActivity_.IntentBuilder_(fragment);
  }

  public static ErrorAssistantCheckLTEActivationDateActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new ErrorAssistantCheckLTEActivationDateActivity_.IntentBuilder_(supportFragment);
  }

  /**
   * Looks up each view field by id in the current layout; an id absent from the layout leaves that
   * field null. start() is called only after all lookups, so it can use any bound view.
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
   * Re-posts the base call to the UI thread with no delay, so callers on background threads can
   * still trigger view work. hybridValuesRead and showWarningLeaving below follow the same
   * pattern.
   */
  @Override
  protected void hybridSimPinHaCheck(final boolean hasSim) {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        ErrorAssistantCheckLTEActivationDateActivity_.super.hybridSimPinHaCheck(hasSim);
      }

    }
    , 0);
  }

  @Override
  protected void hybridValuesRead(final boolean usedExistingValues) {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        ErrorAssistantCheckLTEActivationDateActivity_.super.hybridValuesRead(usedExistingValues);
      }

    }
    , 0);
  }

  @Override
  public void showWarningLeaving(final HelpAndServicesActivity.DialogType logOrForward, final String url, final boolean instantOpen, final TrackingCodeEvents trackingCode, final @Nullable Map<String, ?> trackingParams, final int titleId, final int messageId) {
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        ErrorAssistantCheckLTEActivationDateActivity_.super.showWarningLeaving(logOrForward, url, instantOpen, trackingCode, trackingParams, titleId, messageId);
      }

    }
    , 0);
  }

  /**
   * Runs the base read on a BackgroundExecutor thread and returns at once. Any Throwable is passed
   * to the default uncaught-exception handler rather than being lost inside the executor.
   */
  @Override
  protected void readHybridValues() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          ErrorAssistantCheckLTEActivationDateActivity_.super.readHybridValues();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Builds the intent for this screen. Which of the two fragment fields is set decides how
   * startForResult launches it.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<ErrorAssistantCheckLTEActivationDateActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ErrorAssistantCheckLTEActivationDateActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), ErrorAssistantCheckLTEActivationDateActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), ErrorAssistantCheckLTEActivationDateActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * Tries a support fragment first, then a platform fragment, then an Activity context, so the
     * result returns to whichever started the screen. A plain context cannot receive results, so
     * it gets startActivity without a request code. The support-fragment path passes no options.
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
