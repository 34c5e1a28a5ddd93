/*
 * Runs an error-assistant step that waits for the DSL line to come up and then picks the next
 * screen. A tap on the continue button shows a busy overlay and starts `checkForDSLSync`, which
 * polls the router's link properties up to 18 times on background threads. Once the physical link
 * reports UP or INITIALIZING, or the attempts run out, `refreshErrorAssistData` loads the setup
 * data and maps the final link status to success or failure. `hideOverlay` then moves on to the
 * found-signal screen, a one-time soft reboot that reopens this screen, or the no-solution screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.nodslsync;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ErrorAssistantErrorInfo;
import de.meldalio.android.dslhilfe.model.NetworkModel;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.softreboot.SoftRebootSubflowHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.speedport.ErrorAssistantSpeedportReachabilityProblemActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.UIConstants;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_one_button)
public class ErrorAssistantCheckDslSignalActivity extends HybridActivity1Button {

  private static final Logger logger = Logger.getLogger(ErrorAssistantCheckDslSignalActivity.class);

  /**
   * Caps the poll loop: with the default delay that is 18 × 10 s = 180 s of sleeping, plus the
   * time each fetch takes, before giving up.
   */
  private final static int MAX_DSL_CHECKS = 18;
  /**
   * In seconds; `sleep` multiplies by 1000, so 10 means a 10 000 ms pause before each fetch.
   */
  private final static int DSL_CHECK_DELAY = 10;

  /**
   * Seconds to wait after the link is seen ready, before the setup data is read.
   */
  private final static int ONLINE_DELAY = 30;

  @Bean
  protected SoftRebootSubflowHandler softRebootSubflowHandler;

  @Bean
  protected ErrorAssistantErrorInfo errorInfo;

  /**
   * Counts the not-ready answers. It is written only from the poll callbacks and is reset on each
   * tap.
   */
  private int currentCheck = 0;

  @Override
  protected String getIdentifier() {
    return "2.3.5.3";
  }

  @Override
  @AfterViews
  protected void start() {
    super.start();
    setHeadlineAreaTitle(R.string.error_assistant_check_dsl_signal_header);
    setInfoTitleAndDescription(R.string.error_assistant_check_dsl_signal_info, -1);
    setTopImage(R.drawable.illu_dsl_not_yet_found);
    setContinueButtonText(R.string.error_assistant_check_dsl_signal_btn);
  }

  @Override
  protected void onContinueButtonClick() {
    // The overlay stays up through every attempt and is dismissed only by `hideOverlay` or by the
    // error paths in the fetch callbacks.
    getOverlay().showOverlay(R.string.error_assistant_check_dsl_signal_overlay_title, R.string.error_assistant_check_dsl_signal_overlay_description, false);
    getOverlay().setCancelCallback(null);

    // Resetting here gives a repeated tap the full 18 attempts again.
    currentCheck = 0;
    checkForDSLSync();
  }

  @Background
  protected void checkForDSLSync() {
    // After 18 not-ready answers, `currentCheck` is 18 and polling stops. Passing false skips the
    // 30 s wait, and the setup data will most likely report the link as not up, which leads to the
    // failure branch.
    if (currentCheck >= MAX_DSL_CHECKS) {
      refreshErrorAssistData(false);
      return;
    }

    // Speedport prüfen: Damit bekommen wir erstmal wichtige Daten für alles weitere
    sleep(routerProvider.getRouter().getDSLSyncDelay() > 0 ? routerProvider.getRouter().getDSLSyncDelay() : DSL_CHECK_DELAY);
    // The sleep before this fetch uses the router's own sync delay when it is positive, otherwise
    // 10 s, so every attempt waits before it asks.
    routerProvider.getRouter().presentationController.fetchCommonLinkPropertiesData(response -> {
      // A null response, or any error other than `None`, ends the flow at the reachability-problem
      // screen. A null error value is treated like `None`.
      if (response == null
              || (response.getSpeedportError() != null
              && response.getSpeedportError() != SpeedportError.None))
      {
        // Wichtige Informationen haben gefehlt
        if (response != null) {
          logger.error(response.getSpeedportError());
        }

        getOverlay().hideOverlayError(R.string.add_speedport_headline, () -> IntentBuilder.buildAndStartForResult(this, ErrorAssistantSpeedportReachabilityProblemActivity_.class));
        return;
      }

      // Only UP and INITIALIZING count as ready. Any other status, such as DOWN, costs one
      // attempt.
      if (routerProvider.getRouter().status.networkModel.getPhysicalLinkStatus() != NetworkModel.PhysicalLinkStatus.UP
              && routerProvider.getRouter().status.networkModel.getPhysicalLinkStatus() != NetworkModel.PhysicalLinkStatus.INITIALIZING)
      {
        // DSL ist nicht bereit ==> neuer Versuch
        currentCheck++;
        // This call goes through the subclass override, which queues a new background task. The
        // callback returns at once, and the retries do not nest on the stack.
        checkForDSLSync();
      }
      else {
        // DSL ist bereit ==> Informationen aktualisieren!
        refreshErrorAssistData(true);
      }
    });
  }

  @Background
  protected void refreshErrorAssistData(boolean wasTimedRefresh) {
    if (wasTimedRefresh) {
      sleep(ONLINE_DELAY);
    }

    routerProvider.getRouter().presentationController.fetchErrorAssistSetupData(response -> {
      if (response == null
              || (response.getSpeedportError() != null
              && response.getSpeedportError() != SpeedportError.None))
      {
        // Wichtige Informationen haben gefehlt
        if (response != null) {
          logger.error(response.getSpeedportError());
        }

        getOverlay().hideOverlayError(R.string.add_speedport_headline, () -> IntentBuilder.buildAndStartForResult(this, ErrorAssistantSpeedportReachabilityProblemActivity_.class));
        return;
      }

      if (routerProvider.getRouter().status == null ||
              routerProvider.getRouter().status.networkModel == null ||
              routerProvider.getRouter().status.networkModel.getPhysicalLinkStatus() == null)
      {
        hideOverlay(false);
      } else {
        // INITIALIZING and UP lead to the success overlay, while DOWN and UNAVAILABLE lead to the
        // error overlay.
        switch (routerProvider.getRouter().status.networkModel.getPhysicalLinkStatus()) {
          case INITIALIZING:
            hideOverlay(true);
            break;
          case UP:
            hideOverlay(true);
            break;
          case DOWN:
            hideOverlay(false);
            break;
          case UNAVAILABLE:
            hideOverlay(false);
            break;
        }
      }
    }, false);

  }

  /**
   * On success it opens the found-signal screen. On failure it offers one soft reboot when none
   * has been done yet, and otherwise it opens the no-solution screen.
   */
  private void hideOverlay(boolean success) {
    if (success) {
      getOverlay().hideOverlaySuccess(
              R.string.error_assistant_check_dsl_signal_overlay_title_success,
              () -> {
                //yeah, DSL Signal is found!
                IntentBuilder.buildAndStartForResult(this, ErrorAssistantFoundDslSignalActivity_.class);
              });
    }
    else {
      getOverlay().hideOverlayError(
              R.string.error_assistant_check_dsl_signal_overlay_title_error,
              () -> {
                // Trotz aller Bemühungen wurde kein DSL Signal gefunden
                if (!errorInfo.isDeviceWasRebooted()) {
                  softRebootSubflowHandler.start(this, () -> {
                    // The flag is set before this screen is reopened. A later failure with the
                    // flag already set goes to the no-solution screen instead of another reboot.
                    errorInfo.setDeviceWasRebooted(true);
                    // Restart Activity
                    IntentBuilder.buildAndStartForResult(this, ErrorAssistantCheckDslSignalActivity_.class);
                  });
                } else {
                  IntentBuilder.buildAndStartForResult(this, UIConstants.ERROR_ASSISTANT_NO_DSL_NO_SOLUTION);
                }
              });
    }
  }

  /**
   * An interrupt ends the pause early and polling carries on, without the interrupt status being
   * kept.
   */
  private void sleep(long seconds) {
    try {
      Thread.sleep(seconds * 1000);
    } catch (InterruptedException e) {
      // swallow
    }
  }
}
