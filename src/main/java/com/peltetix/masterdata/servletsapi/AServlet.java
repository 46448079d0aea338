/*
 * Base of every handler of the local server: GET and POST both go to doit, which is told which of
 * the two it was.
 */
package com.peltetix.masterdata.servletsapi;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class AServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	public abstract void doit(HttpServletRequest req, HttpServletResponse resp, boolean isPost) throws ServletException, IOException;

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		doit(req, resp, false);
	}

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		doit(req, resp, true);
	}
}
