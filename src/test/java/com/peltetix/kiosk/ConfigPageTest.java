/*
 * Tests the configuration page through the running local server and the template printing. One
 * test saves settings by a multipart POST, then checks the settings file and the page printed
 * afterward. Another checks the answers of the hotkey and folder buttons. The last one registers
 * template files in memory and prints one of them. Program starts the program once, so all tests
 * share one server and one settings file.
 */
package com.peltetix.kiosk;

import static org.junit.jupiter.api.Assertions.*;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;

import org.junit.jupiter.api.Test;

import com.peltetix.masterdata.ui.resources.ResourceCenter;
import com.peltetix.templating.general.V2ITemplate;
import com.peltetix.templating.general.V2Session;
import com.peltetix.templating.general.V2StandardTemplate;
import com.peltetix.templating.general.V2TemplateBase;

class ConfigPageTest {

	@Test
	void pageShowsWhatSaveconfigStored() throws Exception {
		final String page=Program.get("hitmd").body();
		// The first page must carry the title, mark the kiosk menu entry as current and contain
		// "1.1".
		assertTrue(page.contains("<title>HIT Kiosk</title>") && page.contains("href=\"hitmd?op=kiosk\" class=\"current\"") && page.contains("1.1"));

		assertEquals("Settings saved.", Program.post("hitmd_db?mode=SAVECONFIG", "settings_mode", "mode2_checked",
				"mode_single_url", "http://only.test/", "blacklist", "http://bad.test").body().trim());
		final String file=Files.readString(ResourceCenter.getDatafile("settings").toPath());
		// The blacklist is stored Base64-encoded, and the file writes its "=" padding as "\=", so
		// the expected text is escaped the same way.
		assertTrue(file.contains("blacklist="+Base64.getEncoder().encodeToString("http://bad.test".getBytes()).replace("=", "\\=")));

		final String after=Program.get("hitmd").body();
		// The page printed after saving reads the stored values back: the saved mode is checked,
		// and the list and URL appear as field contents.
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

	/** Registers a file as V2TemplateBase cuts it: text parts, with an included file between each two. */
	private static void template(String file, String... partsAndIncludes) {
		// Even positions are text parts and odd positions are include names, each turned into a
		// V2StandardTemplate with setAction called. So n includes need n+1 parts.
		final ArrayList<String> parts=new ArrayList<String>();
		final ArrayList<V2ITemplate> keys=new ArrayList<V2ITemplate>();
		for (int i=0; i<partsAndIncludes.length; i++) {
			if (i%2==0) {
				parts.add(partsAndIncludes[i]);
			} else {
				final V2StandardTemplate key=new V2StandardTemplate(partsAndIncludes[i]);
				key.setAction();
				keys.add(key);
			}
		}
		V2TemplateBase.getInstance().getfileparts().put(file, parts.toArray(new String[parts.size()]));
		V2TemplateBase.getInstance().getfilekeys().put(file, keys);
	}

	@Test
	void fileIncludedTwicePrintsItsOwnIncludesBothTimes() {
		template("t_leaf.html", "L");
		template("t_mid.html", "[", "$t_leaf", "]");
		// The empty first and last parts keep parts and includes alternating. Each of the two
		// t_mid includes must print its own t_leaf, which gives "[L]-[L]".
		template("t_page.html", "", "$t_mid", "-", "$t_mid", "");
		final StringWriter out=new StringWriter();
		final V2Session session=new V2Session();
		session.pw=new PrintWriter(out);
		new V2StandardTemplate("t_page.html").print(session);
		session.pw.flush();
		assertEquals("[L]-[L]", out.toString());
	}
}
