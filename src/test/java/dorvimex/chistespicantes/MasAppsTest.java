/*
 * Clicks each of the three MasApps buttons and checks that it starts an ACTION_VIEW intent for the
 * market details page of its package.
 */
package dorvimex.chistespicantes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MasAppsTest
{
	@Test
	public void cadaBotonAbreSuAppEnLaMarket()
	{
		MasApps masApps = Robolectric.buildActivity(MasApps.class).setup().get();
		// The two arrays are paired by index, so botones[i] must open paquetes[i]; a new button
		// needs an entry in both.
		int[] botones = { R.id.btn_mama_mama, R.id.btn_humor_negro, R.id.btn_chistes_cortos };
		String[] paquetes = { "dorvimex.mamamama", "dorvimex.humornegro", "dorvimex.chistescortos" };
		for (int i = 0; i < botones.length; i++)
		{
			assertTrue(masApps.findViewById(botones[i]).performClick());
			// Each call consumes one started intent, so every loop turn checks only its own click.
			Intent intent = shadowOf(masApps).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals("market://details?id=" + paquetes[i], intent.getDataString());
		}
	}
}
