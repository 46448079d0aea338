/*
 * Stand-in for the maker's settings library: a file of key=value lines, read by load and written
 * by save.
 */
package org.fhissen.settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Properties;

public class KeyvalueFile {
	private final File file;
	private final Properties values=new Properties();

	public KeyvalueFile(File file) {
		this.file=file;
	}

	public synchronized void load() {
		if (!file.exists()) return;
		try (InputStream in=new FileInputStream(file)) {
			values.clear();
			values.load(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void save() {
		try (OutputStream out=new FileOutputStream(file)) {
			values.store(out, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String get(String key) {
		return values.getProperty(key);
	}

	public String get(IKeys key) {
		return get(key.name());
	}

	public void set(IKeys key, String value) {
		values.setProperty(key.name(), value);
	}

	public boolean isSet(IKeys key) {
		return values.containsKey(key.name());
	}

	public void setB64(IKeys key, byte[] value) {
		set(key, Base64.getEncoder().encodeToString(value));
	}

	/**
	 * The stored Base64 value decoded as UTF-8 text, or null when the key is not set.
	 */
	public String getB64String(IKeys key) {
		final String tmp=get(key);
		if (tmp==null) return null;
		return new String(Base64.getDecoder().decode(tmp), StandardCharsets.UTF_8);
	}
}
