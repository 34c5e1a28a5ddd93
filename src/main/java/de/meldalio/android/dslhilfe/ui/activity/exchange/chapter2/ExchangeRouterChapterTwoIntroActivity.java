/*
 * Shows the intro screen for chapter two of the router exchange and decides whether the old router
 * may be exchanged. start() sets the texts and wires the continue button to the inherited WLAN
 * check and router search, which reports back through the exchange handler listener. The listener
 * reads the inherited routerProvider. If the found router is known, allows exchange and has WLAN
 * data, the user goes to the initial data confirmation screen. Otherwise an error screen lists
 * every stored router that allows exchange, and accepting it switches the inherited
 * internetSetupModel to a new-router setup.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange.chapter2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Router;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.network.controller.ExchangeController;
import de.meldalio.android.dslhilfe.network.utils.ExchangeRouterUtils;
import de.meldalio.android.dslhilfe.persistence.IRouterDAO;
import de.meldalio.android.dslhilfe.persistence.RouterDAO;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseWlanConnectionMonitoringActivity;
import de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterGenericErrorOneButtonActivity_;
import de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter2.CablingIntroActivity_;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_chapter_2)
public class ExchangeRouterChapterTwoIntroActivity extends BaseWlanConnectionMonitoringActivity {

    private static final Logger logger = Logger.getLogger(ExchangeRouterChapterTwoIntroActivity.class);

    @ViewById(R.id.headline_area_kapitel)
    protected TextView headlineAreaKapitel;

    @ViewById(R.id.headline_area_category_body)
    protected TextView headlineAreaBody;

    @Bean
    protected ExchangeController exchangeController;

    @Bean
    protected ExchangeRouterHandler exchangeRouterHandler;

    @Bean(RouterDAO.class)
    IRouterDAO routerDao;

    @Override
    @AfterViews
    protected void start() {
        super.start();

        headlineAreaKapitel.setText(R.string.router_exchange_chapter_two_intro_title);
        headlineAreaBody.setText(R.string.router_exchange_chapter_two_intro_description);

        continueButton.setText(getText(R.string.los_gehts));

        // Runs once the router search triggered by the continue button has finished; the four
        // checks are ordered so each field is read only after the object holding it was checked
        // for null, and failing any one of them leads to the error screen.
        exchangeRouterHandler.setExchangeRouterHandlerListener(() -> {
            if(routerProvider.getRouter() != null
                && routerProvider.getRouter().dbRouter != null
                && routerProvider.getRouter().dbRouter.isRouterExchangeAllowed()
                && routerProvider.getRouter().routerWlanData != null) {
                IntentBuilder.buildAndStartForResult(ExchangeRouterChapterTwoIntroActivity.this, ExchangeInitialDataConfirmationActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            else {
                continueToErrorScreen();
            }
        });

        // The click only starts the WLAN check and search; navigation happens later in the handler
        // listener registered above.
        continueButton.setOnClickListener(v -> checkWlanConnectionAndSearchRouter(exchangeRouterHandler));
    }

    /**
     * Builds the error screen for an old router that cannot be exchanged, with a help text naming
     * every router in the DAO that allows exchange.
     */
    protected void continueToErrorScreen() {
        List<String> allowedRouterNameList = new ArrayList<>();

        List<Router> allRouter = routerDao.findAll();
        for (Router router : allRouter) {
            if(router.isRouterExchangeAllowed()) {
                allowedRouterNameList.add(router.getName());
            }
        }

        // Names are joined with "<br/>", so stored routers A and B, both allowed, give "A<br/>B".
        String routerNamesText = TextUtils.join("<br/>", allowedRouterNameList);

        Bundle extras = new Bundle();
        extras.putString("EXCHANGE_ERROR_TITLE", getString(R.string.router_exchange_old_router_not_supported_title));
        extras.putString("EXCHANGE_ERROR_SUBTITLE", getString(R.string.router_exchange_old_router_not_supported_subtitle));
        extras.putString("EXCHANGE_ERROR_CONTINUE_TEXT", getString(R.string.router_exchange_old_router_not_supported_continue_text));
        extras.putString("EXCHANGE_ERROR_HELP_BTN_TEXT", getString(R.string.router_exchange_old_router_not_supported_help_btn_text));
        extras.putString("EXCHANGE_ERROR_HELP_TEXT", routerNamesText);

        Intent intent = new Intent(ExchangeRouterChapterTwoIntroActivity.this, ExchangeRouterGenericErrorOneButtonActivity_.class);
        intent.putExtras(extras);

        // Started for a result under EXCHANGE_ERROR_REQUEST_CODE so that onActivityResult below
        // can tell this screen's answer apart.
        startActivityForResult(intent, ExchangeRouterUtils.EXCHANGE_ERROR_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK from the exchange error screen acts here; other results and request codes
        // leave the user on this screen.
        if(requestCode == ExchangeRouterUtils.EXCHANGE_ERROR_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Set router setup as NEW ROUTER
                internetSetupModel.setRouterSetup(InternetSetupModel.RouterSetup.New);
                IntentBuilder.buildAndStartForResult(ExchangeRouterChapterTwoIntroActivity.this, CablingIntroActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
    }

    @Override
    protected String getIdentifier() {
        return "";
    }
}
