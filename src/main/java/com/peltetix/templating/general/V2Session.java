/*
 * What one printing of a page works with: the writer of the answer, named values, values by
 * class, the request's parameters and the operation the page shows.
 */
package com.peltetix.templating.general;

import java.io.PrintWriter;
import java.util.HashMap;

public class V2Session {
	public PrintWriter pw;
	public String opcode;
	public final HashMap<String, Object> hm=new HashMap<String, Object>();
	public final HashMap<Class<?>, Object> values=new HashMap<Class<?>, Object>();
	public final HashMap<String, String> parameters=new HashMap<String, String>();

	public void print(String text) {
		pw.print(text);
	}
}
