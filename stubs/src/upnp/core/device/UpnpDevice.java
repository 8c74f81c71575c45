// Stand-in for the UPnP control-point API over CyberLink (org.cybergarage): the device as a
// control point knows it from its description.
package upnp.core.device;

import org.cybergarage.upnp.Device;
import org.cybergarage.xml.Node;

public class UpnpDevice {

	protected final Device device;

	protected UpnpDevice(Device device) {
		this.device = device;
	}

	public String getUdn() {
		return device.getUDN();
	}

	public String getFriendlyName() {
		return device.getFriendlyName();
	}

	public boolean isRoot() {
		return device.isRootDevice();
	}

	/**
	 * The elements of the device's description, e.g. "manufacturer", "modelName", "serialNumber".
	 */
	public Details getDetails() {
		return new Details(device.getDeviceNode());
	}

	public static final class Details {

		private final Node deviceNode;

		Details(Node deviceNode) {
			this.deviceNode = deviceNode;
		}

		/**
		 * The text of the named element, or "" when the description has none.
		 */
		public String getValue(String name) {
			return deviceNode.getNodeValue(name);
		}
	}
}
