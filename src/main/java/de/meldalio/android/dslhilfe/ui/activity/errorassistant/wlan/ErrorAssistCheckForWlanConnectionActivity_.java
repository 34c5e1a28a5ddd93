/*
 * Wires the activity at runtime. onCreate installs this instance's view-change notifier while
 * init_ looks up the helper and handler instances, so every setContentView call reaches
 * onViewChanged. That method binds the layout's views into inherited fields and then calls
 * start(). hybridSimPinHaCheck, hybridValuesRead and showWarningLeaving are rerouted onto the UI
 * thread, and readHybridValues onto a background executor. The nested IntentBuilder_ starts this
 * activity from a Context, a framework Fragment or a support Fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.wlan;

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

public final class ErrorAssistCheckForWlanConnectionActivity_ extends ErrorAssistCheckForWlanConnectionActivity
  implements HasViews, OnViewChangedListener {

  /**
   * Each instance has its own notifier, and the listener registered in init_ attaches to it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Making this notifier current lets registerOnViewChangedListener in init_ attach here. The
    // previous notifier is put back after super.onCreate, so later registrations elsewhere are not
    // captured.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This call goes through the override below, which fires onViewChanged and so binds the views
    // and runs start().
    setContentView(R.layout.hybrid_setup_one_button);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked: the caller's target type decides it, so a mismatched view fails with
    // ClassCastException where the result is assigned.
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
    errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
    setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
    over = Overlay_.getInstance_(this);
    trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
    errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
    // Runs only after every field above is assigned, so it can use those instances.
    afterTelekomStyledInjected();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every setContentView variant notifies, so replacing the content binds the views again and
    // runs start() once more.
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
    // A view id missing from the current layout leaves its field null.
    infoAreaTitle = (TextView) hasViews.internalFindViewById(R.id.info_area_title);
    infoAreaDescription = (TextView) hasViews.internalFindViewById(R.id.info_area_desc);
    infoAreaQuestion = (TextView) hasViews.internalFindViewById(R.id.info_area_question);
    splitButtonBar = (RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar);
    oneWayButtonBar = (RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar);
    continueButton = (Button) hasViews.internalFindViewById(R.id.continue_button);
    cancelButton = (Button) hasViews.internalFindViewById(R.id.cancel_button);
    collapsingToolbarLayout = (CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar);
    appBarLayout = (AppBarLayout) hasViews.internalFindViewById(R.id.app_bar);
    toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
    navigationBarLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.navigation_bar);
    toolbarTitleHelper = (TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper);
    floatingViewScrollView = (FloatingViewScrollView) hasViews.internalFindViewById(R.id.scrollview_info_area);
    headlineAreaTitle = (TextView) hasViews.internalFindViewById(R.id.headline_area_title);
    nestedScrollView = (NestedScrollView) hasViews.internalFindViewById(R.id.nested_scroll_view_layout);
    // start() comes last, so the bound views are all set before it uses them.
    start();
  }

  @Override
  protected void hybridSimPinHaCheck(final boolean firstCheck) {
    // The work is handed to the main thread with an empty id and zero delay. Calling through the
    // outer class's super runs the base implementation instead of re-entering this override.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ErrorAssistCheckForWlanConnectionActivity_.super.hybridSimPinHaCheck(firstCheck);
      }
    }, 0);
  }

  @Override
  protected void hybridValuesRead(final boolean success) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ErrorAssistCheckForWlanConnectionActivity_.super.hybridValuesRead(success);
      }
    }, 0);
  }

  @Override
  public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String url, final boolean forward, final TrackingCodeEvents simplyTrackEvent, @Nullable final Map<String, ?> params, final int hybridTitle, final int hybridWarningMessage) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ErrorAssistCheckForWlanConnectionActivity_.super.showWarningLeaving(type, url, forward, simplyTrackEvent, params, hybridTitle, hybridWarningMessage);
      }
    }, 0);
  }

  @Override
  protected void readHybridValues() {
    // Reading the hybrid values runs off the main thread. Any Throwable goes to the default
    // uncaught-exception handler, so the executor does not swallow it.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          ErrorAssistCheckForWlanConnectionActivity_.super.readHybridValues();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_> {

    /**
     * The fragments are kept so startForResult can launch from them and have the result delivered
     * to that fragment.
     */
    private Fragment fragment;
    private android.support.v4.app.Fragment fragmentSupport;

    public IntentBuilder_(Context context) {
      super(context, ErrorAssistCheckForWlanConnectionActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's activity serves as the context, so the fragment must be attached when the
      // builder is made.
      super(fragment.getActivity(), ErrorAssistCheckForWlanConnectionActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), ErrorAssistCheckForWlanConnectionActivity_.class);
      fragmentSupport = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The launch order is support fragment, framework fragment, Activity context, then any other
      // Context. The last case uses plain startActivity, so no request code applies and no result
      // comes back.
      if (fragmentSupport != null) {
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
      // The returned starter is built on the builder's context, whichever path launched the
      // intent.
      return new PostActivityStarter(context);
    }
  }
}
