/*
 * Checks KioskBrowser's start page and address rules against settings written by the helper. Also
 * checks that an http connection opened in this JVM is a MyURLCon, with caching off and no-cache
 * headers.
 */
package com.peltetix.kiosk;

import static org.junit.jupiter.api.Assertions.*;

import java.net.HttpURLConnection;
import java.net.URL;

import org.fhissen.settings.KeyvalueFile;
import org.junit.jupiter.api.Test;

import com.peltetix.kiosk.customs.MyURLCon;
import com.peltetix.masterdata.Settings;
import com.peltetix.masterdata.server.HITServer;
import com.peltetix.masterdata.ui.resources.ResourceCenter;

class KioskRulesTest {

	/**
	 * Writes into the program's shared settings object, so each call replaces what the last one
	 * set. Lists are newline-separated and stored with setB64, the way KioskBrowser.entries reads
	 * them.
	 */
	private static KeyvalueFile settings(String mode, String white, String black) {
		final KeyvalueFile set=ResourceCenter.getSettings();
		set.set(Settings.settings_mode, mode);
		set.set(Settings.mode_all_url, "http://all.test/");
		set.set(Settings.mode_single_url, "http://one.test/");
		set.set(Settings.mode_local, "index.html");
		set.setB64(Settings.whitelist, white.getBytes());
		set.setB64(Settings.blacklist, black.getBytes());
		return set;
	}

	@Test
	void addressRulesFollowTheListsAndMode() throws Exception {
		// Starting the program sets CURPORT, which the mode-3 start page below needs.
		Program.base();
		settings("mode1_checked", "", "http://bad.test\nhttp://worse.test");
		assertEquals("http://all.test/", KioskBrowser.startpage());
		assertTrue(KioskBrowser.allowed("http://any.test/"));
		assertFalse(KioskBrowser.allowed("http://worse.test/page"));

		settings("mode1_checked", "http://ok.test\nhttp://fine.test", "http://ok.test/no");
		assertTrue(KioskBrowser.allowed("http://fine.test/a"));
		assertFalse(KioskBrowser.allowed("http://other.test/"));
		// The blacklist is checked first: this address begins with a whitelist entry and is still
		// refused.
		assertFalse(KioskBrowser.allowed("http://ok.test/no/x"));

		settings("mode2_checked", "", "");
		assertEquals("http://one.test/", KioskBrowser.startpage());
		// In mode 2, only addresses beginning with mode_single_url pass, even with both lists
		// empty.
		assertFalse(KioskBrowser.allowed("http://all.test/"));

		settings("mode3_checked", "", "");
		// Mode 3 builds the start page from the local server's port followed by mode_local.
		assertEquals("http://localhost:"+HITServer.CURPORT+"/index.html", KioskBrowser.startpage());
	}

	@Test
	void pagesAreFetchedWithoutCaching() throws Exception {
		final HttpURLConnection con=(HttpURLConnection) new URL(Program.base()+"res/kiosk.css").openConnection();
		// The connection must come through the factory that KioskBrowser's static block installs
		// for http.
		assertTrue(con instanceof MyURLCon);
		assertEquals(200, con.getResponseCode());
		assertFalse(con.getUseCaches());
		assertEquals("no-cache, no-store, must-revalidate", con.getHeaderFields().get("Cache-Control").get(0));
		assertEquals("no-cache", con.getHeaderFields().get("Pragma").get(0));
	}
}
