/*
 * The text that tells the user why an add or update failed.
 */
package com.peltetix.masterdata.dberrors;

import com.dbv2.DbObject;

public class ErrorMessageGenerator {
	public static final String gen(DbObject ret) {
		if (ret==null) return "No answer from the database";
		if (ret.getError()!=null) return ret.getError();
		return "No row was changed";
	}
}
