/*
 * Opens the soundboard from the menu and checks that each of its nine buttons plays the raw sound
 * at the same position and releases the previous player. Back and stopping must release the last
 * player and clear m_MP. PlaySound with an unknown name logs the failure, releases the old player,
 * leaves none, and still plays on the next call.
 */
package com.quabenex.scareme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class SoundboardTest {

	/** Each button plays its own sound, cutting off the one before; Back and leaving stop it. */
	@Test
	public void buttonsPlayTheirOwnSoundsOneAtATime() throws Exception {
		Launch.soundsDecode();
		ActivityController<Soundboard> controller = Launch.screen(R.id.ImageButtonMenuSoundboard, Soundboard.class);
		Soundboard board = controller.get();
		// The order of sounds follows the order of buttons, since sounds[i] is compared with the
		// sound that buttons[i] started.
		String[] sounds = {"bloodsplat", "evillaugh", "falling", "ghost", "ghostwithchains", "witchlaugh",
				"wolfhowl", "womanscream", "zombiemoan"};
		int[] buttons = {R.id.ImageButtonSound1, R.id.ImageButtonSound2, R.id.ImageButtonSound3,
				R.id.ImageButtonSound4, R.id.ImageButtonSound5, R.id.ImageButtonSound6, R.id.ImageButtonSound7,
				R.id.ImageButtonSound8, R.id.ImageButtonSound9};
		// Holds the previous tap's player, so the loop can check that it reached END once the next
		// button was pressed.
		MediaPlayer before = null;
		for (int i = 0; i < buttons.length; i++) {
			board.findViewById(buttons[i]).performClick();
			assertEquals(sounds[i], Launch.sound(board.m_MP));
			assertEquals(State.STARTED, shadowOf(board.m_MP).getState());
			if (before != null) assertEquals(State.END, shadowOf(before).getState());
			before = board.m_MP;
		}

		board.findViewById(R.id.ImageButtonSoundboardBack).performClick();
		assertTrue(board.isFinishing());
		controller.pause().stop();
		// before still holds the last player, since m_MP is null once the screen stops.
		assertEquals(State.END, shadowOf(before).getState());
		assertNull(board.m_MP);
	}

	/** A name with no raw sound is logged and plays nothing, and the next tap still plays. */
	@Test
	public void aNameWithNoSoundIsLoggedAndPlaysNothing() throws Exception {
		Launch.soundsDecode();
		Soundboard board = Launch.screen(R.id.ImageButtonMenuSoundboard, Soundboard.class).get();
		board.PlaySound("wolfhowl");
		MediaPlayer howl = board.m_MP;
		// The old player is released before the lookup fails, and m_MP stays null rather than
		// keeping that player.
		board.PlaySound("nosuchsound");
		assertNull(board.m_MP);
		assertEquals(State.END, shadowOf(howl).getState());
		assertEquals(NoSuchFieldException.class, ShadowLog.getLogsForTag("Error:").get(0).throwable.getClass());
		// The failure leaves nothing stuck: the next valid name starts playing normally.
		board.PlaySound("ghost");
		assertEquals(State.STARTED, shadowOf(board.m_MP).getState());
	}
}
