package de.meldalio.android.dslhilfe.ui.util;

import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.lte.ErrorAssistantLTEContactCustomerServiceActivity_;

import java.util.Map;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

/**
 * Screen mit 1 Button zu dem mehrzeilige Helpviews und ein aufklappbarer Webcontent sensibel ist.
 */
@EActivity
public abstract class HybridActivity1ButtonWithHelp extends HybridActivity1Button {

    private static final Logger logger = Logger.getLogger(HybridActivity1ButtonWithHelp.class);

    /**
     * Layout helpArea
     */
    @ViewById(R.id.help_area)
    protected LinearLayout helpArea;

    /**
     * Layout Button
     */
    @ViewById(R.id.help_button)
    protected TextView helpButton;

    /**
     * Layout Helpwebview
     */
    @ViewById(R.id.help_webview)
    protected WebView helpWebView;

    /**
     * Helptext Button
     */
    private String helpButtonText;

    /**
     * Test Tagging Parameter
     */
    public Map<String, ?> trackingParams;

    /**
     * Test Tagging Event
     */
    public TrackingCodeEvents trackingCode;

    /**
     * Generelles root Layout XML (auch notwendig für Tagging)
     */
    @ViewById(R.id.container)
    protected View rootView;

    /**
     * Klappt zu wenn zurückgekehrt wird
     */
    @Override
    protected void onPause() {
        // Collapses the help area and restores the stored button text, so text set directly on the
        // view is reverted. The triangle icon is reset only in onRestart.
        super.onPause();
        helpArea.clearAnimation();
        helpArea.setVisibility(View.GONE);
        ImageView imageView = (ImageView) findViewById(R.id.help_image_button);
        imageView.clearAnimation();
        TextView helpTextView = (TextView) findViewById(R.id.help_button);
        helpTextView.setText(this.helpButtonText);
    }

    /**
     * Klappt zu wenn zurückgekehrt wird
     */
    @Override
    protected void onRestart() {
        // Same reset as onPause, and also sets the triangle icon back to closed.
        super.onRestart();
        helpArea.clearAnimation();
        helpArea.setVisibility(View.GONE);
        ImageView imageView = (ImageView) findViewById(R.id.help_image_button);
        imageView.clearAnimation();
        imageView.setImageResource(R.drawable.ic_vector_help_triangle_closed);
        TextView helpTextView = (TextView) findViewById(R.id.help_button);
        helpTextView.setText(this.helpButtonText);
    }

    /**
     * Start methode von "HybridActivity1ButtonWithHelp"
     */
    @Override
    protected void start() {
        super.start();
        LinearLayout button = (LinearLayout) findViewById(R.id.help_button_linear_layout);
        // help_button_linear_layout must exist in the layout.
        button.setVisibility(View.VISIBLE);

        // Default button text. setHelpButtonText replaces it, and pause and restart then restore
        // the new value.
        helpButtonText = getString(R.string.select_router_type_helpbutton_initial);

        // The listener gets the tracking values as they are now. Later changes to trackingCode by
        // the setHelp methods do not reach it; only setHelpButtonText registers again with the
        // current values.
        UIUtils.addShowAreaListener(rootView, getApplicationContext(), trackingCode, trackingParams);
    }

    /**
     * Methode um Webcontent aufzuklappen
     *
     * @param show boolean (show = true/false)
     */
    protected void showHelpContent(final boolean show) {

        // Only toggles visibility; the icon and the button text stay as they are.
        if (show) {
            helpArea.setVisibility(View.VISIBLE);
        } else {
            helpArea.setVisibility(View.GONE);
        }
    }


    /**
     * Helptext Button
     * @param text String
     */
    protected void setHelpButtonText(String text) {
        this.helpButtonText = text;
        helpButton.setText(helpButtonText);
        UIUtils.addShowAreaListener(rootView, getApplicationContext(), trackingCode, trackingParams);
    }

    /**
     * Helpviews aus HybridActivity2Button um mit Webview und Strings (String)
     * @param headlineResId Headline
     * @param bodyResId String Body kann auch HTML-Code sein, welcher im Code direkt in String.xml gesetzt wird als (Text.Text\n) "/>
     * @param imageResId image id
     * @param imageContDescResId image cont description
     * @param buttonTextResId Button text Resid
     * @param linkResId Link text Resid
     * @param trackingEvent TrackingEvent
     */
    protected void setHelpViewHtml(int headlineResId, int bodyResId, int imageResId, int imageContDescResId, int buttonTextResId, int linkResId, TrackingCodeEvents trackingEvent) {
        // Collapses the area first and stores the event, so a later setHelpButtonText registers
        // it.
        showHelpContent(false);
        this.trackingCode = trackingEvent;
        UIUtils.setHelpViewHtml(rootView, getApplicationContext(), headlineResId, bodyResId, imageResId, imageContDescResId, buttonTextResId, linkResId);
    }

    /**
     * Helpviews aus HybridActivity2Button um mit Webview
     * @param headlineResId     Headline String ID
     * @param bodyResId         String Body kann auch HTML-Code sein, welcher im Code direkt in String.xml gesetzt wird als (Text.Text\n) "/>
     * @param imageResId        image id
     * @param contDescResId     Image Cont Description
     * @param linkResId         Link text Resid
     * @param trackingEvent     Tagging Event
     */
    protected void setHelpViewHtml(int headlineResId, int bodyResId, int imageResId, int contDescResId, int linkResId, TrackingCodeEvents trackingEvent) {
        showHelpContent(false);
        this.trackingCode = trackingEvent;
        UIUtils.setHelpViewHtml(rootView, getApplicationContext(), headlineResId, bodyResId, imageResId, contDescResId, linkResId);
    }

    /**
     * Helpviews aus HybridActivity2Button um mit Webview und Strings (String)
     * @param headlineText Headline
     * @param headlineResId headline String ID
     * @param bodyText Body (optional)
     * @param bodyResId String von Body
     * @param imageResId image id
     * @param trackingEvent TrackingEvent
     */
    protected void setHelpViewText(String headlineText, int headlineResId, String bodyText, int bodyResId, String imageResId, TrackingCodeEvents trackingEvent) {
        showHelpContent(false);
        this.trackingCode = trackingEvent;
        UIUtils.setHelpViewHtml(rootView, getApplicationContext(), headlineText, headlineResId, bodyText, bodyResId, imageResId);
    }


    /**
     * Helpviews in HybridActivity Buttons
     * @param headlineResId Headline
     * @param bodyResId Body
     * @param imageResId image id
     * @param imageContDescResId image cont description
     * @param linkResId Link text
     * @param trackingEvent Tagging Event
     */
    protected void setHelpView(int headlineResId, int bodyResId, int imageResId, int imageContDescResId, int linkResId, TrackingCodeEvents trackingEvent) {
        showHelpContent(false);
        this.trackingCode = trackingEvent;
        UIUtils.setHelpView(rootView, getApplicationContext(), headlineResId, bodyResId, imageResId, imageContDescResId, linkResId, null);
    }

    /**
     * Helptext mit Link zu Telefonhotline Möglichkeit
     *
     * @param headlineResId Headline des text
     * @param bodyResId     Body des text
     * @param trackingEvent Tagging Event
     * @param params        Map mit Tagging Parametern
     */
    protected void setHelpViewWithCustomerLink(int headlineResId, int bodyResId, TrackingCodeEvents trackingEvent, @Nullable Map<String, ?> params) {
        showHelpContent(false);

        // The event and params go straight to UIUtils, and trackingCode is not updated. The link
        // opens the LTE customer service screen.
        UIUtils.setHelpViewWithCustomerLink(rootView, getApplicationContext(),
                v -> IntentBuilder.buildAndStartForResult(HybridActivity1ButtonWithHelp.this, ErrorAssistantLTEContactCustomerServiceActivity_.class),
                groteskTypefaceProvider,
                headlineResId, bodyResId, trackingEvent, params);
    }

    /**
     * Helpview Webview
     *
     * @param url URL für Webview
     */
    protected void setHelpWebview(String url) {
        // Passes -1 for every resource id and no event, which also sets trackingCode to null,
        // before loading url.
        setHelpView(-1, -1, -1, -1, -1, null);
        showHelpContent(false);
        UIUtils.setHelpWebview(rootView, url);
    }
}
