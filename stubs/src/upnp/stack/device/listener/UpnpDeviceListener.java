// Stand-in for the UPnP control-point API over CyberLink (org.cybergarage): device arrival and loss.
package upnp.stack.device.listener;

import upnp.stack.device.UpnpDevice;

public interface UpnpDeviceListener {

	void deviceAdded(UpnpDevice device);

	void deviceRemoved(UpnpDevice device);
}
