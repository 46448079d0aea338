/*
 * Renders the main kiosk page from a template, and does nothing while the kiosk browser runs. It
 * fills a V2Session with the writer, the requested op (the first menu entry's name in lower case
 * when none is given), URL helpers, paging parameters and the menu. It then prints the localized
 * template.
 */
package com.peltetix.masterdata.servlets;

import com.peltetix.kiosk.KioskBrowser;
import com.peltetix.masterdata.server.helpers.URLKH;
import com.peltetix.masterdata.servletsapi.AServlet;
import com.peltetix.masterdata.ui.resources.ResourceCenter;
import com.peltetix.menus.AppMenu;
import com.peltetix.templating.T3Menu;
import com.peltetix.templating.general.V2Session;
import com.peltetix.templating.general.V2StandardTemplate;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Hitmd extends AServlet {
	private static final long serialVersionUID = 1L;

	@Override
	public void doit(HttpServletRequest req, HttpServletResponse resp, boolean post) throws ServletException, IOException {
		
		if (KioskBrowser.IRUN) return;

		
		resp.setContentType("text/html");

		
		V2Session session=new V2Session();
		session.pw=resp.getWriter();
		
		session.opcode=req.getParameter("op");
		if (session.opcode==null) {
			session.opcode= AppMenu.FIRST.firstchild.me.toString().toLowerCase();
			}
			
		session.values.put(URLKH.class, URLKH.getInstance(req));
		

		session.parameters.put("offset", req.getParameter("offset"));
		session.parameters.put("limit", req.getParameter("limit"));
			
		
		session.values.put(T3Menu.class,AppMenu.FIRST.firstchild);
		
		
		// localized template, falling back to the default one
		String loccode=ResourceCenter.getLocaleCode();
		// English or no locale uses kioskui2.html; e.g. locale "DE" picks kioskui2_de.html,
		// falling back to the default file if that one does not exist.
		if (loccode==null || "en".equalsIgnoreCase(loccode)) loccode="";
		loccode=loccode.toLowerCase();
		if (loccode.length()>0) loccode="_"+loccode;
		
		V2StandardTemplate main=new V2StandardTemplate("kioskui2"+loccode+".html");
		if (!main.exists()) main=new V2StandardTemplate("kioskui2.html");
		main.print(session);
		

	
		session.pw.flush();
		
	}
}
