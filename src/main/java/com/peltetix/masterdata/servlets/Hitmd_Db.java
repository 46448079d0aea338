/*
 * Handles record edits and kiosk control actions posted from the UI, chosen by the mode parameter,
 * and does nothing while the kiosk browser runs. A delete needs only the table and id parameters;
 * every other mode needs a multipart body. When the shared database is available, the form fields
 * are gathered into a DataMap and inserted or updated, then a CHECKPOINT follows on success. When
 * it is not, the same form drives settings, hotkeys, starting the kiosk or opening the web content
 * folder, and exceptions become a 500 response with the exception text.
 */
package com.peltetix.masterdata.servlets;

import com.dbv2.DataField;
import com.dbv2.DataMap;
import com.dbv2.Database;
import com.dbv2.DbObject;
import com.peltetix.kiosk.KioskBrowser;
import com.peltetix.masterdata.Exec_Windows;
import com.peltetix.masterdata.Settings;
import com.peltetix.masterdata.base.CentralData;
import com.peltetix.masterdata.dberrors.ErrorMessageGenerator;
import com.peltetix.masterdata.dboperations.DeleteIdentity;
import com.peltetix.masterdata.servletsapi.AServlet;
import com.peltetix.masterdata.ui.resources.ResourceCenter;
import com.peltetix.masterdata.ui.resources._T;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.sql.Statement;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.swing.SwingUtilities;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.fhissen.settings.KeyvalueFile;

public class Hitmd_Db extends AServlet {
	private static final long serialVersionUID = 1L;
	public static enum MODE {
		add,upd,del,SEARCH,CLEAR,
		SAVECONFIG,HOTKEYS_ENABLE,HOTKEYS_DISABLE,STARTKIOSK,OPEN_FOLDER,		
	}
	
	@Override
	public void doit(HttpServletRequest req, HttpServletResponse resp, boolean post) throws ServletException, IOException {
		
		if (KioskBrowser.IRUN) return;
		
		MODE mode=null;
		
		try {
			final String tmp=req.getParameter("mode");
			// An unknown mode name is swallowed and leaves mode null.
			if (tmp!=null) mode=MODE.valueOf(tmp);
		} catch (Exception e) {}
		
		
		if (mode==MODE.del) {
		final String table=req.getParameter("table");
		final String id=req.getParameter("id");
			if (id==null || table==null || id.length()==0 || table.length()==0) return;
			Database db=CentralData.singleAppDb();
			// Only existing table names reach the delete.
			if (!db.isTable(table)) return;
			
			DeleteIdentity.deleteID(db, table, id);
			
			resp.getWriter().println("Saved successful");
			resp.getWriter().flush();
			return;				
		}
		
		// Non-multipart requests get no response body.
		if (!req.getContentType().contains("multipart")) {
			return;
		}
	
		
		try {
			List<FileItem> items = new ServletFileUpload(new DiskFileItemFactory()).parseRequest(req);
		    
			Database db=CentralData.singleAppDb();

			
			// The branch depends only on whether a database is open; while one is, the kiosk
			// actions below are not reached.
			if (db!=null) {
		    DataMap dm=null;
		    
		    String tab=null;
		    
		    if (db.isReadonly()) {
				resp.getWriter().println("Database is readonly");
				resp.getWriter().flush();
				return;
		    }
		    
		    // the TABLE field selects the table for the following fields
		    for(FileItem item: items) {
		    	if (item.isFormField()) {
		    		final String fieldname=item.getFieldName();
		    		final String fieldvalue=item.getString("UTF-8");
		    		if ("TABLE".equals(fieldname)) {
		    			tab=fieldvalue;
		    			// Each TABLE field starts a new DataMap, so only fields after the last
		    			// TABLE field reach the database.
		    			dm=DataMap.gen();
		    			continue;
		    			}
		    		DataField df=db.getFieldByName(tab, fieldname);  
		    		// Fields with no matching column in the current table are ignored.
		    		if (df!=null) {
		    			dm.set(df,fieldvalue);
		    		}
		    	}		    	
		    }
		    
		    
			if (dm!=null && db!=null && dm.containsData() ) {
				boolean noerr=true;
				DbObject ret=null;
				
				switch (mode) {
				case add:
					ret=db.insert(dm);
					// Success needs a positive result, whose value is written back to the client;
					// otherwise status 400 with a generated message.
					if (DbObject.ok(ret) && ret.aslong()>0) {
						resp.getWriter().print(ret);
					}else {
						noerr=false;
						resp.setStatus(400);
						resp.getWriter().println(ErrorMessageGenerator.gen(ret));
					}
					break;
				case upd:
					ret=db.updatePK(dm);
					if (DbObject.ok(ret) && ret.aslong()>0) {
						resp.getWriter().print(ret);
					}else {
						noerr=false;
						resp.setStatus(400);
						resp.getWriter().println(ErrorMessageGenerator.gen(ret));
					}
					break;
				default:
					noerr=false;
					System.err.println("ERR: no mode set for DB operation");
					break;
				}
				
				// CHECKPOINT is sent as SQL only after a successful insert or update.
				if (noerr) {
					final Statement s=db.getConnection().createStatement();
					s.execute("CHECKPOINT");
					s.close();
				}
			}else {
				// Submitted data that is empty gets the empty-data message; a request without a
				// TABLE field gets the generic error.
				if (dm!=null && dm.isempty()) {
					resp.setStatus(400);
					resp.getWriter().println(_T.DbErr_Empty_All);
				}else {
				System.err.println("err with    dm = "+dm+", db = "+db);
					resp.setStatus(400);
					resp.getWriter().println("Internal DB error 342!");

				}
			}
			
		}else {
			
			switch (mode) {
			case SAVECONFIG:
				final KeyvalueFile set= ResourceCenter.getSettings();
				for(FileItem item: items) {
					if (item.isFormField()) {
			    		final String fieldname=item.getFieldName();
			    		final String fieldvalue=item.getString("UTF-8");
			    		Settings ik=null;
			    		try {
			    			ik=Settings.valueOf(fieldname);
			    		}catch (Exception e) {}
			    		// Field names that are not Settings constants are skipped.
			    		if (ik!=null && fieldvalue!=null) {
			    			switch (ik) {
			    			case whitelist:
			    			case blacklist:
			    				// The two list settings are stored Base64-encoded from their UTF-8
			    				// bytes, all others as plain text.
			    				set.setB64(ik, fieldvalue.getBytes("UTF-8"));
			    				break;
			    			default:
			    				set.set(ik, fieldvalue);
			    				break;
			    			}
			    			
			    		}
			    		
			    	}else {
			    		System.err.println("ERROR 256 @hitmd_db");
			    	}
				}
				
				// Written once, after all fields are applied.
				set.save();
				
				resp.getWriter().println(_T.Kiosk_SAVECONFIG);
				break;
			case HOTKEYS_ENABLE:
				Exec_Windows.resetHotkeys();
				resp.getWriter().println(_T.Kiosk_HOTKEYS_ENABLE);
				break;
			case HOTKEYS_DISABLE:
				Exec_Windows.disableHotkeys();
				resp.getWriter().println(_T.Kiosk_HOTKEYS_DISABLE);
				break;
			case STARTKIOSK:
				resp.getWriter().println(_T.Kiosk_STARTKIOSK);
				// The kiosk starts later on the Swing event thread, after this response text is
				// written.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						try {
							KioskBrowser.main2(null);
						} catch (Exception e) {
							e.printStackTrace();
						}						
					}
				});
				break;
			case OPEN_FOLDER:
				try {
					// Opening the folder runs on its own thread so the response is not held up;
					// the folder is created first if absent.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								final File f_html=new File(ResourceCenter.getDatafolder(),"WEB_CONTENT");
								f_html.mkdir();
								Desktop.getDesktop().open(f_html);							
								} catch (Exception e) { e.printStackTrace();							}						}
					}).start();
				} catch (Exception e) {e.printStackTrace();}
				
				resp.getWriter().println(MODE.OPEN_FOLDER.name());
				break;			
			default:
				System.err.println("MODE not implemented!");
				break;
			}
		}
	
		} catch (Exception e) {e.printStackTrace(); resp.setStatus(500); resp.getWriter().println(e);}
		
		resp.getWriter().flush();
		
	}
}
