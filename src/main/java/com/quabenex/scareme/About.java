/*
 * Shows a full-screen, title-less about screen with fixed warning, disclaimer and credit text,
 * plus a back button that closes it. onCreate sets the window features first, then inflates the
 * layout, then fills the text and wires the button, because both of those look up views in that
 * layout.
 */
package com.quabenex.scareme;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

public class About extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects requestWindowFeature once
		// content has been added.
		setFullScreen();
		setContentView(R.layout.about);
		setAboutText();
		setBackButton();
	}

	public void setBackButton() {
		ImageButton imageButtonBack = (ImageButton) findViewById(R.id.ImageButtonAboutBack);
		imageButtonBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageButton imageButton = (ImageButton) findViewById(R.id.ImageButtonAboutBack);
				// The button's context is this activity, so the cast holds, and finish closes the
				// screen and returns to the activity below it.
				About currentActivityClass = (About) imageButton.getContext();
				currentActivityClass.finish();
			}
		});
	}

	public void setAboutText() {
		TextView textView = (TextView) findViewById(R.id.TextView01);
		// Replaces whatever text the layout gave TextView01 with this fixed block.
		textView.setText("Scare Me v1.0\n"
				+ "Created by Hollow Lantern Inc.\n"
				+ "Warning:\n"
				+ "This application contains flashing images.\n"
				+ "This application contains images which some people may find disturbing.\n"
				+ "This application is designed to induce fear and is therefore not suitable for young children, the elderly, scaredy-cats or people with heart conditions.\n"
				+ "\n" + "Disclaimer:\n"
				+ "Use this application at you own risk.\n"
				+ "Hollow Lantern accepts no liability for injury or damage to property brought about by using this application.\n"
				+ "By downloading this application you hereby accept the terms of this disclaimer.\n"
				+ "\n"
				+ "Copyright 2010. All Rights Reserverd.\n"
				+ "All sounds and images are Royalty Free or used with prior permission of the owner.\n"
				+ "\n" + "References:\n" + "Jordan Pike - FreeDigitalPhotos.net \n"
				+ "Casey Holm - FreeRangeStock.com\n"
				+ "Robin Vale - FreeRangeStock.com\n"
				+ "Morgan Reed - FreeRangeStock.com\n"
				+ "Taylor Brook - photographer.example/sxc");
	}

	public void setFullScreen() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Hides the status bar as well as the title bar removed above.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
