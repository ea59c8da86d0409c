/*
 * Sustituto de AdView del antiguo SDK de AdMob (com.google.ads), que ningun registro sirve. No pide
 * anuncios: loadAd muestra un hueco gris con la palabra "AdMob", pulsable como el anuncio real.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout
{
	/**
	 * adSize and adUnitId are ignored here, whereas the real AdView uses them.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId)
	{
		super(activity);
	}

	public void loadAd(AdRequest request)
	{
		TextView anuncio = new TextView(getContext());
		anuncio.setText("AdMob");
		anuncio.setGravity(Gravity.CENTER);
		anuncio.setTextColor(Color.BLACK);
		anuncio.setBackgroundColor(Color.LTGRAY);
		anuncio.setMinHeight(100);
		anuncio.setClickable(true);
		addView(anuncio, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
}
