package standin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the stand-ins that the app talks to, on the ports that the app's settings name
 * (src/main/assets/configuration_production.properties): the STB (StbStandIn) answering SSDP on
 * upnp.port.ssdp, with its HTTP side on port 51899, and the VOD back end (VodStandIn) on the port
 * of vodcontent.base.url.path. Runs until killed.
 * <p>
 * Arguments (all optional): the settings file, then the STB's HTTP port.
 */
public final class StandIns {

	private StandIns() {}

	public static void main(String[] args) throws IOException, InterruptedException {
		Path file = Path.of(args.length > 0 ? args[0] : "src/main/assets/configuration_production.properties");
		int stbHttpPort = args.length > 1 ? Integer.parseInt(args[1]) : 51899;
		Properties settings = new Properties();
		try (InputStream in = Files.newInputStream(file)) {
			settings.load(in);
		}
		Matcher vodPort = Pattern.compile(":(\\d+)").matcher(settings.getProperty("vodcontent.base.url.path", ""));
		if (!vodPort.find()) {
			throw new IllegalArgumentException("No port in vodcontent.base.url.path of " + file);
		}
		StbStandIn stb = StbStandIn.start(Integer.parseInt(settings.getProperty("upnp.port.ssdp")), stbHttpPort);
		VodStandIn vod = VodStandIn.start(Integer.parseInt(vodPort.group(1)));
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			stb.stop();
			vod.stop();
		}));
		System.out.println("STB stand-in: SSDP on 127.0.0.1:" + stb.ssdpPort() + ", " + stb.location() + ", state at http://127.0.0.1:"
				+ stb.httpPort() + "/state");
		System.out.println("VOD stand-in: http://127.0.0.1:" + vodPort.group(1) + "/");
		Thread.currentThread().join();
	}
}
