/*
 * Ties a PermissionRequest to a dialog button; on a click it passes the request, the dialog and
 * the pressed button to the static MainOptionsActivity.onPermissionDialogSecondClick.
 */
package de.meldalio.android.heatmap.ui.activity;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

final class MainOptionsPermissionDialogSecondClickListener implements DialogInterface.OnClickListener {
  /**
   * Captured when the listener is built, so the static handler receives the request this button
   * was made for.
   */
  private final PermissionRequest request;

  private MainOptionsPermissionDialogSecondClickListener(PermissionRequest request) {
    this.request = request;
  }

  public static DialogInterface.OnClickListener create(PermissionRequest request) {
    return new MainOptionsPermissionDialogSecondClickListener(request);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    MainOptionsActivity.onPermissionDialogSecondClick(request, dialog, which);
  }
}
