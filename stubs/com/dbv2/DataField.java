/*
 * Stand-in for the maker's database library: one column of a table, as Database.getFieldByName
 * finds it.
 */
package com.dbv2;

public class DataField {
	final String table;
	final String name;
	final boolean primaryKey;

	DataField(String table, String name, boolean primaryKey) {
		this.table=table;
		this.name=name;
		this.primaryKey=primaryKey;
	}
}
