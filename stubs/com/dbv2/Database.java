/*
 * Stand-in for the maker's database library: one HSQLDB file database whose tables with a listed
 * name prefix can be read and written by field.
 */
package com.dbv2;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Map;

public class Database {
	private final String url;
	private final boolean readonly;
	private final String[] tablePrefixes;
	private Connection con;

	Database(String url, boolean readonly, String[] tablePrefixes) throws SQLException {
		this.url=url;
		this.readonly=readonly;
		this.tablePrefixes=tablePrefixes;
		con=DriverManager.getConnection(url, "SA", "");
	}

	public boolean isReadonly() {
		return readonly;
	}

	public Connection getConnection() {
		return con;
	}

	private boolean exists(String sql, String... params) {
		try (PreparedStatement ps=con.prepareStatement(sql)) {
			for (int i=0; i<params.length; i++) ps.setString(i+1, params[i]);
			try (ResultSet rs=ps.executeQuery()) {
				return rs.next();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * An existing table whose name starts with one of the listed prefixes.
	 */
	public boolean isTable(String name) {
		if (name==null) return false;
		for (String prefix : tablePrefixes) {
			if (name.startsWith(prefix))
				return exists("SELECT 1 FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA='PUBLIC' AND TABLE_NAME=?", name);
		}
		return false;
	}

	public String primaryKey(String table) throws SQLException {
		try (ResultSet rs=con.getMetaData().getPrimaryKeys(null, "PUBLIC", table)) {
			return rs.next() ? rs.getString("COLUMN_NAME") : null;
		}
	}

	/**
	 * The column of a table that isTable accepts, or null.
	 */
	public DataField getFieldByName(String table, String column) {
		if (!isTable(table) || !exists("SELECT 1 FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA='PUBLIC' AND TABLE_NAME=? AND COLUMN_NAME=?", table, column)) return null;
		try {
			return new DataField(table, column, column.equals(primaryKey(table)));
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String quote(String name) {
		return "\""+name+"\"";
	}

	/**
	 * Inserts the non-empty fields; the answer holds the new row's primary key.
	 */
	public DbObject insert(DataMap dm) {
		String table=null, cols="", marks="";
		ArrayList<String> params=new ArrayList<String>();
		for (Map.Entry<DataField, String> e : dm.values.entrySet()) {
			table=e.getKey().table;
			if (e.getValue()==null || e.getValue().length()==0) continue;
			cols+=(params.isEmpty() ? "" : ",")+quote(e.getKey().name);
			marks+=(params.isEmpty() ? "?" : ",?");
			params.add(e.getValue());
		}
		try (PreparedStatement ps=con.prepareStatement("INSERT INTO "+quote(table)+" ("+cols+") VALUES ("+marks+")", new String[] {primaryKey(table)})) {
			for (int i=0; i<params.size(); i++) ps.setObject(i+1, params.get(i));
			ps.executeUpdate();
			try (ResultSet rs=ps.getGeneratedKeys()) {
				return new DbObject(rs.next() ? rs.getLong(1) : 0, null);
			}
		} catch (Exception e) {
			return new DbObject(0, e.getMessage());
		}
	}

	/**
	 * Updates the row named by the primary key field; empty fields become NULL.
	 */
	public DbObject updatePK(DataMap dm) {
		String table=null, sets="", id=null, pk=null;
		ArrayList<String> params=new ArrayList<String>();
		for (Map.Entry<DataField, String> e : dm.values.entrySet()) {
			table=e.getKey().table;
			if (e.getKey().primaryKey) {
				pk=e.getKey().name;
				id=e.getValue();
				continue;
			}
			sets+=(params.isEmpty() ? "" : ",")+quote(e.getKey().name)+"=?";
			params.add(e.getValue()==null || e.getValue().length()==0 ? null : e.getValue());
		}
		if (id==null || id.length()==0) return new DbObject(0, "No primary key given");
		params.add(id);
		try (PreparedStatement ps=con.prepareStatement("UPDATE "+quote(table)+" SET "+sets+" WHERE "+quote(pk)+"=?")) {
			for (int i=0; i<params.size(); i++) ps.setObject(i+1, params.get(i));
			return new DbObject(ps.executeUpdate()>0 ? Long.parseLong(id) : 0, null);
		} catch (Exception e) {
			return new DbObject(0, e.getMessage());
		}
	}

	/**
	 * Closes the database.
	 */
	public void OUTITDB() {
		try (Statement s=con.createStatement()) {
			s.execute("SHUTDOWN");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			con.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes and reopens the database, so that it shows what was written to its files since.
	 */
	public void resetConnection() {
		OUTITDB();
		try {
			con=DriverManager.getConnection(url, "SA", "");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
