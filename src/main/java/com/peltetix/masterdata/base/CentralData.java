/*
 * Holds the process-wide database connection and what is needed to open it, all in static state. A
 * caller first sets the folder through closeNreset(String) or createDb. Then singleAppDb or
 * singleAppDbC opens the database lazily from the file "db" in that folder, using the schema
 * classes gathered by setSchema and the table prefixes in DB_TABLE_NSP. Opening falls back to
 * read-only when a leftover lock file cannot be deleted or a read-write connect fails, and an
 * optional listener is told the outcome.
 */
package com.peltetix.masterdata.base;

import com.dbv2.Database;
import com.dbv2.addons.DbMaker;
import com.peltetix.masterdata.ui.resources.FRes;
import com.peltetix.masterdata.ui.resources.ResourceCenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import org.fhissen.settings.LinearlistFile;

public class CentralData {
	private static final String TEMPLATE_FOLDER="db_templates";
	private static final String FOLDER_RESOURCES="db_res";
	private static final String FOLDER_SQL="db_sqls";
	
	public static final String getTemplateFolderA() {
		return TEMPLATE_FOLDER;
	}
	public static final String getResFolderA() {
		return FOLDER_RESOURCES;
	}
	public static final String getSQLA() {
		return FOLDER_SQL;
	}
	
	/**
	 * Once set, every later open in singleAppDbC is forced read-only until closeNreset clears it.
	 */
	public static boolean GLOBAL_DB_READONLY=false;
		
	public static String chosenDbFolder=null;
		
	
	/**
	 * Refilled by setSchema each time a database is opened; empty before the first open.
	 */
	public static Class[] DB_SCHEMA= new Class[] { };
	public static final String[] DB_TABLE_NSP=new String[] { "HIT_TABLE_" , "HIT_USERTABLE_" ,	"HIT_", "HITU_"	};
	
	private static File DB_FILE=null;
	
	private static Database appdb=null;
	/**
	 * Switches the target folder, so the next singleAppDbC call opens the database there instead
	 * of reusing the closed one.
	 */
	public static final void closeNreset(String chosenDbFolder) {
		CentralData.chosenDbFolder=chosenDbFolder;
		closeNreset();
	}
	/**
	 * Clearing the read-only flag lets the next open start read-write again.
	 */
	public static final void closeNreset() {
		if (appdb!=null) appdb.OUTITDB();
		appdb=null;
		GLOBAL_DB_READONLY=false;
	}
	public static final Database singleAppDb() {
		return singleAppDbC(false);
	}
	/**
	 * Lets "NO DB FOLDER" print once per run of failed calls; it is re-armed once a folder is
	 * found, so a later missing folder is reported again.
	 */
	private static boolean NODBFOLDER_MESSAGE=true;
	public static final Database singleAppDbC(boolean readonly) {
		if (GLOBAL_DB_READONLY && appdb!=null) {
			appdb.resetConnection();
		}
		
		// Only opens when nothing is cached; otherwise the cached instance is returned whatever
		// readonly asks for.
		if (appdb==null) {
			if (readonly) GLOBAL_DB_READONLY=true;
			if (chosenDbFolder==null) {
				if (NODBFOLDER_MESSAGE) {
					System.err.println("NO DB FOLDER");
					NODBFOLDER_MESSAGE=false;
				}
				return null;
			}
			NODBFOLDER_MESSAGE=true;
			
			DB_FILE= new File(chosenDbFolder,"db");
			setSchema();
			
			{
				// a lock file that cannot be removed means another process holds the database
				final File tmplock=new File(chosenDbFolder,"db.lck");
				if (tmplock.exists()) {
					boolean suc=tmplock.delete();
					if (!suc) GLOBAL_DB_READONLY=true;
				}
			}
			// Read-only if the flag was raised above or by an earlier call, otherwise as
			// requested.
			appdb=DbMaker.getDb( GLOBAL_DB_READONLY ? true : readonly, DB_FILE, DB_TABLE_NSP , DB_SCHEMA );
			
			
			
			
			// A failed connect that reports a connection error is retried once, read-only.
			if (appdb==null && lastConnectionError()) 
				appdb= DbMaker.getDb(true, DB_FILE, DB_TABLE_NSP , DB_SCHEMA );
			
			if (DB_CONNECTION_LISTENER!=null) {
				if (appdb!=null) 
					DB_CONNECTION_LISTENER.connect(true,appdb.isReadonly());
				else 
					DB_CONNECTION_LISTENER.connect(false, false);
			}				
		}
		return appdb;
	}
	public static final String dbName() {
		if(DB_FILE==null) return "";
		// Name of the folder holding the db file, e.g. for the chosen folder /data/shop this gives
		// "shop".
		return DB_FILE.getParentFile().getName();
	}
	public static final boolean testDbExists(File folder) {
		if (folder==null || !folder.exists() || !folder.isDirectory()) return false;
		final File tmp=new File(folder,"db.script");
		// A folder counts as a database only when its db.script file exists and is non-empty.
		if (tmp.exists() && tmp.isFile() && tmp.length()>0) return true;
		return false;
	}
	public static final boolean testDbExists(String folder) {
		if (folder==null || folder.length()==0) return false;
		return testDbExists(new File(folder));
	}
	public static final String createDb(File ex_folder_parent,String name) {
		// Refuses when the parent is missing or not a folder, when the parent itself already holds
		// a database, or when the name is null or empty.
		if (!ex_folder_parent.exists() || !ex_folder_parent.isDirectory() || testDbExists(ex_folder_parent) || name==null || name.length()==0) 
			return null;
		//create folder for db file
		File tmp=new File(ex_folder_parent,name);
		boolean ok=tmp.mkdir();
		if (!ok) {
			System.err.println("createDB: mkdir failed for "+ex_folder_parent+ " / |"+name+"|");
			return null;
		}
		try {
			final String retVal=tmp.getCanonicalPath();
			// On success the new folder becomes the chosen one and any open database is closed, so
			// the next singleAppDbC call opens the new folder.
			closeNreset(retVal);
			return retVal;
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("createDB: mkdir failed2 for "+ex_folder_parent+ " / |"+name+"|");
			return null;
		}		
	}
	public static final boolean lastConnectionError() {
		return DbMaker.DB_CONNECT_ERR;
	}
	public static final boolean wrongVer_RO() {
		return DbMaker.DB_CONNECT_WRONGVER4RO;
	}
	public static final boolean wrongVer_APP() {
		return DbMaker.DB_CONNECT_APPOLD;
	}
	public static final File getDBfile() {
		if (DB_FILE==null) return null;
		try {
			return DB_FILE.getCanonicalFile();
		} catch (Exception e) {
			return DB_FILE;
		}
	}
	
	
	public static interface DB_CONNECTION_LISTENER {
		public void connect(boolean success, boolean readonly);
	}public static DB_CONNECTION_LISTENER DB_CONNECTION_LISTENER=null;
	
	
	
	/**
	 * Loaded once, when the class is initialized.
	 */
	private static LinearlistFile lin=new LinearlistFile(ResourceCenter.getDatafile("db_list"));
	static {
		lin.load();
	}
	public static LinearlistFile dbList() {		return lin;	};
	
	private static final String schemapackage="com/peltetix/masterdata/dbschema";
	/**
	 * Loads a class for each file in the schema package, taken from the jar or the run folder,
	 * named after the file without its extension, e.g. Customer.class becomes
	 * com.peltetix.masterdata.dbschema.Customer; a file whose class fails to load is reported and
	 * skipped.
	 */
	private static void setSchema() {
		ArrayList<Class> c=new ArrayList<Class>();
		
		if (ResourceCenter.isJar()) {
			for(FRes f : new FRes(schemapackage).listFiles()) {
				if (f.isFile()) {
					String tmp=f.getName();
					try {
						c.add( Class.forName( schemapackage.replace('/', '.') +"."+tmp.substring(0, tmp.lastIndexOf('.'))) );
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
		}else 
		{
			// listFiles gives null when the folder is missing, which leaves the schema empty.
			for(File f : Objects.requireNonNullElse(new File(ResourceCenter.getWhereiamRunning(), schemapackage).listFiles(), new File[0])) {
				if (f.isFile()) {
					String tmp=f.getName();
					try {
						c.add( Class.forName( schemapackage.replace('/', '.') +"."+tmp.substring(0, tmp.lastIndexOf('.'))) );
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		DB_SCHEMA =new Class[c.size()];
		DB_SCHEMA=c.toArray(DB_SCHEMA);
		
	}
	
} //class
