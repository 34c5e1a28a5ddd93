/*
 * Shows a chapter-three intro screen. After the views are bound, start() fills the headline texts
 * and the continue button. A tap on that button copies the current router's WLAN and telephony
 * data into the shared ExchangeController and then opens ExchangeDisassembleOldRouterActivity_ for
 * a result.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange.chapter3;

import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.network.controller.ExchangeController;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseWlanConnectionMonitoringActivity;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_chapter_3)
public class ExchangeRouterChapterThreeIntroActivity extends BaseWlanConnectionMonitoringActivity
{
    private static final Logger logger = Logger.getLogger(ExchangeRouterChapterThreeIntroActivity.class);

    @ViewById(R.id.headline_area_kapitel)
    protected TextView headlineAreaKapitel;

    @ViewById(R.id.headline_area_category_body)
    protected TextView headlineAreaBody;

    @Bean
    protected ExchangeController exchangeController;

    @Override
    @AfterViews
    protected void start()
    {
        // The base setup runs first, so the shared buttons and headers are prepared before this
        // screen sets its own texts and click handler.
        super.start();

        headlineAreaKapitel.setText(R.string.router_exchange_chapter_three_intro_title);
        headlineAreaBody.setText(R.string.router_exchange_chapter_three_intro_description);

        continueButton.setText(getText(R.string.los_gehts));
        // The tap calls navigateToNext through the subclass, which posts it to the main thread
        // instead of running it inside the click.
        continueButton.setOnClickListener(view -> navigateToNext());
    }

    @UiThread
    protected void navigateToNext()
    {
        // The router data is stored on the controller before the next screen is started, so the
        // controller already holds it when that screen opens.
        exchangeController.setWlanData(routerProvider.getRouter().routerWlanData);
        exchangeController.setTelephonyData(routerProvider.getRouter().telefonie);

        // Starts the next screen through the app's IntentBuilder helper and asks for a result.
        IntentBuilder.buildAndStartForResult(this, ExchangeDisassembleOldRouterActivity_.class);
    }

    @Override
    protected String getIdentifier()
    {
        return "";
    }
}
