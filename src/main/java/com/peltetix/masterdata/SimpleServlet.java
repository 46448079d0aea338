/*
 * Dispatches each request by the first segment of its path to one of several handlers. Handlers in
 * theClasses are keyed by their lowercased simple class name, db_res maps to a separate Res, and
 * the empty name and any unknown name go to ExternalHosting. A failure in a handler is logged, and
 * the response gets the text CODE 1322.
 */
package com.peltetix.masterdata;

import com.peltetix.masterdata.debug.AutoShutdown;
import com.peltetix.masterdata.servlets.ExternalHosting;
import com.peltetix.masterdata.servlets.Hitmd;
import com.peltetix.masterdata.servlets.Hitmd_Db;
import com.peltetix.masterdata.servlets.Res;
import com.peltetix.masterdata.servlets.Texts;
import com.peltetix.masterdata.servletsapi.AServlet;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SimpleServlet extends AServlet {

	private static final long serialVersionUID = 1L;

	/**
	 * Field initializers run before this body, so hm and mainslash already exist; the handler
	 * objects in the static array are shared by every instance of this servlet.
	 */
	public SimpleServlet() {
		for(AServlet a: theClasses) {
			// Gives the keys hitmd, hitmd_db, res, texts and autoshutdown; lookup later compares
			// exactly and does not lowercase the request path.
			hm.put(a.getClass().getSimpleName().toLowerCase(), a);
		}
		hm.put("db_res", new Res());
		hm.put("", mainslash);
	}
	
	private HashMap<String, AServlet> hm=new HashMap<String, AServlet>();
		
	static AServlet[] theClasses={
			new Hitmd(),
			new Hitmd_Db(),
			new Res(),
			new Texts(),
			new AutoShutdown()
	};

	private AServlet mainslash=new ExternalHosting();

	@Override
	public void doit(HttpServletRequest req, HttpServletResponse resp, boolean isPost) throws ServletException, IOException {
		try {
			resp.setContentType("text/plain");
	
			String tmp=null;
			try {
				tmp=req.getPathInfo();
				if(tmp==null) {
					tmp="";
				}
				else {
					tmp=tmp.trim();
				}
				if(tmp.startsWith("/")) {
					tmp=tmp.substring(1);
				}
				if(tmp.length()>0) {
					// cut the path down to its first segment, before any '/' or '?'
					int index1 = tmp.indexOf('/');
					int index2 = tmp.indexOf('?');
					int index=-1;
					// For hitmd_db/list?id=3, index1 is 8 and index2 is 13, so the smaller one, 8,
					// wins and the key becomes hitmd_db; a path that begins with a second slash
					// has index1 0 and is looked up whole.
					if (index1 > 0 || index2 > 0) {
						if(index1<=0) {
							index=index2;
						}
						else if(index2<=0) {
							index=index1;
						}
						else if(index1<index2) {
							index=index1;
						}
						else {
							index=index2;
						}
						if (index > 0) {
							tmp = tmp.substring(0, index);
						}
					}
				}
				AServlet ret = hm.get(tmp);
				if (ret == null) {
					// A name that is not mapped, such as an upper-case spelling of a handler,
					// falls to the same ExternalHosting as the root path.
					mainslash.doit(req, resp, isPost);
				} else {
					ret.doit(req, resp, isPost);
				}
			} catch (Throwable e) {
				e.printStackTrace();
				System.err.println("LOG: exception for |"+tmp+"|");
				resp.getWriter().println("CODE 1322");
				resp.getWriter().flush();
			}
		} catch (Throwable ex) {
			System.err.println("MAJOR ERROR.");
			ex.printStackTrace();
		}
	}
	
}
