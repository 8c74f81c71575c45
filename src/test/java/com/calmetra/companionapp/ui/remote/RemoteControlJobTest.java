package com.calmetra.companionapp.ui.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.calmetra.companionapp.AppHarness;
import com.calmetra.companionapp.AppTest;
import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.manager.data.action.CompanionAction;
import com.calmetra.companionapplib.model.RemoteKey;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The remote control from the app's start against the STB stand-in, which records the keys and
 * characters it gets and holds the volume.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RemoteControlJobTest extends AppTest {

	private View remote;
	private SeekBar bar;

	/** Opens the remote control with the action bar's remote icon. */
	@Before
	public void openRemote() {
		int events = volumeEvents();
		activity.findViewById(R.id.overlay_layout).performClick();
		assertTrue(AppHarness.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof RemoteControlFragment, 30000));
		remote = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
		bar = (SeekBar) remote.findViewById(R.id.volume_seek_bar);
		// The bar takes the box's volume and, as it sends every change of its own, sends it back;
		// the box's event of that reaches the bar 200 ms later.
		assertTrue(AppHarness.idleUntil(() -> volumeEvents() > events, 30000));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		assertEquals(harness.stb.volume(), bar.getProgress());
	}

	private int volumeEvents() {
		return (int) playback.stream().filter(i -> CompanionAction.VOLUME_CHANGED.getActionName().equals(i.getAction())).count();
	}

	@Test
	public void keysVolumeAndTextReachTheBox() {
		// The bar shows the box's volume, a move sets it there, a change on the box moves the bar.
		touchBar(bar.getHeight() / 4f);
		assertEquals(75, bar.getProgress());
		assertTrue(AppHarness.idleUntil(() -> harness.stb.volume() == 75, 30000));
		remote.findViewById(R.id.volume_up_button).performClick();
		assertTrue(AppHarness.idleUntil(() -> bar.getProgress() != 75, 30000));
		assertEquals(harness.stb.volume(), bar.getProgress());
		assertTrue(bar.getProgress() > 75);
		View mute = remote.findViewById(R.id.volume_mute_button);
		mute.performClick();
		assertTrue(AppHarness.idleUntil(harness.stb::muted, 30000));
		AppHarness.idleUntil(() -> false, 500);
		assertTrue(mute.isSelected());

		// Each key sends its code.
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
			assertTrue(pair[0], AppHarness.idleUntil(() -> harness.stb.keys().size() > sent, 30000));
			assertEquals(pair[0], RemoteKey.valueOf(pair[1]).getDecimalCode(), (int) harness.stb.keys().get(sent));
		}
		// Codes are the hexadecimal strings read as numbers.
		assertEquals(0xE000, RemoteKey.POWER.getDecimalCode());

		// The search toggle sends no key; typed text goes character by character, a deletion sends DELETE.
		int sent = harness.stb.keys().size();
		remote.findViewById(R.id.dialer_toggle_button).performClick();
		EditText field = (EditText) remote.findViewById(R.id.dialer_field);
		for (String character : new String[] {"T", "v", "7"}) {
			int typed = harness.stb.characters().length();
			field.append(character);
			assertTrue(AppHarness.idleUntil(() -> harness.stb.characters().length() > typed, 30000));
		}
		field.getText().delete(2, 3);
		assertTrue(AppHarness.idleUntil(() -> harness.stb.keys().size() > sent, 30000));
		assertEquals("Tv7", harness.stb.characters());
		assertEquals(Collections.singletonList(RemoteKey.DELETE.getDecimalCode()), harness.stb.keys().subList(sent, harness.stb.keys().size()));
	}

	@Test
	public void volumeBarStaysWithinItsBounds() {
		// The bottom of the bar is 0, which the box gets as 1; above the top is held at 100.
		touchBar(bar.getHeight());
		assertTrue(AppHarness.idleUntil(() -> harness.stb.volume() == 1, 30000));
		touchBar(-bar.getHeight());
		assertEquals(100, bar.getProgress());
		assertTrue(AppHarness.idleUntil(() -> harness.stb.volume() == 100, 30000));
	}

	private void touchBar(float y) {
		long time = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 5, y, 0));
	}
}
