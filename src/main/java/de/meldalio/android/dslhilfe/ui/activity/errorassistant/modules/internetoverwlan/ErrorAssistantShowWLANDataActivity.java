/*
 * Shows the name and key of the router's main WLAN so the user can check or share them. start()
 * builds two centred text lines, adds them after the headline, widens the info area, and then
 * calls initContent. initContent picks the network, decides what to show as the key, and takes the
 * headline and info text from the shared checklist model. Going back also moves the model one step
 * back, as long as the current step is past the first.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.internetoverwlan;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel;
import de.meldalio.android.dslhilfe.model.Security;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.result.ErrorAssistResultModulsQuestionActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TypefaceSettingUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.hybrid_setup_one_button)
public class ErrorAssistantShowWLANDataActivity extends HybridActivity1Button {
    @Bean
    protected
    ErrorAssistHelper errorAssistHelper;
    @ViewById(R.id.info_area)
    protected LinearLayout infoArea;

    /**
     * Built in start() from a layout resource rather than found by id, so it exists only after
     * start() has run.
     */
    private TextView nameDescription;
    private TextView keyDescription;
    @Bean
    protected ChecklistOverviewModel model;

    @AfterViews
    @Override
    protected void start() {
        super.start();

        // Both lines come from the same include layout and get the same gravity and typeface.
        nameDescription = (TextView) viewFromLayout(R.layout.include_text_view_100);
        keyDescription = (TextView) viewFromLayout(R.layout.include_text_view_100);

        nameDescription.setGravity(Gravity.CENTER);
        keyDescription.setGravity(Gravity.CENTER);

        TypefaceSettingUtil.handleSingleView(nameDescription, groteskTypefaceProvider);
        TypefaceSettingUtil.handleSingleView(keyDescription, groteskTypefaceProvider);

        addViewAfterHeadline(keyDescription, 0, BUHalf, 0, BU);
        addViewAfterHeadline(nameDescription, 0, BUHalf, 0, 0);

        LinearLayout.LayoutParams infoAreaParams = (LinearLayout.LayoutParams) infoArea.getLayoutParams();
        // Changes the existing params object in place: left and right margins of BU2 + BU, and
        // zero at the top and bottom.
        infoAreaParams.setMargins(BU2 + BU, 0, BU2 + BU, 0);

        initContent();
    }

    @Override
    protected void onContinueButtonClick() {
        IntentBuilder.buildAndStartForResult(this, ErrorAssistResultModulsQuestionActivity_.class);
    }

    private void initContent() {
        showTopImage(false);
        // The main access point is preferred; if the router has none, the first entry of wlanList
        // is used instead.
        RouterWlan wlan = routerProvider.getRouter().routerWlanData.getRouterWlanByType(RouterWlan.ApType.MAIN);

        if (wlan == null) {
            wlan = routerProvider.getRouter().routerWlanData.wlanList.get(0);
        }

        String wlanName = wlan.ssid;
        Security security = wlan.security;

        // WEP key, missing key, hidden passphrase or the plain passphrase
        String wlanKey;
        // The branches are checked in order, so the first match decides. For example, with beacon
        // type "Basic", encryption mode "None" and passphrase "*", the second branch matches
        // before the passphrase check is reached, so the text saying no key exists is shown.
        if ("Basic".equals(security.getBeaconType().type) && "WEPEncryption".equals(security.getBasicEncryptionModes())) {
            wlanKey = security.getSecurityKeys().getNewWEPKey0();
        } else if ("None".equals(security.getBasicEncryptionModes()) && ("None".equals(security.getBeaconType().type) || "Basic".equals(security.getBeaconType().type))) {
            wlanKey = getString(R.string.my_wlan_key_not_exist);
        } else if (TextUtils.equals(security.getSecurityKeys().getNewKeyPassphrase(), "*")) {
            wlanKey = getString(R.string.my_wlan_key_encoded);
        } else {
            wlanKey = security.getSecurityKeys().getNewKeyPassphrase();
        }

        setHeadlineAreaTitle(model.getHeadline());
        setInfoTitleAndDescription(model.getInfoTitle(),model.getDescription());

        nameDescription.setVisibility(View.VISIBLE);
        keyDescription.setVisibility(View.VISIBLE);
        // htmlEncode escapes the value before fromHtml parses it: an SSID of "A&B" becomes
        // "A&amp;B" in the markup and is shown as A&B. String.valueOf turns a null name into
        // "null".
        nameDescription.setText(fromHtml(getString(R.string.additional_devices_share_wlan_login_wlan_ssid) + " <b>" + TextUtils.htmlEncode(String.valueOf(wlanName)) + "</b>"));
        // The two trailing breaks add empty lines below the key inside the text itself.
        keyDescription.setText(fromHtml(getString(R.string.additional_devices_share_wlan_login_wlan_key) + " <b>" + TextUtils.htmlEncode(String.valueOf(wlanKey)) + "</b><br/><br/>"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Steps back only when the human-count step minus one is above zero. At step 1 the test is
        // 0 > 0, so the model stays put; at step 3 it is 2 > 0, so prevStep runs.
        if ((model.getCurrentStepNumberInHumanCountSystem() - 1) > 0) {
            model.prevStep();
        }
    }

    @Override
    protected String getIdentifier() {
        return "2.8.1.6";
    }
}
