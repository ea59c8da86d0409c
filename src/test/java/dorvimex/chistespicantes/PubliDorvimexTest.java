/*
 * Tests the view that ChistesPicantes puts in layout_publi against a local ServidorPubli. Each
 * test writes an ad list, starts the server on a free port and stores its address in the
 * publi.servidor system property before the activity is built. An ad for another app must give an
 * ImageButton whose image arrives asynchronously and whose click opens that app's market page and
 * is counted by the server. An ad for this same app, an empty list or an unreachable server must
 * give an AdView instead. The server is stopped after every test.
 */
package dorvimex.chistespicantes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.google.ads.AdView;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import publi.ServidorPubli;

/** El banner de ChistesPicantes contra el sustituto del servidor de publicidad. */
@RunWith(RobolectricTestRunner.class)
public class PubliDorvimexTest
{
	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();
	private ServidorPubli servidor;

	@After
	public void parar()
	{
		// servidor stays null in tests that never call servir, such as the unreachable-server
		// case.
		if (servidor != null)
		{
			servidor.parar();
		}
	}

	private void servir(String anuncios) throws Exception
	{
		File lista = carpeta.newFile("anuncios.txt");
		Files.writeString(lista.toPath(), anuncios);
		// The image is copied next to the list because ServidorPubli serves images from the list's
		// folder; the source path is relative, so tests must run from the project root.
		Files.copy(Paths.get("stubs/publi/humornegro.png"), carpeta.getRoot().toPath().resolve("humornegro.png"));
		// Port 0 lets the system pick a free port, and getDireccion reports the port actually
		// bound.
		servidor = new ServidorPubli(0, lista);
		System.setProperty("publi.servidor", servidor.getDireccion());
	}

	private View banner()
	{
		ChistesPicantes principal = Robolectric.buildActivity(ChistesPicantes.class).setup().get();
		ViewGroup layout = principal.findViewById(R.id.layout_publi);
		// Whichever ad is chosen, exactly one view must be placed in layout_publi.
		assertEquals(1, layout.getChildCount());
		return layout.getChildAt(0);
	}

	@Test
	public void anuncioDeOtraAppConSuImagenYSuClick() throws Exception
	{
		servir("dorvimex.humornegro|Humor Negro|humornegro.png\n");
		ImageButton boton = (ImageButton) banner();
		// The image loads asynchronously, so this polls up to 100 times at 50 ms (about 5 s),
		// idling the main looper each turn so posted work runs.
		for (int i = 0; i < 100 && boton.getDrawable() == null; i++)
		{
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(boton.getDrawable());

		assertTrue(boton.performClick());
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=dorvimex.humornegro", intent.getDataString());
		// Clicks are counted under the desc field of the list line ("Humor Negro"), not under the
		// package.
		assertEquals(1, servidor.getClicks("Humor Negro"));
	}

	@Test
	public void admobSiElAnuncioEsDeEstaApp() throws Exception
	{
		servir("dorvimex.chistespicantes|Chistes Picantes|humornegro.png\n");
		assertTrue(banner() instanceof AdView);
	}

	@Test
	public void admobSiLaListaEstaVacia() throws Exception
	{
		servir("");
		assertTrue(banner() instanceof AdView);
	}

	@Test
	public void admobSiNoRespondeElServidor() throws Exception
	{
		// Binding port 0 and closing it at once yields a port with nothing listening, so the
		// connection is refused.
		ServerSocket libre = new ServerSocket(0);
		System.setProperty("publi.servidor", "http://localhost:" + libre.getLocalPort() + "/");
		libre.close();
		assertTrue(banner() instanceof AdView);
	}
}
