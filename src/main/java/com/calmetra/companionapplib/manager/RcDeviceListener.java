/*
 * Handles the UPnP stack's device removal and addition callbacks. A removal counts only if the
 * device passes the manager's type filter. A counted removal broadcasts a device-lost event. If
 * the removed device is also the registered STB, the listener also drops its event subscriptions
 * and clears the subscription flag and the selected device. After that it broadcasts a disconnect.
 * An addition builds a description string and takes no further action.
 */
package com.calmetra.companionapplib.manager;

import android.support.v4.content.CompanionHelper;

import com.calmetra.companionapplib.error.ReasonException;
import com.calmetra.companionapplib.manager.data.action.CompanionAction;

import upnp.stack.device.UpnpDevice;
import upnp.stack.device.listener.UpnpDeviceListener;

/**
 * Receives other UPnP devices notifications. (removal, addition)
 * 
 *
 */
final class RcDeviceListener implements UpnpDeviceListener {
	
	/** Reference to the rc manager */
	private RcManager rcManager;

	/**
	 * Instantiates a new rc device listener.
	 * 
	 * @param rc
	 *            the rc manager
	 */
	RcDeviceListener(RcManager rc) {
		rcManager = rc;
	}

	@Override
	public final void deviceRemoved(UpnpDevice device) {
		StringBuilder sb = new StringBuilder("Device: ");
		sb.append("friendlyName=").append(device.getFriendlyName()).append(" ");
		sb.append("udn=").append(device.getUdn()).append(" ");
		sb.append("deviceType=").append(device.getDeviceType()).append(" ");
		sb.append("isRoot=").append(device.isRoot()).append(" ");
		sb.append("manufacturer=").append(device.getDescription().getValue("manufacturer")).append(" ");
		sb.append("modelName=").append(device.getDescription().getValue("modelName")).append(" ");

		// A null filter admits every device. Otherwise the device type must match, ignoring case.
		if (rcManager.deviceTypeFilter == null || (rcManager.deviceTypeFilter != null && rcManager.deviceTypeFilter.equalsIgnoreCase(device.getDeviceType()))) {
			LocalBroadcaster.sendBroadcast(CompanionAction.UPNP_DEVICE_LOST);

			String deviceUdn = ConfigurationManager.getString("registered_upnp_device_udn");
			// A null registered UDN skips this block. The UDN match ignores case.
			if (deviceUdn != null && deviceUdn.equalsIgnoreCase(device.getUdn())) {
				// unsubscribeEvents throws when a service is missing or the device cannot be
				// found. The first failure skips the rest of this list, and the catch below only
				// logs it.
				try {
					rcManager.unsubscribeEvents(deviceUdn, "urn:nds-com:serviceId:Configuration");
					rcManager.unsubscribeEvents(deviceUdn, "urn:nds-com:serviceId:Volume");
					rcManager.unsubscribeEvents(deviceUdn, "urn:nds-com:serviceId:Channel-Selection");
					rcManager.unsubscribeEvents(deviceUdn, "urn:nds-com:serviceId:Channel-List");
					rcManager.unsubscribeEvents(deviceUdn, "urn:nds-com:serviceId:Channel");
					rcManager.unsubscribeEvents(deviceUdn, "urn:nds-com:serviceId:Editorial-Data");
					rcManager.unsubscribeEvents(deviceUdn, "urn:nds-com:serviceId:Recording-Booking");
				}
				catch (ReasonException e) {
		        	CompanionHelper.logError("RcManager", "Could not unsubscribe events on registered STB: deviceUdn={0}", deviceUdn);
				}
				// This runs whether or not unsubscribing succeeded, so the manager always ends up
				// unsubscribed with no selected device.
				LocalBroadcaster.sendBroadcast(CompanionAction.UPNP_DEVICE_DISCONNECTED);
				rcManager.subscribed.set(false);
				rcManager.selectedDevice = null;
			}
		}
	}
	
	@Override
	public final void deviceAdded(UpnpDevice device) {
		StringBuilder sb = new StringBuilder("Device: ");
		sb.append("friendlyName=").append(device.getFriendlyName()).append(" ");
		sb.append("udn=").append(device.getUdn()).append(" ");
		sb.append("deviceType=").append(device.getDeviceType()).append(" ");
		sb.append("isRoot=").append(device.isRoot()).append(" ");
		sb.append("manufacturer=").append(device.getDescription().getValue("manufacturer")).append(" ");
		sb.append("modelName=").append(device.getDescription().getValue("modelName")).append(" ");
	}
}
