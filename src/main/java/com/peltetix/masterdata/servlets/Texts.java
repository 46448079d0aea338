/*
 * Answers with the program's texts for the page's scripts, as a JSON object of name to text.
 */
package com.peltetix.masterdata.servlets;

import com.peltetix.masterdata.servletsapi.AServlet;
import com.peltetix.masterdata.ui.resources._T;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Each _T constant becomes one member of the object, in declaration order, keyed by its constant
 * name.
 */
public class Texts extends AServlet {
	private static final long serialVersionUID = 1L;

	@Override
	public void doit(HttpServletRequest req, HttpServletResponse resp, boolean isPost) throws ServletException, IOException {
		resp.setCharacterEncoding("UTF-8");
		resp.setContentType(ExternalHosting.mime("texts.json"));
		final StringBuilder sb=new StringBuilder("{");
		for (_T t : _T.values()) {
			// A comma goes before every member but the first: the builder holds only "{", length
			// 1, until the first member is added.
			if (sb.length()>1) sb.append(',');
			// Backslashes are doubled before quotes are escaped, so a"b becomes a\"b and the
			// backslash just added is not doubled again.
			sb.append('"').append(t.name()).append("\":\"").append(t.val().replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
		}
		// The writer is flushed here, not closed.
		resp.getWriter().print(sb.append('}'));
		resp.getWriter().flush();
	}
}
