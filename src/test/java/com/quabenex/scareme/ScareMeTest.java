/*
 * Drives the Scare Me screen on Robolectric's main looper, stepping its clock to time each round.
 * A round has a wait with one sound and a buzz pattern, then a reveal with another sound and a
 * one-second buzz. It ends either in flashes followed by the menu or in a picture kept until
 * tapped. Setup opens the screen from the menu, so a round is already running when each test
 * begins.
 */
package com.quabenex.scareme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageButton;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class ScareMeTest {

	private ActivityController<ScareMe> controller;
	private ScareMe scare;
	private ShadowVibrator vibrator;

	@Before
	public void openFromTheMenu() throws Exception {
		// This comes first because opening the screen already starts a round and creates its
		// player.
		Launch.soundsDecode();
		controller = Launch.screen(R.id.ImageButtonMenuScareMe, ScareMe.class);
		scare = controller.get();
		vibrator = shadowOf((Vibrator) scare.getSystemService(Context.VIBRATOR_SERVICE));
	}

	/** Rounds until both kinds are seen; each waits, then flashes or shows a picture not among the last five. */
	@Test
	public void roundsWaitThenFlashOrShowAFreshPictureWithSoundsAndBuzz() {
		List<String> shown = new ArrayList<>();
		boolean flashed = false;
		boolean stayed = false;
		// Loops until both a flash picture and a stay picture have been seen, and fails after 80
		// rounds.
		for (int round = 0; !(flashed && stayed); round++) {
			assertTrue("no flash and stay round in 80", round < 80);
			// Round 0 is the one that opening the screen started. Later rounds start from the
			// Scare Me button, which the previous round left visible.
			if (round > 0) scare.findViewById(R.id.buttonScareMe).performClick();
			String picture = scare.IMAGE_HISTORY[0];
			assertTrue(picture, picture.matches("port_(flash|stay)_pic\\d+"));
			// Only the last five picks count: with seven already shown, indices 2 to 6 are
			// checked.
			assertFalse(picture, shown.subList(Math.max(0, shown.size() - 5), shown.size()).contains(picture));
			shown.add(picture);
			// Confirms that the shown drawable was built from the resource named in
			// IMAGE_HISTORY[0].
			assertEquals(scare.getResources().getIdentifier(picture, "drawable", scare.getPackageName()),
					shadowOf(picture().getDrawable()).getCreatedFromResId());
			assertMenu(View.INVISIBLE, "sus[0-6]");
			assertEquals(View.INVISIBLE, picture().getVisibility());
			assertEquals(37, vibrator.getPattern().length);

			// The loop below runs one queued task at a time, and each task moves the clock to its
			// due time, so waited is the virtual delay before the reveal.
			long start = SystemClock.uptimeMillis();
			while (picture().getVisibility() != View.VISIBLE) nextTask();
			long waited = SystemClock.uptimeMillis() - start;
			assertTrue("waited " + waited, waited >= 5000 && waited < 17100);
			assertPlaying("imp[0-6]");
			assertEquals(1000, vibrator.getMilliseconds());

			if (picture.contains("flash")) {
				flashed = true;
				// flashes starts at 1 because the picture is already visible. Each
				// hidden-to-visible change adds one, and each visible-to-hidden change stamps
				// hidden, so hidden ends up holding the time of the last hide.
				int flashes = 1;
				long hidden = 0;
				while (scare.findViewById(R.id.buttonScareMe).getVisibility() != View.VISIBLE) {
					boolean was = picture().getVisibility() == View.VISIBLE;
					nextTask();
					if (was != (picture().getVisibility() == View.VISIBLE)) {
						if (was) hidden = SystemClock.uptimeMillis();
						else flashes++;
					}
				}
				assertEquals(5, flashes);
				long menuAfter = SystemClock.uptimeMillis() - hidden;
				assertTrue("menu after " + menuAfter, menuAfter >= 2000 && menuAfter < 2100);
				assertEquals(View.INVISIBLE, picture().getVisibility());
				assertMenu(View.VISIBLE, "tit[0-3]");
			} else {
				stayed = true;
				// After 20 s with no tap, a stay picture is still up and the menu still hidden.
				// Tapping the picture then ends the round, so the next one can start.
				idle(20000);
				assertEquals(View.VISIBLE, picture().getVisibility());
				assertEquals(View.INVISIBLE, scare.findViewById(R.id.buttonScareMe).getVisibility());
				picture().performClick();
			}
		}
	}

	/** Tapping the picture ends the scare, Scare Me starts another, Back and leaving stop it all. */
	@Test
	public void tappingThePictureEndsTheScareAndLeavingStopsSoundAndBuzz() {
		while (picture().getVisibility() != View.VISIBLE) idle(50);
		picture().performClick();
		assertEquals(View.INVISIBLE, picture().getVisibility());
		assertMenu(View.VISIBLE, "tit[0-3]");

		String before = scare.IMAGE_HISTORY[0];
		idle(1000);
		scare.findViewById(R.id.buttonScareMe).performClick();
		// Starting a new round shifts the previous pick from index 0 to index 1.
		assertEquals(before, scare.IMAGE_HISTORY[1]);
		assertMenu(View.INVISIBLE, "sus[0-6]");

		scare.findViewById(R.id.ImageButtonScareMeBack).performClick();
		assertTrue(scare.isFinishing());
		// The player is read before the lifecycle steps, since a stopped screen leaves m_MP null.
		MediaPlayer playing = scare.m_MP;
		controller.pause().stop();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
		assertFalse(vibrator.isVibrating());
	}

	/** Leaving during the wait holds the scare back; a return starts the round again, and after Back it never comes. */
	@Test
	public void leavingDuringTheWaitHoldsTheScareBack() {
		String first = scare.IMAGE_HISTORY[0];
		// Leaving before the reveal: after 20 s of clock time there is still no player and no
		// picture, so the pending reveal did not fire while the screen was stopped.
		controller.pause().stop();
		idle(20000);
		assertNull(scare.m_MP);
		assertEquals(View.INVISIBLE, picture().getVisibility());

		// Coming back starts a fresh round, which pushes the first pick to index 1.
		controller.restart().resume();
		assertEquals(first, scare.IMAGE_HISTORY[1]);
		assertMenu(View.INVISIBLE, "sus[0-6]");
		scare.onBackPressed();
		// After Back and destroy, another 20 s must bring neither a player nor a buzz.
		controller.pause().stop().destroy();
		idle(20000);
		assertNull(scare.m_MP);
		assertFalse(vibrator.isVibrating());
	}

	/** Turned sideways, a round picks from the landscape pictures. */
	@Test
	@Config(qualifiers = "land")
	public void landscapeRoundsUseLandscapePictures() {
		assertTrue(scare.IMAGE_HISTORY[0], scare.IMAGE_HISTORY[0].matches("land_(flash|stay)_pic\\d+"));
	}

	private ImageButton picture() {
		return scare.findViewById(R.id.imageButtonScareMe);
	}

	/**
	 * The Scare Me button, the back button and the background must share one visibility, and the
	 * sound playing at that moment must match the given pattern.
	 */
	private void assertMenu(int visibility, String sound) {
		assertEquals(visibility, scare.findViewById(R.id.buttonScareMe).getVisibility());
		assertEquals(visibility, scare.findViewById(R.id.ImageButtonScareMeBack).getVisibility());
		assertEquals(visibility, scare.findViewById(R.id.backgroundScareMe).getVisibility());
		assertPlaying(sound);
	}

	private void assertPlaying(String sound) {
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(scare.m_MP).getState());
		assertTrue(Launch.sound(scare.m_MP), Launch.sound(scare.m_MP).matches(sound));
	}

	/**
	 * Runs only the next queued task, moving the clock forward to it.
	 */
	private static void nextTask() {
		shadowOf(Looper.getMainLooper()).runToNextTask();
	}

	/**
	 * Advances the clock by millis and runs every task that falls due on the way.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
