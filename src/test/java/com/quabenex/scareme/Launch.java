/*
 * Reaches each screen the way a user does: screen taps a button on a fresh launcher and builds the
 * activity from the intent that tap fired. soundsDecode gives Robolectric's shadow player media
 * info for every raw sound, and sound maps a player back to its raw name. soundsDecode must run
 * before a screen creates its players.
 */
package com.quabenex.scareme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import java.lang.reflect.Field;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Starts the app as Android does: the manifest's launcher activity, then the screens its buttons open. */
final class Launch {

	/** Resolves the MAIN/LAUNCHER activity from the manifest, then starts and shows it. */
	static ActivityController<? extends Activity> launcher() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws ClassCastException if the manifest's launcher class is not an
		// Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Taps a button of the menu and starts the screen from the intent that the menu sends. */
	static <T extends Activity> ActivityController<T> screen(int menuButton, Class<T> type) throws Exception {
		Activity menu = launcher().get();
		menu.findViewById(menuButton).performClick();
		Intent sent = shadowOf(menu).getNextStartedActivity();
		// Fails the test before anything is built if the button started a different activity.
		assertEquals(type.getName(), sent.getComponent().getClassName());
		return Robolectric.buildActivity(type, sent).setup();
	}

	/** Lets the device decode each raw sound, as a phone decodes the app's files. */
	static void soundsDecode() throws Exception {
		for (Field field : R.raw.class.getFields()) {
			// Each entry is keyed by an android.resource URI built from the field's id and gets a
			// 300 ms duration with no preparation delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.quabenex.scareme/"
					+ field.getInt(null)), new ShadowMediaPlayer.MediaInfo(300, 0));
		}
	}

	/** The raw entry name of the sound a player was made from. */
	static String sound(MediaPlayer player) {
		// getSourceResId is the raw id the shadow recorded for the player, and the entry name is
		// that id without its package or type.
		return RuntimeEnvironment.getApplication().getResources()
				.getResourceEntryName(shadowOf(player).getSourceResId());
	}
}
