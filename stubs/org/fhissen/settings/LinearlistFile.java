/*
 * Stand-in for the maker's settings library: a file of one entry a line.
 */
package org.fhissen.settings;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class LinearlistFile {
	private final File file;
	private List<String> entries=new ArrayList<String>();

	public LinearlistFile(File file) {
		this.file=file;
	}

	public void load() {
		try {
			if (file.exists()) entries=Files.readAllLines(file.toPath());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
