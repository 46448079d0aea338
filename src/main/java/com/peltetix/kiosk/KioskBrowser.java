/*
 * The program's start, and the kiosk: a full-screen, undecorated Swing window holding a JavaFX
 * WebView on the chosen screen, showing the page the saved settings choose. Pages whose address the
 * white- and blacklist refuse are not shown, the kiosk returns to its start page instead. Escape
 * asks for the master password, which ends the kiosk. Every http and https page is fetched through
 * MyURLCon, so nothing is cached.
 */
package com.peltetix.kiosk;

import com.peltetix.kiosk.customs.MyURLCon;
import com.peltetix.masterdata.InitBrowser;
import com.peltetix.masterdata.Settings;
import com.peltetix.masterdata.SingleInstance;
import com.peltetix.masterdata.server.HITServer;
import com.peltetix.masterdata.ui.resources.ResourceCenter;
import com.peltetix.masterdata.ui.resources._T;
import com.peltetix.templating.CentralActions;

import java.awt.Desktop;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.ArrayList;
import java.util.Objects;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.embed.swing.JFXPanel;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.fhissen.callbacks.SUCCESS;
import org.fhissen.callbacks.SuccessCallback;
import org.fhissen.settings.KeyvalueFile;

public class KioskBrowser extends JFrame {
	private static final long serialVersionUID = 1L;

	public static final File DIR_HTML=new File(ResourceCenter.getDatafolder(), "WEB_CONTENT");
	/**
	 * True while the kiosk runs; the configuration handlers then answer nothing.
	 */
	public static volatile boolean IRUN=false;

	static {
		// JavaFX's web loader then uses java.net connections, which the factory below wraps.
		System.setProperty("com.sun.webkit.useHTTP2Loader", "false");
		// the system look and feel then loads the GTK that JavaFX's glass needs, not GTK 2
		System.setProperty("jdk.gtk.version", "3");
		try {
			// made before the factory is installed, so they keep the real handlers
			final URL http=new URL("http://localhost/");
			final URL https=new URL("https://localhost/");
			URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
				@Override
				public URLStreamHandler createURLStreamHandler(String protocol) {
					final URL context="http".equals(protocol) ? http : "https".equals(protocol) ? https : null;
					if (context==null) return null;
					return new URLStreamHandler() {
						@Override
						protected URLConnection openConnection(URL u) throws IOException {
							return new MyURLCon(u, new URL(context, u.toString()).openConnection());
						}
					};
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private final JFXPanel jfxPanel=new JFXPanel();

	private KioskBrowser(final String start, final String password) {
		setTitle(ResourceCenter.getTitle());
		setIconImages(ResourceCenter.icons);
		setUndecorated(true);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setBounds(screen().getDefaultConfiguration().getBounds());
		getContentPane().add(jfxPanel);

		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				final WebView view=new WebView();
				final WebEngine engine=view.getEngine();
				engine.locationProperty().addListener(new ChangeListener<String>() {
					@Override
					public void changed(ObservableValue<? extends String> o, String old, String loc) {
						if (loc!=null && !allowed(loc) && !loc.equals(start)) {
							Platform.runLater(new Runnable() {
								@Override
								public void run() {
									engine.load(start);
								}
							});
						}
					}
				});
				view.addEventFilter(KeyEvent.KEY_PRESSED, new EventHandler<KeyEvent>() {
					@Override
					public void handle(KeyEvent event) {
						if (event.getCode()==KeyCode.ESCAPE) {
							event.consume();
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									askPassword(password);
								}
							});
						}
					}
				});
				jfxPanel.setScene(new Scene(view));
				engine.load(start);
			}
		});
	}

	private void askPassword(String password) {
		final JPasswordField field=new JPasswordField();
		if (JOptionPane.showConfirmDialog(this, field, _T.Kiosk_Password.val(), JOptionPane.OK_CANCEL_OPTION)==JOptionPane.OK_OPTION
				&& password.equals(new String(field.getPassword()))) {
			dispose();
			IRUN=false;
		}
	}

	/**
	 * The screen monitor_id names, else the first one.
	 */
	private static GraphicsDevice screen() {
		final GraphicsDevice[] all=GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
		try {
			return all[Integer.parseInt(ResourceCenter.getSettings().get(Settings.monitor_id).trim())];
		} catch (Exception e) {
			return all[0];
		}
	}

	private static ArrayList<String> entries(Settings list) {
		final ArrayList<String> ret=new ArrayList<String>();
		for (String line : Objects.toString(ResourceCenter.getSettings().getB64String(list), "").split("\n")) {
			if (line.trim().length()>0) ret.add(line.trim());
		}
		return ret;
	}

	private static boolean startsWithOne(String address, ArrayList<String> prefixes) {
		for (String p : prefixes) {
			if (address.startsWith(p)) return true;
		}
		return false;
	}

	/**
	 * Whether the kiosk may show an address: none the blacklist begins, in mode 2 only
	 * mode_single_url, and, when the whitelist has entries, one of them must begin it.
	 */
	static boolean allowed(String address) {
		final KeyvalueFile set=ResourceCenter.getSettings();
		if (startsWithOne(address, entries(Settings.blacklist))) return false;
		if (Settings.mode2_checked.name().equals(set.get(Settings.settings_mode))
				&& !address.startsWith(Objects.toString(set.get(Settings.mode_single_url), ""))) return false;
		final ArrayList<String> white=entries(Settings.whitelist);
		return white.isEmpty() || startsWithOne(address, white);
	}

	/**
	 * The page the saved mode chooses.
	 */
	static String startpage() {
		final KeyvalueFile set=ResourceCenter.getSettings();
		final String mode=set.get(Settings.settings_mode);
		if (Settings.mode2_checked.name().equals(mode)) return Objects.toString(set.get(Settings.mode_single_url), "");
		if (Settings.mode3_checked.name().equals(mode)) return "http://localhost:"+HITServer.CURPORT+"/"+Objects.toString(set.get(Settings.mode_local), "");
		return Objects.toString(set.get(Settings.mode_all_url), "");
	}

	public static void main2(String[] args) throws Exception {
		final KioskBrowser kiosk=new KioskBrowser(startpage(), Objects.toString(ResourceCenter.getSettings().get(Settings.master_password), ""));
		IRUN=true;
		Platform.setImplicitExit(false);
		kiosk.setVisible(true);
	}

	public static void main(String[] args) throws Exception {
		SingleInstance.check();
		CentralActions.INIT();
		HITServer.getInstance();
		InitBrowser.main(new SuccessCallback() {
			@Override
			public void callbackValue(Object value, SUCCESS success) {
				final String address="http://localhost:"+HITServer.CURPORT+"/hitmd";
				System.out.println(address);
				try {
					if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
						Desktop.getDesktop().browse(new URI(address));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
