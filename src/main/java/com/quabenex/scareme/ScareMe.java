package com.quabenex.scareme;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.Random;

public class ScareMe extends Activity implements OnClickListener {

	public int 	NUM_OF_IMAGES_PORTRAIT_FLASH 	= 52;
	public int 	NUM_OF_IMAGES_LANDSCAPE_FLASH 	= 50;
	public int 	NUM_OF_IMAGES_PORTRAIT_STAY 	= 8;
	public int 	NUM_OF_IMAGES_LANDSCAPE_STAY 	= 4;
	public int 	NUM_OF_TIT_SOUNDS 				= 4;
	public int 	NUM_OF_SUS_SOUNDS 				= 7;
	public int 	NUM_OF_IMP_SOUNDS 				= 7;
	
	public MediaPlayer 			m_MP;
	public Handler				m_Handler = new Handler();	// Runs the wait and the flashes, so onStop can cancel them
	public boolean				m_RoundCancelled = false;	// Set when onStop cut a round short, so onRestart starts it again
	public String[]				IMAGE_HISTORY = new String[5];
	
	public int 						NUM_OF_FLASHES 			= 5;
	public int 					FLASH_COUNTER 			= 0;
	public int 					MAX_TIMER_DELAY 		= 12000;	// Upper bound of the random miliseconds added to the min delay before first flash of image
	public int 					MIN_TIMER_DELAY 		= 5000;		// Min miliseconds delay before first flash of image e.g: 5 seconds
	
	public int 					FLASH_IMAGE_DELAY 		= 100;		// Miliseconds delay between flashes
	public int 					POST_FLASH_IMAGE_DELAY 	= 2000;		// Miliseconds menu display after last flash
	public long VIBRATION_DURATION = 1000;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setFullScreen();
        setContentView(R.layout.main);
        
        ImageButton button = (ImageButton)findViewById(R.id.buttonScareMe);
        button.setOnClickListener(this);
        
        ImageButton imageButton = (ImageButton)findViewById(R.id.imageButtonScareMe);
        // Tapping the shown image ends the scare early and brings the menu back.
        imageButton.setOnClickListener(new OnClickListener() {	    		
    		public void onClick(View v) {
    			m_Handler.removeCallbacksAndMessages(null);
	    		hideScaryImage();
	    		showMenuButtons();
			}
		});
        
        setBackButton();
     
        // The menu stays hidden, and any sound stays stopped, for the whole wait and the scare
        // that follows.
        hideMenuButtons();
        showScaryImage();
    }
    
    //Sets up Back button to return to menu screen
    public void setBackButton() {  	
    	ImageButton imageButtonBack = (ImageButton)findViewById(R.id.ImageButtonScareMeBack);
        imageButtonBack.setOnClickListener(new OnClickListener() {	    		
    		public void onClick(View v) {
    			ImageButton imageButton = (ImageButton)findViewById(R.id.ImageButtonScareMeBack);
        		ScareMe currentActivityClass = (ScareMe)imageButton.getContext();

        		currentActivityClass.finish();
			}
		});       	        
    }
    

    public void onStop()
    {
      super.onStop();
      // Stops and frees sound, cancels vibration and any pending scare once the activity is no
      // longer visible. Posted runnables carry what 0, so hasMessages(0) tells a round was running.
      m_RoundCancelled = m_Handler.hasMessages(0);
      m_Handler.removeCallbacksAndMessages(null);
      if(m_MP != null)
      {
    	  m_MP.stop();
    	  m_MP.release();
    	  m_MP = null;
      }
      
      StopVibrate();
    }

    @Override
    public void onRestart()
    {
    	super.onRestart();
    	// A round cut short by onStop starts again with a new wait.
    	if (m_RoundCancelled)
    	{
    		hideScaryImage();
    		showScaryImage();
    	}
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }
    
    //Vibrate for a duration
    public void DoVibrate()
    {

    	// Cancels any running pattern so the single VIBRATION_DURATION buzz replaces it instead of
    	// overlapping it.
    	StopVibrate();
    	/* Use the system vibration service */
    	Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    	/* Vibrate for x milliseconds */
    	v.vibrate(VIBRATION_DURATION);
    }

    //Stop constant vibration
    public void StopVibrate()
    {
    	/* Use the system vibration service */
    	Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    	v.cancel();
    }
    
    public void DoVibratePattern()
    {
    	/* Use the system vibration service */
    	Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    	v.cancel();

    	int dun 					= 100;
    	int LDUN 					= 200;  	
    	int medium_gap 				= 500;
    	int long_gap 				= 1000;
    	int between_beats			= 200;
    	// The first 0 is the wait before starting, then on/off times alternate in ms, and -1 means
    	// play once. Nine 200/200/100 beats (4500 ms) plus seven long gaps and two medium gaps
    	// (8000 ms) give 12500 ms.
    	v.vibrate(new long[]{
    			0, LDUN,between_beats, dun,long_gap,
    			  		LDUN,between_beats, dun,long_gap,
    			  		LDUN,between_beats, dun,medium_gap,
    			  		
    			  		LDUN,between_beats, dun,long_gap,
    			  		LDUN,between_beats, dun,long_gap,	
    			  	 	LDUN,between_beats, dun,medium_gap,
    			  		
    			  		LDUN,between_beats, dun,long_gap,
    			  		LDUN,between_beats, dun,long_gap,
    			  		LDUN,between_beats, dun,long_gap
    			  			
    	},-1);
    }
    
    /** Sets the window of the app to Full-screen **/
    public void setFullScreen()
    {
    	// requestWindowFeature must run before setContentView, which is why onCreate calls this
    	// first.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
    								WindowManager.LayoutParams.FLAG_FULLSCREEN);    
    }
    
 // Hide the menu buttons and stop any playing sound
    public void hideMenuButtons()
    {
    	ImageButton button = (ImageButton)findViewById(R.id.buttonScareMe);
    	button.setVisibility(View.INVISIBLE);
    	
    	ImageButton imageButtonBack = (ImageButton)findViewById(R.id.ImageButtonScareMeBack);
    	imageButtonBack.setVisibility(View.INVISIBLE);
    	
    	// Stopping here silences a menu sound started by showMenuButtons before a new round
    	// begins.
    	if(m_MP != null)
        {
      	  m_MP.stop();
        }
    	
    	hideBackground();
    }
    

    public void showBackground()
    {
    	ImageView background = (ImageView)findViewById(R.id.backgroundScareMe);
    	background.setVisibility(View.VISIBLE);
    	
    }
    
    public void hideBackground()
    {
    	ImageView background = (ImageView)findViewById(R.id.backgroundScareMe);
    	background.setVisibility(View.INVISIBLE);
    }
    // Show the menu buttons again and play a random sound
    public void showMenuButtons()
    {
    	ImageButton button = (ImageButton)findViewById(R.id.buttonScareMe);
    	button.setVisibility(View.VISIBLE);
    	ImageButton imageButtonBack = (ImageButton)findViewById(R.id.ImageButtonScareMeBack);
    	imageButtonBack.setVisibility(View.VISIBLE);
    	
    	showBackground();
    	// Cancels a leftover 1000 ms buzz from the last flash before the menu sound plays.
    	StopVibrate();
    	PlayTitSound();
    }

    
    //Returns the current orientation screen is in: portrait or landscape
    public ORIENTATION GetCurrentOrientation()
    {
    	int orientation = this.getResources().getConfiguration().orientation;
    	// Any value other than landscape, such as undefined, is treated as portrait.
    	if (orientation == Configuration.ORIENTATION_LANDSCAPE)
    	{
    	 return ORIENTATION.LANDSCAPE;
    	} 
    	else if (orientation == Configuration.ORIENTATION_PORTRAIT)
    	{
    	return ORIENTATION.PORTRAIT;
    	} 
    	else //default will be portrait anyway...
    	{
    		return ORIENTATION.PORTRAIT;
    	}
    }
    
    public IMAGE_DISPLAY_TYPE GetRandomImageDisplayType()
    {
    	long tim 		= System.currentTimeMillis();
    	Random random 	= new Random(tim);
		
    	int totalLandscapeIncStay 	= NUM_OF_IMAGES_LANDSCAPE_STAY + NUM_OF_IMAGES_LANDSCAPE_FLASH;
    	int totalPortraitIncStay 	= NUM_OF_IMAGES_PORTRAIT_STAY + NUM_OF_IMAGES_PORTRAIT_FLASH;
    	int RandomNumber;
		IMAGE_DISPLAY_TYPE type;
		
	    ORIENTATION CurrentOrientation = GetCurrentOrientation();
	    if (CurrentOrientation == ORIENTATION.LANDSCAPE)
	    {
	    	
	    	RandomNumber = random.nextInt(totalLandscapeIncStay);
	    	// Landscape: nextInt(54) returns 0..53, and values 0 through 4 pick STAY, so STAY
	    	// comes up for 5 out of 54 draws.
	    	type = (RandomNumber <= NUM_OF_IMAGES_LANDSCAPE_STAY) ? IMAGE_DISPLAY_TYPE.STAY : IMAGE_DISPLAY_TYPE.FLASH;

	    }
	    else
	    {
	    	RandomNumber = random.nextInt(totalPortraitIncStay); 
	    	// Portrait: nextInt(60) returns 0..59, and values 0 through 8 pick STAY, so STAY comes
	    	// up for 9 out of 60 draws.
	    	type = (RandomNumber <= NUM_OF_IMAGES_PORTRAIT_STAY) ? IMAGE_DISPLAY_TYPE.STAY : IMAGE_DISPLAY_TYPE.FLASH;

	    }
		
		return type;
    }
    
  //plays random tit sound
    public void PlayTitSound()
    {
    	if(m_MP != null)
        {
    		m_MP.stop();
    		m_MP.release();
    		m_MP = null;
        }
    	

    	try {
        	long tim 		= System.currentTimeMillis();
        	Random random 	= new Random(tim);
        	int RandomNumber 	= random.nextInt(NUM_OF_TIT_SOUNDS);

	    	Class res 		= R.raw.class;
	    	// nextInt(4) gives 0..3, so the field looked up is "tit0" to "tit3". A missing field
	    	// is caught and logged, leaving m_MP null.
	    	Field field 	= res.getField("tit"+Integer.toString(RandomNumber));
	    	int musicId	 	= field.getInt(null);	    	

	    	 // MediaPlayer.create returns null when it cannot create the player. The start() call
	    	 // then throws, and the catch below logs it.
	    	 m_MP = MediaPlayer.create(this, musicId);
	    	 m_MP.start();

	    } catch (Exception e) {
	      Log.e("Error:", "Failure to get drawable id.", e);
	    }	
    }
	
    
	public void PlaySusSound()
    {
		if(m_MP != null)
        {		
			m_MP.stop();
			m_MP.release();
			m_MP = null;
        }
        
    	try {
        	long tim 		= System.currentTimeMillis();
        	Random random 	= new Random(tim);
        	int RandomNumber 	= random.nextInt(NUM_OF_SUS_SOUNDS);

	    	Class res 		= R.raw.class;
	    	// Field names run "sus0" to "sus6", following NUM_OF_SUS_SOUNDS.
	    	Field field 	= res.getField("sus"+Integer.toString(RandomNumber));
	    	int musicId	 	= field.getInt(null);	    	

	    	 m_MP = MediaPlayer.create(this, musicId);
	    	 m_MP.start();

	    } catch (Exception e) {
	      Log.e("Error:", "Failure to get drawable id.", e);
	    }    
    }
	
	public void PlayImpSound()
    {
		if(m_MP != null)
        {
			m_MP.stop();
			m_MP.release();
			m_MP = null;
        }    			
        
    	try {
        	long tim 		= System.currentTimeMillis();
        	Random random 	= new Random(tim);
        	int RandomNumber 	= random.nextInt(NUM_OF_IMP_SOUNDS);

	    	Class res 		= R.raw.class;
	    	// Field names run "imp0" to "imp6", following NUM_OF_IMP_SOUNDS.
	    	Field field 	= res.getField("imp"+Integer.toString(RandomNumber));
	    	int musicId	 	= field.getInt(null);	    	

	    	 m_MP = MediaPlayer.create(this, musicId);
	    	 m_MP.start();

	    } catch (Exception e) {
	      Log.e("Error:", "Failure to get drawable id.", e);
	    }  
    }
	
    //Append a new imageid's name to the image history array     
	public void appendImageNameInHistory(String imageName)
	{
		// Runs from the top down so each entry is copied before it is overwritten. Slots 0..3 move
		// to 1..4 and the oldest name in slot 4 is dropped, so the array always holds the last
		// five names with the newest at index 0.
		for (int i = 3; i >=0; i--)
		{
			IMAGE_HISTORY[i+1] = IMAGE_HISTORY[i];
		}
		
		IMAGE_HISTORY[0] = imageName;
	}
	
	//Shows images
	public void showScaryImage()
	{

		//define the image button
		ImageButton imageButton = (ImageButton)findViewById(R.id.imageButtonScareMe);
		long tim 		= System.currentTimeMillis();
    	Random random 	= new Random(tim);
    	
    	int RandomNumber 			= -1;
		String name 				= "";
		ORIENTATION currentOrientation;
		IMAGE_DISPLAY_TYPE currentDisplayType;
		    	
    	currentOrientation = GetCurrentOrientation();
    	currentDisplayType = GetRandomImageDisplayType();
    	
    	switch (currentOrientation)
    	{
    	case PORTRAIT:
    			
    		name = "port_";
    		
    		switch (currentDisplayType)
    		{
    		case FLASH:
    			
    			   	RandomNumber =  random.nextInt(NUM_OF_IMAGES_PORTRAIT_FLASH);
    	    		name += "flash_";
    		break;
    		case STAY:
    			
    			RandomNumber = random.nextInt(NUM_OF_IMAGES_PORTRAIT_STAY);    
	    		name += "stay_";
    		}
    		
    	break;
    	case LANDSCAPE:
    		       
    		name = "land_";
    		switch (currentDisplayType)
    		{
    		case FLASH:
    			
		    	RandomNumber = random.nextInt(NUM_OF_IMAGES_LANDSCAPE_FLASH); 
	    		name += "flash_";
    		break;
    		case STAY:
    			
    			RandomNumber = random.nextInt(NUM_OF_IMAGES_LANDSCAPE_STAY); 
	    		name += "stay_";

	    	
    		}
    		
    	break;
    	}
    	
    	//build name for image file
    	name +="pic"+Integer.toString(RandomNumber);

    	//check if the image is not in the history
    	boolean getImage = true;
    	// Slots that were never filled are null, and equals(null) is false, so an empty history
    	// never blocks a name.
    	for (int i = 0; i < IMAGE_HISTORY.length; i++)
    	{
    		if (name.equals(IMAGE_HISTORY[i]))
    		{
    			//found a match! dont show this image
    			getImage = false;    			    			
    		}
    	}
    	
    	// A repeat of any of the last five names makes the method call itself for a fresh draw.
    	// Nothing is shown or scheduled on that pass.
    	if (getImage ==true)
    	{
    	    	
	    	try {

	        	// The name is recorded before the drawable lookup, so a name with no matching
	        	// field still enters the history.
	        	appendImageNameInHistory(name);
	        
		    	// Use reflection to get the drawable/picture we are looking for
		    	Class<R.drawable> res = R.drawable.class;
		    	// The name must match an R.drawable field exactly, for example "port_flash_pic17".
		    	// If it is absent, getField throws, the catch below logs it, and no delayed scare
		    	// is posted.
		    	Field field = res.getField(name);
		    	int drawableId = field.getInt(null);
		    	
		    	imageButton.setImageResource(drawableId);
		    	
	  	      	//give a random time delay before flashing the image for scare-me to appear
	        	long waitTime 			= System.currentTimeMillis();
				Random waitRandom 		= new Random(waitTime);
				
				int preWaitRandomNumber	= waitRandom.nextInt(MAX_TIMER_DELAY) ;
				// Delay is MIN_TIMER_DELAY plus 0..MAX_TIMER_DELAY-1, giving 5000 to 16999 ms.
				int waitRandomNumber 	= preWaitRandomNumber+MIN_TIMER_DELAY;
	
				//play a sound and the vibration pattern while waiting
	        		PlaySusSound();
	        		// This pattern is cancelled when the image appears, because DoVibrate calls
	        		// StopVibrate first.
	        		DoVibratePattern();
				

				switch (currentDisplayType)
				{
				case FLASH:
					{
						m_Handler.postDelayed(new Runnable() {
							public void run() {								
					    		ImageButton imageButton = (ImageButton)findViewById(R.id.imageButtonScareMe);
					    		// The button's context is this activity, so the cast reaches the
					    		// same instance that posted the runnable.
					    		ScareMe currentActivityClass = (ScareMe)imageButton.getContext();

					    		currentActivityClass.PlayImpSound();
					    		
					    		currentActivityClass.FlashImage(0);
					    	}
						}, waitRandomNumber);
						
					}
					break;
				case STAY:
					{
						m_Handler.postDelayed(new Runnable() {
							
							public void run() {																
								 ImageButton imageButton = (ImageButton)findViewById(R.id.imageButtonScareMe);
						    	 ScareMe currentActivityClass = (ScareMe)imageButton.getContext();
								 currentActivityClass.PlayImpSound();	
								 
							     imageButton.setVisibility(View.VISIBLE);
							     currentActivityClass.DoVibrate();
							}
						}, waitRandomNumber);
						
					}
					break;
					
				}			    	

		    } catch (Exception e) {
		      Log.e("Error:", "Failure to get drawable id.", e);
		    }    	
    	}
    	else
    	{
    		//re-randomize image
    		showScaryImage(); 
    	}
	    
	}
	
	//helps to display image continuously with flashes
    public void FlashImage(int numOfFlashes) {  
	    	ImageButton imageButton = (ImageButton)findViewById(R.id.imageButtonScareMe);
	    	ScareMe currentActivityClass = (ScareMe)imageButton.getContext();

	    	imageButton.setVisibility(View.VISIBLE);
	    	currentActivityClass.DoVibrate();
	    	
	    	//keep flashing until number of flashes is reached
	    	currentActivityClass.FLASH_COUNTER = numOfFlashes;
	    	// Calls run with counts 0..NUM_OF_FLASHES-1. With 5 flashes, calls 0-3 hide the image
	    	// after 100 ms and re-show it 100 ms later. Call 4 hides it after 100 ms and shows the
	    	// menu 2000 ms after that.
	    	if (numOfFlashes < currentActivityClass.NUM_OF_FLASHES - 1) {
				m_Handler.postDelayed(new Runnable() {
					public void run() {
						hideScaryImage();
						 
					     m_Handler.postDelayed(new Runnable() { 
					     public void run() {
					         ImageButton imageButton = (ImageButton)findViewById(R.id.imageButtonScareMe);
					    	 ScareMe currentActivityClass = (ScareMe)imageButton.getContext();
					    	 
					    	 //make sure to re-display image
					    	 int flashCounter = currentActivityClass.FLASH_COUNTER + 1;
					    	 currentActivityClass.FlashImage(flashCounter);
					       }
					     }, FLASH_IMAGE_DELAY);  
					}
						}, FLASH_IMAGE_DELAY);  

					} else {
						//stop flashing and show the menu
						m_Handler.postDelayed(new Runnable() { 
							public void run() {
								 //hide the scary-me button and also stop flashing
								 hideScaryImage();
							     m_Handler.postDelayed(new Runnable() { 
							     public void run() {
							    	 //show the menu
							         ImageButton imageButton = (ImageButton)findViewById(R.id.imageButtonScareMe);
							    	 ScareMe currentActivityClass = (ScareMe)imageButton.getContext();
							    	 currentActivityClass.showMenuButtons();
							       }
							     }, POST_FLASH_IMAGE_DELAY);  
							}
						}, FLASH_IMAGE_DELAY);  
					}
		    }
	
	//Hides the image-button
	public void hideScaryImage()
	{
		ImageButton imageButton = (ImageButton)findViewById(R.id.imageButtonScareMe);
    	imageButton.setVisibility(View.INVISIBLE);
	}
	
    @Override
	public void onClick(View v) {
	
		hideMenuButtons();
        showScaryImage();
	}

	
    //Orientation capability for the mobile phone screen
    public enum ORIENTATION {

    	   PORTRAIT,
    	   LANDSCAPE;
    }
    
    public enum IMAGE_DISPLAY_TYPE {
    	FLASH,
 	   	STAY;
    }
}
