/*
 * Starts the menu from the launcher and checks four things. Its window is full screen. Its button
 * row turns from vertical to horizontal after a change to landscape, with every button still
 * wired. Each button opens its own screen and Exit finishes the menu. The committed R constants
 * match the ids that the resources resolve to.
 */
package com.quabenex.scareme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScareMeMenuTest {

	/** The README's start command: the launcher opens the menu, which follows the device's turns. */
	@Test
	public void launcherOpensTheMenuFullScreenAndTurningSwapsItsLayout() throws Exception {
		ActivityController<?> controller = Launch.launcher();
		ScareMeMenu menu = (ScareMeMenu) controller.get();
		assertTrue((menu.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(LinearLayout.VERTICAL, buttonRow(menu).getOrientation());

		// The leading + adds landscape to the current qualifiers, and configurationChange then
		// delivers the new configuration through the running controller.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange(new Configuration(menu.getResources().getConfiguration()));
		assertEquals(LinearLayout.HORIZONTAL, buttonRow(menu).getOrientation());
		// These are checked after the turn, so the buttons of the landscape layout are covered
		// too.
		for (int id : new int[] {R.id.ImageButtonMenuScareMe, R.id.ImageButtonMenuSoundboard,
				R.id.ImageButtonMenuAbout, R.id.ImageButtonMenuExit}) {
			assertTrue(menu.findViewById(id).hasOnClickListeners());
		}
	}

	/** Each menu button opens its screen and Exit closes the menu. */
	@Test
	public void menuButtonsOpenTheirScreensAndExitCloses() throws Exception {
		// Each call starts its own launcher and checks the started class inside screen, so these
		// lines need no further assertions.
		Launch.screen(R.id.ImageButtonMenuScareMe, ScareMe.class);
		Launch.screen(R.id.ImageButtonMenuSoundboard, Soundboard.class);
		Launch.screen(R.id.ImageButtonMenuAbout, About.class);
		ScareMeMenu menu = (ScareMeMenu) Launch.launcher().get();
		menu.findViewById(R.id.ImageButtonMenuExit).performClick();
		assertTrue(menu.isFinishing());
	}

	/** Every id that the committed R.java names is the one aapt gives the resources. */
	@Test
	public void committedIdsMatchTheResources() throws Exception {
		for (Class<?> type : R.class.getClasses()) {
			// R.styleable is skipped because its array fields make getInt throw and its index
			// fields are not resource ids.
			if (type == R.styleable.class) continue;
			for (Field field : type.getFields()) {
				// The field name is the failure message, and getIdentifier returns 0 for a name
				// with no resource, so a stale constant fails here.
				assertEquals(field.getName(), field.getInt(null), RuntimeEnvironment.getApplication().getResources()
						.getIdentifier(field.getName(), type.getSimpleName(), "com.quabenex.scareme"));
			}
		}
	}

	/**
	 * Returns the Scare Me button's parent, whose orientation the first test compares. The cast
	 * fails if that parent is not a LinearLayout.
	 */
	private static LinearLayout buttonRow(ScareMeMenu menu) {
		View scareMe = menu.findViewById(R.id.ImageButtonMenuScareMe);
		return (LinearLayout) scareMe.getParent();
	}
}
