/*
 * Singleton callback target for the router search and login flow when sharing Wi-Fi. The
 * BaseRouterHandler methods decide the outcome and call these hooks with the current activity, and
 * each hook starts the next share-Wi-Fi screen or hands off to the shared fetch or error handling.
 * On success, foundRouter leads to fetchData and then to fetchedDataFromRouter, which opens the QR
 * code screen. Errors go through continueToErrorScreen, which names this flow's three login
 * screens.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import android.content.Intent;
import android.os.Bundle;

import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterLoginActivity;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * Singleton scope means one instance serves every activity; it keeps no fields of its own, so the
 * activity passed in is all the context it needs.
 */
@EBean(scope = EBean.Scope.Singleton)
public class ShareWlanHandler extends BaseRouterHandler {

  @Override
  public void foundRouter(TelekomStyledActivity activity, String pwKey, String userName, String speedportName, Overlay overlay) {
    fetchData(activity, speedportName, overlay);
  }

  @Override
  public void foundMultipleRouters(TelekomStyledActivity activity, List<GenericRouter> routerList) {
    Bundle bundle = new Bundle(1);
    // The list is copied into an ArrayList because putSerializable needs a Serializable object and
    // the List interface is not one.
    bundle.putSerializable("ROUTER_LIST", new ArrayList<>(routerList));
    IntentBuilder.buildAndStartForResult(activity, ShareWlanSelectRouterActivity_.class, bundle);
  }

  @Override
  public void noRouterFoundAtAll(TelekomStyledActivity activity) {
    IntentBuilder.buildAndStartForResult(activity, ShareWlanNoSpeedportActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
  }

  @Override
  public void noStoredRouterOrNoPassword(TelekomStyledActivity activity, boolean isFritzBox, boolean hasUsername, boolean triedPassword) {
    forwardToLoginScreen(activity, isFritzBox, hasUsername, triedPassword);
  }

  @Override
  public void fetchedDataFromRouter(TelekomStyledActivity activity) {
    // The "caller" extra tells the QR code screen that it was opened from the share-Wi-Fi flow.
    IntentBuilder.buildAndStartForResult(activity, ShareWlanShowQRCodeActivity_.class, "caller", ShareWlanShowQRCodeActivity.Caller.SHARE_WLAN);
  }

  @Override
  public void errorAtFetchingDataFromRouter(TelekomStyledActivity activity, boolean isFritzBox, boolean hasUsername, SpeedportError speedportError) {
    // A failed fetch reaches the error screen with retry set to true.
    continueToErrorScreen(activity, isFritzBox, hasUsername, true, speedportError);
  }

  @Override
  public void continueToErrorScreen(TelekomStyledActivity activity, boolean isFritzBox, boolean hasUsername, boolean retry, SpeedportError speedportError) {
    // Class names are passed as strings so the shared error handling can open this flow's
    // username, password and login screens.
    handleErrorCase(activity, isFritzBox, hasUsername, retry, speedportError, ShareWlanUsernameActivity_.class.getName(), ShareWlanPasswordActivity_.class.getName(), ShareWlanSpeedportLoginActivity_.class.getName());
  }

  @Override
  public void knownRouterNotFound(TelekomStyledActivity activity) {
    IntentBuilder.buildAndStartForResult(activity, ShareWlanKnownRouterNotFoundActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
  }

  private void forwardToLoginScreen(TelekomStyledActivity activity, boolean isFritzBox, boolean hasUsername, boolean triedPassword) {
    // The checks run in this order: an activity that is already a login screen gets the error
    // screen with the None error and no retry. Otherwise a tried password gives the
    // invalid-password error, then the username screen, the password screen and the login screen
    // follow in turn. For example, with both hasUsername and isFritzBox true, the username screen
    // opens because it is checked first.
    if (activity instanceof BaseRouterLoginActivity) {
      continueToErrorScreen(activity, false, false, false, SpeedportError.None);
    } else if (triedPassword) {
      continueToErrorScreen(activity, isFritzBox, hasUsername, false, SpeedportError.DevicePasswordInvalid);
    } else if (hasUsername) {
      IntentBuilder.buildAndStartForResult(activity, ShareWlanUsernameActivity_.class);
    } else if (isFritzBox) {
      IntentBuilder.buildAndStartForResult(activity, ShareWlanPasswordActivity_.class);
    } else {
      IntentBuilder.buildAndStartForResult(activity, ShareWlanSpeedportLoginActivity_.class);
    }
  }

}
