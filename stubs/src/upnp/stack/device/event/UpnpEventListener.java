// Stand-in for the UPnP control-point API over CyberLink (org.cybergarage): GENA event receiver.
package upnp.stack.device.event;

public interface UpnpEventListener {

	/**
	 * One evented variable of a NOTIFY: subscription id, event sequence number, name and value.
	 */
	void eventReceived(String sid, long seq, String varName, String value);
}
