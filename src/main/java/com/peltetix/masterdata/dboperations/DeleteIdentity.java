/*
 * Deletes the row of a table whose primary key is the given id.
 */
package com.peltetix.masterdata.dboperations;

import com.dbv2.Database;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class DeleteIdentity {
	public static final int deleteID(Database db, String table, String id) {
		try (PreparedStatement ps=db.getConnection().prepareStatement("DELETE FROM \""+table+"\" WHERE \""+db.primaryKey(table)+"\"=?")) {
			ps.setString(1, id);
			return ps.executeUpdate();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
