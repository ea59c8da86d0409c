/*
 * Sustituto del servidor de publicidad (www.apphost.example/apps/publi/), que no se puede tener:
 * query.php, click.php y las imagenes de los anuncios, con el JDK solo.
 * Arranque: java stubs/publi/ServidorPubli.java PUERTO ANUNCIOS
 * ANUNCIOS: un anuncio por linea, ruta|desc|imagen; la imagen es un fichero junto a la lista.
 */
package publi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

public class ServidorPubli
{
	private final HttpServer servidor;
	private final File anuncios;
	private final Map<String, Integer> clicks = new ConcurrentHashMap<>();

	public static void main(String[] args) throws IOException
	{
		ServidorPubli servidor = new ServidorPubli(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Servidor de publicidad en " + servidor.getDireccion());
	}

	public ServidorPubli(int puerto, File _anuncios) throws IOException
	{
		anuncios = _anuncios.getAbsoluteFile();
		servidor = HttpServer.create(new InetSocketAddress(puerto), 0);
		servidor.createContext("/query.php", ex -> {
			// un anuncio de la lista al azar, con la direccion de su imagen en este servidor
			List<String> lineas = Files.readAllLines(anuncios.toPath(), ISO_8859_1).stream().filter(l -> !l.isBlank()).toList();
			String json = "[]";
			if (!lineas.isEmpty())
			{
				String[] anuncio = lineas.get(new Random().nextInt(lineas.size())).split("\\|");
				String imagen = "http://" + ex.getRequestHeaders().getFirst("Host") + "/imagenes/" + anuncio[2];
				json = "[{\"ruta\":" + texto(anuncio[0]) + ",\"imagen\":" + texto(imagen) + ",\"desc\":" + texto(anuncio[1]) + "}]";
			}
			responder(ex, "application/json; charset=ISO-8859-1", json.getBytes(ISO_8859_1));
		});
		servidor.createContext("/imagenes/", ex -> {
			// application/octet-stream y no image/*: con image/*, URL.getContent() de la JVM devuelve un
			// ImageProducer y no el InputStream que PubliDorvimex espera, como en el movil.
			File imagen = new File(anuncios.getParentFile(), new File(ex.getRequestURI().getPath()).getName());
			responder(ex, "application/octet-stream", Files.readAllBytes(imagen.toPath()));
		});
		servidor.createContext("/click.php", ex -> {
			String app = "";
			for (String campo : new String(ex.getRequestBody().readAllBytes(), ISO_8859_1).split("&"))
			{
				if (campo.startsWith("app="))
				{
					app = URLDecoder.decode(campo.substring(4), ISO_8859_1);
				}
			}
			System.out.println("click: " + app + " (" + clicks.merge(app, 1, Integer::sum) + ")");
			responder(ex, "text/plain", "OK".getBytes(ISO_8859_1));
		});
		servidor.start();
	}

	public String getDireccion()
	{
		return "http://localhost:" + servidor.getAddress().getPort() + "/";
	}

	public int getClicks(String app)
	{
		return clicks.getOrDefault(app, 0);
	}

	public void parar()
	{
		servidor.stop(0);
	}

	private static String texto(String valor)
	{
		return "\"" + valor.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void responder(HttpExchange ex, String tipo, byte[] cuerpo) throws IOException
	{
		ex.getResponseHeaders().set("Content-Type", tipo);
		ex.sendResponseHeaders(200, cuerpo.length);
		ex.getResponseBody().write(cuerpo);
		ex.close();
	}
}
