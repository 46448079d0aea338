/*
 * Stand-in for the maker's database library: the answer of an insert or update, the row's id or
 * the reason it failed.
 */
package com.dbv2;

public class DbObject {
	private final long id;
	private final String error;

	DbObject(long id, String error) {
		this.id=id;
		this.error=error;
	}

	public static boolean ok(DbObject o) {
		return o!=null && o.error==null;
	}

	public long aslong() {
		return id;
	}

	public String getError() {
		return error;
	}

	@Override
	public String toString() {
		return String.valueOf(id);
	}
}
