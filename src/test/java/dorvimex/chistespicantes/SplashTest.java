/*
 * Starts the app as the launcher would, through the package's launch intent. It checks that Splash
 * keeps the screen on and is full screen, leaves Back unconsumed, consumes Menu, and within 400 ms
 * of main-looper time starts ChistesPicantes and finishes. Stopping Splash must clear the
 * keep-screen-on flag. The main screen built from the forwarded intent must then hold one view in
 * layout_publi.
 */
package dorvimex.chistespicantes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Arranca la app por su lanzador, Splash, y sigue hasta ChistesPicantes. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest
{
	@Test
	public void arrancaYPasaAChistesPicantes() throws Exception
	{
		// The launcher activity is resolved from the manifest, so the assertion below fails if
		// another activity becomes the entry point.
		Intent lanzador = RuntimeEnvironment.getApplication().getPackageManager()
			.getLaunchIntentForPackage("dorvimex.chistespicantes");
		// Building the class named in the intent, rather than Splash directly, tests the manifest
		// entry itself.
		ActivityController<? extends Activity> controlador = Robolectric.buildActivity(
			Class.forName(lanzador.getComponent().getClassName()).asSubclass(Activity.class), lanzador).setup();
		Activity splash = controlador.get();
		assertTrue(splash instanceof Splash);
		int flags = splash.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// onKeyDown returning false means Splash does not consume Back; for Menu it must return
		// true.
		assertFalse(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));

		// idleFor advances the looper clock by 400 ms and runs work posted for that window, so the
		// delay before moving on must not exceed it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		Intent siguiente = shadowOf(splash).getNextStartedActivity();
		assertEquals(ChistesPicantes.class.getName(), siguiente.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		controlador.pause().stop();
		// Only the keep-screen-on bit is checked here; FLAG_FULLSCREEN may remain set.
		assertEquals(0, splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The intent Splash sent is reused so the main screen starts as it would after the splash.
		Activity principal = Robolectric.buildActivity(ChistesPicantes.class, siguiente).setup().get();
		assertEquals(1, ((RelativeLayout) principal.findViewById(R.id.layout_publi)).getChildCount());
	}
}
