package com.calmetra.companionapplib.manager;

import android.content.BroadcastReceiver;
import android.os.Handler;
import android.support.v4.content.CompanionHelper;

import com.calmetra.companionapplib.CompanionAppLib;
import com.calmetra.companionapplib.console.ConsoleStream;
import com.calmetra.companionapplib.error.ErrorCodeException;
import com.calmetra.companionapplib.error.ReasonException;
import com.calmetra.companionapplib.manager.data.action.ActionFilters;
import com.calmetra.companionapplib.manager.data.action.CompanionAction;
import com.calmetra.companionapplib.model.StbDevice;
import com.calmetra.companionapplib.model.details.ChannelAction;
import com.calmetra.companionapplib.command.CommandBase;
import com.calmetra.companionapplib.request.CompanionService;
import com.calmetra.companionapplib.request.parser.SaxResponseParser;
import com.calmetra.companionapplib.xmlresponse.XmlResponseParser;
import com.calmetra.companionapplib.requests.RequestFactory;

import upnp.stack.config.UpnpConfig;
import upnp.stack.device.UpnpAction;
import upnp.stack.device.UpnpArgument;
import upnp.stack.device.ArgumentList;
import upnp.stack.device.ControlPoint;
import upnp.stack.device.UpnpDevice;
import upnp.stack.device.UpnpService;
import upnp.stack.device.listener.UpnpDeviceListener;
import upnp.stack.device.event.UpnpEventListener;
import upnp.stack.diagnostics.ErrorReporter;
import upnp.stack.logging.handler.UpnpLogHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Responsible for the UPnP control point lifecycle and the actions on the STB.
 * 
 */
public final class RcManager {

	/**
	 * RefreshTask only starts a refresh while this is true; RefreshWorker clears it after dropping
	 * the control point.
	 */
	boolean initialized = false;
	/**
	 * Set by the search worker with the result of the last search. When the network becomes available,
	 * it decides between posting the search task again and doing a plain search.
	 *
	 */
	AtomicBoolean deviceFound = new AtomicBoolean(false);
	/**
	 * When null, every device passes; otherwise it is compared case-insensitively with the device
	 * type in listDevices and RcDeviceListener.
	 */
	String deviceTypeFilter;

	/**
	 * UPnP control point.
	 */
	ControlPoint controlPoint;

	/**
	 * Cache for findDevice. It is cleared when the network drops, when the registered device is
	 * removed and when a refresh starts.
	 */
	UpnpDevice selectedDevice;

	private UpnpDeviceListener deviceListener;

	private UpnpEventListener eventListener;

	private BroadcastReceiver networkReceiver;

	Handler handler;

	Runnable searchTask;

	private Runnable refreshTask;

	private static int protocolType;


	RequestFactory eventHandler;

	/**
	 * Set to true only after all five services in subscribeAll were subscribed without error. It
	 * is reset on network changes, device loss and refresh.
	 */
	AtomicBoolean subscribed;

	/**
	 * A value of 0 or below, including the default -1, makes search() and SearchWorker use an MX
	 * of 3.
	 */
	int		searchMx;
	/**
	 * When null, searches target upnp:rootdevice.
	 */
	String searchTarget;

	private ConsoleStream logger;

	/**
	 * Instantiates a new rc manager.
	 */
	public RcManager() {
		deviceListener = new RcDeviceListener(this);
		eventListener = new RcEventListener(this);
		networkReceiver = new NetworkStateReceiver(this);
		handler = new Handler();
		searchTask = new SearchTask(this);
		refreshTask = new RefreshTask(this);

		if (!initialized) {
			// Integer.parseInt below throws NumberFormatException on a non-numeric property, which
			// aborts construction.
			boolean useIpv4 = Boolean.parseBoolean(ConfigurationManager.getProperty("upnp.useipv4only", "true"));
			int ssdp = Integer.parseInt(ConfigurationManager.getProperty("upnp.port.ssdp", "0"));
			int http = Integer.parseInt(ConfigurationManager.getProperty("upnp.port.http", "0"));
			searchMx = Integer.parseInt(ConfigurationManager.getProperty("upnp.search.mx", "-1"));
			searchTarget = ConfigurationManager.getProperty("upnp.search.st");
			deviceTypeFilter = ConfigurationManager.getProperty("upnp.filter.deviceType");
			subscribed = new AtomicBoolean(false);
			eventHandler = new RequestFactory();

			CompanionHelper.addUpnpLogHandler(new UpnpLogHandler());
			UpnpConfig.setUseIpv4Only(useIpv4);

			// 1 selects the XML response parser in createProtocolBackend()
			protocolType = 1;

			logger = new ConsoleStream();
			ErrorReporter.getInstance().setStream(logger.getStream());
			// The error reporter is started only when libraryVersion is 3 or lower, but its stream
			// is set either way.
			if (CompanionAppLib.libraryVersion <= 3) {
				ErrorReporter.getInstance().start();
			}

			// A custom port pair is used only when both ports are non-zero; a single configured
			// port is ignored.
			if (ssdp != 0 && http != 0) {
				controlPoint = new ControlPoint(ssdp, http);
			} else {
				controlPoint = new ControlPoint();
			}
			// Listeners are added before the first search is posted, so devices found by that
			// search reach RcDeviceListener.
			controlPoint.addListener(deviceListener);
			controlPoint.addListener(eventListener);

			// The UUID is generated only when none is stored, so later instances reuse the same
			// one.
			if (ConfigurationManager.getString("device_uuid") == null) {
				String uuid = CompanionHelper.generateSID();
				ConfigurationManager.putString("device_uuid", uuid);
			}
			// Removing before posting keeps at most one pending search task on the handler.
			handler.removeCallbacks(searchTask);
			handler.post(searchTask);
			LocalBroadcaster.registerReceiver(networkReceiver, ActionFilters.networkFilter);
			initialized = true;
		}
	}

	/**
	 * Gets the available STB devices on network that comply with 'deviceTypeFilter' param
	 * 
	 * @return the list of 'StbDevice'
	 * @throws ReasonException
	 *             the reason exception
	 */
	public final List<StbDevice> listDevices() throws ReasonException {
		List<StbDevice> devices = new ArrayList<StbDevice>();
		if (controlPoint == null) {
			throw new ReasonException("No control point available");
		}
		for (UpnpDevice dev : controlPoint.getDevices()) {
			if (deviceTypeFilter == null || (deviceTypeFilter != null && deviceTypeFilter.equalsIgnoreCase(dev.getDeviceType()))) {
				devices.add(StbDevice.fromDeviceInfo(dev));
			}
		}
		return devices;
	}

	/**
	 * Searches again for available devices on network and broadcasts when any device is known.
	 */
	public final void search() {
		// Without a control point this does nothing and sends no broadcast.
		if (controlPoint != null) {
			try {
				if (searchTarget != null) {
					if (searchMx > 0) {
						controlPoint.search(searchTarget, searchMx);
					} else {
						controlPoint.search(searchTarget, 3);
					}
				} else {
					controlPoint.search("upnp:rootdevice", 3);
				}
			} catch (Exception e1) {
				// If the search throws, a background search is queued instead, and the device list
				// below is still checked.
				handler.removeCallbacks(searchTask);
				handler.post(searchTask);
			}
			try {
				// The broadcast reflects every matching device already in the registry, not only
				// those that answered this search.
				if (!listDevices().isEmpty()) {
					LocalBroadcaster.sendBroadcast(CompanionAction.UPNP_DEVICE_FOUND);
				}
			} catch (ReasonException e) {
				// pass
			}
		}
	}

	/**
	 * General method of a registered rc action on any upnp device compliant with 
	 * this framework.
	 *
	 * @param <T>
	 *            the generic type
	 * @param key
	 *            the key
	 * @param deviceUdn
	 *            the device udn
	 * @param serviceName
	 *            the service name
	 * @param actionName
	 *            the action name
	 * @param arguments
	 *            the arguments
	 * @param command
	 *            the command
	 * @return the t
	 * @throws ErrorCodeException
	 *             the error code exception
	 * @throws ReasonException
	 *             the reason exception
	 */
	public final <T> T invokeAction(String key, String deviceUdn, String serviceName, String actionName, Map<String, String> arguments, CommandBase<T> command)
			throws ErrorCodeException, ReasonException {
		// Lookup failures and command errors are logged with the key and target, then rethrown
		// unchanged.
		try {
			return command.execute(executeAction(key, deviceUdn, serviceName, actionName, arguments));
		} catch (ReasonException e) {
			CompanionHelper.logError("RcManager", e, "{0} | Action not found: deviceUdn={1}, serviceName={2}, actionName={3}", key, deviceUdn, serviceName, actionName);
			throw e;
		} catch (ErrorCodeException e) {
			CompanionHelper.logError("RcManager", e, "{0} | Error executing action: deviceUdn={1}, serviceName={2}, actionName={3}", key, deviceUdn, serviceName, actionName);
			throw e;
		}
	}

	/**
	 * Synchronized because input arguments are stored on the action object itself before its
	 * result is read, so two callers must not overlap. With null or empty arguments, the action's
	 * existing input arguments are left as they are.
	 */
	private synchronized ChannelAction executeAction(String key, String deviceUdn, String serviceName, String actionName,
			Map<String, String> arguments) throws ReasonException {
		boolean ret;
		UpnpDevice device = findDevice(deviceUdn);
		if (device == null) {
			throw new ReasonException("There is no selected device to retrieve service/action on!");
		}
		UpnpService service = device.findService(serviceName);

		if (service == null) {
			throw new ReasonException(String.format("Service %s not found!", serviceName));
		}
		UpnpAction action = service.findAction(actionName);

		if (action == null) {
			throw new ReasonException(String.format("Action %s not found!", actionName));
		}
		if (arguments != null && !arguments.isEmpty()) {
			ArgumentList argumentList = new ArgumentList();
			for (Map.Entry<String, String> entry : arguments.entrySet()) {
				argumentList.add(new UpnpArgument(entry.getKey(), entry.getValue()));
			}

			action.getInputArguments().setArgumentList(argumentList);
		}
		ret = action.isSuccessful();
		return new ChannelAction(ret, action.getKey(), action.getPayload());
	}

	/**
	 * Subscribes to a upnp service on any registered upnp device.
	 * 
	 * @param deviceUdn
	 *            the device UDN of the registered device
	 * @param serviceName
	 *            the STB service name
	 * @throws ReasonException
	 *             
	 */
	public final void subscribeEvents(String deviceUdn, String serviceName) throws ReasonException {
		// A service that is already subscribed is skipped, so repeated calls send no second
		// subscription. A missing service throws.
		UpnpDevice device = findDevice(deviceUdn);
		if (controlPoint != null && device != null) {
			UpnpService service = device.findService(serviceName);
			if (service == null) {
				throw new ReasonException(String.format("Service %s not found!", serviceName));				
			}

			if (!ControlPoint.isSubscribed(service)) {
				controlPoint.subscribe(service, -1);
			}
		} else {
			throw new ReasonException("There is no selected device to subscribe the event on!");
		}
	}

	/**
	 * Unsubscribes from the currently subscribed service on any registered upnp device.
	 * 
	 * @param deviceUdn
	 *            the device UDN of the registered device
	 * @param serviceName
	 *            the service name
	 * @throws ReasonException
	 *             
	 */
	public final void unsubscribeEvents(String deviceUdn, String serviceName) throws ReasonException {
		// Only subscribed services are unsubscribed. A service the device lacks throws.
		UpnpDevice device = findDevice(deviceUdn);
		if (controlPoint != null && device != null) {
			UpnpService service = device.findService(serviceName);
			if (service == null) {
				throw new ReasonException(String.format("Service %s not found!", serviceName));				
			}

			if (ControlPoint.isSubscribed(service)) {
				ControlPoint.unsubscribe(service);
			}
		} else {
			throw new ReasonException("There is no selected device to unsubscribe the event on!");
		}
	}

	/**
	 * Posts the refresh task.
	 */
	public final void restart() {
		// Pending searches and refreshes are dropped first, so only one refresh is queued. The
		// logger stream is closed right away, before the refresh has run.
		handler.removeCallbacks(searchTask);
		handler.removeCallbacks(refreshTask);
		handler.post(refreshTask);
		if (logger != null) {
			logger.closeStream();
		}
	}

	/**
	 * Subscribe to all upnp services on the upnp device with given udn.
	 *
	 * @param udn
	 */
	public final void subscribeAll(String udn) {
		// The control point is reset first, and the event gate starts afresh with the new
		// subscriptions, whose numbers start at 0. Subscribing stops at the first missing service;
		// subscribed then keeps its old value, and the error is only logged.
		try {
			if (controlPoint != null) {
				controlPoint.reset();
			}
			eventHandler = new RequestFactory();
			subscribeEvents(udn, "urn:nds-com:serviceId:Configuration");
			subscribeEvents(udn, "urn:nds-com:serviceId:Volume");
			subscribeEvents(udn, "urn:nds-com:serviceId:Channel-Selection");
			subscribeEvents(udn, "urn:nds-com:serviceId:Channel-List");
			subscribeEvents(udn, "urn:nds-com:serviceId:Recording-Booking");
			subscribed.set(true);
		} catch (ReasonException e) {
			CompanionHelper.logError("RcManager", "Could not subscribe events on registered STB: deviceUdn={0}", udn);
		}
	}

	/**
	 * Finds the device by a given UDN. If no UDN is given, uses the default UDN of the registered device.
	 * 
	 * @param deviceUdn
	 *            the device UDN
	 * @return the upnp device
	 * @throws ReasonException
	 *             
	 */
	private UpnpDevice findDevice(String deviceUdn) throws ReasonException {
		// A null UDN falls back to the registered device UDN. The cached device is reused only
		// when its UDN matches case-insensitively. Otherwise the registry is queried and its
		// result, possibly null, is cached.
		if (deviceUdn == null) {
			deviceUdn = ConfigurationManager.getString("registered_upnp_device_udn");
		}
		if (selectedDevice != null) {
			if (selectedDevice.getUdn().equalsIgnoreCase(deviceUdn)) {
				return selectedDevice;
			} else {
				selectedDevice = null;
			}
		}
		if (deviceUdn != null && controlPoint != null) {
			selectedDevice = controlPoint.getDevice(deviceUdn);
		} else {
			// Thrown when no UDN is given or stored, or when there is no control point.
			throw new ReasonException("There is no selected device to search in registry!");
		}
		return selectedDevice;
	}

	/**
	 * Checks if is subscribed.
	 * 
	 * @return true, if is subscribed
	 */
	public final boolean isSubscribed() {
		return subscribed.get();
	}

	/**
	 * Gets the configured backend to handle STB responses.
	 * 
	 * @return
	 * 			the backend configured
	 */
	public static CompanionService createProtocolBackend() {
		CompanionService backend;
		// protocolType is static and set to 1 by the constructor, so after any instance exists
		// this returns XmlResponseParser; before that it returns SaxResponseParser.
		switch (protocolType) {
		case 1:
			backend = new XmlResponseParser();
			break;
		default:
			backend = new SaxResponseParser();
		}

		return backend;
	}
}
