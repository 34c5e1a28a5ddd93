/*
 * Groups two nested interfaces for a router exchange. The controller looks up serial and OUI
 * values, restores old provider data, prepares the exchange and checks a new router's setup. The
 * progress listener has one callback per stage, each reporting an ExchangeRouterError. Every
 * controller method takes the listener it reports to, so a listener is passed with each call
 * rather than registered once.
 */
package de.meldalio.android.dslhilfe.network.interfaces;

import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.utils.ExchangeRouterUtils;

import java.util.HashMap;

public class IExchange
{
    public interface IExchangeController
    {
        void findSerialAndOui(HashMap<String, String> serialOui, IExchangeProgress progress);

        void restoreOldData(IExchangeProgress progress, RouterProvider providerData);

        void prepareExchange(IExchangeProgress progress, GenericRouter inRouter);

        void checkSetupOfNewRouter(IExchangeProgress progress, GenericRouter router);
    }

    public interface IExchangeProgress
    {
        void onConnectFinished(ExchangeRouterUtils.ExchangeRouterError error);

        void onNewRouterScanned(ExchangeRouterUtils.ExchangeRouterError error);

        void onDataRestored(ExchangeRouterUtils.ExchangeRouterError error);

        void onPrepareExchangeFinished(ExchangeRouterUtils.ExchangeRouterError error);

        void onSetupChecked(ExchangeRouterUtils.ExchangeRouterError error);
    }
}
