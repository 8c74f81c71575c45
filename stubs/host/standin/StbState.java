package standin;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StbStandIn.Recording;

/**
 * The plain state of the STB stand-in (StbStandIn carries it over UPnP): one channel list, the
 * programmes of each channel made from the clock (from local midnight, the channel's shows in
 * turn), volume and mute, the selected channel, booked recordings, the keys and characters
 * received and the assets booked. {@link #invoke} runs one action of the box; the payloads are
 * the XML texts the app's XmlResponseParser reads, times in epoch seconds. Each change of an
 * evented variable is handed to the change listener by name.
 */
final class StbState {

	static final String CHANNEL_LIST_ID = "CL1";

	static final String SERIAL_NUMBER = "STB0000001";

	/** Days ahead that a series booking covers. */
	private static final int SERIES_DAYS = 7;

	private static final int VOLUME_STEP = 5;

	/** A channel of the list; each locator's service id has a logo in the app's ChannelLogoLookup. */
	record Channel(int number, String locator, String name, int genre, boolean hd) {}

	/** A show that the channels run; genre is the DVB content byte (high nibble genre, low subgenre). */
	record Show(String title, int minutes, int genre, String synopsis, String actors, String directors, int year, String rating,
			boolean series) {}

	record Programme(Channel channel, long start, int duration, Show show, int episode) {

		/** The event id: the start in minutes, unique on its channel. */
		int id() {
			return (int) (start / 60);
		}
	}

	static final List<Channel> CHANNELS = List.of(
			new Channel(1, "bbtv://1;b5,1", "Das Erste HD", 0, true),
			new Channel(2, "bbtv://1;66,1", "ZDF", 0, false),
			new Channel(3, "bbtv://1;67,1", "RTL", 0, false),
			new Channel(4, "bbtv://1;68,1", "SAT.1", 0, false),
			new Channel(5, "bbtv://1;69,1", "ProSieben", 1, false),
			new Channel(6, "bbtv://1;72,1", "n-tv", 2, false),
			new Channel(7, "bbtv://1;73,1", "KiKA", 5, false),
			new Channel(8, "dvb://1/1.437.6d67", "3sat", 7, false));

	private static final List<Show> SHOWS = List.of(
			new Show("Nachrichten", 30, 0x20, "Meldungen aus aller Welt.", "", "", 0, "", false),
			new Show("Wetter", 15, 0x21, "Das Wetter der kommenden Tage.", "", "", 0, "", false),
			new Show("Der lange Weg", 105, 0x10, "Zwei Geschwister wandern von den Alpen bis an die Nordsee.",
					"[1 Anna Berger][2 Tom Keller]", "[3 Lena Brandt]", 2011, "12", false),
			new Show("Hafenwache", 45, 0x15, "Neues aus dem Revier am Kai.", "[4 Jan Petersen][5 Mira Holm]", "[6 Ole Sand]", 2019,
					"12", true),
			new Show("Wälder im Norden", 45, 0x23, "Ein Jahr unter Elchen, Luchsen und Bibern.", "", "[7 Karl Lind]", 2020, "0", false),
			new Show("Sport am Abend", 60, 0x40, "Ergebnisse und Berichte vom Tage.", "", "", 0, "0", false),
			new Show("Die Tierkinder", 30, 0x50, "Junge Tiere entdecken ihre Welt.", "", "", 2018, "0", true),
			new Show("Quizabend", 45, 0x30, "Drei Runden, zwei Teams, eine Frage zum Schluss.", "[8 Eva Roth]", "", 0, "0", true),
			new Show("Konzert am Abend", 60, 0x60, "Ein Orchester spielt Werke der Romantik.", "", "", 2021, "0", false),
			new Show("Stadt, Land, Leute", 30, 0x80, "Menschen und ihre Orte.", "", "", 0, "0", true),
			new Show("Nebel über dem Hafen", 90, 0x11, "Eine Kommissarin sucht einen verschwundenen Lotsen.",
					"[9 Nora Falk][10 Ben Aydin]", "[11 Ute Kramer]", 2016, "16", false));

	private final ZoneId zone = ZoneId.systemDefault();

	/** When the guide data was made: the date of every channel's UpdateInfo. */
	private final long updateDate = Instant.now().getEpochSecond();

	private final Consumer<String> changed;

	private int volume = 30;

	private boolean muted;

	private Channel selected = CHANNELS.get(0);

	private int digitEntry;

	private long lastDigitAt;

	private final List<Recording> recordings = new ArrayList<>();

	/** Booking requests and their status (1 = done), in order. */
	private final Map<String, Integer> requests = new LinkedHashMap<>();

	private int nextRecording = 1;

	private final List<Integer> keys = new ArrayList<>();

	private final StringBuilder characters = new StringBuilder();

	private final List<String> bookedAssets = new ArrayList<>();

	/**
	 * @param changed told the name of each evented variable that changes
	 */
	StbState(Consumer<String> changed) {
		this.changed = changed;
	}

	/**
	 * Runs one action with its input arguments by name; returns the output arguments, always with
	 * executionStatus (0 = OK, -3 = no such channel, programme, recording or command).
	 */
	synchronized Map<String, String> invoke(String action, Map<String, String> in) {
		Map<String, String> out = new LinkedHashMap<>();
		out.put("executionStatus", "0");
		switch (action) {
			case "SetSelectedChannel" -> {
				Channel channel = channel(in.get("locator"));
				if (channel == null) {
					channel = CHANNELS.stream().filter(c -> String.valueOf(c.number()).equals(in.get("channelNumber"))).findFirst().orElse(null);
				}
				if (channel == null) {
					return fail(out, -3);
				}
				select(channel);
			}
			case "GetSelectedChannel" -> out.put("selectedChannel", value("SelectedChannel"));
			case "GetChannelListDetail" -> {
				if (!CHANNEL_LIST_ID.equals(in.get("channelListId"))) {
					return fail(out, -3);
				}
				out.put("channelListDetail", channelListDetail());
			}
			case "GetChannelDetails" -> {
				// locators: separated by white space (a bbtv locator holds a comma); "" = every channel
				List<Channel> channels = new ArrayList<>();
				for (String locator : in.get("locators").trim().split("\\s+")) {
					if (channel(locator) != null) {
						channels.add(channel(locator));
					}
				}
				out.put("channelDetails", channelDetails(in.get("locators").isBlank() ? CHANNELS : channels));
			}
			case "GetChannelInfoHash" -> out.put("channelInfoHash", value("ChannelInfoHash"));
			case "GetUpdateInfo" -> out.put("updateInfo", value("UpdateInfo"));
			case "GetEventInfo" -> {
				Channel channel = channel(in.get("locator"));
				Matcher slot = Pattern.compile("<startDate>(\\d+)</startDate>\\s*<duration>(\\d+)</duration>").matcher(in.get("timeSlot"));
				if (channel == null || !slot.find()) {
					return fail(out, -3);
				}
				long from = Long.parseLong(slot.group(1));
				out.put("eventInfo", eventInfo(programmes(channel, from, from + Long.parseLong(slot.group(2)))));
				out.put("lastUpdate", String.valueOf(updateDate));
			}
			case "GetEventInfoFromId" -> {
				Matcher id = Pattern.compile("<locator>(.*)</locator>\\s*<id>(-?\\d+)</id>").matcher(in.get("eventid"));
				Programme programme = id.find() ? programme(channel(id.group(1)), Integer.parseInt(id.group(2))) : null;
				if (programme == null) {
					return fail(out, -3);
				}
				out.put("eventInfo", eventInfo(List.of(programme)));
			}
			case "RequestEventRecording" -> {
				Programme programme = programme(channel(in.get("locator")), parseInt(in.get("eventId")));
				if (programme == null) {
					return fail(out, -3);
				}
				int preGuard = parseInt(in.get("preGuard"));
				int postGuard = parseInt(in.get("postGuard"));
				List<Programme> booked = "6".equals(in.get("recordingMode"))
						? programmes(programme.channel(), programme.start(), programme.start() + SERIES_DAYS * 86400L).stream()
								.filter(p -> p.start() >= programme.start() && p.show().equals(programme.show())).toList()
						: List.of(programme);
				for (Programme p : booked) {
					if (recordings.stream().noneMatch(r -> r.locator().equals(p.channel().locator()) && r.eventId() == p.id())) {
						recordings.add(new Recording("R" + nextRecording++, p.channel().locator(), p.start() - preGuard,
								p.duration() + preGuard + postGuard, p.id(), p.show().title(), ""));
					}
				}
				out.put("requestId", request());
			}
			case "RequestManualRecording" -> {
				Channel channel = channel(in.get("locator"));
				if (channel == null) {
					return fail(out, -3);
				}
				recordings.add(new Recording("R" + nextRecording++, channel.locator(), parseInt(in.get("startDate")),
						parseInt(in.get("duration")), -1, "",
						at("repetition", in.get("repetition")) + at("activationPeriod", in.get("activationPeriod"))));
				out.put("requestId", request());
			}
			case "RequestRecordingRemoval" -> {
				Recording recording = recordings.stream().filter(r -> r.id().equals(in.get("recordingId"))).findFirst().orElse(null);
				if (recording == null) {
					return fail(out, -3);
				}
				if ("1".equals(in.get("mode")) && recording.eventId() != -1) {
					recordings.removeIf(r -> r.locator().equals(recording.locator()) && r.title().equals(recording.title()));
				} else {
					recordings.remove(recording);
				}
				out.put("requestId", request());
			}
			case "GetScheduledRecording" -> out.put("scheduledRecording", scheduledRecording());
			case "GetVolumeState" -> out.put("volumeState", value("VolumeState"));
			case "SetVolumeLevel" -> setVolume(parseInt(in.get("level")), muted);
			case "SendKey" -> key(in.get("key").matches("\\d+") ? Integer.parseInt(in.get("key")) : Integer.parseInt(in.get("key"), 16));
			case "SendCharacter" -> characters.appendCodePoint(parseInt(in.get("character")));
			case "PostCommand" -> {
				if (!in.get("command").startsWith("BOOKASSET:")) {
					return fail(out, -3);
				}
				bookedAssets.add(in.get("command").substring("BOOKASSET:".length()));
			}
			default -> throw new IllegalArgumentException(action);
		}
		return out;
	}

	/**
	 * The current value of an evented variable.
	 */
	synchronized String value(String variable) {
		return switch (variable) {
			case "ConfigurationInfo" -> "<c>" + at("stbUid", SERIAL_NUMBER) + "</c>";
			case "VolumeState" -> "<v><level>" + volume + "</level><isMuted>" + (muted ? 1 : 0) + "</isMuted></v>";
			case "SelectedChannel" -> {
				List<Programme> now = programmes(selected, Instant.now().getEpochSecond(), Instant.now().getEpochSecond() + 1);
				yield "<s><channelListId>" + CHANNEL_LIST_ID + "</channelListId><locator>" + selected.locator() + "</locator><channelNumber>"
						+ selected.number() + "</channelNumber><eventNumber>" + (now.isEmpty() ? -1 : now.get(0).id()) + "</eventNumber></s>";
			}
			case "ChannelListInfo" -> "<l><CLI><channelListId>" + CHANNEL_LIST_ID + "</channelListId><hash>" + hash(channelListDetail())
					+ "</hash></CLI></l>";
			case "ChannelInfoHash" -> hash(channelDetails(CHANNELS));
			case "UpdateInfo" -> {
				StringBuilder xml = new StringBuilder("<u>");
				for (Channel channel : CHANNELS) {
					xml.append("<UI><locator>").append(channel.locator()).append("</locator><date>").append(updateDate).append("</date></UI>");
				}
				yield xml.append("</u>").toString();
			}
			case "RecordingBookingState" -> {
				StringBuilder xml = new StringBuilder("<b><hash>").append(hash(scheduledRecording())).append("</hash>");
				requests.forEach((id, status) -> xml.append("<RS><requestId>").append(id).append("</requestId><status>").append(status)
						.append("</status></RS>"));
				yield xml.append("</b>").toString();
			}
			default -> throw new IllegalArgumentException(variable);
		};
	}

	/**
	 * The state as plain text lines "name=value".
	 */
	synchronized String describe() {
		StringBuilder text = new StringBuilder();
		text.append("volume=").append(volume).append('\n');
		text.append("muted=").append(muted).append('\n');
		text.append("selectedChannel=").append(selected.number()).append(' ').append(selected.locator()).append('\n');
		for (Recording r : recordings) {
			text.append("recording=").append(r.id()).append(' ').append(r.locator()).append(' ').append(r.start()).append(' ')
					.append(r.duration()).append(' ').append(r.eventId()).append(' ').append(r.title()).append('\n');
		}
		requests.forEach((id, status) -> text.append("request=").append(id).append(' ').append(status).append('\n'));
		keys.forEach(key -> text.append("key=").append(Integer.toHexString(key).toUpperCase()).append('\n'));
		text.append("characters=").append(characters).append('\n');
		bookedAssets.forEach(asset -> text.append("bookedAsset=").append(asset).append('\n'));
		return text.toString();
	}

	synchronized int volume() {
		return volume;
	}

	synchronized boolean muted() {
		return muted;
	}

	synchronized Channel selected() {
		return selected;
	}

	synchronized List<Recording> recordings() {
		return List.copyOf(recordings);
	}

	synchronized List<Integer> keys() {
		return List.copyOf(keys);
	}

	synchronized String characters() {
		return characters.toString();
	}

	synchronized List<String> bookedAssets() {
		return List.copyOf(bookedAssets);
	}

	/**
	 * The programmes of the channel that overlap [from, to), each day from local midnight.
	 */
	List<Programme> programmes(Channel channel, long from, long to) {
		List<Programme> list = new ArrayList<>();
		LocalDate first = LocalDate.ofInstant(Instant.ofEpochSecond(from), zone);
		for (LocalDate day = first; day.atStartOfDay(zone).toEpochSecond() < to; day = day.plusDays(1)) {
			long start = day.atStartOfDay(zone).toEpochSecond();
			long end = day.plusDays(1).atStartOfDay(zone).toEpochSecond();
			Map<Show, Integer> episodes = new HashMap<>();
			for (int i = CHANNELS.indexOf(channel) * 3; start < end; i++) {
				Show show = SHOWS.get(i % SHOWS.size());
				int duration = (int) Math.min(show.minutes() * 60L, end - start);
				int episode = (int) (day.toEpochDay() % 300) * 4 + episodes.merge(show, 1, Integer::sum);
				if (start + duration > from && start < to) {
					list.add(new Programme(channel, start, duration, show, episode));
				}
				start += duration;
			}
		}
		return list;
	}

	private Programme programme(Channel channel, int id) {
		if (channel == null) {
			return null;
		}
		long start = id * 60L;
		return programmes(channel, start, start + 1).stream().filter(p -> p.id() == id).findFirst().orElse(null);
	}

	private static Channel channel(String locator) {
		return CHANNELS.stream().filter(c -> c.locator().equalsIgnoreCase(locator)).findFirst().orElse(null);
	}

	private void select(Channel channel) {
		selected = channel;
		changed.accept("SelectedChannel");
	}

	private void setVolume(int level, boolean mute) {
		volume = Math.max(0, Math.min(100, level));
		muted = mute;
		changed.accept("VolumeState");
	}

	/**
	 * A remote key (its code, e.g. 0xE003): the keys of volume, mute, channel up and down and the
	 * digits change the state; digits typed within two seconds make one channel number.
	 */
	private void key(int code) {
		keys.add(code);
		int index = CHANNELS.indexOf(selected);
		switch (code) {
			case 0xE003 -> setVolume(volume + VOLUME_STEP, muted);
			case 0xE004 -> setVolume(volume - VOLUME_STEP, muted);
			case 0xE005 -> setVolume(volume, !muted);
			case 0xE006 -> select(CHANNELS.get((index + 1) % CHANNELS.size()));
			case 0xE007 -> select(CHANNELS.get((index + CHANNELS.size() - 1) % CHANNELS.size()));
			default -> {
				if (code >= 0xE300 && code <= 0xE309) {
					long now = System.currentTimeMillis();
					digitEntry = (now - lastDigitAt < 2000 ? digitEntry * 10 : 0) + code - 0xE300;
					lastDigitAt = now;
					CHANNELS.stream().filter(c -> c.number() == digitEntry).findFirst().ifPresent(this::select);
				}
			}
		}
	}

	/**
	 * Records a booking request as done and announces it.
	 */
	private String request() {
		// a number of ten digits, the form in which the app keeps request ids (RecordingDao)
		String id = String.format("%010d", requests.size() + 1);
		requests.put(id, 1);
		changed.accept("RecordingBookingState");
		return id;
	}

	private String channelListDetail() {
		StringBuilder xml = new StringBuilder("<d><name>Alle Sender</name>");
		StringBuilder entries = new StringBuilder();
		for (Channel channel : CHANNELS) {
			entries.append("<entry><number>").append(channel.number()).append("</number><locator>").append(channel.locator())
					.append("</locator></entry>");
		}
		return xml.append("<hash>").append(hash(entries.toString())).append("</hash>").append(entries).append("</d>").toString();
	}

	private static String channelDetails(List<Channel> channels) {
		StringBuilder xml = new StringBuilder("<x>");
		for (Channel channel : channels) {
			String attributes = "<attribute>" + at("channelType", "TV") + at("genre", String.valueOf(channel.genre()))
					+ at("isHD", channel.hd() ? "1" : "0") + "</attribute>";
			xml.append("<CD><locator>").append(channel.locator()).append("</locator><name>").append(channel.name())
					.append("</name><hash>").append(hash(channel.name() + attributes)).append("</hash>").append(attributes).append("</CD>");
		}
		return xml.append("</x>").toString();
	}

	private static String eventInfo(List<Programme> programmes) {
		StringBuilder xml = new StringBuilder("<e>");
		for (Programme p : programmes) {
			Show show = p.show();
			xml.append("<EI><eventid><locator>").append(p.channel().locator()).append("</locator><id>").append(p.id())
					.append("</id></eventid><startDate>").append(p.start()).append("</startDate><duration>").append(p.duration())
					.append("</duration><name><language>deu</language><text>").append(show.title()).append("</text></name>")
					.append("<synopsis><language>deu</language><text>").append(show.synopsis()).append("</text></synopsis>");
			if (show.series()) {
				xml.append("<serieName>").append(show.title()).append("</serieName><seasonNumber>1</seasonNumber><episodeNumber>")
						.append(p.episode()).append("</episodeNumber>");
			}
			xml.append("<attribute>").append(at("genre", String.valueOf(show.genre()))).append(at("shortDescription", show.synopsis()))
					.append(at("country", "Deutschland")).append(at("actors", show.actors())).append(at("directors", show.directors()))
					.append(at("rating", show.rating())).append(at("SDHD", p.channel().hd() ? "1" : "0"))
					.append(at("audio", "[deu Stereo]"));
			if (show.year() > 0) {
				xml.append(at("exhibitionDate", String.valueOf(java.time.LocalDate.of(show.year(), 7, 1).atStartOfDay(java.time.ZoneOffset.UTC).toEpochSecond())));
			}
			if (show.series()) {
				xml.append(at("episodeTitle", "Folge " + p.episode()));
			}
			xml.append("</attribute></EI>");
		}
		return xml.append("</e>").toString();
	}

	private String scheduledRecording() {
		StringBuilder xml = new StringBuilder("<r>");
		for (Recording r : recordings) {
			xml.append("<RI><id>").append(r.id()).append("</id><locator>").append(r.locator()).append("</locator><startDate>")
					.append(r.start()).append("</startDate><duration>").append(r.duration()).append("</duration><eventId>")
					.append(r.eventId()).append("</eventId><attribute>").append(r.attributes()).append("</attribute></RI>");
		}
		return xml.append("</r>").toString();
	}

	/** An attribute pair; none when the value is empty. */
	private static String at(String key, String value) {
		return value == null || value.isEmpty() ? "" : "<AT><key>" + key + "</key><value>" + value + "</value></AT>";
	}

	private static String hash(String content) {
		return Integer.toHexString(content.hashCode());
	}

	private static Map<String, String> fail(Map<String, String> out, int status) {
		out.put("executionStatus", String.valueOf(status));
		return out;
	}

	private static int parseInt(String value) {
		return Integer.parseInt(value.trim());
	}
}
