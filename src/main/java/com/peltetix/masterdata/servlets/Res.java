/*
 * Serves the files of the resource folder on the class path under /res/... and /db_res/....
 */
package com.peltetix.masterdata.servlets;

import com.peltetix.masterdata.base.CentralData;
import com.peltetix.masterdata.servletsapi.AServlet;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.fhissen.utils.StreamCopy;

public class Res extends AServlet {
	private static final long serialVersionUID = 1L;

	@Override
	public void doit(HttpServletRequest req, HttpServletResponse resp, boolean isPost) throws ServletException, IOException {
		// "/res/kiosk.css" names the file kiosk.css of the resource folder
		final String tmp=req.getPathInfo().substring(1);
		final String name=tmp.substring(tmp.indexOf('/')+1);
		final InputStream in=tmp.indexOf('/')>0 && name.length()>0 ? Res.class.getClassLoader().getResourceAsStream(CentralData.getResFolderA()+"/"+name) : null;
		if (in==null) {
			resp.sendError(404);
			return;
		}
		resp.setCharacterEncoding("UTF-8");
		resp.setContentType(ExternalHosting.mime(name));
		new StreamCopy().copyNclose(in, resp.getOutputStream());
	}
}
