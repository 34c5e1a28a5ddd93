/*
 * Runs SSDP device discovery as an AsyncTask: a subclass fills upnpMessages in prepareMessages,
 * and setCallbackAndPrepare must be called before execute so the list exists. doInBackground holds
 * a Wi-Fi multicast lock, sends every message, then listens until a timeout. Each new LOCATION it
 * receives is fetched on the same thread through LoadDeviceTask, and each parsed device is passed
 * to the registered INetworkDeviceFound listeners. In router search mode, the messages are resent
 * once at half time, and the wait is cut to 2000 ms once NetworkManager reports a supported
 * router. The callback learns of completion through onPostExecute or of cancellation through
 * onCancelled.
 */
package de.meldalio.android.dslhilfe.network.upnp.base;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.interfaces.INetworkDeviceFound;
import de.meldalio.android.dslhilfe.network.manager.NetworkManager;
import de.meldalio.android.dslhilfe.network.upnp.LoadDeviceTask;
import de.meldalio.android.dslhilfe.network.upnp.UpnpDevice;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

public abstract class BaseUpnpDiscovery extends AsyncTask<Void, Void, Boolean>
{
    private static final Logger                  logger                 = Logger
            .getLogger(BaseUpnpDiscovery.class);

    /**
     * Built once per scan and kept so the same packets can be resent at half time.
     */
    private List<DatagramPacket>                 deviceDatagramPacket;
    private UpnpDevicesDiscoveredCallback        callbackRef;
    /**
     * Copy-on-write, and also locked in every access below, so listeners can register while the
     * background thread notifies.
     */
    private final List<INetworkDeviceFound>      deviceFoundListenerList = new CopyOnWriteArrayList<>();
    protected List<String>                       upnpMessages;

    /**
     * Total listening window in milliseconds; it is lowered to 2000 once a supported router is
     * seen.
     */
    protected int                                maxUPNPTimeout         = 20000;
    /**
     * Enables both the half-time resend and the shorter timeout after a router is found.
     */
    protected boolean                            isRouterSearch         = true;
    /**
     * Set when the resend happens and never reset, so a task instance resends at most once.
     */
    protected boolean                            halfReached            = false;

    /**
     * Must run before execute, because doInBackground iterates upnpMessages, which prepareMessages
     * fills.
     */
    public void setCallbackAndPrepare(UpnpDevicesDiscoveredCallback pCallbackRef)
    {
        this.callbackRef = pCallbackRef;
        prepareMessages();
    }

    /**
     * AsyncTask calls this instead of onPostExecute after cancel, so the callback gets exactly one
     * of onCancelled or discoveryCompleted.
     */
    @Override
    protected void onCancelled()
    {
        super.onCancelled();
        logger.debug("BaseUpnpDiscovery cancelled");
        if (null != callbackRef)
        {
            callbackRef.onCancelled();
        }
    }

    /**
     * Method is filling the upnpMessage List with UPNP Messages, which will be
     * sent to discover devices in the network.
     */
    public abstract void prepareMessages();

    @Override
    protected Boolean doInBackground(Void... params)
    {
        logger.debug("UPNP Scan started");
        WifiManager manager = (WifiManager) DSLHilfeApplication.getInstance().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiManager.MulticastLock lock = null;
        boolean routerFound = false;
        // Without a WifiManager nothing is sent, and the task still returns true unless it was
        // cancelled.
        if (manager != null)
        {
            // Android drops incoming multicast on Wi-Fi unless a multicast lock is held; it is
            // released in the finally block.
            lock = manager.createMulticastLock("The Lock");
            lock.acquire();
            MulticastSocket multicastSocket = null;
            try
            {
                final InetAddress broadcastAddress = InetAddress.getByName(NetworkConstants.getSsdpTargetHost());
                multicastSocket = new MulticastSocket();
                final InetAddress multicastAddress = InetAddress.getByName("239.255.255.250");
                // Each receive blocks for at most 2000 ms, so the loop rechecks cancellation and
                // the elapsed time at least that often.
                multicastSocket.setSoTimeout(2000);
                multicastSocket.joinGroup(multicastAddress);

                deviceDatagramPacket = new ArrayList<DatagramPacket>();
                for (String udpcast : upnpMessages)
                {
                    // One packet per prepared message, all addressed to the configured SSDP port.
                    DatagramPacket packet = new DatagramPacket(udpcast.getBytes("UTF-8"),
                            udpcast.length(), broadcastAddress, NetworkConstants.getSsdpTargetPort());
                    deviceDatagramPacket.add(packet);
                }
                for (DatagramPacket datagramPacket : deviceDatagramPacket)
                {
                    multicastSocket.send(datagramPacket);
                }

                // Elapsed time is measured from after the first send.
                final long time = System.currentTimeMillis();
                long timeDif = 0;

                // Description URLs already seen in this scan; duplicate responses are skipped, so
                // each device is fetched at most once.
                List<String> locations = new ArrayList<>();

                // Because maxUPNPTimeout can drop to 2000 mid-scan, a router found at 5000 ms
                // elapsed ends the loop at the next check, since 5000 >= 2000.
                while (!isCancelled() && timeDif < maxUPNPTimeout)
                {
                    logger.debug(
                            "BaseUpnpDiscovery -> receiving -> timeout in: " + (maxUPNPTimeout - timeDif));

                    // With the default 20000 ms, this resends every packet once after 10000 ms if
                    // no supported router has been seen yet.
                    if (!halfReached && isRouterSearch && !routerFound
                            && timeDif >= (maxUPNPTimeout / 2))
                    {
                        String log_resendingUPnP = "Half reached. Resend UPnP messages.";
                        logger.debug(log_resendingUPnP);
                        halfReached = true;
                        for (DatagramPacket dg : deviceDatagramPacket)
                        {
                            multicastSocket.send(dg);
                        }

                    }
                    // A fresh 8192-byte buffer is used for each receive; a longer datagram is cut
                    // off.
                    DatagramPacket receivingPackage = new DatagramPacket(new byte[8192], 8192);
                    try
                    {
                        multicastSocket.receive(receivingPackage);
                        String response = new String(receivingPackage.getData(), 0,
                                receivingPackage.getLength());
                        logger.info("BaseUpnpDiscovery UPnP Response: :" + response);
                        String sAddressOfSender = receivingPackage.getAddress().getHostAddress();

                        // Only responses containing "HTTP/1.1 200" are examined, matched
                        // case-insensitively; other datagrams are logged and ignored.
                        if (response.toUpperCase().contains("HTTP/1.1 200"))
                        {
                            String[] responseLines = response.split("\r\n");
                            for (final String responseLine : responseLines)
                            {
                                if (responseLine.toUpperCase().startsWith("LOCATION"))
                                {

                                    final String UPNP_SSDP_ARG_LOCATION = "LOCATION: ";
                                    String location = responseLine;

                                    location = location
                                            .substring(UPNP_SSDP_ARG_LOCATION.length());
                                    if (!TextUtils.isEmpty(location)
                                            && !locations.contains(location))
                                    {
                                        locations.add(location);
                                        logger.debug("BaseUpnpDiscovery -> UPNP DescUrl: "
                                                + location);
                                        logger.debug("BaseUpnpDiscovery -> UPNP SourceAddr: "
                                                + sAddressOfSender);
                                        // This fetch blocks the receive loop, including up to one
                                        // 500 ms retry, while the elapsed time keeps counting.
                                        loadDeviceData(location, sAddressOfSender);
                                    }

                                    // Setting timeout to 2000ms in case
                                    // router has been
                                    // found.
                                    if (isRouterSearch && !routerFound)
                                    {
                                        int supportedRouterCount = NetworkManager.INSTANCE
                                                .countSupportedRouterFound();
                                        // The first report of a supported router shortens the
                                        // remaining wait and stops further checks in this scan.
                                        if (supportedRouterCount > 0)
                                        {
                                            if (maxUPNPTimeout > 2000)
                                            {
                                                maxUPNPTimeout = 2000;
                                            }
                                            routerFound = true;
                                        }
                                    }
                                    // Only the first LOCATION line of a response is used.
                                    break;
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        String log_socketTimeout = "";
                        if (!TextUtils.isEmpty(e.getMessage()))
                        {
                            log_socketTimeout = e.getMessage();
                        }
                        else
                        {
                            log_socketTimeout = "Socket Timeout";
                        }
                        logger.error("BaseUpnpDiscovery -> " + log_socketTimeout);
                    }
                    // Sleeping between receives can throw InterruptedException, which leaves the
                    // loop through the outer catch and is tracked as a socket error.
                    Thread.sleep(50);
                    timeDif = System.currentTimeMillis() - time;
                }

                // The timeout event is tracked whenever routerFound is false, which includes every
                // scan with isRouterSearch off.
                if (!routerFound)
                {
                    TealiumHelper.trackEvent(
                            TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_DEVICEDISCOVERY_SSDP_DETECTION_TIMEOUT);
                }

            }
            catch (Exception e)
            {
                TealiumHelper.trackEvent(
                        TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_DEVICEDISCOVERY_SSDP_SOCKET_ERROR);
                String log_error = "";
                if (!TextUtils.isEmpty(e.getMessage()))
                {
                    log_error = e.getMessage();
                }
                else
                {
                    log_error = "Unknown Exception";
                }
                logger.error("BaseUpnpDiscovery -> " + log_error);
            }
            finally
            {
                if (multicastSocket != null)
                {
                    multicastSocket.close();
                }
                lock.release();
            }
        }
        // Reports success unless cancelled, even after errors were caught above.
        return !isCancelled();
    }

    @Override
    protected void onPostExecute(Boolean success)
    {
        super.onPostExecute(success);
        logger.debug("BaseUpnpDiscovery finished");
        if (null != callbackRef)
        {
            callbackRef.discoveryCompleted(success);
        }
    }

    public static interface UpnpDevicesDiscoveredCallback
    {
        public void discoveryCompleted(boolean success);

        public void onCancelled();
    }

    private class DeviceData
    {
        public String descriptionUrl;
        public String sourceAddress;

        public DeviceData(final String pUrl, final String pAddress)
        {
            this.descriptionUrl = pUrl;
            this.sourceAddress = pAddress;
        }
    }

    /**
     * First attempt; a retry is still allowed.
     */
    private void loadDeviceData(final String pDescriptionUrl, final String pSourceAddress)
    {
        loadDeviceData(pDescriptionUrl, pSourceAddress, false);
    }

    /**
     * Runs LoadDeviceTask on the scanning thread, so the callback, the NetworkBaseDevice wrapping
     * and the listener notification all happen on that thread.
     */
    private void loadDeviceData(final String pDescriptionUrl, final String pSourceAddress,
            final boolean retry)
    {
        final LoadDeviceTask task = new LoadDeviceTask(pDescriptionUrl, pSourceAddress, device -> {

            if (null != device)
            {
                notifyDeviceFound(new NetworkBaseDevice(device));
            }
        });
        task.loadDevice();
        // loadDevice is synchronous, so this poll only waits while the active flag is still set,
        // checking every 5 ms.
        while (task.devCallActive())
        {
            try
            {
                Thread.sleep(5);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }

        // Only transport or URL errors trigger a single retry after 500 ms; the retry passes true,
        // so recursion stops after two attempts.
        if (task.devCallError() && !retry)
        {
            try
            {
                Thread.sleep(500);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            loadDeviceData(pDescriptionUrl, pSourceAddress, true);
        }
    }

    /**
     * Listeners run synchronously on the calling thread while the list lock is held.
     */
    public void notifyDeviceFound(NetworkBaseDevice device)
    {
        synchronized (deviceFoundListenerList)
        {
            for (INetworkDeviceFound listener : deviceFoundListenerList)
            {
                listener.onDeviceFound(device);
            }
        }
    }

    /**
     * Registers an INetworkDeviceFound callback
     */
    public void registerDeviceFoundListener(INetworkDeviceFound listener)
    {
        synchronized (deviceFoundListenerList) // synch tries to lock
                                               // deviceFoundListenerList
        {
            // Null and already registered listeners are ignored, so each listener is notified once
            // per device.
            if (listener != null && !deviceFoundListenerList.contains(listener))
            {
                deviceFoundListenerList.add(listener);
            }
        }
    }

    /**
     * Unregisters an INetworkDeviceFound callback
     */
    public void unregisterDeviceFoundListener(INetworkDeviceFound listener)
    {
        synchronized (deviceFoundListenerList)
        {
            // Null or unregistered listeners are ignored.
            if (listener != null && deviceFoundListenerList.contains(listener))
            {
                deviceFoundListenerList.remove(listener);
            }
        }
    }

    /**
     * LoadDeviceTask calls this only after a successful parse, with the device already carrying
     * its control port, control URL and source address.
     */
    public static interface DeviceDataReadyCallback
    {
        public void onDataReady(UpnpDevice device);
    }
}
