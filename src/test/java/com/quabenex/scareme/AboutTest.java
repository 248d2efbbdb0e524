/*
 * Opens the About screen through the menu's own button rather than directly, then checks that its
 * text starts with the expected title and is on screen, and that its back button finishes the
 * activity.
 */
package com.quabenex.scareme;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	/** About shows its text and Back closes it. */
	@Test
	public void aboutShowsItsTextAndBackCloses() throws Exception {
		About about = Launch.screen(R.id.ImageButtonMenuAbout, About.class).get();
		TextView text = about.findViewById(R.id.TextView01);
		assertTrue(text.getText().toString().startsWith("Scare Me v1.0"));
		assertTrue(text.isShown());
		about.findViewById(R.id.ImageButtonAboutBack).performClick();
		assertTrue(about.isFinishing());
	}
}
