/*
 * Fills a layout with one banner, picking either an ad described by a publisher server or an AdMob
 * banner. CrearBanner rolls a number against the given percentage; on a hit it fetches JSON from
 * the server and, unless the ad names the host app itself, adds an ImageButton whose picture
 * DownloadFilesTask loads in the background. A miss, a self-advert or any exception falls back to
 * insertarAdMob. Tapping the image runs LanzarMarket, which opens the store and reports the click;
 * the fields carry state between these steps, so CrearBanner must run first.
 */
package dorvimex.chistespicantes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

/** NUEVA CLASE PUBLI DORVIMEX UNIFICADA: 
 * - te permite alternar entre admob y publi dorvimex
 * - porcentAdDorvimex 0 o menos no se muestra, 100 o +, se muestra siempre
 */


public class PubliDorvimex
{
	/** Variables */
	ImageButton img;	
	/**
	 * Written by DownloadFilesTask in the background and read on the UI thread in onPostExecute.
	 */
	Drawable drawable;

	/**
	 * Filled from the first object of the server's JSON array: ruta is the advertised package,
	 * imagen the picture URL, desc the value sent back as app on a click.
	 */
	String market, imagen, desc;
	/**
	 * Chance in percent of trying the server ad: 0 or less never does, 100 or more always does,
	 * since Random(100) returns 0 to 99.
	 */
	int porcentAdDorvimex = 100;
	String admobkey = "";
	
    Activity  activity;
    AdView adView;
    AdRequest request;
	Context context;
	RelativeLayout layout;
	
	/** Crea el banner */
	public void CrearBanner(Activity _activity, RelativeLayout _layout, String _admobkey, int _porcentAdDorvimex)
	{
		layout = _layout;
		context = _activity.getApplicationContext();
		activity = _activity;		
		admobkey = _admobkey;
		porcentAdDorvimex = _porcentAdDorvimex; 
		
		// With a percentage of 30, Random(100) values 0 to 29 choose the server ad, about 30 calls
		// in 100; the request runs synchronously on the calling thread, and any exception ends in
		// the catch below.
		try
		{
			//revisar si toca ShowDorvimex
			if (Random(100) < porcentAdDorvimex)
			{				
				HttpClient httpclient = new DefaultHttpClient();
				// The base address comes from the system property publi.servidor, with a fixed
				// fallback, and query.php is appended.
				HttpPost httppost = new HttpPost(System.getProperty("publi.servidor", "http://www.apphost.example/apps/publi/") + "query.php");            
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
		        InputStream is = entity.getContent();
		        
		        // The reply is decoded as ISO-8859-1 line by line, and the finally closes the
		        // stream even when reading fails.
		        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
		        StringBuilder sb = new StringBuilder();
		        String line = null;      
		        try
		        {
		        	while ((line = reader.readLine()) != null) 
		        	{
		        		sb.append(line + "\n");
		        	}      
		        }
		        finally
		        {
		        	is.close();        
		        }
		        
		        //procesar informacion		        
		        String anuncio = sb.toString().trim();	  
		        
			
		        if (sb != null)
		        {		
		        	// An empty array makes getJSONObject(0) throw and a missing key makes
		        	// getString throw, both sending control to the AdMob fallback.
		        	JSONArray jArray = new JSONArray(anuncio);
	            	market = jArray.getJSONObject(0).getString("ruta");  
	            	imagen = jArray.getJSONObject(0).getString("imagen");
	            	desc = jArray.getJSONObject(0).getString("desc");
		            		            			            	
	            	//revisar si es la app que contiene el ad, si es la misma no lo mostramos
	            	if (!market.equals(activity.getPackageName()))
            		{
		            	//- - - - - - - -- - - - - -- 
		            	// mostrar en layout dorvimex
		            	img = new ImageButton(context);
	            		// Attached before the picture exists, so a tap while it is still loading
	            		// already opens the store.
	            		img.setOnClickListener(new View.OnClickListener() {
	        	             @Override
	        	             public void onClick(View arg0) {
	        	            	 LanzarMarket();
	        	             }
	        	        });	            	
	            		
	            		// Full width and a height from getAltura, keeping the banner at a 480 by
	            		// 100 proportion on any screen width.
	            		layout.addView(img, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 
	                    								  getAltura()));
	            		img.setPadding(1, 1, 1, 1);
	            		img.setScaleType(ImageView.ScaleType.FIT_XY);
	            		
	            		
	            		// Loads the picture off the UI thread; the button is already in the layout
	            		// and receives its image in onPostExecute.
	            		new DownloadFilesTask().execute();
            		}
	            	else
	            	{
	            		// es tu app pues a Ad Mob!
		            	insertarAdMob();
	            	} 
	            	
		        }
			}
			else
			{
				// condicion de percentage... a Ad Mob!
				insertarAdMob();
			}
		}catch(Exception e)
		{
	    	// Network, parsing and view setup failures all land here; the AdMob banner is added
	    	// before the message is logged.
	    	insertarAdMob();
	    	Log.w("", "PETO: " + e.getMessage());
	    }		
	}
	
	/**
	 * Adds a standard-size AdMob banner for the key given to CrearBanner, as wide as the layout
	 * and as tall as its content.
	 */
	private void insertarAdMob()
	{
		//incluimos admob
	 	//creamos el objeto adview
		adView = new AdView(activity, AdSize.BANNER, admobkey);
		//peticion de anuncio a admob
		request = new AdRequest();		
		adView.loadAd(request);
	  	adView.setVisibility(View.VISIBLE);
	    adView.refreshDrawableState();
	    adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	    layout.addView(adView);
	}
	
	/** Obtiene la altura */
	private int getAltura()
	{
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Integer scaling of the width by 100/480: a 480-pixel screen gives 100, a 1080-pixel one
		// gives 225.
		return (dm.widthPixels * 100)/480;
	}
	
	
	/** Handlers */
	/** Click sobre el baner */
	private void LanzarMarket()
	{	
		// Does nothing until CrearBanner has read a non-empty package from the server.
		if ((market != null) && (market.length() > 0))
		{
			//manadar a la market el paquete		
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + market));          
		    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    context.getApplicationContext().startActivity(intent);    
		    
		    // notificar en el ruta_click en el servidor
		    ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("app", desc));	
		    // The click report is a synchronous POST on the thread handling the tap; failures are
		    // only logged, and the store page is already open.
		    try{
			        HttpClient httpclient = new DefaultHttpClient();
			        HttpPost httppost = new HttpPost(System.getProperty("publi.servidor", "http://www.apphost.example/apps/publi/") + "click.php");
			        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			        httpclient.execute(httppost);
			}catch(Exception e){
			        Log.e("log_tag", "Error in http connection "+e.toString());
			}
		}
	}
	
	/** Obtiene la imagen de la red */
	private Drawable ImageOperations(Context ctx, String url) 
	{
        // Returns null when the URL is malformed or reading fails; once opened, the stream is
        // closed in the finally either way.
        Drawable drawable = null;
        
        try 
        {
             InputStream is = (InputStream) this.fetch(url);
             try
             {
            	 drawable = Drawable.createFromStream(is, "src");
             }
             finally
             {
            	 is.close();
             }
        } catch (MalformedURLException e) 
        {
             e.printStackTrace();
        } catch (IOException e) 
        {
             e.printStackTrace();
        }
      
        return drawable;
	}
	
	/** Fetch */
	public Object fetch(String address) throws MalformedURLException, IOException 
	{
        URL url = new URL(address);
        // Returns whatever content object the URL connection yields; ImageOperations casts it to
        // InputStream.
        return url.getContent();
	}
	
	

	/** Thread para descarga de imagen */
	private class DownloadFilesTask extends AsyncTask<Void, Void, Void> 
    {
		 protected Void doInBackground(Void... params) 
         {
			 drawable = ImageOperations(context, imagen);
	         return null;
         }
		

         protected void onPostExecute(Void result) 
         {
              // A null drawable from a failed download clears the button's image.
              img.setImageDrawable(drawable);
         }
    }
	
	/** Random */
	public int Random(int n)
	{
		// Yields 0 to n-1 for positive n, since Math.random() stays below 1 and the cast
		// truncates.
		return  (int) (n * Math.random());
	}
	
}
