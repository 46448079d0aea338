/*
 * Stand-in for the maker's database library: opens, or creates, the HSQLDB file database.
 */
package com.dbv2.addons;

import com.dbv2.Database;

import java.io.File;
import java.lang.reflect.Constructor;

public class DbMaker {
	public static boolean DB_CONNECT_ERR=false;
	public static boolean DB_CONNECT_WRONGVER4RO=false;
	public static boolean DB_CONNECT_APPOLD=false;

	/**
	 * Null, with DB_CONNECT_ERR set, when no connection can be made; a read-only database must
	 * already exist. The schema classes would create tables; this program has none.
	 */
	public static Database getDb(boolean readonly, File dbFile, String[] tablePrefixes, Class[] schema) {
		DB_CONNECT_ERR=false;
		try {
			Constructor<Database> c=Database.class.getDeclaredConstructor(String.class, boolean.class, String[].class);
			c.setAccessible(true);
			return c.newInstance("jdbc:hsqldb:file:"+dbFile.getAbsolutePath()+(readonly ? ";readonly=true;ifexists=true" : ""), readonly, tablePrefixes);
		} catch (Exception e) {
			e.printStackTrace();
			DB_CONNECT_ERR=true;
			return null;
		}
	}
}
