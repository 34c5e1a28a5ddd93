/*
 * Shows a one-button screen with a top image, a headline, info texts and an extra hint placed
 * after the description; the button leads on to InitialEnterCredentialsActivity_.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter1;

import android.content.Intent;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class ScanQRCodeCredentialsPermissionDeniedActivity extends HybridActivity1Button {

    @Override
    @AfterViews
    protected void start() {
        super.start();

        setTopImage(R.drawable.scan_credentials_new);
        setHeadlineAreaTitle(R.string.scan_qrcode_credentials_permission_denied_subtitle);

        setInfoTitleAndDescription(R.string.scan_qrcode_credentials_permission_denied_headline, R.string.scan_qrcode_credentials_permission_denied_description);

        // The hint is inflated from its own layout, so it can be inserted after the description
        // text instead of being part of the base layout.
        TextView textView = (TextView) viewFromLayout(R.layout.include_text_view_75);
        textView.setText(R.string.credentials_permission_denied_hint);

        addViewAfterDescription(textView, 0, 0, 0, 0);
        setContinueButtonText(R.string.scan_qrcode_credentials_permission_denied_continue);
    }

    @Override
    protected void onContinueButtonClick() {
        // FLAG_ACTIVITY_CLEAR_TOP closes any screens that sit above an existing
        // InitialEnterCredentialsActivity_ in the task rather than leaving them on the back stack.
        IntentBuilder.buildAndStartForResult(this, InitialEnterCredentialsActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    protected String getIdentifier() {
        return "1.101";
    }
}
