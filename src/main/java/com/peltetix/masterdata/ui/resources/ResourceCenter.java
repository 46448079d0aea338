/*
 * Where the program finds its things: its title and icons, the data folder in the user's home with
 * the settings file, and the folder or jar it runs from.
 */
package com.peltetix.masterdata.ui.resources;

import java.awt.Image;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.fhissen.settings.KeyvalueFile;

public class ResourceCenter {
	public static final List<Image> icons=new ArrayList<Image>();

	private static KeyvalueFile settings=null;

	public static String getTitle() {
		return _T.TitleOfProgram.val();
	}

	public static synchronized KeyvalueFile getSettings() {
		if (settings==null) settings=new KeyvalueFile(getDatafile("settings"));
		return settings;
	}

	public static File getDatafolder() {
		final File f=new File(System.getProperty("user.home"), ".hitkiosk");
		f.mkdirs();
		return f;
	}

	public static File getDatafile(String name) {
		return new File(getDatafolder(), name);
	}

	/**
	 * The classes folder or the jar the program runs from.
	 */
	public static File getWhereiamRunning() {
		try {
			return new File(ResourceCenter.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static boolean isJar() {
		return getWhereiamRunning().isFile();
	}

	/**
	 * The program's folder: the one that holds the jar or the classes folder.
	 */
	public static File getWhereiam() {
		return getWhereiamRunning().getParentFile();
	}

	public static String getLocaleCode() {
		return Locale.getDefault().getLanguage();
	}
}
