/*
 * Serves static files from the kiosk HTML folder over HTTP, choosing the content type from the
 * file extension. The MIMES constants fill an extension-to-type map as they are created. doit
 * resolves the request path against the base folder, rejects anything outside it, and streams the
 * file, or index.html for a folder.
 */
package com.peltetix.masterdata.servlets;

import com.peltetix.kiosk.KioskBrowser;
import com.peltetix.masterdata.servletsapi.AServlet;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.fhissen.utils.StreamCopy;

public class ExternalHosting extends AServlet {
	private static final long serialVersionUID = 1L;
	public static enum EXTS {
		js,txt,jpg,htm,mpg;
	}
	public static enum IMAGES {
		jpg, jpeg, png, gif
	}
	public static enum MIMES {
		application_json,
		text_plain(EXTS.txt),
		text_css,
		text_html(EXTS.htm),
		text_javascript(EXTS.js),
		
		image_gif,
		image_jpeg(EXTS.jpg),
		image_png,
		image_ico,
		
		video_avi,
		video_mp4,
		video_mpeg(EXTS.mpg),
		
		audio_mp3,
		audio_mp2;
		
		// the part after the last underscore is registered as file extension
		MIMES() {
			int underscore=name().lastIndexOf('_');
			if (underscore>0)
				ext.put(name().substring(underscore+1),this);
		}
		/**
		 * Adds extra extensions, e.g. text_html answers to "htm" as well as "html".
		 */
		MIMES(EXTS... others ) {
			this();
			for(EXTS exts : others) 
				ext.put(exts.name(), this);
		}
		
		public static final String getMime(String filename) {
			int i=filename.lastIndexOf('.');
			// A name starting with its only dot (i == 0) or an unknown extension gives
			// application/octet-stream.
			if (i>0)  {
				MIMES m = ext.get(filename.substring(i+1));
				if (m!=null)
					return m.name().replace('_', '/');				
			}
			return "application/octet-stream";
		}
		
	}
	public static final String mime(String filename) {
		return MIMES.getMime(filename);
	}
	private static File BASE=KioskBrowser.DIR_HTML;
	static {
		BASE.mkdir();
	}
	private static String BASE_string=null;
	static {
		try {
			BASE_string=BASE.getCanonicalPath();
		} catch (Exception e) {e.printStackTrace();}
	}
	private static HashMap<String,MIMES> ext=new HashMap<String,MIMES>();

	@Override
	public void doit(HttpServletRequest req, HttpServletResponse resp, boolean post) throws ServletException, IOException {
		
		if (BASE==null || BASE_string==null) {
			System.err.println("NO BASE");
			resp.getWriter().println("NO BASE ERROR");
			resp.getWriter().flush();
			return;
		}
		
		final String file_path=req.getPathInfo();
		File tmp=null;
		
		
		// only serve files inside the base folder
		try {
			tmp=new File(BASE,file_path);
			final String canonical=tmp.getCanonicalPath();
			// Canonical paths resolve "..", so a request like /../x lands outside BASE_string and
			// gets an empty response.
			if (!canonical.equals(BASE_string) && !canonical.startsWith( BASE_string+File.separator )  ) return;
		} catch (Exception e) {return ;}
		

		if (tmp!=null && tmp.exists()) {
			// Missing files, and folders without index.html, return no body.
			if (tmp.isDirectory()) {tmp=new File (tmp,"index.html");}
			if (tmp.exists() && tmp.isFile()) {
				
				
			resp.setCharacterEncoding("UTF-8");
			resp.setContentType(mime(tmp.getName()));
			new StreamCopy().copyNclose(new FileInputStream(tmp), resp.getOutputStream());	

			}
		}
		
	}

	
	
}
