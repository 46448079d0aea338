/*
 * Provides a Swing window that hosts a JavaFX WebView and shows a setup page from the local
 * server. The Swing frame is built on the calling thread, but the WebView and engine are created
 * later on the JavaFX thread. loadString and loadURL queue their work there too, so they rely on
 * createScene's task having been posted first and run before them. Static fields keep the one
 * window and a success callback. main only sets the look and feel and reports success at once.
 * mainOLD either reopens the last database and reports success, or opens the window at the
 * setupinit page, and disposeMe later reports success and disposes it.
 */
package com.peltetix.masterdata;

import com.peltetix.masterdata.base.CentralData;
import com.peltetix.masterdata.server.HITServer;
import com.peltetix.masterdata.ui.resources.ResourceCenter;
import com.peltetix.masterdata.ui.resources._T;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;
import javafx.embed.swing.JFXPanel;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.input.MouseEvent;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebEvent;
import javafx.scene.web.WebView;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.fhissen.callbacks.SUCCESS;
import org.fhissen.callbacks.SuccessCallback;

public class InitBrowser extends JFrame {
	private static final long serialVersionUID = 1L;
	private final JFXPanel jfxPanel = new JFXPanel();
	private WebEngine engine;
	private final JPanel panel = new JPanel(new BorderLayout());

	/**
	 * Set only by mainOLD on the Swing thread; getRef returns null until then.
	 */
	static InitBrowser browser;
	/**
	 * Set by mainOLD and cleared once it has been reported, either on the early return there or in
	 * disposeMe.
	 */
	static SuccessCallback cb;
	
	public InitBrowser() {
		// initialize swing ui
		initComponents();

		setTitle(ResourceCenter.getTitle());
		setIconImages(ResourceCenter.icons);
		// The close button does nothing by itself, so the window closes only through dispose,
		// which fires the windowClosed listener added in mainOLD.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		// Applied after initComponents packed to the 1024 by 600 preferred size, so the window
		// opens at 400 by 400.
		setSize(400, 400);

		setLocationRelativeTo(null);
	}

	/**
	 * Initialize swing components.
	 */
	private void initComponents() {
		// create the JavaFX scene
		createScene();
		panel.add(jfxPanel, BorderLayout.CENTER);
		getContentPane().add(panel);

		setPreferredSize(new Dimension(1024, 600));
		pack();
	}

	/**
	 * Creates a scene for a JavaFX web browser.
	 */
	private void createScene() {
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				WebView view = new WebView();

				view.addEventFilter(MouseEvent.ANY, new EventHandler<MouseEvent>() {
					public void handle(MouseEvent event) {
						// Consuming popup triggers suppresses the page's context menu.
						if (event.isPopupTrigger()) {
							event.consume();
						}
					}
				});
				engine = view.getEngine();
				// A history size of 0 keeps no back or forward entries.
				engine.getHistory().setMaxSize(0);


				// Text from a page's alert call is shown in a Swing message box titled with the
				// program name.
				engine.setOnAlert(new EventHandler<WebEvent<String>>() {
					@Override
					public void handle(final WebEvent<String> event) {

						JOptionPane.showMessageDialog(null, event.getData(), _T.TitleOfProgram.val(),JOptionPane.INFORMATION_MESSAGE);
					}
				});

				engine.getLoadWorker()
				.exceptionProperty()
				.addListener(new ChangeListener<Throwable>() {

					public void changed(ObservableValue<? extends Throwable> o, Throwable old,final Throwable value) {
						// Only a FAILED load produces a dialog, and the dialog is posted to the
						// Swing thread with invokeLater; a null exception is shown as Unexpected
						// error after the page location.
						if (engine.getLoadWorker()
								.getState() == Worker.State.FAILED) {
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									JOptionPane.showMessageDialog(
											panel,
											(value != null) ? engine.getLocation()
													+ "\n" + value.getMessage()
													: engine.getLocation()
													+ "\nUnexpected error.",
													"Loading error...",
													JOptionPane.ERROR_MESSAGE);
								}
							});
						}
					}
				});
				jfxPanel.setScene(new Scene(view));
			}
		});
	}

	/**
	 * Loads HTML content into the web browser.
	 * @param content HTML content to be loaded.
	 */
	public void loadString(final String content) {
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				// engine is assigned inside createScene's queued task, so this depends on that
				// task having run first on the same JavaFX thread.
				engine.loadContent(content);
			}
		});
	}

	/**
	 * Loads a web page into the web browser.
	 * @param url URL for the web page to be loaded.
	 */
	public void loadURL(final String url) {
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				engine.load(toURL(url));
			}
		});
	}

	/**
	 * Converts a string URL to a properly formatted URL. If URL is malformed, a
	 * null is returned.
	 * 
	 * @param str
	 *            The string URL
	 * @return the URL
	 */
	private static String toURL(String str) {
		try {
			return new URL(str).toExternalForm();
		} catch (MalformedURLException exception) {
			return null;
		}
	}

	public static JFrame getRef() {
		return browser;
	}

	public static void disposeMe() {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				try{
					cb.callbackValue(null, SUCCESS.TRUE);
					cb=null;
					if(browser!=null) {
						browser.dispose();
					}
				}
				catch (Throwable e) {
					
				}
			}
		});
	}

	public static void main(SuccessCallback cb) throws Exception {
		// Unlike mainOLD, this opens no window and reports success as soon as the look and feel is
		// set.
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		if(cb!=null) {
			cb.callbackValue(null, SUCCESS.TRUE);
		}
	}
		
	public static void mainOLD(final SuccessCallback cb) throws Exception {

		InitBrowser.cb=cb;

		// Keeps the JavaFX runtime alive after its last window closes, so it can still be used
		// after this window is disposed.
		Platform.setImplicitExit(false);
		HITServer.getInstance();

		ResourceCenter.getSettings().load();
		String tmp = ResourceCenter.getSettings().get("lastopen");
		// A last opened file that still exists is reopened, marked read-only if lastopen_ro is
		// true, and reported as success without showing the window.
		if (tmp != null && tmp.length() > 0 && (new File(tmp)).exists()) {
			CentralData.closeNreset(tmp);
			tmp=ResourceCenter.getSettings().get("lastopen_ro");
			if("true".equalsIgnoreCase(tmp)) {
				CentralData.GLOBAL_DB_READONLY=true;
			}
			if(InitBrowser.cb!=null) {
				
				InitBrowser.cb.callbackValue(null, SUCCESS.TRUE);
				InitBrowser.cb=null;
			}
			
			return;
		}
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				browser = new InitBrowser();
				// A no-op trigger is installed while the window is open, so another launch
				// contacting this instance causes no action; it is cleared again when the window
				// closes.
				SingleInstance.event = new SingleInstance.TRIGGER() {
					@Override
					public void trigg() {
					}
				};
				browser.addWindowListener(new WindowAdapter() {
					@Override
					public void windowClosed(WindowEvent e) {
						try {
							SingleInstance.event = null;
							disposeMe();
							SingleInstance.event = null;
						} catch (Throwable e2) {
							e2.printStackTrace();
						}
					}
				});


				browser.loadString("<html><body>"+_T.Loading+"...</body></html>");
				browser.setVisible(true);
				String theu = "http://localhost:"
						+ HITServer.CURPORT + "/setupinit";
				browser.loadURL(theu);
			}
		});


	}

}
