/*
 * Robolectric tests of the main screen: the MasApps button must start MasApps, and a full tap on
 * the Baner must reset the stored counter "long" in the "cuenta" preferences to 0, start
 * ChistesPicantes again and finish the current instance.
 */
package dorvimex.chistespicantes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChistesPicantesTest
{
	@Test
	public void masAppsAbreMasApps()
	{
		ChistesPicantes principal = Robolectric.buildActivity(ChistesPicantes.class).setup().get();
		assertTrue(principal.findViewById(R.id.btn_mas_apps).performClick());
		Intent intent = shadowOf(principal).getNextStartedActivity();
		assertEquals(MasApps.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void tocarElBanerReiniciaLaCuentaYVuelveAEmpezar()
	{
		ChistesPicantes principal = Robolectric.buildActivity(ChistesPicantes.class).setup().get();
		// Seeding 7 means the final 0 proves a reset; the read below defaults to -1, so a missing
		// key also fails.
		principal.getSharedPreferences("cuenta", Context.MODE_PRIVATE).edit().putLong("long", 7).commit();
		Baner baner = (Baner) ((ViewGroup) principal.findViewById(R.id.layout_baner)).getChildAt(0);

		long t = SystemClock.uptimeMillis();
		// Both events share down time t; the up comes 50 ms later at the same point, forming a
		// single tap.
		baner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// A press alone must not start anything; the restart waits for ACTION_UP.
		assertNull(shadowOf(principal).getNextStartedActivity());
		baner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));

		assertEquals(0, principal.getSharedPreferences("cuenta", Context.MODE_PRIVATE).getLong("long", -1));
		// getNextStartedActivity consumes the intent, so this sees only what the tap started.
		Intent intent = shadowOf(principal).getNextStartedActivity();
		assertEquals(ChistesPicantes.class.getName(), intent.getComponent().getClassName());
		assertTrue(principal.isFinishing());
	}
}
