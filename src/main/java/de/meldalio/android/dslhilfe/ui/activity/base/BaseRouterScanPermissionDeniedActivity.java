/*
 * Screen shown after the scan permission was denied. It shows fixed explanatory texts and a hint,
 * then on continue opens the class named in the intent extra, with FLAG_ACTIVITY_CLEAR_TOP.
 * start() resolves that class name by reflection, and the continue click uses the result.
 */
package de.meldalio.android.dslhilfe.ui.activity.base;

import android.content.Intent;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * Shown when the permission for QR code scanning was denied.
 * The continue button opens the activity named by {@link #EXTRA_CONTINUE_CLASS_NAME}.
 */
@EActivity(R.layout.hybrid_setup_one_button)
public class BaseRouterScanPermissionDeniedActivity extends HybridActivity1Button {

    /**
     * Key under which callers pass a fully qualified class name as a string.
     */
    public static final String EXTRA_CONTINUE_CLASS_NAME = "contineclassname";

    @Extra(EXTRA_CONTINUE_CLASS_NAME)
    public String continueClassName;

    /**
     * Stays null when no class name extra was supplied.
     */
    private Class<?> continueClass;

    @Override
    protected String getIdentifier() {
        return "1.101";
    }

    @AfterViews
    @Override
    protected void start() {
        super.start();

        setTopImage(R.drawable.scan_credentials_new);

        setHeadlineAreaTitle(R.string.scan_qrcode_credentials_permission_denied_subtitle);

        setInfoTitleAndDescription(R.string.scan_qrcode_credentials_permission_denied_headline, R.string.scan_qrcode_credentials_permission_denied_description);

        // The hint is a separately inflated TextView placed below the description.
        TextView hintTextView = (TextView) viewFromLayout(R.layout.include_text_view_75);
        hintTextView.setText(R.string.credentials_permission_denied_hint);
        addViewAfterDescription(hintTextView, 0, 0, 0, 0);

        if (continueClassName != null) {
            try {
                // The name must be fully qualified; an unknown name falls back to
                // MainMenuActivity_ and prints the stack trace.
                continueClass = Class.forName(continueClassName);
            } catch (ClassNotFoundException e) {
                continueClass = MainMenuActivity_.class;
                e.printStackTrace();
            }

        }

        setContinueButtonText(R.string.scan_qrcode_credentials_permission_denied_continue);
    }

    @Override
    protected void onContinueButtonClick() {
        // A raw Class cast lets the wildcard type pass to IntentBuilder.
        IntentBuilder.buildAndStartForResult(this, (Class) continueClass, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
