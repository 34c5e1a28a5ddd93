/*
 * Shows an error screen after a failed Wi-Fi join and at once retries joining the network whose
 * SSID, key, security type and hidden flag arrive as intent extras. start() sets the texts, reads
 * the extras and calls connectToWifiNetwork. That method sends the user to the main menu in
 * airplane mode and otherwise calls connectToAP, which the underscore subclass runs on a worker
 * thread. connectToAP shows a blocking overlay, rebuilds the saved network entry and polls for the
 * connection. On success it opens the share-Wi-Fi success screen; on failure it shows an error
 * overlay. The isConnecting flag is set on the worker thread and cleared on the UI thread, and it
 * makes a call that arrives while an attempt is running do nothing.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.WifiOnSmartphoneIntroductionModel;
import de.meldalio.android.dslhilfe.model.interfaces.IWifiOnSmartphoneIntroductionModel;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager;
import de.meldalio.android.dslhilfe.service.wifi.WifiBroadcastReceiver;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.MyWlanMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.zxing.wifi.NetworkType;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.zxing.wifi.WifiParsedResult;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity2Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

/**
 * The underscore subclass sets this two-button layout and fills the annotated fields, so other
 * screens must start ShareWlanConnectWifiErrorActivity_ rather than this class.
 */
@EActivity(R.layout.router_problem_layout_two_buttons)
public class ShareWlanConnectWifiErrorActivity extends HybridActivity2Button {

  private static final Logger logger = Logger.getLogger(ShareWlanConnectWifiErrorActivity.class);
  /**
   * From Android M on, this model does the actual join and reports the outcome through a listener.
   */
  @Bean(WifiOnSmartphoneIntroductionModel.class)
  protected IWifiOnSmartphoneIntroductionModel wifiOnSmartphoneIntroductionModel;
  @ViewById(R.id.headlineTV)
  protected TextView headlineTV;
  @ViewById(R.id.c1CopytextTV)
  protected TextView c1CopytextTV;
  @ViewById(R.id.scrollview_area)
  protected ScrollView scrollView;
  /**
   * wlan, key, authType and isHidden hold the "WLAN", "KEY", "AUTH" and "HIDE" extras; each string
   * is null when its extra is missing, and wlan is passed on to the success screen.
   */
  private String wlan;
  private String key;
  private String authType;
  private boolean isHidden;
  /**
   * Set when an attempt starts and cleared in every UI-thread result callback, so a repeated
   * connectToAP during an attempt returns without doing anything.
   */
  private boolean isConnecting = false;

  @AfterViews
  @Override
  protected void start() {
    // super.start() runs first, so the texts set below replace whatever the base class sets.
    super.start();
    removeCloseButton();
    headlineTV.setText(R.string.share_wlan_connect_wifi_error_headline);
    c1CopytextTV.setText(R.string.share_wlan_connect_wifi_error_description);
    cancelButton.setText(R.string.share_wlan_connect_wifi_error_cancel);
    continueButton.setText(getText(R.string.share_wlan_connect_wifi_error_retry));

    // A null or empty KEY later produces an open network entry, whatever AUTH says.
    Intent intent = getIntent();
    wlan = intent.getStringExtra("WLAN");
    key = intent.getStringExtra("KEY");
    authType = intent.getStringExtra("AUTH");
    isHidden = intent.getBooleanExtra("HIDE", false);
    // The attempt starts on every call of start(), which the subclass makes each time a content
    // view is set.
    connectToWifiNetwork();
  }

  @Override
  public void onBackPressed() {
    // Back behaves like the cancel button and returns to the Wi-Fi menu.
    onCancelButtonClick();
  }

  private void connectToWifiNetwork() {
    if (DSLHilfeWifiManager.isAirplaneModeOn()) {
      // print toast with error message here
      Toast.makeText(getApplicationContext(), getString(R.string.share_wlan_airplane_mode_disabled), Toast.LENGTH_LONG).show();
      // Clears the stack down to the main menu and finishes this screen, so no join is tried and
      // no overlay is shown.
      IntentBuilder.buildAndStartForResult(this, MainMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
      finish();
      return;
    }

    connectToAP(wlan, key, authType, isHidden);
  }

  /**
   * The subclass override runs this body through BackgroundExecutor, so the sleeps below block
   * only the worker and all view work goes through runOnUiThread.
   */
  @Background
  public void connectToAP(final String ssid, final String password, String secType, boolean isHidden) {
    if (!isConnecting) {
      isConnecting = true;
      runOnUiThread(new Runnable() {
        public void run() {
          getOverlay().showOverlay(R.string.share_wlan_connect_wifi_overlay_title, R.string.share_wlan_connect_wifi_overlay_description, true);
        }
      });
      final WifiManager wifiManager = (WifiManager) getApplicationContext()
          .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
      // When Wi-Fi was off, it waits 10 s for the radio to come up before configuring;
      // setWifiEnabled is then called once more either way.
      if (!wifiManager.isWifiEnabled()) {
        wifiManager.setWifiEnabled(true);
        try {
          Thread.sleep(10 * 1000);
        } catch (Exception e) {
        }
      }
      wifiManager.setWifiEnabled(true);

      // Starts inverted because the loop flips it before use; for example, isHidden=true gives
      // false here, true on pass 0 and false on pass 1.
      boolean hidden = !isHidden;
      for (int k = 0; k < 2; k++) {
        // first attempt uses the given hidden flag, the second one the opposite
        if (!hidden)
          hidden = true;
        else
          hidden = false;
        logger.info("* connectToAP");
        // Only the presence of a password is logged, never its value.
        logger.debug("# password provided: " + (password != null && !password.isEmpty()));
        wifiManager.disconnect();
        // Removes every saved entry whose quoted SSID equals ssid, so "Home" does not match
        // "Home2". netId keeps the last removed id. The list may be null.
        List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
        // -1 means "no network"; it stays -1 only if nothing was removed and addNetwork fails.
        int netId = -1;
        if (list != null) {
          for (WifiConfiguration i : list) {
            if (i != null && i.SSID != null && i.SSID.equals("\"" + ssid + "\"")) {
              netId = i.networkId;
              wifiManager.removeNetwork(i.networkId);
            }
          }
        }
        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.SSID = "\"" + ssid + "\"";
        if (password == null || password.isEmpty()) {
          wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if ("WEP".equalsIgnoreCase(secType)) {
          // A key of 10, 26 or 58 hex digits is kept raw as a hex WEP key, and any other key is
          // quoted as ASCII; for example, "0123456789ABCDEF0123456789" stays as is, while
          // "secret1" becomes "\"secret1\"".
          wifiConfig.wepKeys[0] = password.matches("[0-9A-Fa-f]{10}|[0-9A-Fa-f]{26}|[0-9A-Fa-f]{58}") ? password : "\"" + password + "\"";
          wifiConfig.wepTxKeyIndex = 0;
          wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
          wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
          wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else {
          // Any other secType, null included, is treated as a pre-shared-key passphrase as soon as
          // a password is present.
          wifiConfig.preSharedKey = "\"" + password + "\"";
        }
        wifiConfig.hiddenSSID = hidden;
        int res = wifiManager.addNetwork(wifiConfig);
        // addNetwork returns -1 on failure, in which case netId keeps the id of the last removed
        // entry, or -1.
        if (res != -1)
          netId = res;

        // The true argument asks the platform to disable the other saved networks so this one is
        // preferred.
        wifiManager.enableNetwork(netId, true);
        // configurationSaved and reconnectStarted only matter in the check used below Android M.
        boolean configurationSaved = wifiManager.saveConfiguration();
        boolean reconnectStarted = wifiManager.reconnect();
        // try to get SSID for 60s a' 15s
        for (int i = 0; i < 4; i++) {
          try {
            // unfortunately a delay is needed here to wait for the connection
            // setup
            Thread.sleep(15 * 1000);
          } catch (Exception e) {
          }
          // The connection state is read again after each 15 s wait, so later passes can see a
          // join that finished late.
          WifiInfo wi = wifiManager.getConnectionInfo();
          String successOrFailSSID = wi.getSSID();
          ConnectivityManager mConnectivityManager;
          mConnectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
          NetworkInfo mWifi = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
          // From Android M on, the result comes from the model's listener, with the network
          // treated as WPA unless it is WEP. The method returns after the first 15 s wait, so the
          // opposite hidden flag and the final error below are never reached.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The zxing model only distinguishes WEP and WPA, so an open network, which has no
            // password, is still sent with the WPA type.
            WifiParsedResult pr = new WifiParsedResult("WEP".equalsIgnoreCase(secType) ? NetworkType.WEP.name() : NetworkType.WPA.name(), ssid, password);
            wifiOnSmartphoneIntroductionModel.zxingConnect(pr, (WifiManager) getApplicationContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE));
            // Every callback switches to the UI thread and clears isConnecting; timeout and
            // unconfigured network both lead to the same error overlay and tracking event.
            wifiOnSmartphoneIntroductionModel.sleepAndCallConnectListener(new WifiBroadcastReceiver.WifiConnectListener() {
              @Override
              public void onWifiTimeout() {
                runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    logger.debug("*** Change NOT happen");
                    getOverlay().hideOverlayError(R.string.share_wlan_connect_wifi_overlay_error, null);
                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_DUMMY);
                    isConnecting = false;
                  }
                });
              }

              @Override
              public void onWifiConnected(String SSID) {
                runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    logger.debug("### Change happen to : " + ssid);
                    getOverlay().hideOverlaySuccess(R.string.share_wlan_connect_wifi_overlay_success, null);
                    showSuccess();
                    isConnecting = false;
                  }
                });
              }

              @Override
              public void onUnconfiguredWifi(String SSID) {
                runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    logger.debug("*** Change NOT happen");
                    getOverlay().hideOverlayError(R.string.share_wlan_connect_wifi_overlay_error, null);
                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_DUMMY);
                    isConnecting = false;
                  }
                });
              }
            });
            return;
          } else {
            // All five must hold: a network id, a saved configuration, a started reconnect, the
            // reported SSID containing ssid, and an active Wi-Fi link; contains accepts the quoted
            // form, for example "\"Home\"" contains "Home".
            if (netId != -1 && configurationSaved && reconnectStarted && successOrFailSSID.contains(ssid) && mWifi.isConnected()) {
              runOnUiThread(new Runnable() {
                public void run() {
                  logger.debug("### Change happen to :" + ssid);
                  getOverlay().hideOverlaySuccess(
                      R.string.share_wlan_connect_wifi_overlay_success, null);
                  showSuccess();
                  isConnecting = false;
                }
              });
              return;
            }
          }
        }
      }
      // Reached only below Android M after both hidden-flag passes failed, that is after 8 checks
      // spaced 15 s apart.
      runOnUiThread(new Runnable() {
        public void run() {
          logger.debug("*** Change NOT happen");
          getOverlay().hideOverlayError(
              R.string.share_wlan_connect_wifi_overlay_error, null);
          TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_DUMMY);
          isConnecting = false;
        }
      });
    }
  }

  /**
   * Clears the stack to the success screen, passes on only the SSID and finishes this screen.
   */
  private void showSuccess() {
    Intent intent = new Intent(this, ShareWlanConnectWifiActivity_.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("WLAN", wlan);
    startActivity(intent);
    finish();
  }

  /**
   * The retry button restarts the sharing flow at the transfer-choice screen instead of calling
   * connectToAP again.
   */
  @Override
  protected void onContinueButtonClick() {
    IntentBuilder.buildAndStartForResult(this, ShareWlanChooseTransferReceiveActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    overridePendingTransition(R.anim.fade_in_fast, R.anim.hold);
  }

  @Override
  protected void onCancelButtonClick() {
    // Clears the stack down to the Wi-Fi menu; this screen is not finished explicitly here.
    IntentBuilder.buildAndStartForResult(this, MyWlanMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    overridePendingTransition(R.anim.fade_in_fast, R.anim.hold);
  }

  @Override
  protected String getIdentifier() {
    return "6.8";
  }
}
