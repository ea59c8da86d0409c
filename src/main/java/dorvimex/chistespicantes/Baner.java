/*
 * An ad banner view that, when a finger lifts anywhere over it, zeroes the stored "long" value in
 * the "cuenta" preferences, opens ChistesPicantes and finishes the hosting activity, then still
 * hands the touch on to the ad.
 */
package dorvimex.chistespicantes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.google.ads.AdSize;
import com.google.ads.AdView;

public class Baner extends AdView
{
	private SharedPreferences settings;
	Context cntxt;
	
	public Baner(Context _context, AdSize _adSize, String _adUnitId)
	{
		// The context must be an Activity, or this cast throws ClassCastException; cntxt keeps it
		// for the restart.
		super((Activity) _context, _adSize, _adUnitId);	
		cntxt = _context;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) 
	{
		if (ev.getAction() == MotionEvent.ACTION_UP)
		{
			settings = cntxt.getSharedPreferences("cuenta", Context.MODE_PRIVATE);			
		    SharedPreferences.Editor editor = settings.edit();
		    editor.putLong("long", 0);
		    editor.commit();
		    Intent intent = new Intent(cntxt, ChistesPicantes.class);
		    cntxt.startActivity(intent);
			((Activity) cntxt).finish();
		}		
		
		return super.onInterceptTouchEvent(ev);
	}
}
