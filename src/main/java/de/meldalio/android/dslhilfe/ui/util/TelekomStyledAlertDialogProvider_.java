/*
 * Keeps one shared provider in a static field, created on the first getInstance_ call. It holds
 * the application context rather than the context passed in. The view-change notifier is cleared
 * while the instance is built and restored afterwards; init_ does nothing.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TelekomStyledAlertDialogProvider_
    extends TelekomStyledAlertDialogProvider
{

  private Context context_;

  private TelekomStyledAlertDialogProvider_(Context context) {
    context_ = context;
  }

  public static TelekomStyledAlertDialogProvider_ getInstance_(Context context) {
    if (instance_ == null) {
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new TelekomStyledAlertDialogProvider_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private static TelekomStyledAlertDialogProvider_ instance_;

  private void init_() {
  }

}
