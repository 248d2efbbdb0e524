/*
 * Shows a full-screen main menu whose layout matches the screen orientation. Its four image
 * buttons open the scare screen, the About screen or the soundboard, or close the menu. onCreate
 * sets the window flags, then the layout, then the click listeners. onConfigurationChanged repeats
 * the last two steps. Orientation is read into the enum declared in ScareMe, so both screens treat
 * any orientation that is not landscape as portrait.
 */
package com.quabenex.scareme;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

public class ScareMeMenu extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    
    	
        super.onCreate(savedInstanceState);
 
        // Must run before setView, because a window feature can only be requested before
        // setContentView is first called.
        setFullScreen();
        
        setView();
        
    	ShowMenu();
        
        // Runs after setView, because findViewById finds these buttons only once their layout has
        // been set.
        setOnClickMenuEvents();
    	 
    	setAdvert();
    }
    
    public void setAdvert()
    {
    }
  
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // setContentView builds new button views from the chosen layout, so listeners attached to
        // the old views no longer apply and are attached again on the next line.
        setView();
        setOnClickMenuEvents();

    }
    
    public void setOnClickMenuEvents()
    {
        ImageButton imageButton = (ImageButton)findViewById(R.id.ImageButtonMenuScareMe);
        imageButton.setOnClickListener(new OnClickListener() {	    		
    		public void onClick(View v) {
    			ImageButton imageButton = (ImageButton)findViewById(R.id.ImageButtonMenuScareMe);
        		// The button's context is this activity, so the cast gives the Context the Intent
        		// needs.
        		ScareMeMenu currentActivityClass = (ScareMeMenu)imageButton.getContext();

        		Intent i = new Intent(currentActivityClass, ScareMe.class);			
				startActivity(i);
			}
		});
        
    	ImageButton imageButtonExit = (ImageButton)findViewById(R.id.ImageButtonMenuExit);
        imageButtonExit.setOnClickListener(new OnClickListener() {	    		
    		public void onClick(View v) {
    			ImageButton imageButton = (ImageButton)findViewById(R.id.ImageButtonMenuExit);
        		ScareMeMenu currentActivityClass = (ScareMeMenu)imageButton.getContext();
        		currentActivityClass.finish();
			}
		});
        
    	ImageButton imageButtonAbout = (ImageButton)findViewById(R.id.ImageButtonMenuAbout);
        imageButtonAbout.setOnClickListener(new OnClickListener() {	    		
    		public void onClick(View v) {
    			ImageButton imageButton = (ImageButton)findViewById(R.id.ImageButtonMenuAbout);
        		ScareMeMenu currentActivityClass = (ScareMeMenu)imageButton.getContext();

        		Intent i = new Intent(currentActivityClass, About.class);
				startActivity(i);
			}
		});
        
    	
    	ImageButton imageButtonSoundboard = (ImageButton)findViewById(R.id.ImageButtonMenuSoundboard);
    	imageButtonSoundboard.setOnClickListener(new OnClickListener() {	    		
    		public void onClick(View v) {
    			ImageButton imageButton = (ImageButton)findViewById(R.id.ImageButtonMenuSoundboard);
        		ScareMeMenu currentActivityClass = (ScareMeMenu)imageButton.getContext();

        		Intent i = new Intent(currentActivityClass, Soundboard.class);
				startActivity(i);
			}
			});
    }
    
    public void setView()
    {
        // GetCurrentOrientation maps every value other than landscape to portrait, so an undefined
        // orientation also loads mainmenu_ver.
        if (GetCurrentOrientation() == ScareMe.ORIENTATION.PORTRAIT)
        	setContentView(R.layout.mainmenu_ver);
        else 
        	setContentView(R.layout.mainmenu_hor);     
    }
    
    public ScareMe.ORIENTATION GetCurrentOrientation()
    {
    	int orientation = this.getResources().getConfiguration().orientation;
    	// Only the landscape value is tested first; portrait and all other values fall through to
    	// PORTRAIT in the branches below.
    	if (orientation == Configuration.ORIENTATION_LANDSCAPE)
    	{
    	 return ScareMe.ORIENTATION.LANDSCAPE;
    	} 
    	else if (orientation == Configuration.ORIENTATION_PORTRAIT)
    	{
    	return ScareMe.ORIENTATION.PORTRAIT;
    	} 
    	else //default will be portrait anyway...
    	{
    		return ScareMe.ORIENTATION.PORTRAIT;
    	}
    }
   
    /** Sets the window of the app to Full-screen **/
    public void setFullScreen()
    {
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
    								WindowManager.LayoutParams.FLAG_FULLSCREEN);    
    }
    
	public void ShowMenu()
	{

		
	}
    

    
    
}
