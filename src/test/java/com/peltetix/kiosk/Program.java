package com.peltetix.kiosk;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import com.peltetix.masterdata.server.HITServer;

/**
 * Starts the program once, as its start does, and sends it requests.
 */
final class Program {
	private static final HttpClient CLIENT=HttpClient.newHttpClient();

	static synchronized String base() throws Exception {
		if (HITServer.CURPORT<0) KioskBrowser.main(null);
		return "http://localhost:"+HITServer.CURPORT+"/";
	}

	static HttpResponse<String> get(String path) throws Exception {
		return CLIENT.send(HttpRequest.newBuilder(URI.create(base()+path)).build(), HttpResponse.BodyHandlers.ofString());
	}

	/** A multipart POST, as the configuration page sends it; fields are name, value pairs. */
	static HttpResponse<String> post(String path, String... fields) throws Exception {
		final StringBuilder body=new StringBuilder();
		for (int i=0; i<fields.length; i+=2) {
			body.append("--XB\r\nContent-Disposition: form-data; name=\"").append(fields[i]).append("\"\r\n\r\n").append(fields[i+1]).append("\r\n");
		}
		body.append("--XB--\r\n");
		return CLIENT.send(HttpRequest.newBuilder(URI.create(base()+path)).header("Content-Type", "multipart/form-data; boundary=XB")
				.POST(HttpRequest.BodyPublishers.ofString(body.toString())).build(), HttpResponse.BodyHandlers.ofString());
	}
}
