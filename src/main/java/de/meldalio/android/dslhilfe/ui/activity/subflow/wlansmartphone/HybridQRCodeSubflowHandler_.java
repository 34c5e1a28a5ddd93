/*
 * Singleton accessor for the handler. The first getInstance_ call builds the one shared instance
 * around the application context, and every later call returns that same instance whatever context
 * is passed.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HybridQRCodeSubflowHandler_ extends HybridQRCodeSubflowHandler {
  private Context context_;
  private static HybridQRCodeSubflowHandler_ instance_;

  private HybridQRCodeSubflowHandler_(Context context) {
    context_ = context;
  }

  public static HybridQRCodeSubflowHandler_ getInstance_(Context context) {
    if (instance_ == null) {
      // The current view notifier is cleared while the instance is built and restored afterwards,
      // so building the bean registers nothing with an activity's notifier.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new HybridQRCodeSubflowHandler_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private void init_() {
  }

}
