/*
 * Asks the user for the SIM card PIN, or for the PUK once no PIN tries remain, and writes it to
 * the hybrid router. It then moves on according to the SIM type and the current flow. start sets
 * up the input field so the continue button only enables at MIN_LENGTH characters or more, and
 * fillContent picks the texts and dialogs from the retry count in the router's hybridValues map. A
 * click on continue shows an overlay and starts a background write, whose callback ends in
 * reqHybridValues; that method either reports an error or waits and has updateSIMStatus refetch
 * the router data. The refetched simCardStatus decides between writePinOrPukError, which rebuilds
 * the screen, and writePinOrPukSuccess, which navigates on, while pinOrPukEntry is the mode they
 * all share and fillContent may switch it from PIN to PUK.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter4;

import android.app.AlertDialog;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportHybrid;
import de.meldalio.android.dslhilfe.network.interfaces.ICommunicationFinished;
import de.meldalio.android.dslhilfe.network.interfaces.IRequestFinished;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.magenta.MagentaCheckpointActivity_;
import de.meldalio.android.dslhilfe.ui.activity.myrouter.MyRouterLteStatusActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.HybridSimErrorActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.HybridSimErrorActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.RouterConnectionConfirmationActivity_;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.MinTextLengthWatcher;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.apache.log4j.Logger;

@EActivity(R.layout.pin_puk_entry_layout)
public class HybridInsertPinPukActivity extends HybridActivity1Button {
    private static final Logger logger = Logger.getLogger(HybridInsertPinPukActivity.class);
    /**
     * Shortest entry that enables the continue button; it is applied through MinTextLengthWatcher
     * in start.
     */
    private static final int MIN_LENGTH = 4;

    /**
     * Intent extra key for the PIN/PUK mode; the subclass's PIN_OR_PUK_ENTRY_EXTRA holds the same
     * key.
     */
    public static final String EXTRA_PIN_OR_PUK = "PINORPUK";
    /**
     * Mode values for pinOrPukEntry; every switch over that field throws IllegalArgumentException
     * for any other value.
     */
    public static final int PIN = 0;
    public static final int PUK = 1;

    @ViewById(R.id.enter_pin_or_puk_tl)
    TextInputLayout pinOrPukTl;

    @ViewById(R.id.enter_pin_or_puk_et)
    TextInputEditText pinOrPukEt;

    @Bean
    FlowNavigationHelper flowNavigationHelper;

    @Extra(EXTRA_PIN_OR_PUK)
    protected int pinOrPukEntry = PIN;

    @Override
    @AfterViews
    protected void start() {
        super.start();
        fillContent();

        continueButton.setText(getText(R.string.hybrid_insert_pin_puk_continue));
        // Continue starts disabled and only the length watcher enables it, so the button cannot
        // submit an entry shorter than MIN_LENGTH.
        continueButton.setEnabled(false);

        pinOrPukTl.setPasswordVisibilityToggleEnabled(true);
        pinOrPukTl.setPasswordVisibilityToggleDrawable(R.drawable.ic_password_visibility_selector);

        pinOrPukEt.addTextChangedListener(new MinTextLengthWatcher(MIN_LENGTH, enabled -> continueButton.setEnabled(enabled)));

        // Enter key or IME done submits only while continue is enabled; when disabled the event is
        // consumed (true), and any other action is left unhandled (false).
        pinOrPukEt.setOnEditorActionListener((view, actionId, event) -> {
            boolean isEnterKey = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            boolean isDoneAction = actionId == EditorInfo.IME_ACTION_DONE;

            if (!isEnterKey && !isDoneAction) {
                return false;
            }

            if (!continueButton.isEnabled()) {
                return true;
            }

            // Returning false after the click lets the editor's default handling of the action
            // still run.
            continueButton.performClick();
            return false;
        });

    }

    @Override
    protected String getIdentifier() {
        return "1.18.2";
    }

    /**
     * Chooses texts and keyboard state from the router's PIN retry count: 1 or 2 set a tries-left
     * line and show the keyboard, and 3 leaves resId at -1. With 0 the keyboard is hidden, and the
     * screen either shows the final dialog if it is already in PUK mode, or switches to PUK mode
     * and shows the PUK dialog; for example, 0 in PIN mode sets PUK, so fillTextContent then shows
     * the PUK texts. Any other count throws, and this method also reruns after a failed write.
     */
    @UiThread
    protected void fillContent() {
        int resId = -1;
        switch (getNumberOfRetries()) {
            case 0:
                hideSoftKeyboard();
                if (pinOrPukEntry == PUK) {
                    showDialogAndDismiss();
                } else {
                    pinOrPukEntry = PUK;
                    showPUKDialog();
                }
                break;
            case 1:
                resId = R.string.hybrid_insert_pin_puk_tries1;
                showSoftKeyboard();
                break;
            case 2:
                resId = R.string.hybrid_insert_pin_puk_tries2;
                showSoftKeyboard();
                break;
            case 3:
                break;
            default:
                throw new IllegalArgumentException("in tr64v2PinTriesLeft");
        }

        fillTextContent(resId);
    }

    /**
     * Parses the PIN retry count, which the router's hybridValues map stores as a string; a null
     * map counts as 0, which sends fillContent down the PUK path.
     */
    private int getNumberOfRetries() {
        HashMap<String, String> hybridValues = ((SpeedportHybrid) routerProvider.getRouter()).hybridValues;
        return (hybridValues != null) ? Integer.parseInt(hybridValues.get("Device.X_T-ONLINE-DE_SIMCard.PINRetriesAvailable")) : 0;
    }

    private void hideSoftKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    private void showSoftKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Sets the headline, info text and input hint for the current mode; resId is the tries-left
     * line passed on to setInfoTitleAndDescription, and it is -1 where fillContent sets none.
     */
    private void fillTextContent(int resId) {
        int subtitleId;
        int descriptionId;

        switch (pinOrPukEntry) {
            case PIN:
                // The page view is tracked only in PIN mode and only inside the SETUP flow.
                if (flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.SETUP) {
                    TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_PINEINGABE);
                }
                subtitleId = R.string.hybrid_insert_pin_puk_subtitle1;
                descriptionId = R.string.hybrid_insert_pin_puk_description1;
                setHeadlineAreaTitle(subtitleId);
                setInfoTitleAndDescription(descriptionId, resId);
                pinOrPukEt.setHint(R.string.hybrid_insert_pin_puk_pin_key);
                break;
            case PUK:
                descriptionId = R.string.hybrid_insert_pin_puk_description2;
                subtitleId = R.string.hybrid_insert_pin_puk_subtitle2;
                setInfoTitleAndDescription(descriptionId, resId);
                setHeadlineAreaTitle(subtitleId);
                pinOrPukEt.setHint(R.string.hybrid_insert_pin_puk_puk_key);
                break;
            default:
                throw new IllegalArgumentException("in pinOrPukEntry");
        }
    }

    /**
     * Shown when no tries remain while already in PUK mode; the button's handler is empty, so
     * pressing it only closes the dialog and the screen stays as it is.
     */
    public void showDialogAndDismiss() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // we specify a title, message and positive reply:
        builder.setTitle(getString(R.string.hybrid_insert_pin_puk_error_title));
        builder.setMessage(getString(R.string.hybrid_insert_pin_puk_error_message1));
        builder.setPositiveButton(getString(R.string.hybrid_insert_pin_puk_error_positive1), (dialog, which) -> {

        });

        // we show the dialog:
        builder.show();

    }

    /**
     * The button starts MagentaCheckpointActivity_ for a result, passing false under the key
     * smarthomeshown.
     */
    public void showPUKDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // we specify a title, message and positive reply:
        builder.setTitle(R.string.hybrid_insert_pin_puk_error_title);
        builder.setMessage(R.string.hybrid_insert_pin_puk_error_message2);
        // we create and add a button to the dialog
        builder.setPositiveButton(R.string.hybrid_insert_pin_puk_error_positive2, (dialog, which) -> IntentBuilder.buildAndStartForResult(HybridInsertPinPukActivity.this, MagentaCheckpointActivity_.class, "smarthomeshown", false));

        // we show the dialog:
        builder.show();
    }

    /**
     * Shows the writing overlay before the background write starts; writePinOrPukError or
     * writePinOrPukSuccess later replaces it. The text is read from the field at click time.
     */
    @Override
    protected void onContinueButtonClick() {
        getOverlay().showOverlay(R.string.writing_tr064_hybrid_title, R.string.writing_tr064_hybrid_description, false);

        switch (pinOrPukEntry) {
            case PIN:
                writePinToRouter(pinOrPukEt.getText().toString());
                break;
            case PUK:
                writePukToRouter(pinOrPukEt.getText().toString());
                break;
            default:
                throw new IllegalArgumentException("in onContinueButtonClick pinOrPukEntry");
        }
    }

    /**
     * Passes fillContent as the overlay callback, so the screen is rebuilt from the current retry
     * count; this can switch it to PUK mode.
     */
    @UiThread
    protected void writePinOrPukError() {
        getOverlay().hideOverlayErrorWithImage(R.string.hybrid_insert_pin_puk_write_error, () -> fillContent());
    }

    /**
     * REUSE runs this inline when the caller is already on the UI thread. The success overlay's
     * callback goes on through checkForHaAnschluss in both modes.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void writePinOrPukSuccess() {
        getOverlay().hideOverlaySuccess(R.string.hybrid_insert_pin_puk_write_success, () -> {
            getNumberOfRetries();
            switch (pinOrPukEntry) {
                case PIN:
                    checkForHaAnschluss();
                    break;
                case PUK:
                    checkForHaAnschluss();
                    break;
                default:
                    throw new IllegalArgumentException("in onContinueButtonClick pinOrPukEntry");
            }
        });
    }

    /**
     * A SIM type of NONHA or NODTAG opens HybridSimErrorActivity_ with that value under HA_SIM.
     * Any other type goes to the LTE status screen in the MYSPEEDPORT flow, and to the connection
     * confirmation screen in every other flow.
     */
    private void checkForHaAnschluss() {
        switch (((SpeedportHybrid) routerProvider.getRouter()).getSimEnum()) {
            case NONHA:
                IntentBuilder.buildAndStartForResult(HybridInsertPinPukActivity.this, HybridSimErrorActivity_.class, "HA_SIM", HybridSimErrorActivity.haSimEnum.NONHA);
                return;
            case NODTAG:
                IntentBuilder.buildAndStartForResult(HybridInsertPinPukActivity.this, HybridSimErrorActivity_.class, "HA_SIM", HybridSimErrorActivity.haSimEnum.NODTAG);
                return;
            default:
                switch (flowNavigationHelper.getFlowContext()) {
                    case MYSPEEDPORT:
                        IntentBuilder.buildAndStartForResult(HybridInsertPinPukActivity.this, MyRouterLteStatusActivity_.class);
                        break;
                    default:
                        IntentBuilder.buildAndStartForResult(HybridInsertPinPukActivity.this, RouterConnectionConfirmationActivity_.class);
                }
        }
    }

    /**
     * The one-argument form marks the write as the first attempt.
     */
    @Background
    public void writePinToRouter(final String pin) {
        writePinToRouter(pin, true);
    }

    /**
     * A true BooleanResponse leads to reqHybridValues(false). Any other response on the first
     * attempt waits one second and writes again with wasFirstAttempt false, and a second failure
     * reports through reqHybridValues(true), so each click writes a PIN at most twice.
     */
    @Background
    public void writePinToRouter(final String pin, boolean wasFirstAttempt) {
        SpeedportHybrid speedportHybrid = (SpeedportHybrid) routerProvider.getRouter();
        speedportHybrid.setSIMCardPin(new IRequestFinished() {
            @Override
            public void requestFinished(BaseResponse response) {
                if (response != null && response instanceof BooleanResponse && ((BooleanResponse) response).getBooleanValue()) {
                    reqHybridValues(false);
                } else {
                    // wrong pin or router rebooting
                    if (!wasFirstAttempt) {
                        reqHybridValues(true);
                    } else {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // try again
                        writePinToRouter(pin, false);

                    }
                }
            }
        }, pin);
    }

    /**
     * Unlike the PIN path, a PUK write is tried once; any response other than a true
     * BooleanResponse reports an error straight away.
     */
    @Background
    public void writePukToRouter(final String puk) {
        SpeedportHybrid speedportHybrid = (SpeedportHybrid) routerProvider.getRouter();
        speedportHybrid.setSIMCardPuk(new IRequestFinished() {
            @Override
            public void requestFinished(BaseResponse response) {
                if (response != null && response instanceof BooleanResponse && ((BooleanResponse) response).getBooleanValue()) {
                    reqHybridValues(false);
                } else {
                    reqHybridValues(true);
                }
            }
        }, puk);
    }

    /**
     * Dispatch point after a write. With an error it goes straight to the error overlay; otherwise
     * it blocks this background thread for 7 seconds and then asks updateSIMStatus to refetch the
     * router data.
     */
    @Background
    public void reqHybridValues(boolean withError) {
        if (withError) {
            writePinOrPukError();
        } else {
            try {
                Thread.sleep(7000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            updateSIMStatus();
        }
    }

    /**
     * Replaces the overlay with a wait message and clears its cancel callback before the fetch,
     * then runs fetchRouterSpecificData on a background thread with the handler below.
     */
    @UiThread
    public void updateSIMStatus() {
        getOverlay().showOverlay(getString(R.string.error_assistant_hybrid_check_sim_module_2_17_3_overlay_title), getString(R.string.please_wait), false);
        getOverlay().setCancelCallback(null);

        // A response counts as good when it has no error or SpeedportError.None. simCardStatus
        // PIN_ENABLED, PUK_REQUIRED or null is then treated as a failed write, and any other
        // status as success.
        ICommunicationFinished finished = response -> {
            if (response != null && (response.getSpeedportError() == null || response.getSpeedportError() == SpeedportError.None)) {
                SpeedportHybrid.SIMCardStatus simCardStatus = ((SpeedportHybrid) routerProvider.getRouter()).simCardStatus;
                logger.debug("SIM state after write: " + simCardStatus);
                if (simCardStatus != null) {
                    if (simCardStatus == SpeedportHybrid.SIMCardStatus.PIN_ENABLED || simCardStatus == SpeedportHybrid.SIMCardStatus.PUK_REQUIRED) {
                        writePinOrPukError();
                    } else {
                        writePinOrPukSuccess();
                    }
                } else {
                    writePinOrPukError();
                }
            } else {
                // A failed response logs its error code, or unknown when it has none, before
                // showing the error overlay.
                String errorCode = "unknown";
                if (response != null && response.getSpeedportError() != null) {
                    errorCode = response.getSpeedportError().code();
                }

                logger.error("Error Code: " + errorCode);
                writePinOrPukError();
            }
        };

        BackgroundExecutor.execute(() -> ((SpeedportHybrid) routerProvider.getRouter()).presentationController.fetchRouterSpecificData(finished));
    }
}
