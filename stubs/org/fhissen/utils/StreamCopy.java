/*
 * Stand-in for the maker's utility library: reads or copies whole streams.
 */
package org.fhissen.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class StreamCopy {
	public static String read(InputStream in) throws Exception {
		return new String(in.readAllBytes(), StandardCharsets.UTF_8);
	}

	public void copyNclose(InputStream in, OutputStream out) throws IOException {
		try (InputStream i=in; OutputStream o=out) {
			i.transferTo(o);
		}
	}
}
