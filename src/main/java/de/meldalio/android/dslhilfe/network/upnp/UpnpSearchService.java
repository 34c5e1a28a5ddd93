package de.meldalio.android.dslhilfe.network.upnp;

import android.os.AsyncTask;

import de.meldalio.android.dslhilfe.eventbus.MainEventBus;
import de.meldalio.android.dslhilfe.eventbus.messages.NetworkDeviceFoundMessage;
import de.meldalio.android.dslhilfe.eventbus.messages.NetworkServiceCmdMessage;
import de.meldalio.android.dslhilfe.eventbus.messages.NetworkServiceStatusMessage;
import de.meldalio.android.dslhilfe.network.manager.RouterSearchManager;
import de.meldalio.android.dslhilfe.network.upnp.base.BaseUpnpDiscovery;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The network service NetworkManager drives over the Eventbus: a START command runs a UPnP
 * discovery for the given search type, a STOP command cancels it. Each found device is posted as
 * NetworkDeviceFoundMessage, the progress as NetworkServiceStatusMessage (STARTED, then FINISHED;
 * a cancelled search finishes unsuccessfully). A START while a discovery runs cancels that one
 * first.
 */
public enum UpnpSearchService
{
    INSTANCE;

    private static final Logger logger = Logger.getLogger(UpnpSearchService.class);

    private UpnpDiscovery currentDiscovery;

    /**
     * Registers the service on the Eventbus; calling it again does nothing.
     */
    public void initService()
    {
        if (!MainEventBus.INSTANCE.isRegistered(this))
        {
            MainEventBus.INSTANCE.register(this);
        }
    }

    public void destroy()
    {
        stopDiscovery();
        MainEventBus.INSTANCE.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessage(NetworkServiceCmdMessage message)
    {
        switch (message.getCmd())
        {
            case START:
                logger.debug("START " + message.getSearchtype());
                stopDiscovery();
                startDiscovery(message.getSearchtype());
                break;
            case STOP:
                logger.debug("STOP");
                stopDiscovery();
                break;
        }
    }

    private synchronized void startDiscovery(final RouterSearchManager.SEARCHTYPE searchtype)
    {
        final UpnpDiscovery discovery = new UpnpDiscovery(searchtype);
        discovery.registerDeviceFoundListener(device -> MainEventBus.INSTANCE.postEvent(new NetworkDeviceFoundMessage(device)));
        discovery.setCallbackAndPrepare(new BaseUpnpDiscovery.UpnpDevicesDiscoveredCallback()
        {
            @Override
            public void discoveryCompleted(boolean success)
            {
                finished(discovery, success);
            }

            @Override
            public void onCancelled()
            {
                finished(discovery, false);
            }
        });
        currentDiscovery = discovery;

        MainEventBus.INSTANCE.postEvent(new NetworkServiceStatusMessage(NetworkServiceStatusMessage.STATE.STARTED, true, searchtype));
        discovery.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private synchronized void stopDiscovery()
    {
        if (currentDiscovery != null)
        {
            currentDiscovery.cancel(false);
        }
    }

    private synchronized void finished(UpnpDiscovery discovery, boolean success)
    {
        if (currentDiscovery == discovery)
        {
            currentDiscovery = null;
        }
        MainEventBus.INSTANCE.postEvent(new NetworkServiceStatusMessage(NetworkServiceStatusMessage.STATE.FINISHED, success, discovery.getSearchtype()));
    }
}
