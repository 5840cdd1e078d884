/*
 * Creates and rebuilds the SQLite database medicalbaby_data from the table and column arrays held
 * in MedicalDatabase. On first open, onCreate turns each entry of tableNames into a create
 * statement whose columns come from the same index of allColumns. When the version changes,
 * onUpgrade drops a fixed list of tables and runs onCreate again, so all stored rows are lost.
 */
package com.selsatec.medicalbaby.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selsatec.medicalbaby.tools.AppLogger;

class DatabaseHelper extends SQLiteOpenHelper {
	DatabaseHelper(Context context) {
		// Version 3; raising it makes SQLiteOpenHelper call onUpgrade on databases created with a
		// lower version.
		super(context, "medicalbaby_data", null, 3);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		AppLogger.writeToFile("DatabaseHelper: onCreate");
		// Builds one create statement per table of MedicalDatabase.tableNames, which must match
		// allColumns.
		for (int i = 0; i < MedicalDatabase.tableNames.length; i++) {
			String sql = "create table " + MedicalDatabase.tableNames[i] + " (" +
					MedicalDatabase.allColumns[i][0][0] + ' ' +
					MedicalDatabase.allColumns[i][0][1];
			
			// tables 5, 6 and 7 get no primary key
			if (i == 0 || i == 1 || i == 2) {
				sql += " primary key ";
			} else if (i != 5 && i != 6 && i != 7) {
				sql += " primary key autoincrement";
			}
			
			for (int j = 1; j < MedicalDatabase.allColumns[i].length; j++) {
				sql += ", " + MedicalDatabase.allColumns[i][j][0] + " " + MedicalDatabase.allColumns[i][j][1];
			}
			// For a table at index 3 with columns (id integer) and (name text) this runs create
			// table T (id integer primary key autoincrement, name text);.
			db.execSQL(sql + ");");
		}
		AppLogger.writeToFile("DatabaseHelper: onCreate over");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		AppLogger.writeToFile("Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
		// These names are not read from tableNames, so a table added there must also be dropped
		// here, or onCreate's plain create table fails because the table still exists.
		db.execSQL("DROP TABLE IF EXISTS province");
		db.execSQL("DROP TABLE IF EXISTS citys");
		db.execSQL("DROP TABLE IF EXISTS citytown");
		db.execSQL("DROP TABLE IF EXISTS hospitals");
		db.execSQL("DROP TABLE IF EXISTS departments");
		db.execSQL("DROP TABLE IF EXISTS doctors");
		db.execSQL("DROP TABLE IF EXISTS shortcuthospitals");
		db.execSQL("DROP TABLE IF EXISTS recentsearchhospitals");
		db.execSQL("DROP TABLE IF EXISTS users");
		db.execSQL("DROP TABLE IF EXISTS rshistory");
		db.execSQL("DROP TABLE IF EXISTS newreport");
		db.execSQL("DROP TABLE IF EXISTS message");
		db.execSQL("DROP TABLE IF EXISTS family");
		onCreate(db);
	}
}
