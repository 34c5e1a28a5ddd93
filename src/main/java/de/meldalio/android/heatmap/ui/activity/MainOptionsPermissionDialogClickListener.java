/*
 * Ties a PermissionRequest to a dialog button; on a click it passes the request, the dialog and
 * the pressed button to the static MainOptionsActivity.onPermissionDialogClick.
 */
package de.meldalio.android.heatmap.ui.activity;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

final class MainOptionsPermissionDialogClickListener implements DialogInterface.OnClickListener {
  /**
   * Captured when the listener is built, so the static handler receives the request this button
   * was made for.
   */
  private final PermissionRequest request;

  private MainOptionsPermissionDialogClickListener(PermissionRequest request) {
    this.request = request;
  }

  public static DialogInterface.OnClickListener create(PermissionRequest request) {
    return new MainOptionsPermissionDialogClickListener(request);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    MainOptionsActivity.onPermissionDialogClick(request, dialog, which);
  }
}
