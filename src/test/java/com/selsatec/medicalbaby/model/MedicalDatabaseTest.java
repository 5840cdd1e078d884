package com.selsatec.medicalbaby.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selsatec.medicalbaby.AppCore;

@RunWith(RobolectricTestRunner.class)
public class MedicalDatabaseTest {

    @Test
    public void createsTablesStoresAccountsAndCities() {
        Application app = RuntimeEnvironment.getApplication();
        AppCore.initSettings(app);
        MedicalDatabase db = MedicalDatabase.create(app);

        SQLiteDatabase raw = SQLiteDatabase.openDatabase(app.getDatabasePath("medicalbaby_data").getPath(), null, 0);
        for (String table : MedicalDatabase.tableNames) {
            Cursor c = raw.rawQuery("select count(*) from sqlite_master where type='table' and name=?", new String[] {table});
            c.moveToFirst();
            assertEquals(table, 1, c.getInt(0));
            c.close();
        }
        raw.close();
        assertEquals(13, MedicalDatabase.tableNames.length);

        Draft account = new Draft();
        account.name = "13800000001";
        account.gender = "secret-1";
        account.department = "42";
        assertTrue(db.addAccount(account));
        Draft read = db.getAccount("13800000001");
        assertEquals("secret-1", read.gender);
        assertEquals("42", read.department);
        assertNull(db.getAccount("13800000002"));

        db.insertProvinces();
        db.insertCities();
        ArrayList<CityItem> provinces = new ArrayList<CityItem>();
        assertTrue(db.getProvinces(provinces));
        assertTrue(provinces.size() > 1);
        ArrayList<Point> cities = new ArrayList<Point>();
        assertTrue(db.getCities(provinces.get(0).id, cities));
        assertTrue(cities.size() > 0);
        for (Point city : cities) {
            assertEquals(provinces.get(0).id, city.x);
        }
    }
}
