/*
 * The address and parameters of a request, kept in its session for the templates.
 */
package com.peltetix.masterdata.server.helpers;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class URLKH {
	public final String address;
	public final Map<String, String> parameters=new HashMap<String, String>();

	private URLKH(HttpServletRequest req) {
		address=req.getRequestURI();
		for (Map.Entry<String, String[]> e : req.getParameterMap().entrySet()) {
			parameters.put(e.getKey(), e.getValue().length>0 ? e.getValue()[0] : null);
		}
	}

	public static URLKH getInstance(HttpServletRequest req) {
		final URLKH u=new URLKH(req);
		req.getSession().setAttribute(URLKH.class.getName(), u);
		return u;
	}
}
