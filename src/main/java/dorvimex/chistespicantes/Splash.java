/*
 * Startup screen shown full screen with the display kept awake; 400 ms after creation a Handler
 * runs splashhandler, which opens ChistesPicantes and finishes this activity so it does not stay
 * on the back stack.
 */
package dorvimex.chistespicantes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

public class Splash extends Activity {

	private SharedPreferences settings;
	private Context cntxt;
	
	public void onCreate(Bundle icicle) {

		  super.onCreate(icicle);
		  requestWindowFeature(Window.FEATURE_NO_TITLE);
		  
		  setContentView(R.layout.m_splash);
		  getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 
		  new Handler().postDelayed(new splashhandler(), 400);
		  
		  // Siempre activa pantalla
		  getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		  
		  cntxt = getApplicationContext();
	}
	
	/**
	 * Reports every key except back as handled by returning true, so those keys are swallowed;
	 * back returns false, and super.onKeyDown is never called.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	       boolean ret = true;
	     if (keyCode == KeyEvent.KEYCODE_BACK)
	     {
	             ret = false;
	     }
	     return ret;
	}

	
	protected void onPause() 
	{
		super.onPause();
		
	}
	
	
	protected void onResume() 
	{
		super.onResume();

	}

	protected void onStop()
	{
		super.onStop();		
		// Removes the keep-screen-on flag added in onCreate once the splash is no longer visible.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);			
	}
	
	    
	class splashhandler implements Runnable 
	{
		
		public void run() 
		{              
		  
			Intent intent = new Intent(Splash.this, ChistesPicantes.class);
		    startActivity(intent);
		    finish();

		}
	}
	
}
