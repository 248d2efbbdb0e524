/*
 * Runs a full-screen soundboard screen: nine image buttons each play one named sound, and a back
 * button closes the screen. onCreate sets the window features, loads the layout, then wires the
 * click listeners, and this order is required. Each sound tap calls PlaySound with a resource
 * name, which frees the previous player, finds the raw resource id by reflection and starts a new
 * player. The m_MP field is the only state shared between PlaySound and onStop, so at most one
 * player is alive at a time.
 */
package com.quabenex.scareme;

import java.lang.reflect.Field;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

public class Soundboard extends Activity 
{
    /**
     * Holds the most recently created player; null until a sound plays, and again once it is freed.
     */
    public MediaPlayer m_MP;
    
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// This must come before setContentView, because Android throws an AndroidRuntimeException
		// if requestWindowFeature is called after content has been added.
		setFullScreen();
		setContentView(R.layout.soundboard);		
		
		
		// Both wiring methods look buttons up with findViewById, so they need the layout loaded
		// first; otherwise the lookups return null and setOnClickListener throws a
		// NullPointerException.
		setBackButton();
		setSounds();
	}
	
	@Override
	public void onStop()
	{
	    super.onStop();
	    
	    // Null before any button has been tapped. This stops playback and frees the player once the
	    // activity is no longer visible.
	    if (m_MP != null)
	    {
	        m_MP.stop();
	        m_MP.release();
	        // Clearing the field keeps a later PlaySound or a second onStop from calling stop on a
	        // released player, which would throw an IllegalStateException.
	        m_MP = null;
	    }
	}
	
	/**
	 * Each string passed to PlaySound must match a field in R.raw exactly, so it must equal a raw
	 * resource's file name without its extension. A name with no match is only logged by PlaySound
	 * and plays nothing.
	 */
	public void setSounds()
	{
        ImageButton imageButtonSound1 = (ImageButton)findViewById(R.id.ImageButtonSound1);
   
        imageButtonSound1.setOnClickListener(new OnClickListener() 
        {	
            @Override
            public void onClick(View v) 
            {
                ImageButton imageButton = (ImageButton) findViewById(R.id.ImageButtonSound1);
                // The cast relies on the button's context being this Soundboard, as it is when
                // setContentView inflates the layout, so this amounts to calling PlaySound on the
                // enclosing activity.
                Soundboard currentActivityClass = (Soundboard) imageButton.getContext(); 
                currentActivityClass.PlaySound("bloodsplat");
            }
        });
        
        
        ImageButton imageButtonSound2 = (ImageButton)findViewById(R.id.ImageButtonSound2);
           
        imageButtonSound2.setOnClickListener(new OnClickListener()
        {   
            @Override
            public void onClick(View v) 
            {
                ImageButton imageButton = (ImageButton) findViewById(R.id.ImageButtonSound2);
                Soundboard currentActivityClass = (Soundboard) imageButton.getContext(); 
                currentActivityClass.PlaySound("evillaugh");
            }
        });
        
        
        ImageButton imageButtonSound3 = (ImageButton)findViewById(R.id.ImageButtonSound3);
        
        imageButtonSound3.setOnClickListener(new OnClickListener()
        {   
            @Override
            public void onClick(View v) 
            {
                ImageButton imageButton = (ImageButton) findViewById(R.id.ImageButtonSound3);
                Soundboard currentActivityClass = (Soundboard) imageButton.getContext(); 
                currentActivityClass.PlaySound("falling");
            }
        });    
        
        ImageButton imageButtonSound4 = (ImageButton)findViewById(R.id.ImageButtonSound4);
        
        imageButtonSound4.setOnClickListener(new OnClickListener()
        {   
            @Override
            public void onClick(View v) 
            {
                ImageButton imageButton = (ImageButton) findViewById(R.id.ImageButtonSound4);
                Soundboard currentActivityClass = (Soundboard) imageButton.getContext(); 
                currentActivityClass.PlaySound("ghost");
            }
        });  
        
        ImageButton imageButtonSound5 = (ImageButton)findViewById(R.id.ImageButtonSound5);
        
        imageButtonSound5.setOnClickListener(new OnClickListener()
        {   
            @Override
            public void onClick(View v) 
            {
                ImageButton imageButton = (ImageButton) findViewById(R.id.ImageButtonSound5);
                Soundboard currentActivityClass = (Soundboard) imageButton.getContext(); 
                currentActivityClass.PlaySound("ghostwithchains");
            }
        });
        
        ImageButton imageButtonSound6 = (ImageButton)findViewById(R.id.ImageButtonSound6);
        
        imageButtonSound6.setOnClickListener(new OnClickListener()
        {   
            @Override
            public void onClick(View v) 
            {
                ImageButton imageButton = (ImageButton) findViewById(R.id.ImageButtonSound6);
                Soundboard currentActivityClass = (Soundboard) imageButton.getContext(); 
                currentActivityClass.PlaySound("witchlaugh");
            }
        });
        
        ImageButton imageButtonSound7 = (ImageButton)findViewById(R.id.ImageButtonSound7);
        
        imageButtonSound7.setOnClickListener(new OnClickListener()
        {   
            @Override
            public void onClick(View v) 
            {
                ImageButton imageButton = (ImageButton) findViewById(R.id.ImageButtonSound7);
                Soundboard currentActivityClass = (Soundboard) imageButton.getContext(); 
                currentActivityClass.PlaySound("wolfhowl");
            }
        });    
        
        ImageButton imageButtonSound8 = (ImageButton)findViewById(R.id.ImageButtonSound8);
        
        imageButtonSound8.setOnClickListener(new OnClickListener()
        {   
            @Override
            public void onClick(View v) 
            {
                ImageButton imageButton = (ImageButton) findViewById(R.id.ImageButtonSound8);
                Soundboard currentActivityClass = (Soundboard) imageButton.getContext(); 
                currentActivityClass.PlaySound("womanscream");
            }
        });
        
        ImageButton imageButtonSound9 = (ImageButton)findViewById(R.id.ImageButtonSound9);
        
        imageButtonSound9.setOnClickListener(new OnClickListener()
        {   
            @Override
            public void onClick(View v) 
            {
                ImageButton imageButton = (ImageButton) findViewById(R.id.ImageButtonSound9);
                Soundboard currentActivityClass = (Soundboard) imageButton.getContext(); 
                currentActivityClass.PlaySound("zombiemoan");
            }
        });    
        
	}
	
	/**
	 * Calling this with "wolfhowl", for example, reads the static field R.raw.wolfhowl and plays
	 * the resource with that id.
	 */
	public void PlaySound(String sound)
	{
	    // Stopping and freeing the previous player first means only one sound plays at a time, so a
	    // new tap cuts off the one before.
	    if (m_MP != null)
	    {
	        m_MP.stop();
	        m_MP.release();
	        m_MP = null;
	    }
	    
	    try
	    {
            // Resolve the raw resource id by its field name
            Class<R.raw> res = R.raw.class;
            // An unknown name makes getField throw a NoSuchFieldException, which the catch below
            // handles, so m_MP stays null.
            Field field = res.getField(sound);
            // Resource id fields are static, so no instance is needed and null is passed.
            int musicId = field.getInt(null);
            // MediaPlayer.create returns null when the player cannot be prepared; start would then
            // throw a NullPointerException, which the same catch handles.
            m_MP = MediaPlayer.create(this, musicId);
            m_MP.start();
	    }
	    catch (Exception e)
	    {
	        // Failures are only logged. Because the previous sound has already been stopped, a
	        // failed tap leaves silence rather than the old sound.
	        Log.e("Error:", "Failure to get music id.", e);
	    }
	}
	
	public void setBackButton()
	{
	    // This id belongs to the soundboard layout, so the method works only after setContentView
	    // has loaded R.layout.soundboard.
	    ImageButton imageButtonBack = (ImageButton)findViewById(R.id.ImageButtonSoundboardBack);		
	    imageButtonBack.setOnClickListener(new OnClickListener() 
        {	
            @Override
            public void onClick(View v) 
            {
                ImageButton imageButton = (ImageButton) findViewById(R.id.ImageButtonSoundboardBack);
                Soundboard currentActivityClass = (Soundboard) imageButton.getContext();	
                // Closes the soundboard; onStop then ends and frees any sound still playing.
                currentActivityClass.finish();
            }
        });
	}
	
	public void setFullScreen()
	{
	    // Together these calls remove the title bar and hide the status bar. onCreate calls them
	    // before the layout is set, as requestWindowFeature requires.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);      
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
	                         WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
