/*
 * Screen listing three other apps as image buttons; each click hands a fixed package name to
 * GoToApp, which opens that app's store page in a new task.
 */
package dorvimex.chistespicantes;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

public class MasApps extends Activity {
	
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		// Must run before setContentView, because window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.masapps);
	    	    
        ImageView btn_mama = findViewById(R.id.btn_mama_mama);
        btn_mama.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GoToApp("dorvimex.mamamama");
			}
        });
        
        ImageView btn_humor_negro = findViewById(R.id.btn_humor_negro);
        btn_humor_negro.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GoToApp("dorvimex.humornegro");
			}
        });
	
        ImageView btn_chistes_cortos = findViewById(R.id.btn_chistes_cortos);
        btn_chistes_cortos.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GoToApp("dorvimex.chistescortos");
			}
        });
        
	}
	

	public void GoToApp(String market_pakage)
	{
  		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + market_pakage));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	/**
	 * These lifecycle overrides only call through to the superclass.
	 */
	@Override
    protected void onResume() 
	{
             super.onResume();
    }
   	
    @Override
    public void onPause()
    {
            super.onPause();
    }
      
    @Override
    public void onDestroy()
    {
            super.onDestroy();
    }    
	
}
