/*
 * The program's texts, English only; val and toString give the text.
 */
package com.peltetix.masterdata.ui.resources;

/**
 * Texts publishes every constant under its name for page scripts, so renaming a constant changes
 * the name the scripts see.
 */
public enum _T {
	/**
	 * Used as the window title and the page title; ConfigPageTest looks for "<title>HIT
	 * Kiosk</title>".
	 */
	TitleOfProgram("HIT Kiosk"),
	Loading("Loading"),
	SingleInstance_lockdelerr("The program is already running, or its lock file cannot be removed."),
	/**
	 * ServerTest looks for this exact text in the texts JSON.
	 */
	DbErr_Empty_All("All fields are empty."),
	/**
	 * The SAVECONFIG answer, which ConfigPageTest compares verbatim, as it does the two hotkey
	 * texts below.
	 */
	Kiosk_SAVECONFIG("Settings saved."),
	Kiosk_HOTKEYS_ENABLE("Hotkeys enabled."),
	Kiosk_HOTKEYS_DISABLE("Hotkeys disabled."),
	Kiosk_STARTKIOSK("Kiosk started."),
	Kiosk_Settings("Kiosk settings"),
	Kiosk_Mode1("Show this address and let the user browse on"),
	Kiosk_Mode2("Show only this address"),
	Kiosk_Mode3("Show this local page of the content folder"),
	Kiosk_Whitelist("Allowed address beginnings, one a line (empty allows all)"),
	Kiosk_Blacklist("Refused address beginnings, one a line"),
	/**
	 * Title of the dialog that KioskBrowser.askPassword shows on Escape.
	 */
	Kiosk_Password("Master password (ends the kiosk on Escape)"),
	Kiosk_Monitor("Screen number"),
	Kiosk_Storage("Data folder"),
	Kiosk_Save("Save"),
	Kiosk_Start("Start kiosk"),
	Kiosk_HotkeysOff("Disable hotkeys"),
	Kiosk_HotkeysOn("Enable hotkeys"),
	Kiosk_OpenFolder("Open content folder"),
	Kiosk_Version("Version");

	private final String text;

	private _T(String text) {
		this.text=text;
	}

	public String val() {
		return text;
	}

	@Override
	public String toString() {
		return text;
	}
}
