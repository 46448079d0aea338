/*
 * Stand-in for the maker's database library: the values of one row, by field, in the order set.
 */
package com.dbv2;

import java.util.LinkedHashMap;

public class DataMap {
	final LinkedHashMap<DataField, String> values=new LinkedHashMap<DataField, String>();

	public static DataMap gen() {
		return new DataMap();
	}

	public void set(DataField field, String value) {
		values.put(field, value);
	}

	/**
	 * True when at least one field holds a non-empty value.
	 */
	public boolean containsData() {
		for (String v : values.values()) {
			if (v!=null && v.length()>0) return true;
		}
		return false;
	}

	/**
	 * True when fields were set and all of them are empty.
	 */
	public boolean isempty() {
		return !values.isEmpty() && !containsData();
	}
}
