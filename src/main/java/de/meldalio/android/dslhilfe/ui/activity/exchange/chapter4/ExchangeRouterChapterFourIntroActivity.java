/*
 * Shows the intro screen for chapter four of the router exchange. Once the views are bound, it
 * sets the chapter headline and labels the continue button. A tap on that button opens the
 * connection check screen for a result.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange.chapter4;

import android.view.View;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseWlanConnectionMonitoringActivity;
import de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterHandler;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_chapter_4)
public class ExchangeRouterChapterFourIntroActivity extends BaseWlanConnectionMonitoringActivity {

    private final static Logger logger = Logger.getLogger(ExchangeRouterChapterFourIntroActivity.class);

    @Bean
    protected ExchangeRouterHandler exchangeRouterHandler;

    @ViewById(R.id.headline_area_kapitel)
    protected TextView headlineAreaKapitel;
    @ViewById(R.id.headline_area_category_body)
    protected TextView headlineAreaBody;

    @Override
    @AfterViews
    protected void start() {
        super.start();

        headlineAreaKapitel.setText(R.string.router_exchange_chapter_four_intro_title);

        continueButton.setText(getText(R.string.los_gehts));
        // The listener only calls navigateToNext. Because that method carries the UI-thread
        // annotation, the subclass posts the launch to the main thread.
        continueButton.setOnClickListener((View v) -> {
            navigateToNext();
        });
    }

    @UiThread
    protected void navigateToNext() {
        // This opens the underscore subclass of the check screen, because that subclass assigns
        // the injected beans and binds the views. Opening the plain class would leave those fields
        // unset.
        IntentBuilder.buildAndStartForResult(this, ExchangeRouterCheckConnectionActivity_.class);
    }

    @Override
    protected String getIdentifier() {
        return "";
    }
}
