/*
 * Wires LteFinderDoneFailActivity to its beans, views and threads. onCreate puts this instance's
 * view-change notifier in place while init_ and the parent's onCreate run, then restores the
 * previous one and sets the hybrid_setup layout. Each setContentView overload fires that notifier,
 * which calls onViewChanged. onViewChanged binds the parent's view fields, hooks the option list's
 * item clicks to navigateToNext and then calls start. Three hooks hand the parent's logic to the
 * UI thread, readHybridValues runs the parent's read on a background executor, and IntentBuilder_
 * starts the screen from a context, a platform fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.ltefinder;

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
import android.widget.AdapterView;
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

public final class LteFinderDoneFailActivity_
  extends LteFinderDoneFailActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Owned by this instance. It is the current notifier only between the two replaceNotifier calls
   * in onCreate, so listeners registered in that window attach to this activity.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before the parent's onCreate so the injected fields are already set by the time the
    // parent's onCreate code runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after the old notifier is restored. The overridden setContentView then
    // fires onViewChanged, so start() runs only once the parent's onCreate has finished.
    setContentView(R.layout.hybrid_setup);
  }

  @SuppressWarnings({
    "UncheckedCast",
    "unchecked"
  })
  @Override
  public<T extends View> T internalFindViewById(int id) {
    // Unchecked cast to whatever type the caller assigns to. A mismatched view type fails with
    // ClassCastException at the assignment, and an id missing from the layout yields null.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    // Registers with the notifier that is current at this moment, which is the one onCreate just
    // installed.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
    errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
    setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
    over = Overlay_.getInstance_(this);
    trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
    // The parent's after-injection hook is called only after every field above has been assigned.
    afterTelekomStyledInjected();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifying on every content change rebinds all view fields to the new hierarchy and runs
    // start() again.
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

  public static LteFinderDoneFailActivity_.IntentBuilder_ intent(Context context) {
    return new LteFinderDoneFailActivity_.IntentBuilder_(context);
  }

  public static LteFinderDoneFailActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new LteFinderDoneFailActivity_.IntentBuilder_(fragment);
  }

  public static LteFinderDoneFailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new LteFinderDoneFailActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup yields null when the current layout has no view with that id, and the field is
    // overwritten on every content change.
    infoAreaTitle = hasViews.internalFindViewById(R.id.info_area_title);
    infoAreaDescription = hasViews.internalFindViewById(R.id.info_area_desc);
    infoAreaQuestion = hasViews.internalFindViewById(R.id.info_area_question);
    splitButtonBar = hasViews.internalFindViewById(R.id.split_button_bar);
    oneWayButtonBar = hasViews.internalFindViewById(R.id.one_way_button_bar);
    continueButton = hasViews.internalFindViewById(R.id.continue_button);
    cancelButton = hasViews.internalFindViewById(R.id.cancel_button);
    collapsingToolbarLayout = hasViews.internalFindViewById(R.id.collapsing_toolbar);
    appBarLayout = hasViews.internalFindViewById(R.id.app_bar);
    toolbar = hasViews.internalFindViewById(R.id.toolbar);
    navigationBarLayout = hasViews.internalFindViewById(R.id.navigation_bar);
    toolbarTitleHelper = hasViews.internalFindViewById(R.id.toolbar_title_helper);
    floatingViewScrollView = hasViews.internalFindViewById(R.id.scrollview_info_area);
    headlineAreaTitle = hasViews.internalFindViewById(R.id.headline_area_title);
    nestedScrollView = hasViews.internalFindViewById(R.id.nested_scroll_view_layout);
    {
      // The null check lets layouts without an option_list work. The clicked position is passed on
      // unchanged, so tapping the third row calls navigateToNext(2).
      AdapterView adapterView = hasViews.internalFindViewById(R.id.option_list);
      if (adapterView != null) {
        adapterView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


          public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            LteFinderDoneFailActivity_.this.navigateToNext(i);
          }
        }
        );
      }
    }
    // Called last so that start sees every view field already bound.
    start();
  }

  @Override
  protected void hybridSimPinHaCheck(final boolean skipPinCheck) {
    // Posts the parent's check to the UI thread with an empty task id and zero delay, so it may be
    // called from any thread.
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        LteFinderDoneFailActivity_.super.hybridSimPinHaCheck(skipPinCheck);
      }
    }
    , 0);
  }

  @Override
  protected void hybridValuesRead(final boolean mobileDataConnection) {
    // Same hand-off to the UI thread as above, carrying the mobileDataConnection flag through
    // unchanged.
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        LteFinderDoneFailActivity_.super.hybridValuesRead(mobileDataConnection);
      }
    }
    , 0);
  }

  @Override
  public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String dialogTitle, final boolean enabledTranslation, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingProperties, final int titleId, final int messageId) {
    // Every dialog argument is captured as a final local so the deferred call on the UI thread
    // receives exactly the values passed in.
    UiThreadExecutor.runTask("", new Runnable() {


      public void run() {
        LteFinderDoneFailActivity_.super.showWarningLeaving(dialogType, dialogTitle, enabledTranslation, trackingCode, trackingProperties, titleId, messageId);
      }
    }
    , 0);
  }

  @Override
  protected void readHybridValues() {
    // Queues the parent's read as a background task with empty id and serial and no delay, so this
    // method returns to its caller before the read completes.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          LteFinderDoneFailActivity_.super.readHybridValues();
        } catch (Throwable e) {
          // Any Throwable from the read is handed to the thread's default uncaught-exception
          // handler instead of escaping the task.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Holds at most one fragment reference, set by the constructor used. That reference decides
   * which launcher startForResult uses.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<LteFinderDoneFailActivity_.IntentBuilder_>
  {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, LteFinderDoneFailActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's activity becomes the context, so the fragment must be attached when the
      // builder is created.
      super(fragment.getActivity(), LteFinderDoneFailActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), LteFinderDoneFailActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Launcher priority is support fragment, then platform fragment, then an Activity context,
      // and otherwise a plain startActivity.
      if (fragmentSupport_!= null) {
        // The support-fragment path does not pass lastOptions.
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

  }

}
