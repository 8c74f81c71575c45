// Stand-in for the UPnP control-point API over CyberLink (org.cybergarage): the control point.
// CyberLink's ControlPoint fetches descriptions and SCPDs, posts SOAP actions and subscribes to
// GENA events. Its start() would join the SSDP multicast group and search there, so it is never
// called: this control point sends its M-SEARCH unicast to 127.0.0.1 and hands the replies on, and
// runs only the HTTP server that receives the events, on 127.0.0.1.
package upnp.stack.device;

import org.cybergarage.http.HTTPServer;
import org.cybergarage.net.HostInterface;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.DeviceList;
import org.cybergarage.upnp.ServiceList;
import org.cybergarage.upnp.device.DeviceChangeListener;
import org.cybergarage.upnp.event.EventListener;
import org.cybergarage.upnp.ssdp.SSDPPacket;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import upnp.stack.device.event.UpnpEventListener;
import upnp.stack.device.listener.UpnpDeviceListener;

public class ControlPoint {

	private static final String LOOPBACK = "127.0.0.1";

	/** SSDP's port, searched when no port is given. */
	private static final int DEFAULT_SSDP_PORT = 1900;

	/** CyberLink's default port for the event server. */
	private static final int DEFAULT_HTTP_PORT = 8058;

	/** After the first reply, the search waits this long for more before it ends. */
	private static final int REPLY_GAP_MS = 200;

	private final org.cybergarage.upnp.ControlPoint controlPoint;

	/** The port on 127.0.0.1 that the M-SEARCH goes to. */
	private final int ssdpPort;

	private final HTTPServer eventServer = new HTTPServer();

	public ControlPoint() {
		this(DEFAULT_SSDP_PORT, DEFAULT_HTTP_PORT);
	}

	/**
	 * @param ssdpPort the port on 127.0.0.1 that searches are sent to
	 * @param httpPort the local port for event callbacks (0 = any free port)
	 */
	public ControlPoint(int ssdpPort, int httpPort) {
		HostInterface.USE_LOOPBACK_ADDR = true;
		HostInterface.setInterface(LOOPBACK);
		this.ssdpPort = ssdpPort;
		controlPoint = new org.cybergarage.upnp.ControlPoint(ssdpPort, httpPort);
		// the next port up when taken, as CyberLink's start() does, and after 100 any free one
		for (int port = httpPort; !eventServer.open(LOOPBACK, port); port = port > 0 && port < httpPort + 100 ? port + 1 : 0) {
			if (port == 0) {
				throw new IllegalStateException("No port for UPnP events on " + LOOPBACK);
			}
		}
		controlPoint.setHTTPPort(eventServer.getServerSock().getLocalPort());
		eventServer.addRequestListener(controlPoint);
		eventServer.start();
	}

	public void addListener(final UpnpDeviceListener listener) {
		controlPoint.addDeviceChangeListener(new DeviceChangeListener() {
			@Override
			public void deviceAdded(Device device) {
				listener.deviceAdded(new UpnpDevice(device, controlPoint));
			}

			@Override
			public void deviceRemoved(Device device) {
				listener.deviceRemoved(new UpnpDevice(device, controlPoint));
			}
		});
	}

	public void addListener(final UpnpEventListener listener) {
		controlPoint.addEventListener(new EventListener() {
			@Override
			public void eventNotifyReceived(String sid, long seq, String varName, String value) {
				listener.eventReceived(sid, seq, varName, value);
			}
		});
	}

	public Iterable<UpnpDevice> getDevices() {
		DeviceList devices = controlPoint.getDeviceList();
		List<UpnpDevice> list = new ArrayList<UpnpDevice>();
		for (int i = 0; i < devices.size(); i++) {
			list.add(new UpnpDevice(devices.getDevice(i), controlPoint));
		}
		return list;
	}

	/**
	 * The known device with this UDN, or null.
	 */
	public UpnpDevice getDevice(String udn) {
		Device device = controlPoint.getDevice(udn);
		return device != null ? new UpnpDevice(device, controlPoint) : null;
	}

	public void search(String st, int mx) {
		searchWithResult(st, mx);
	}

	/**
	 * Sends an M-SEARCH for st to 127.0.0.1 on the SSDP port and hands each reply to CyberLink,
	 * which fetches the device's description and reports a new device to the listeners. Waits up
	 * to mx seconds for the first reply.
	 *
	 * @return true when a device answered
	 */
	public boolean searchWithResult(String st, int mx) {
		String request = "M-SEARCH * HTTP/1.1\r\n"
				+ "HOST: " + LOOPBACK + ":" + ssdpPort + "\r\n"
				+ "MAN: \"ssdp:discover\"\r\n"
				+ "MX: " + mx + "\r\n"
				+ "ST: " + st + "\r\n\r\n";
		byte[] bytes = request.getBytes(StandardCharsets.US_ASCII);
		boolean answered = false;
		try {
			InetAddress loopback = InetAddress.getByName(LOOPBACK);
			DatagramSocket socket = new DatagramSocket(0, loopback);
			try {
				socket.send(new DatagramPacket(bytes, bytes.length, loopback, ssdpPort));
				long deadline = System.currentTimeMillis() + mx * 1000L;
				byte[] buffer = new byte[4096];
				while (true) {
					long left = deadline - System.currentTimeMillis();
					if (left <= 0) {
						break;
					}
					socket.setSoTimeout((int) (answered ? Math.min(left, REPLY_GAP_MS) : left));
					DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
					try {
						socket.receive(reply);
					} catch (SocketTimeoutException e) {
						break;
					}
					SSDPPacket packet = new SSDPPacket(Arrays.copyOf(reply.getData(), reply.getLength()), reply.getLength());
					packet.setLocalAddress(LOOPBACK);
					packet.setTimeStamp(System.currentTimeMillis());
					controlPoint.searchResponseReceived(packet);
					answered = true;
				}
			} finally {
				socket.close();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return answered;
	}

	/**
	 * Subscribes to the service's events; a timeout of -1 asks for no expiry.
	 */
	public void subscribe(UpnpService service, long timeout) {
		controlPoint.subscribe(service.service, timeout);
	}

	public static boolean isSubscribed(UpnpService service) {
		return service.service.isSubscribed();
	}

	public static void unsubscribe(UpnpService service) {
		service.controlPoint.unsubscribe(service.service);
	}

	/**
	 * Ends every subscription, so that the next subscribe starts a new one.
	 */
	public void reset() {
		controlPoint.unsubscribe();
		// CyberLink keeps a service's SID when its unsubscribe fails, as it does on a box that
		// has restarted since; no service counts as subscribed after a reset all the same.
		clearSubscriptions(controlPoint.getDeviceList());
	}

	private static void clearSubscriptions(DeviceList devices) {
		for (int i = 0; i < devices.size(); i++) {
			Device device = devices.getDevice(i);
			ServiceList services = device.getServiceList();
			for (int j = 0; j < services.size(); j++) {
				services.getService(j).clearSID();
			}
			clearSubscriptions(device.getDeviceList());
		}
	}

	/**
	 * Ends every subscription and stops receiving events; the control point is not used after.
	 */
	public void refresh() {
		controlPoint.stop();
		eventServer.stop();
		eventServer.close();
	}
}
