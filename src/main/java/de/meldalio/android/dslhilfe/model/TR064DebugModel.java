/*
 * Drives the wifi and router steps of a debug screen: it finds a single router through
 * RouterSearchManager, checks a login against it, and switches wifi on, off or onto a given
 * network. The search stores the detected router in the shared RouterProvider, and testPassword
 * later validates against whatever router is stored there, so a successful search has to come
 * first. Each wifi operation clears the other two listeners, schedules a timeout, registers a
 * fresh WifiBroadcastReceiver for STATE_CHANGE, waits one second and then asks the wifi manager to
 * act. Whichever comes first, the broadcast callback or the timeout, claims the alreadyFinished
 * flag, unregisters the receiver and notifies the caller at most once; the later one is dropped.
 */
package de.meldalio.android.dslhilfe.model;

import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.model.interfaces.ITR064DebugModel;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.base.ResponseHandler;
import de.meldalio.android.dslhilfe.network.interfaces.ICommunicationFinished;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.interfaces.IRouterSearchHandler;
import de.meldalio.android.dslhilfe.network.manager.RouterSearchManager;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.utils.NetworkDeviceTools;
import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager;
import de.meldalio.android.dslhilfe.service.wifi.IWifiManager;
import de.meldalio.android.dslhilfe.service.wifi.WifiBroadcastDisconnectReceiver;
import de.meldalio.android.dslhilfe.service.wifi.WifiBroadcastReceiver;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.log4j.Logger;

/**
 * Enables, disables and connects wifi and searches the router for debugging.
 */
@EBean(scope = EBean.Scope.Singleton)
public class TR064DebugModel implements ITR064DebugModel, WifiBroadcastReceiver.WifiChangeListener,
		WifiBroadcastReceiver.WifiConnectListener, WifiBroadcastDisconnectReceiver.WifiDisconnectListener {

	private static final Logger logger = Logger.getLogger(TR064DebugModel.class);

	@Bean(InternetSetupModel.class)
	protected InternetSetupModel internetSetupModel;

	@Bean(DSLHilfeWifiManager.class)
	protected IWifiManager wifiManager;

	/**
	 * A single worker thread runs the timeout tasks, so timeout callbacks arrive on this thread
	 * and not on the thread that started the operation.
	 */
	protected ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1);

	/**
	 * Holds the timeout of the operation in progress. Each start method replaces it, and
	 * unregisterReceiver cancels it, interrupting it if it is running.
	 */
	protected ScheduledFuture<?> timeoutFuture;

	/**
	 * Holds the receiver registered by the operation in progress. It is set to null once
	 * unregistered, so a second unregister call skips the platform call.
	 */
	WifiBroadcastReceiver receiver;

	/**
	 * These are the caller listeners for the three operations. Each start method sets one and
	 * clears the other two, so completion and timeout reach only the caller of the latest
	 * operation.
	 */
	WifiBroadcastReceiver.WifiChangeListener enableListener = null;

	WifiBroadcastReceiver.WifiDisableListener disableListener = null;

	WifiBroadcastReceiver.WifiConnectListener connectListener = null;

	/**
	 * True once the operation in progress has reported or timed out. Each start method resets it
	 * to false, and it is claimed through markFinished.
	 */
	private boolean alreadyFinished = false;

  /**
   * Shared holder of the detected router: startDeviceSearch writes it and testPassword reads it.
   */
  private RouterProvider routerProvider;

  public TR064DebugModel() {
    routerProvider = RouterProvider.INSTANCE;
	}

	private DSLHilfeApplication getApplication() {
		return DSLHilfeApplication.getInstance();
	}

	@Override
	public void startDeviceSearch(final ITR064DebugModel.IDetectRouterCompleteHandler detectRouterCompleteHandler) {
		try {

			// Exceptions thrown while starting the search land in the catch below and are reported
			// as routerNotFound, the same outcome as a timeout.
			RouterSearchManager.INSTANCE.searchRouter(new IRouterSearchHandler() {

        @Override
        public void onDeviceFound(NetworkBaseDevice genericRouter) {
          // not needed
        }

				@Override
				public void onSearchTimeout() {
					logger.info("startDeviceSearch timeout");

					if (detectRouterCompleteHandler != null) {
						detectRouterCompleteHandler.routerNotFound();
					}

				}

				@Override
				public void onSearchComplete(List<GenericRouter> genericRouterList) {
					// Only exactly one router counts as found; with zero or several routers the
					// handler is told that no router was found. The router found is the one the
					// screen reads and tests the password of.
					if (genericRouterList.size() == 1) {
						// The router type is detected from the generic router, and the generic
						// object is cast into the matching specific class before being stored.
						// Only the friendly name goes back to the handler.
						routerProvider.setRouter(NetworkDeviceTools.castGenericToSpecificRouter(NetworkDeviceTools.detectRouterType(genericRouterList.get(0)), genericRouterList.get(0)));
						if (detectRouterCompleteHandler != null) {
							detectRouterCompleteHandler.routerFound(genericRouterList.get(0).getFriendlyName());
						}
					} else if (detectRouterCompleteHandler != null) {
						detectRouterCompleteHandler.routerNotFound();
					}

				}
			}, RouterSearchManager.SEARCHTYPE.ALL_ROUTER);

		} catch (Exception e) {
			logger.error("startDeviceSearch error " + e.toString() + " " + e.getMessage());
			if (detectRouterCompleteHandler != null) {
				detectRouterCompleteHandler.routerNotFound();
			}
		}

	}

	@Override
	public void testPassword(final String login, final String password,
			final ResponseHandler handler) {
		try {
			// Validates against the router stored by the last successful search. If getRouter()
			// returns null, the field access throws and the catch reports GenericError.
			routerProvider.getRouter().presentationController.validatePassword(new ICommunicationFinished() {

				@Override
				public void communicationFinished(BaseResponse response) {
					// A null response counts as failure and is mapped to
					// SpeedportError.GenericError. A response carrying its own error passes that
					// error on, and only an error-free response reaches onSuccess.
					if (response == null || response.getSpeedportError() != null) {
						handler.onError(response != null ? response.getSpeedportError() : SpeedportError.GenericError);
					} else {
						handler.onSuccess(response);
					}

				}
			}, login, password);
		} catch (Exception e) {
			logger.error("testPassword error " + e.toString());
			if (handler != null)
				handler.onError(SpeedportError.GenericError);
		}
	}

	@Override
	public void startEnablingWifi(final WifiBroadcastReceiver.WifiChangeListener listener) {
	  // set all other listners to null, we only need the connection which is triggered after enabling wifi
	  disableListener = null;
	  connectListener = null;
		this.enableListener = listener;
		this.alreadyFinished = false;
		// Enabling gets 45 seconds, longer than the 15 seconds that disabling and connecting get.
		// When it expires, onWifiTimeout runs on the executor thread.
		timeoutFuture = scheduledExecutorService.schedule(new Runnable() {

			public void run() {
				onWifiTimeout();
			}
		}, 45, TimeUnit.SECONDS);

		// A new receiver is built for each operation and given this model as its listener, so
		// results pass the alreadyFinished check before reaching the caller.
		receiver = new WifiBroadcastReceiver(DSLHilfeApplication.getInstance());
		// register for wifi state changes
		receiver.setEnableListener(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.wifi.STATE_CHANGE");
		getApplication().registerReceiver(receiver, intentFilter);

		// short wait after registering the receiver before changing the wifi state
		try {
			// This blocks the calling thread for one second. Registering before the state change
			// lets the receiver see the broadcast that the change causes.
			Thread.sleep(1000);
		} catch (InterruptedException e) {

		}

		wifiManager.setWifiEnabled(true);

	}

	@Override
	public void startDisablingWifi(final WifiBroadcastReceiver.WifiDisableListener listener) {
		this.disableListener = listener;
		// set all other listners to null, we only need the disconnection which
		// is triggered after disabling wifi
		connectListener = null;
		enableListener = null;
		this.alreadyFinished = false;
		timeoutFuture = scheduledExecutorService.schedule(new Runnable() {

			public void run() {
				onWifiTimeout();
			}
		}, 15000L, TimeUnit.MILLISECONDS);

		// Unlike the other two operations, the receiver here gets an adapter rather than this
		// model. Its onWifiDisabled is routed to onWifiDisconnected and its timeout to the model's
		// own onWifiTimeout, and both pass the alreadyFinished check.
		receiver = new WifiBroadcastReceiver(DSLHilfeApplication.getInstance());
		// register for broadcast states
		receiver.setDisableListener(new WifiBroadcastReceiver.WifiDisableListener() {

			@Override
			public void onWifiDisabled() {
				onWifiDisconnected();
			}

			@Override
			public void onWifiTimeout() {
				// The call is qualified with TR064DebugModel.this because the anonymous class has
				// its own onWifiTimeout, which would otherwise call itself.
				TR064DebugModel.this.onWifiTimeout();
			}
		});
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.wifi.STATE_CHANGE");
		getApplication().registerReceiver(receiver, intentFilter);
		// short wait after registering the receiver before changing the wifi
		// state
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {

		}
		wifiManager.setWifiEnabled(false);
	}

	/**
	 * Reads and sets the flag atomically, so when a broadcast callback and a timeout race, only
	 * the first gets false and may notify. For example, a connection at 5 s gets false and
	 * notifies; if the timeout still ran, it would get true and return.
	 */
	private synchronized boolean markFinished() {
		boolean wasSet = alreadyFinished;
		alreadyFinished = true;
		return wasSet;
	}

	/**
	 * Cancels the timeout and unregisters the receiver. Nulling receiver means the platform
	 * unregister happens at most once, even though every completion path calls this, including the
	 * timeout task itself.
	 */
	private synchronized void unregisterReceiver() {
		timeoutFuture.cancel(true);
		if (receiver != null) {
			getApplication().unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public void connectToNetwork(String ssid, WifiBroadcastReceiver.WifiConnectListener listener) {
		logger.info("connectToNetwork: " + ssid);
		
		// set all other listners to null, we only need the connection 
		disableListener = null;
		this.connectListener = listener;
		enableListener = null;
		this.alreadyFinished = false;
		timeoutFuture = scheduledExecutorService.schedule(new Runnable() {

			public void run() {
				onWifiTimeout();
			}
		}, 15000L, TimeUnit.MILLISECONDS);

		receiver = new WifiBroadcastReceiver(DSLHilfeApplication.getInstance());
		
		// register for broadcast states
		receiver.setConnectListener(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.wifi.STATE_CHANGE");
		getApplication().registerReceiver(receiver, intentFilter);
		// short wait after registering the receiver before connecting
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {

		}

		// The handler only logs. Success is reported through the receiver's connect callback to
		// onWifiConnected, and failure through the 15-second timeout.
		wifiManager.tryToConnectToNetwork(ssid,
				new IWifiManager.ConnectToNetworkHandler() {

					@Override
					public void unconfiguredNetwork() {
						logger.info("unconfigured Network");

					}

					@Override
					public void existingNetwork(
							List<WifiConfiguration> existingNetworks) {
						for (WifiConfiguration wifiConfiguration : existingNetworks) {
							logger.info("existingNetwork: " + wifiConfiguration.SSID);
						}
					}
				});

	}
	
	@Override
	public void onWifiConnected(String ssid) {
		logger.info("onWifiConnected: " + ssid); 
		// The flag is claimed before unregistering, so a timeout that fires meanwhile finds it set
		// and stays silent.
		boolean finished = markFinished();

		unregisterReceiver();
		if (finished == false && connectListener != null) {
			connectListener.onWifiConnected(ssid);
		}
	}

	@Override
	public void onWifiDisconnected() {
		logger.info("onWifiDisconnected");
		boolean finished = markFinished();

		unregisterReceiver();
		// Only startDisablingWifi sets disableListener, so a disconnect during another operation
		// ends that operation without calling its listener.
		if (finished == false && disableListener != null) {
			disableListener.onWifiDisabled();
		}
	}

	@Override
	public void onWifiEnabled() {
		logger.info("onWifiEnabled");

		// Like the connect and disconnect paths, this reads the old value and sets the flag.
		boolean finished = markFinished();
		unregisterReceiver();
		if (finished == false && enableListener != null) {
			enableListener.onWifiEnabled();
		}
	}

	@Override
	public void onWifiTimeout() {
		logger.info("onWifiTimeout");

		// Unregisters even when the operation has already finished; the receiver check inside
		// unregisterReceiver makes the repeat skip the platform call.
		boolean finished = markFinished();
		unregisterReceiver();
		if (finished) {
			return;
		}

		// At most one of the three listeners is non-null, since each start method clears the other
		// two, so only the latest caller hears of the timeout.
		if (enableListener != null) {
			enableListener.onWifiTimeout();
		}
		if (disableListener != null) {
			disableListener.onWifiTimeout();
		}
		if(connectListener!= null)
		{
		  connectListener.onWifiTimeout();
		}

	}

  @Override
  public void onUnconfiguredWifi(String ssid) {
    // not needed
  }

}
