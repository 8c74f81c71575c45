/*
 * Answers SSDP searches, serves a device description and per-service SCPDs built from the SERVICES
 * table, runs SOAP actions against StbState, and keeps GENA subscriptions. StbState reports each
 * change through changed(), which queues one NOTIFY per matching subscriber on the single event
 * thread. Each subscriber's SEQ counter therefore advances in the order the events are queued.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the set-top box (STB) that the app finds and drives over UPnP (the real box cannot
 * be had). Everything binds to and talks to 127.0.0.1 only:
 * <ul>
 * <li>SSDP: answers an M-SEARCH sent unicast to its SSDP port (ST upnp:rootdevice, ssdp:all, its
 * device type, UDN or a service type) with the LOCATION of its description.</li>
 * <li>HTTP: GET /description.xml (one root device with the ten urn:nds-com:serviceId:* services),
 * GET /scpd/NAME.xml (the SCPD of service NAME), POST /control/NAME (SOAP actions), SUBSCRIBE and
 * UNSUBSCRIBE /event/NAME (GENA; each new subscriber gets the service's evented variable at once,
 * then each change), GET /state (the state as text lines).</li>
 * </ul>
 * The state and the actions are in StbState. Start with {@link #start(int, int)}; the program that
 * starts it with the VOD stand-in is {@link StandIns}.
 */
public final class StbStandIn {

	static final String LOOPBACK = "127.0.0.1";

	public static final String UDN = "uuid:5b1d6c1e-3f0a-4c52-9a47-000000000001";

	public static final String DEVICE_TYPE = "urn:schemas-nds-com:device:SetTopBox:1";

	/** A recording the box has booked; eventId is -1 for a manual recording. */
	public record Recording(String id, String locator, long start, int duration, int eventId, String title, String attributes) {}

	/**
	 * The services: name, evented variable ("" for none), then actions as
	 * "Name(in,..)out,.." (executionStatus is every action's first output).
	 */
	private static final String[][] SERVICES = {
			{ "Configuration", "ConfigurationInfo" },
			{ "Volume", "VolumeState", "GetVolumeState(uuid)volumeState", "SetVolumeLevel(uuid,level)" },
			{ "Channel-Selection", "SelectedChannel", "SetSelectedChannel(uuid,channelListId,locator,channelNumber)",
					"GetSelectedChannel(uuid)selectedChannel" },
			{ "Channel-List", "ChannelListInfo", "GetChannelListDetail(uuid,channelListId)channelListDetail" },
			{ "Channel", "ChannelInfoHash", "GetChannelDetails(uuid,locators)channelDetails", "GetChannelInfoHash(uuid)channelInfoHash" },
			{ "Editorial-Data", "UpdateInfo", "GetUpdateInfo(uuid)updateInfo",
					"GetEventInfo(uuid,locator,language,timeSlot)eventInfo,lastUpdate", "GetEventInfoFromId(uuid,eventid,language)eventInfo" },
			{ "Recording-Booking", "RecordingBookingState",
					"RequestEventRecording(uuid,locator,eventId,preGuard,postGuard,recordingMode)requestId",
					"RequestManualRecording(uuid,locator,startDate,duration,repetition,activationPeriod)requestId",
					"RequestRecordingRemoval(uuid,recordingId,mode)requestId", "GetScheduledRecording(uuid)scheduledRecording" },
			{ "Remote-Control", "", "SendKey(uuid,key)" },
			{ "Keyboard", "", "SendCharacter(uuid,character)" },
			{ "Command", "", "PostCommand(uuid,command)" } };

	/** A booking is announced this long after its request was answered, as a box needs time to book. */
	private static final long BOOKING_DELAY_MS = 500;

	private record Subscriber(String service, URI callback, long[] seq) {}

	private final StbState state = new StbState(this::changed);

	private final DatagramSocket ssdp;

	private final HttpServer http;

	private final Map<String, Subscriber> subscribers = new ConcurrentHashMap<>();

	/** Sends the events, one at a time and in order. */
	private final ScheduledExecutorService events = Executors.newSingleThreadScheduledExecutor();

	private StbStandIn(DatagramSocket ssdp, HttpServer http) {
		this.ssdp = ssdp;
		this.http = http;
	}

	/**
	 * Starts the stand-in on 127.0.0.1.
	 *
	 * @param ssdpPort the UDP port that answers M-SEARCH (0 = any free port)
	 * @param httpPort the HTTP port of description, control and events (0 = any free port)
	 */
	public static StbStandIn start(int ssdpPort, int httpPort) throws IOException {
		InetAddress loopback = InetAddress.getByName(LOOPBACK);
		DatagramSocket ssdp = new DatagramSocket(new InetSocketAddress(loopback, ssdpPort));
		HttpServer http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
		StbStandIn stb = new StbStandIn(ssdp, http);
		http.createContext("/", stb::handle);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		Thread responder = new Thread(stb::answerSearches, "stb-ssdp");
		responder.setDaemon(true);
		responder.start();
		return stb;
	}

	public void stop() {
		ssdp.close();
		http.stop(0);
		events.shutdownNow();
	}

	public int ssdpPort() {
		return ssdp.getLocalPort();
	}

	public int httpPort() {
		return http.getAddress().getPort();
	}

	public String location() {
		return "http://" + LOOPBACK + ":" + httpPort() + "/description.xml";
	}

	public int volume() {
		return state.volume();
	}

	public boolean muted() {
		return state.muted();
	}

	public int selectedChannelNumber() {
		return state.selected().number();
	}

	public String selectedLocator() {
		return state.selected().locator();
	}

	public List<Recording> recordings() {
		return state.recordings();
	}

	/** The remote keys received, by code (e.g. 0xE003). */
	public List<Integer> keys() {
		return state.keys();
	}

	/** The characters received, as text. */
	public String characters() {
		return state.characters();
	}

	public List<String> bookedAssets() {
		return state.bookedAssets();
	}

	/** The state as text lines "name=value", as GET /state gives it. */
	public String describe() {
		return state.describe();
	}

	private void answerSearches() {
		byte[] buffer = new byte[4096];
		while (!ssdp.isClosed()) {
			DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
			try {
				ssdp.receive(packet);
				Map<String, String> headers = new LinkedHashMap<>();
				String[] lines = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII).split("\r?\n");
				for (String line : lines) {
					int colon = line.indexOf(':');
					if (colon > 0) {
						headers.put(line.substring(0, colon).trim().toUpperCase(), line.substring(colon + 1).trim());
					}
				}
				if (!lines[0].startsWith("M-SEARCH") || !"\"ssdp:discover\"".equals(headers.get("MAN"))) {
					continue;
				}
				// The MX header is ignored and replies go out at once, whereas UPnP asks a device
				// to wait a random time of up to MX seconds before it answers.
				for (String target : searchTargets(headers.getOrDefault("ST", ""))) {
					String reply = "HTTP/1.1 200 OK\r\n"
							+ "CACHE-CONTROL: max-age=1800\r\n"
							+ "EXT:\r\n"
							+ "LOCATION: " + location() + "\r\n"
							+ "SERVER: Linux/5 UPnP/1.0 StbStandIn/1.0\r\n"
							+ "ST: " + target + "\r\n"
							+ "USN: " + (target.equals(UDN) ? UDN : UDN + "::" + target) + "\r\n\r\n";
					byte[] bytes = reply.getBytes(StandardCharsets.US_ASCII);
					ssdp.send(new DatagramPacket(bytes, bytes.length, packet.getSocketAddress()));
				}
			} catch (IOException e) {
				if (!ssdp.isClosed()) {
					System.err.println("STB stand-in: SSDP " + e);
				}
			}
		}
	}

	/** What a search for st is answered with: one reply per matching target. */
	private static List<String> searchTargets(String st) {
		List<String> all = new ArrayList<>(List.of("upnp:rootdevice", UDN, DEVICE_TYPE));
		for (String[] service : SERVICES) {
			all.add(serviceType(service[0]));
		}
		return "ssdp:all".equals(st) ? all : all.contains(st) ? List.of(st) : List.of();
	}

	private void handle(HttpExchange exchange) throws IOException {
		try (exchange) {
			String path = exchange.getRequestURI().getPath();
			String method = exchange.getRequestMethod();
			String name = path.substring(path.lastIndexOf('/') + 1);
			String[] service = Arrays.stream(SERVICES).filter(s -> name.equals(s[0]) || name.equals(s[0] + ".xml")).findFirst()
					.orElse(null);
			if (method.equals("GET") && path.equals("/description.xml")) {
				reply(exchange, 200, "text/xml; charset=\"utf-8\"", description());
			} else if (method.equals("GET") && path.equals("/state")) {
				reply(exchange, 200, "text/plain; charset=utf-8", state.describe());
			} else if (service != null && method.equals("GET") && path.startsWith("/scpd/")) {
				reply(exchange, 200, "text/xml; charset=\"utf-8\"", scpd(service));
			} else if (service != null && method.equals("POST") && path.startsWith("/control/")) {
				control(exchange, service);
			} else if (service != null && method.equals("SUBSCRIBE") && path.startsWith("/event/")) {
				subscribe(exchange, service);
			} else if (method.equals("UNSUBSCRIBE") && subscribers.remove(exchange.getRequestHeaders().getFirst("SID")) != null) {
				reply(exchange, 200, null, "");
			} else {
				reply(exchange, method.equals("UNSUBSCRIBE") ? 412 : 404, null, "");
			}
		}
	}

	private static String description() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?>\n<root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
				+ "<specVersion><major>1</major><minor>0</minor></specVersion><device><deviceType>" + DEVICE_TYPE + "</deviceType>"
				+ "<friendlyName>STB stand-in</friendlyName><manufacturer>Stand-in</manufacturer><modelName>STB stand-in</modelName>"
				+ "<serialNumber>" + StbState.SERIAL_NUMBER + "</serialNumber><UDN>" + UDN + "</UDN><serviceList>");
		for (String[] service : SERVICES) {
			xml.append("<service><serviceType>").append(serviceType(service[0])).append("</serviceType><serviceId>urn:nds-com:serviceId:")
					.append(service[0]).append("</serviceId><SCPDURL>/scpd/").append(service[0]).append(".xml</SCPDURL><controlURL>/control/")
					.append(service[0]).append("</controlURL><eventSubURL>/event/").append(service[0]).append("</eventSubURL></service>");
		}
		return xml.append("</serviceList></device></root>").toString();
	}

	private static String scpd(String[] service) {
		StringBuilder actions = new StringBuilder();
		Map<String, String> variables = new LinkedHashMap<>();
		for (int i = 2; i < service.length; i++) {
			actions.append("<action><name>").append(actionName(service[i])).append("</name><argumentList>");
			for (String in : inputs(service[i])) {
				actions.append(argument(in, "in"));
				variables.put("A_ARG_TYPE_" + in, "string");
			}
			for (String out : outputs(service[i])) {
				actions.append(argument(out, "out"));
				variables.put("A_ARG_TYPE_" + out, out.equals("executionStatus") ? "i4" : "string");
			}
			actions.append("</argumentList></action>");
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?>\n<scpd xmlns=\"urn:schemas-upnp-org:service-1-0\">"
				+ "<specVersion><major>1</major><minor>0</minor></specVersion><actionList>").append(actions)
				.append("</actionList><serviceStateTable>");
		if (!service[1].isEmpty()) {
			xml.append("<stateVariable sendEvents=\"yes\"><name>").append(service[1])
					.append("</name><dataType>string</dataType></stateVariable>");
		}
		variables.forEach((name, type) -> xml.append("<stateVariable sendEvents=\"no\"><name>").append(name).append("</name><dataType>")
				.append(type).append("</dataType></stateVariable>"));
		return xml.append("</serviceStateTable></scpd>").toString();
	}

	private static String argument(String name, String direction) {
		return "<argument><name>" + name + "</name><direction>" + direction + "</direction><relatedStateVariable>A_ARG_TYPE_" + name
				+ "</relatedStateVariable></argument>";
	}

	/**
	 * Runs a SOAP action: every input argument its SCPD declares must be given; the reply carries
	 * every declared output argument.
	 */
	private void control(HttpExchange exchange, String[] service) throws IOException {
		Element call;
		try (InputStream body = exchange.getRequestBody()) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body.readAllBytes())).getDocumentElement();
			call = firstElement(firstElement(envelope));
		} catch (Exception e) {
			reply(exchange, 400, null, "");
			return;
		}
		String action = Arrays.stream(service).skip(2).filter(a -> actionName(a).equals(call.getLocalName())).findFirst().orElse(null);
		if (action == null) {
			fault(exchange, 401, "Invalid Action");
			return;
		}
		Map<String, String> in = new LinkedHashMap<>();
		for (Element arg = firstElement(call); arg != null; arg = nextElement(arg)) {
			in.put(arg.getLocalName(), arg.getTextContent());
		}
		if (!in.keySet().containsAll(inputs(action))) {
			fault(exchange, 402, "Invalid Args");
			return;
		}
		Map<String, String> out = state.invoke(actionName(action), in);
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?>\n<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:").append(call.getLocalName())
				.append("Response xmlns:u=\"").append(serviceType(service[0])).append("\">");
		for (String name : outputs(action)) {
			xml.append('<').append(name).append('>').append(escape(out.getOrDefault(name, ""))).append("</").append(name).append('>');
		}
		reply(exchange, 200, "text/xml; charset=\"utf-8\"", xml.append("</u:").append(call.getLocalName())
				.append("Response></s:Body></s:Envelope>").toString());
	}

	private static void fault(HttpExchange exchange, int code, String description) throws IOException {
		reply(exchange, 500, "text/xml; charset=\"utf-8\"", "<?xml version=\"1.0\"?>\n"
				+ "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><s:Fault><faultcode>s:Client</faultcode>"
				+ "<faultstring>UPnPError</faultstring><detail>"
				+ "<UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>" + code + "</errorCode><errorDescription>"
				+ description + "</errorDescription></UPnPError></detail></s:Fault></s:Body></s:Envelope>");
	}

	/**
	 * A new subscription (CALLBACK on 127.0.0.1) or the renewal of one (SID).
	 */
	private void subscribe(HttpExchange exchange, String[] service) throws IOException {
		String sid = exchange.getRequestHeaders().getFirst("SID");
		String callback = exchange.getRequestHeaders().getFirst("CALLBACK");
		String timeout = exchange.getRequestHeaders().getFirst("TIMEOUT");
		Subscriber subscriber;
		if (sid != null) {
			subscriber = subscribers.get(sid);
		} else if (callback != null && "upnp:event".equals(exchange.getRequestHeaders().getFirst("NT"))) {
			// Only the first URL of the CALLBACK header is kept, since everything from its first
			// ">" on is removed; GENA lets a subscriber list several URLs to be tried in turn.
			URI uri = URI.create(callback.replaceAll("^\\s*<|>.*$", ""));
			subscriber = LOOPBACK.equals(uri.getHost()) ? new Subscriber(service[0], uri, new long[1]) : null;
			sid = "uuid:" + UUID.randomUUID();
		} else {
			subscriber = null;
		}
		if (subscriber == null) {
			reply(exchange, 412, null, "");
			return;
		}
		exchange.getResponseHeaders().add("SID", sid);
		// The TIMEOUT is echoed back, or "Second-1800" is sent when none is given, but it is never
		// enforced. A subscription lasts until UNSUBSCRIBE or stop(), whereas GENA drops one that
		// is not renewed in time.
		exchange.getResponseHeaders().add("TIMEOUT", timeout != null ? timeout : "Second-1800");
		reply(exchange, 200, null, "");
		if (subscribers.put(sid, subscriber) == null && !service[1].isEmpty()) {
			String variable = service[1];
			String value = state.value(variable);
			String id = sid;
			events.execute(() -> notify(id, subscriber, variable, value));
		}
	}

	/** Called by the state on each change of an evented variable: every subscriber of its service hears it. */
	private void changed(String variable) {
		String value = state.value(variable);
		long delay = variable.equals("RecordingBookingState") ? BOOKING_DELAY_MS : 0;
		subscribers.forEach((sid, subscriber) -> {
			if (Arrays.stream(SERVICES).anyMatch(s -> s[0].equals(subscriber.service()) && s[1].equals(variable))) {
				events.schedule(() -> notify(sid, subscriber, variable, value), delay, TimeUnit.MILLISECONDS);
			}
		});
	}

	/** Sends one GENA NOTIFY to the subscriber's callback on 127.0.0.1. */
	private static void notify(String sid, Subscriber subscriber, String variable, String value) {
		URI callback = subscriber.callback();
		byte[] body = ("<?xml version=\"1.0\"?>\n<e:propertyset xmlns:e=\"urn:schemas-upnp-org:event-1-0\"><e:property><" + variable + ">"
				+ escape(value) + "</" + variable + "></e:property></e:propertyset>").getBytes(StandardCharsets.UTF_8);
		String head = "NOTIFY " + (callback.getRawPath().isEmpty() ? "/" : callback.getRawPath()) + " HTTP/1.1\r\n"
				+ "HOST: " + LOOPBACK + ":" + callback.getPort() + "\r\n"
				+ "CONTENT-TYPE: text/xml; charset=\"utf-8\"\r\n"
				+ "CONTENT-LENGTH: " + body.length + "\r\n"
				+ "NT: upnp:event\r\n"
				+ "NTS: upnp:propchange\r\n"
				+ "SID: " + sid + "\r\n"
				+ "SEQ: " + subscriber.seq()[0]++ + "\r\n"
				+ "CONNECTION: close\r\n\r\n";
		try (Socket socket = new Socket(LOOPBACK, callback.getPort())) {
			socket.setSoTimeout(5000);
			OutputStream out = socket.getOutputStream();
			out.write(head.getBytes(StandardCharsets.US_ASCII));
			out.write(body);
			out.flush();
			socket.getInputStream().read();
		} catch (IOException e) {
			System.err.println("STB stand-in: event " + variable + " to " + callback + ": " + e);
		}
	}

	private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		if (type != null) {
			exchange.getResponseHeaders().add("Content-Type", type);
		}
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		exchange.getResponseBody().write(bytes);
	}

	private static String serviceType(String name) {
		return "urn:schemas-nds-com:service:" + name + ":1";
	}

	private static String actionName(String action) {
		return action.substring(0, action.indexOf('('));
	}

	private static List<String> inputs(String action) {
		String in = action.substring(action.indexOf('(') + 1, action.indexOf(')'));
		return in.isEmpty() ? List.of() : List.of(in.split(","));
	}

	private static List<String> outputs(String action) {
		List<String> out = new ArrayList<>(List.of("executionStatus"));
		String rest = action.substring(action.indexOf(')') + 1);
		if (!rest.isEmpty()) {
			out.addAll(List.of(rest.split(",")));
		}
		return out;
	}

	private static Element firstElement(Node parent) {
		Node node = parent.getFirstChild();
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	private static Element nextElement(Node previous) {
		Node node = previous.getNextSibling();
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
