package com.peltetix.kiosk;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.Base64;

import org.junit.jupiter.api.Test;

import com.peltetix.masterdata.ui.resources.ResourceCenter;

class ConfigPageTest {

	@Test
	void pageShowsWhatSaveconfigStored() throws Exception {
		final String page=Program.get("hitmd").body();
		assertTrue(page.contains("<title>HIT Kiosk</title>") && page.contains("href=\"hitmd?op=kiosk\" class=\"current\"") && page.contains("1.1"));

		assertEquals("Settings saved.", Program.post("hitmd_db?mode=SAVECONFIG", "settings_mode", "mode2_checked",
				"mode_single_url", "http://only.test/", "blacklist", "http://bad.test").body().trim());
		final String file=Files.readString(ResourceCenter.getDatafile("settings").toPath());
		assertTrue(file.contains("blacklist="+Base64.getEncoder().encodeToString("http://bad.test".getBytes()).replace("=", "\\=")));

		final String after=Program.get("hitmd").body();
		assertTrue(after.contains("value=\"mode2_checked\" checked=\"checked\""));
		assertTrue(after.contains(">http://bad.test</textarea>") && after.contains("value=\"http://only.test/\""));
	}

	@Test
	void hotkeyAndFolderButtonsAnswer() throws Exception {
		// stubs/cmd stands in for Windows and fails when the registry file is missing
		assertEquals("Hotkeys disabled.", Program.post("hitmd_db?mode=HOTKEYS_DISABLE", "x", "1").body().trim());
		assertEquals("Hotkeys enabled.", Program.post("hitmd_db?mode=HOTKEYS_ENABLE", "x", "1").body().trim());
		assertEquals("OPEN_FOLDER", Program.post("hitmd_db?mode=OPEN_FOLDER", "x", "1").body().trim());
	}
}
