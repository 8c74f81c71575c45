package com.calmetra.companionapp.ui.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.calmetra.companionapp.AppHarness;
import com.calmetra.companionapp.R;
import com.calmetra.companionapp.ui.main.MainActivity;
import com.calmetra.companionapplib.model.RemoteKey;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The remote control from the app's start against the STB stand-in, which records the keys and
 * characters it gets and holds the volume.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RemoteControlJobTest {

	private AppHarness harness;
	private View remote;
	private SeekBar bar;

	@After
	public void stop() {
		harness.stop();
	}

	@Test
	public void keysVolumeAndTextReachTheBox() throws Exception {
		openRemote();
		int[] keys = {R.id.dialer_digit_1_button, R.id.dialer_digit_2_button, R.id.aux_channel_up_button,
				R.id.center_enter_button, R.id.color_red_button};
		for (int key : keys) {
			remote.findViewById(key).performClick();
		}
		AppHarness.idleUntil(() -> harness.stb.keys().size() == keys.length, 5000);
		assertTrue(harness.stb.keys().containsAll(codes(RemoteKey.DIGIT_1_, RemoteKey.DIGIT_2_ABC,
				RemoteKey.CHANNEL_UP, RemoteKey.OK, RemoteKey.RED_DETAILS)));

		// The bar shows the box's volume, a move sets it there, a change on the box moves the bar.
		assertEquals(harness.stb.volume(), bar.getProgress());
		touchBar(bar.getHeight() / 4f);
		assertEquals(75, bar.getProgress());
		AppHarness.idleUntil(() -> harness.stb.volume() == 75, 5000);
		assertEquals(75, harness.stb.volume());
		remote.findViewById(R.id.volume_up_button).performClick();
		AppHarness.idleUntil(() -> bar.getProgress() != 75, 5000);
		assertEquals(harness.stb.volume(), bar.getProgress());
		assertTrue(bar.getProgress() > 75);
		View mute = remote.findViewById(R.id.volume_mute_button);
		mute.performClick();
		AppHarness.idleUntil(harness.stb::muted, 5000);
		AppHarness.idleUntil(() -> false, 500);
		assertTrue(harness.stb.muted() && mute.isSelected());

		// Typed text goes character by character, a deletion sends DELETE.
		EditText field = (EditText) remote.findViewById(R.id.dialer_field);
		for (String character : new String[] {"T", "v", "7"}) {
			field.append(character);
		}
		field.getText().delete(2, 3);
		AppHarness.idleUntil(() -> harness.stb.keys().contains(RemoteKey.DELETE.getDecimalCode()), 5000);
		AppHarness.idleUntil(() -> harness.stb.characters().length() == 3, 5000);
		assertEquals("Tv7", harness.stb.characters());
	}

	@Test
	public void eachKeySendsItsCodeAndTheToggleNone() throws Exception {
		openRemote();
		String[] table = {"aux_channel_up=CHANNEL_UP", "aux_channel_down=CHANNEL_DOWN", "aux_play=PLAY",
				"aux_pause=PAUSE", "aux_skip_rewind=SKIP_REWIND", "aux_skip_forward=SKIP_FORWARD", "aux_stop=STOP",
				"aux_record=REC", "dialer_search=SEARCH", "dialer_delete=DELETE", "dialer_digit_0=DIGIT_0_SPACE",
				"dialer_digit_1=DIGIT_1_", "dialer_digit_2=DIGIT_2_ABC", "dialer_digit_3=DIGIT_3_DEF",
				"dialer_digit_4=DIGIT_4_GHI", "dialer_digit_5=DIGIT_5_JKL", "dialer_digit_6=DIGIT_6_MNO",
				"dialer_digit_7=DIGIT_7_PQRS", "dialer_digit_8=DIGIT_8_TUV", "dialer_digit_9=DIGIT_9_WXYZ",
				"color_red=RED_DETAILS", "color_green=GREEN_OPTIONS", "color_yellow=YELLOW_TIPS",
				"color_blue=BLUE_FAVORITES", "center_return=BACK", "center_menu=MENU", "center_exit=EXIT",
				"center_cursor_up=CURSOR_UP", "center_cursor_right=CURSOR_RIGHT", "center_cursor_down=CURSOR_DOWN",
				"center_cursor_left=CURSOR_LEFT", "center_enter=OK", "center_txt=TXT", "center_guide=GUIDE",
				"volume_mute=MUTE", "volume_up=VOLUME_UP", "volume_down=VOLUME_DOWN", "power=POWER"};
		for (String entry : table) {
			String[] pair = entry.split("=");
			int sent = harness.stb.keys().size();
			remote.findViewById(remote.getResources().getIdentifier(pair[0] + "_button", "id", remote.getContext().getPackageName()))
					.performClick();
			AppHarness.idleUntil(() -> harness.stb.keys().size() > sent, 5000);
			assertEquals(pair[0], RemoteKey.valueOf(pair[1]).getDecimalCode(), (int) harness.stb.keys().get(sent));
		}
		// Codes are the hexadecimal strings read as numbers.
		assertEquals(0xE000, RemoteKey.POWER.getDecimalCode());
		int sent = harness.stb.keys().size();
		remote.findViewById(R.id.dialer_toggle_button).performClick();
		AppHarness.idleUntil(() -> false, 1000);
		assertEquals(sent, harness.stb.keys().size());
	}

	@Test
	public void volumeBarStaysWithinItsBounds() throws Exception {
		openRemote();
		// The bottom of the bar is 0, which the box gets as 1; above the top is held at 100.
		touchBar(bar.getHeight());
		AppHarness.idleUntil(() -> harness.stb.volume() != 30, 5000);
		assertEquals(1, harness.stb.volume());
		touchBar(-bar.getHeight());
		assertEquals(100, bar.getProgress());
		AppHarness.idleUntil(() -> harness.stb.volume() == 100, 5000);
		assertEquals(100, harness.stb.volume());
	}

	/** Starts the app and opens the remote control with the action bar's remote icon. */
	private void openRemote() throws Exception {
		harness = AppHarness.start(true);
		MainActivity activity = harness.startApp(60000);
		activity.findViewById(R.id.overlay_layout).performClick();
		AppHarness.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof RemoteControlFragment, 5000);
		remote = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
		bar = (SeekBar) remote.findViewById(R.id.volume_seek_bar);
		AppHarness.idleUntil(() -> bar.getProgress() == harness.stb.volume(), 5000);
	}

	private void touchBar(float y) {
		long time = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 5, y, 0));
	}

	private static List<Integer> codes(RemoteKey... keys) {
		Integer[] codes = new Integer[keys.length];
		for (int i = 0; i < keys.length; i++) {
			codes[i] = keys[i].getDecimalCode();
		}
		return Arrays.asList(codes);
	}
}
