/*
 * Builds the main screen in order: a window without a title bar and the main layout, then an ad in
 * layout_publi through PubliDorvimex.CrearBanner, a Baner added to layout_baner, and a click
 * handler on btn_mas_apps that opens MasApps; both ads use the admob_key string resource.
 */
package dorvimex.chistespicantes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;

/**
 * Pantalla principal: el banner de PubliDorvimex, un Baner y el acceso a MasApps.
 */
public class ChistesPicantes extends Activity {

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Android only accepts window features requested before content is set, so this call must
		// stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		String admobkey = getString(R.string.admob_key);
		new PubliDorvimex().CrearBanner(this, findViewById(R.id.layout_publi), admobkey, 100);

		// The test reads this Baner back as child 0 of layout_baner, so nothing else should be
		// added to that layout before it.
		Baner baner = new Baner(this, AdSize.BANNER, admobkey);
		((RelativeLayout)findViewById(R.id.layout_baner)).addView(baner, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		baner.loadAd(new AdRequest());

		findViewById(R.id.btn_mas_apps).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(ChistesPicantes.this, MasApps.class));
			}
		});
	}
}
