package com.peltetix.kiosk;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import com.peltetix.masterdata.ui.resources.ResourceCenter;

/**
 * Tests the running local server through Program: the texts JSON, the answer when a database
 * handler fails, hosting of the content folder, class-path resources with 404 for missing ones,
 * and the single-instance lock port.
 */
class ServerTest {

	@Test
	void dispatchesAndAnswersCode1322WhenAHandlerFails() throws Exception {
		assertTrue(Program.get("texts").body().contains("\"DbErr_Empty_All\":\"All fields are empty.\""));
		// no database is open, so the delete fails inside its handler
		assertEquals("CODE 1322", Program.get("hitmd_db?mode=del&table=HIT_TABLE_T&id=1").body().trim());
	}

	@Test
	void hostsTheContentFolderOnly() throws Exception {
		// DIR_HTML is the WEB_CONTENT folder inside the data folder, while secret.txt sits
		// directly in the data folder, outside the content folder.
		new File(KioskBrowser.DIR_HTML, "sub").mkdirs();
		Files.writeString(new File(KioskBrowser.DIR_HTML, "sub/index.html").toPath(), "<p>local</p>");
		Files.writeString(new File(KioskBrowser.DIR_HTML, "a.css").toPath(), "p{}");
		Files.writeString(new File(ResourceCenter.getDatafolder(), "secret.txt").toPath(), "secret");
		// A request for the folder path "sub/" answers with that folder's index.html.
		assertEquals("<p>local</p>", Program.get("sub/").body());
		assertTrue(Program.get("sub/").headers().firstValue("Content-Type").orElse("").startsWith("text/html"));
		assertTrue(Program.get("a.css").headers().firstValue("Content-Type").orElse("").startsWith("text/css"));
		// The encoded ".." segments lead from sub up into the data folder, and the answer must not
		// contain that file's text.
		assertFalse(Program.get("sub/%2e%2e/%2e%2e/secret.txt").body().contains("secret"));
	}

	@Test
	void servesResourcesAnd404() throws Exception {
		assertEquals(200, Program.get("res/kiosk.css").statusCode());
		assertTrue(Program.get("res/kiosk.css").headers().firstValue("Content-Type").orElse("").startsWith("text/css"));
		// Res answers 404 when the class-path resource is missing.
		assertEquals(404, Program.get("res/missing.css").statusCode());
	}

	@Test
	void runningInstanceAnswersOnItsLockPort() throws Exception {
		Program.base();
		// The lock file in the temp folder holds the port number. The test connects on loopback
		// and reads until the other side closes.
		final int port=Integer.parseInt(Files.readString(new File(System.getProperty("java.io.tmpdir"), "hitki.lock").toPath()).trim());
		try (Socket s=new Socket(InetAddress.getLoopbackAddress(), port)) {
			assertEquals("220608", new String(s.getInputStream().readAllBytes()).trim());
		}
	}
}
