/*
 * Starts a loopback HTTP server on a free port before each test and stops it after. One path
 * echoes a posted form, one fails with 500 and one serves a 3 by 2 PNG. The tests check CmsHttp's
 * form post and image download against these paths.
 */
package com.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** The HTTP helper against a small server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class CmsHttpTest {

	HttpServer server;
	String base;

	static void answer(com.sun.net.httpserver.HttpExchange ex, int code, String type, byte[] body) throws java.io.IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port; base is then built from the port actually
		// bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Echoes the form it was sent, with its content type.
		server.createContext("/echo", ex -> {
			String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// The first line of the reply is the method and the request content type, followed by
			// the raw form body.
			String reply = ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Content-Type") + "\r\n" + form;
			answer(ex, 200, "text/plain", reply.getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/broken", ex -> answer(ex, 500, "text/plain", "no".getBytes(StandardCharsets.UTF_8)));
		server.createContext("/image.png", ex -> {
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
			answer(ex, 200, "image/png", png.toByteArray());
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void postsAFormAndReturnsTheAnswer() {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", "7"));
		params.add(new BasicNameValuePair("memo", "a b&c"));

		String answer = new CmsHttp().sendPost(base + "/echo", params);

		// The expected text shows the form URL-encoded (the space in a b&c becomes + and the &
		// becomes %26) and each reply line ending in a plain newline rather than the server's
		// CRLF.
		assertEquals("POST application/x-www-form-urlencoded; charset=UTF-8\nid=7&memo=a+b%26c\n", answer);
		// A 500 answer must give null, not the error body.
		assertNull(new CmsHttp().sendPost(base + "/broken", params));
	}

	@Test
	public void loadsAnImage() {
		Bitmap bm = new CmsHttp().getImageFromURL(base + "/image.png");
		assertNotNull(bm);
		// The PNG was written 3 wide and 2 high, so these checks prove the decoded size and not
		// only that decoding worked.
		assertEquals(3, bm.getWidth());
		assertEquals(2, bm.getHeight());
	}
}
