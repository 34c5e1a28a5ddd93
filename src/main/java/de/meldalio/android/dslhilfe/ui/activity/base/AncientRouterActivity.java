/*
 * Shows an error screen for a router whose search error is ANCIENT or FIRMWARE, choosing the copy
 * text and headline from that value. The headline uses the router's friendly name when there is
 * one. The continue button is enabled only when a router was passed in, and tapping it requests
 * the leave-warning dialog. Back asks whether to go to the main menu.
 */
package de.meldalio.android.dslhilfe.ui.activity.base;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.error_layout)
public class AncientRouterActivity
        extends BaseErrorActivity
{

    /**
     * This is null when no router extra was sent; start() then shows the generic headline and
     * keeps continue disabled.
     */
    @Extra(AncientRouterActivity.EXTRA_ROUTER)
    protected NetworkBaseDevice router;

    /**
     * searchError stays ANCIENT when the intent carries no SEARCH_ERROR extra.
     */
    @Extra(AncientRouterActivity.EXTRA_SEARCH_ERROR)
    protected BaseRouterHandler.SEARCHERROR searchError = BaseRouterHandler.SEARCHERROR.ANCIENT;

    public static final String EXTRA_ROUTER = "UNSUPPORTED_ROUTER";

    public static final String EXTRA_SEARCH_ERROR = "SEARCH_ERROR";

    private String routerUrl;

    @AfterViews
    @Override
    protected void start() {
        super.start();
        removeBackButton();
        // Values other than ANCIENT and FIRMWARE leave the layout's copy text untouched, and the
        // headline switches below behave the same way.
        switch (searchError) {
            case ANCIENT:
                c1CopytextTV.setText(R.string.ancient_or_firmware_description_ancient);
                break;
            case FIRMWARE:
                c1CopytextTV.setText(R.string.ancient_or_firmware_description_firmware);
                break;
            default:
                break;
        }
        setContinueButtonText(R.string.ancient_or_firmware_button);
        if (router!= null) {
            switch (searchError) {
                case ANCIENT:
                    // An empty or null friendly name falls back to the fixed headline. For
                    // example, FIRMWARE with friendly name "" shows the firmware headline string.
                    headlineTV.setText((TextUtils.isEmpty(router.getFriendlyName())?getString(R.string.ancient_or_firmware_headline_ancient):router.getFriendlyName()));
                    break;
                case FIRMWARE:
                    headlineTV.setText((TextUtils.isEmpty(router.getFriendlyName())?getString(R.string.ancient_or_firmware_headline_firmware):router.getFriendlyName()));
                    break;
                default:
                    break;
            }
            routerUrl = ("http://"+ router.getIPAddress());
            continueButton.setEnabled(true);
        } else {
            switch (searchError) {
                case ANCIENT:
                    headlineTV.setText(getString(R.string.ancient_or_firmware_headline_ancient));
                    break;
                case FIRMWARE:
                    headlineTV.setText(getString(R.string.ancient_or_firmware_headline_firmware));
                    break;
                default:
                    break;
            }
            continueButton.setEnabled(false);
        }
    }

    @Override
    protected void onContinueButtonClick() {
        // The button is disabled before the dialog is requested, so a second tap cannot request it
        // again.
        continueButton.setEnabled(false);
        showWarningLeaving(HelpAndServicesActivity.DialogType.INTERNAL_WEBVIEW, null, null);
    }

    @Override
    public void onBackPressed() {
        askGotoMainMenu();
    }

    @Override
    protected String getIdentifier() {
        return "0.0.0";
    }

}
