/*
 * Scans the local subnet for reachable hosts in a background AsyncTask. doInBackground builds the
 * address list from GenericNetworkTools.getIPData and submits one ping job per address to a
 * ten-thread pool. It then polls the futures until all finish, the task is cancelled or 60 seconds
 * pass, and cancels whatever is left. Each reachable host goes to the registered
 * INetworkDeviceFound listeners from the worker thread that pinged it. The
 * IPDevicesDiscoveredCallback set beforehand then gets discoveryCompleted or onCancelled.
 */
package de.meldalio.android.dslhilfe.network.ipdiscovery;

import android.os.AsyncTask;
import android.text.TextUtils;

import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.interfaces.INetworkDeviceFound;
import de.meldalio.android.dslhilfe.network.utils.GenericNetworkTools;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.net.util.SubnetUtils;
import org.apache.log4j.Logger;

/**
 * Scannt die verfügbaren IP-Adressen.
 */

public class IPdiscovery extends AsyncTask<Void, Void, Boolean>
{
	private static final Logger logger = Logger.getLogger(IPdiscovery.class);

	private IPDevicesDiscoveredCallback callbackRef;
	private final List<INetworkDeviceFound> deviceFoundListenerList = new CopyOnWriteArrayList<>();
	/**
	 * Static, so it is shared by all instances. setHosts replaces it only when the subnet
	 * qualifies; otherwise the list from an earlier scan, or null, is used.
	 */
	private static List<String> hostList;
	/**
	 * Seconds passed to ping's -W option.
	 */
	private static int pingTimeout = 1;
	/**
	 * Milliseconds passed to InetAddress.isReachable in checkHost.
	 */
	private static int timeout = 1000;

	/**
	 * Must be called before the task runs, because onPostExecute uses callbackRef without a null
	 * check.
	 */
	public void setCallbackAndPrepare(IPDevicesDiscoveredCallback callbackFunc)
	{
		callbackRef = callbackFunc;
	}

	@Override
	protected void onCancelled()
	{
		super.onCancelled();
		logger.debug("IPdiscovery cancelled");
		// AsyncTask calls this instead of onPostExecute after a cancel, so a cancelled scan
		// reports here.
		if (callbackRef != null)
			callbackRef.onCancelled();
	}

	@Override
	protected Boolean doInBackground(Void... params)
	{
		logger.info("IPdiscovery started");
		setHosts();
		// With no host list, the scan is skipped and the task still returns true.
		if ((hostList != null) && hostList.size() > 0)
		{
			// erzeugt Future List
			List<Future> futureList = new ArrayList<>();

			// erzeugt WorkerThread Pool
			ExecutorService executorService
					= Executors.newFixedThreadPool(10);//This is a Fixed Thread Pool of size = 10

			boolean allFinished = false;
			long startTimeInMillis = System.currentTimeMillis();
			long currentTimeMillis = startTimeInMillis;
			// Exactly 254 addresses means a /24. Index 0 (e.g. .1) goes first, then indices 99-198
			// (.100-.199), then 1-98 (.2-.99), then 199-253 (.200-.254). Together 1+100+98+55
			// covers every index once, and the pool's FIFO queue starts the jobs in that order.
			if (hostList.size() == 254)
			{
				Future futureListEntry = executorService.submit(pingHost(hostList.get(0)));
				futureList.add(futureListEntry);
				for (int x = 99; x <= 198; x++)
				{
					Future futureListEntryLoop = executorService.submit(pingHost(hostList.get(x)));
					futureList.add(futureListEntryLoop);
				}

				for (int x = 1; x <= 98; x++)
				{
					Future futureListEntryLoop = executorService.submit(pingHost(hostList.get(x)));
					futureList.add(futureListEntryLoop);
				}

				for (int x = 199; x <= 253; x++)
				{
					Future futureListEntryLoop = executorService.submit(pingHost(hostList.get(x)));
					futureList.add(futureListEntryLoop);
				}
			}
			else
			{
				for (String host : hostList)
				{
					Future futureListEntry = executorService.submit(pingHost(host));
					futureList.add(futureListEntry);
				}
			}
			// This is a busy-wait with no sleep. allFinished stays true only if every future
			// reports done, and the elapsed time is refreshed after each full pass.
			while (!allFinished && !isCancelled() && (currentTimeMillis - startTimeInMillis) < 60 * 1000L)
			{
				//check if all threads have finished their tasks.
				allFinished = true;
				for (Future f: futureList)
				{
					allFinished = allFinished & f.isDone();
				}
				currentTimeMillis = System.currentTimeMillis();
			}

			//Now cancel all unfinished threads.
			for (Future f : futureList)
			{
				if (!f.isDone())
				{
					logger.debug("Cancel future");
					// cancel(true) interrupts the ping thread; pingHost swallows the
					// InterruptedException, so that host simply goes unreported.
					f.cancel(true);
				}
			}
			// shutdownNow also drops queued jobs that never started.
			executorService.shutdownNow();
		}
		// onPostExecute ignores this value.
		return true;
	}

	@Override
	protected void onPostExecute(Boolean aBoolean)
	{
		logger.debug("IPdiscovery finished");
		callbackRef.discoveryCompleted();
	}

	/**
	 * Called from pool threads, so listeners run on a worker thread, not the UI thread. The lock
	 * delivers notifications one at a time.
	 */
	public void notifyDeviceFound(NetworkBaseDevice networkDevice)
	{
		synchronized (deviceFoundListenerList)
		{
			for (final INetworkDeviceFound eventListener : deviceFoundListenerList)
			{
				eventListener.onDeviceFound(networkDevice);
			}
		}
	}

	public void registerDeviceFoundListener(INetworkDeviceFound eventListener)
	{
		synchronized (deviceFoundListenerList)
		{
			// Null and duplicate listeners are ignored.
			if ((eventListener != null) && !deviceFoundListenerList.contains(eventListener))
				deviceFoundListenerList.add(eventListener);

		}
	}

	public void unregisterDeviceFoundListener(INetworkDeviceFound eventListener)
	{
		synchronized (deviceFoundListenerList)
		{
			if ((eventListener != null) && deviceFoundListenerList.contains(eventListener))
				deviceFoundListenerList.remove(eventListener);
		}
	}

	public interface IPDevicesDiscoveredCallback
	{
		void discoveryCompleted();
		void onCancelled();
	}

	private Runnable pingHost(final String host)
	{
		return () -> {
			int exit = -1;
			try
			{
				// Sends one echo request (-c 1) and waits up to one second for the reply. Exit
				// status 0 means a reply arrived; an exception leaves the host unreported.
				Process pingProcess = Runtime.getRuntime().exec("ping -c 1 -W " + pingTimeout + " " + host);
				pingProcess.waitFor();
				exit = pingProcess.exitValue();

				if (exit == 0)
				{
					logger.debug("Host: " + host + " reachable");
					// getHostName may do a reverse lookup. The device stores that name together
					// with the address string from the list.
					InetAddress inet = InetAddress.getByName(host);
					NetworkBaseDevice device = new NetworkBaseDevice(
							inet.getHostName(), host);
					if (!TextUtils.isEmpty(device.getIPAddress()))
						notifyDeviceFound(device);
				}
			}
			catch (IOException | InterruptedException ignore)
			{
			}
		};
	}

	private Runnable checkHost(final String host)
	{
		// An alternative probe using isReachable with the 1000 ms timeout; an empty host name
		// becomes "Unknown".
		return () -> {
			try
			{
				InetAddress inet = InetAddress.getByName(host);
				logger.debug("Check Host: " + host);
				if (inet.isReachable(timeout))
				{
					logger.debug("Host: " + inet.getHostName() + " reachable");
					NetworkBaseDevice device = new NetworkBaseDevice(
							TextUtils.isEmpty(inet.getHostName())
									? "Unknown" : inet.getHostName(), inet.getHostAddress());
					if (!TextUtils.isEmpty(device.getIPAddress()))
						notifyDeviceFound(device);

				}
			}
			catch (IOException e)
			{
				logger.error("checkHost Error: " + e.getMessage());
			}
		};
	}

	/**
	 * Über Routereinstellungen Hosts herausfinden und Liste für vorhandene
	 * Devices befüllen
	 */
	private void setHosts()
	{
		// An empty IP string leaves hostList as it was.
		if (!TextUtils.isEmpty(GenericNetworkTools.getIPData()))
		{
			SubnetUtils utils = new SubnetUtils(GenericNetworkTools.getIPData());
			// By default getAddressCountLong and getAllAddresses exclude the network and broadcast
			// addresses. So a /24 gives 254 and qualifies, while a /23 (510) leaves hostList
			// unchanged.
			SubnetUtils.SubnetInfo info = utils.getInfo();
			//Utilize only if at most 254 hosts are possible
			if (info.getAddressCountLong() <= 254)
				hostList = Arrays.asList(info.getAllAddresses());
		}
	}
}
