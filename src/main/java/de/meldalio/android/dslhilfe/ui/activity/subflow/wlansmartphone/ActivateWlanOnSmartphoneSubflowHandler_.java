/*
 * Supplies the one shared handler instance. getInstance_ builds it on first call, holding the
 * application context rather than the passed activity, and returns that same object afterwards.
 * The current view-change notifier is swapped for null while the object is built and then
 * restored, so the bean is not tied to the calling screen's views.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActivateWlanOnSmartphoneSubflowHandler_ extends ActivateWlanOnSmartphoneSubflowHandler {
  private Context context_;
  private static ActivateWlanOnSmartphoneSubflowHandler_ instance_;

  private ActivateWlanOnSmartphoneSubflowHandler_(Context context) {
    context_ = context;
  }

  public static ActivateWlanOnSmartphoneSubflowHandler_ getInstance_(Context context) {
    if (instance_ == null) {
      OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new ActivateWlanOnSmartphoneSubflowHandler_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }
    return instance_;
  }

  private void init_() {
  }

}
