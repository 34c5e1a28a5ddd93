/*
 * Subclass of the chapter-one intro activity that sets up its beans, binds its views and controls
 * which thread its methods run on. onCreate installs the activity's own view notifier while init_
 * registers the activity as listener and fills the bean fields, then restores the earlier notifier
 * and sets the layout. Each setContentView overload then fires onViewChanged, which looks up the
 * views into the inherited fields and calls start(). Several protected methods are overridden to
 * queue the superclass body on the main thread, and readHybridValues runs it on a background
 * executor. IntentBuilder_ builds intents aimed at this class and launches them from a fragment or
 * context.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter1;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetupChapterOneIntroActivity_
    extends SetupChapterOneIntroActivity
    implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Beans are assigned before super.onCreate runs, so code in the base onCreate already finds
    // these fields set.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Placed after the notifier restore; this call fires onViewChanged and thus start(), so
    // start() runs at the end of onCreate.
    setContentView(R.layout.hybrid_setup_chapter_1);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
    setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
    over = Overlay_.getInstance_(this);
    trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
    // Called only once all four bean fields above are assigned.
    afterTelekomStyledInjected();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notification follows super.setContentView so the views exist when onViewChanged looks them
    // up.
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

  public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // findViewById returns null for an id missing from the layout, so hybrid_setup_chapter_1 must
    // contain continue_button or start() fails on it.
    infoAreaTitle = hasViews.internalFindViewById(R.id.info_area_title);
    infoAreaDescription = hasViews.internalFindViewById(R.id.info_area_desc);
    infoAreaQuestion = hasViews.internalFindViewById(R.id.info_area_question);
    splitButtonBar = hasViews.internalFindViewById(R.id.split_button_bar);
    oneWayButtonBar = hasViews.internalFindViewById(R.id.one_way_button_bar);
    continueButton = hasViews.internalFindViewById(R.id.continue_button);
    cancelButton = hasViews.internalFindViewById(R.id.cancel_button);
    // Runs last, after every view field is bound.
    start();
  }

  @Override
  protected void hybridSimPinHaCheck(final boolean firstCheck) {
    // runTask posts the superclass call to the main-thread handler with zero delay, so this
    // override returns before the superclass body runs.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        SetupChapterOneIntroActivity_.super.hybridSimPinHaCheck(firstCheck);
      }
    }, 0L);
  }

  @Override
  protected void hybridValuesRead(final boolean success) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        SetupChapterOneIntroActivity_.super.hybridValuesRead(success);
      }
    }, 0L);
  }

  @Override
  public void showWarningLeaving(final HelpAndServicesActivity.DialogType dt, final String warningUrl, final boolean addBackStackEntry, final TrackingCodeEvents trackingCodeEvent, @Nullable final Map<String, ?> trackParams, final int warningTitle, final int warningText) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        SetupChapterOneIntroActivity_.super.showWarningLeaving(dt, warningUrl, addBackStackEntry, trackingCodeEvent, trackParams, warningTitle, warningText);
      }
    }, 0L);
  }

  @Override
  protected void navigateToNext() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        SetupChapterOneIntroActivity_.super.navigateToNext();
      }
    }, 0L);
  }

  @Override
  protected void readHybridValues() {
    // The task has an empty id, zero delay and an empty serial, so it is not queued behind other
    // tasks of a named serial.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          SetupChapterOneIntroActivity_.super.readHybridValues();
        } catch (Throwable e) {
          // A Throwable from the worker thread is handed to the default uncaught-exception handler
          // instead of being dropped with the task.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_>
  {

    /**
     * Each constructor sets at most one of these two fields; the Context constructor sets neither.
     */
    private android.support.v4.app.Fragment fragmentSupport_;
    private Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, SetupChapterOneIntroActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment must be attached, since its activity becomes the builder's context.
      super(fragment.getActivity(), SetupChapterOneIntroActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), SetupChapterOneIntroActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * Launch precedence is support fragment, then platform fragment, then an Activity context; the
     * support-fragment path passes no options.
     */
    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
            fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A context that is not an Activity cannot receive a result, so the request code is
            // dropped here.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new org.androidannotations.api.builder.PostActivityStarter(context);
    }

  }

}
