/*
 * Keeps the app's local SQLite data: the logged-in user's account, hospital and doctor shortcuts,
 * recent searches, reservation history, today's reports, push messages, and seed province and city
 * lists. A table is chosen by an integer index into tableNames, and the array at the same index in
 * allColumns gives its column names, which callers read by position. create() builds the object
 * and calls open(), and every other method uses the handle that open() sets. Generic helpers build
 * queries, swallow exceptions and return fallback values; the domain methods build raw selection
 * strings and turn cursor rows into model objects.
 */
package com.selsatec.medicalbaby.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.selsatec.medicalbaby.AppCore;
import com.selsatec.medicalbaby.tools.AppLogger;
import com.selsatec.medicalbaby.tools.FileUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Callers obtain instances only through create(), because the constructor is private and leaves
 * the database handle unset.
 */
public class MedicalDatabase {
    /**
     * Writable handle set by open(). Every query, insert, update and delete goes through it, so it
     * must be set before any other method runs.
     */
    private SQLiteDatabase db;

    /**
     * The position in this array is the tableNo that every method passes. In this class, 0 is
     * province, 1 is citys, 6 is shortcuthospitals, 7 is recentsearchhospitals, 8 is users, 9 is
     * rshistory, 10 is newreport and 11 is message.
     */
    static final String[] tableNames = {"province", "citys", "citytown", "hospitals", "departments",
            "doctors", "shortcuthospitals", "recentsearchhospitals", "users", "rshistory",
            "newreport", "message", "family"};
/**
 * Each entry is a {name, type} pair. The code always takes [i][0] to get a column name, so
 * reordering entries changes which column every positional lookup below reads or writes.
 */
public static final String[][] provinceColumns = {
        {"province_id", "integer"},
        {"province_code", "text"},
        {"province_name", "text"}
};
public static final String[][] cityColumns = {
        {"city_id", "integer"},
        {"provinceid", "integer"},
        {"city_code", "text"},
        {"city_name", "text"}
};
/**
 * Town rows carry a city_id. No method in this class reads or writes this table.
 */
public static final String[][] townColumns = {
        {"town_id", "integer"},
        {"city_id", "integer"},
        {"town_code", "text"},
        {"town_name", "text"}
};
/**
 * Several hospital columns are declared here, but this class never selects them directly.
 */
public static final String[][] hospitalColumns = {
        {"id", "integer"},
        {"hospitalid", "text"},
        {"codeid", "text"},
        {"level", "integer"},
        {"provinceid", "text"},
        {"name", "text"},
        {"address", "text"},
        {"phone", "text"},
        {"desc", "text"},
        {"photo", "blob"}
};
public static final String[][] departmentColumns = {
        {"departmentid", "integer"},
        {"hospitalid", "text"},
        {"name", "text"},
        {"code", "text"},
        {"desc", "text"},
        {"photo", "blob"}
};
/**
 * Doctor details are declared here, but no method in this class queries this table.
 */
public static final String[][] doctorColumns = {
        {"doctorid", "text"},
        {"name", "text"},
        {"desc", "text"},
        {"photo", "blob"},
        {"entitle", "text"}
};
/**
 * Shortcut rows use the same layout as recentSearchColumns. Index 2 (datatype) chooses hospital or
 * doctor, index 4 (resvetype) groups rows by reservation type, and index 5 (createtime) holds a
 * millisecond timestamp used for newest-first ordering.
 */
public static final String[][] shortcutColumns = {
        {"id", "text"},
        {"codeid", "text"},
        {"datatype", "integer"},
        {"name", "text"},
        {"resvetype", "integer"},
        {"createtime", "INT8"}
};
/**
 * This layout matches shortcutColumns, so both readers decode columns 0 to 5 the same way.
 */
public static final String[][] recentSearchColumns = {
        {"id", "text"},
        {"codeid", "text"},
        {"datatype", "integer"},
        {"name", "text"},
        {"resvetype", "integer"},
        {"createtime", "INT8"}
};
/**
 * Index 1 (account) is the lookup key for getAccount and changeAccount. The account methods never
 * write index 0 (id) or index 8 (photo).
 */
public static final String[][] userColumns = {
        {"id", "integer"},
        {"account", "text"},
        {"pwd", "text"},
        {"name", "text"},
        {"phone", "text"},
        {"sex", "integer"},
        {"personid", "text"},
        {"medicalid", "text"},
        {"photo", "blob"},
        {"age", "text"},
        {"sos_name", "text"},
        {"sos_phone", "text"},
        {"address", "text"},
        {"user_id", "text"}
};
/**
 * The rows go in table 9 (rshistory). Index 6 (createtime) holds milliseconds and gives the
 * newest-first order that getReservationHistory relies on.
 */
public static final String[][] reservationColumns = {
        {"id", "integer"},
        {"type", "text"},
        {"hospital", "text"},
        {"hospitalcode", "text"},
        {"depart", "text"},
        {"departcode", "text"},
        {"createtime", "INT8"}
};
/**
 * Column date holds the day as a yyyyMMdd integer. A status of 0 is what getUnReadReportCount
 * counts as unread.
 */
public static final String[][] latestReportColumns = {
        {"id", "integer"},
        {"reportid", "text"},
        {"date", "INT8"},
        {"status", "integer"}
};
/**
 * Column date holds yyyyMMddHHmm as a 12-digit number, which is why the type is INT8 and
 * addMessage builds a long.
 */
public static final String[][] messageColumns = {
        {"id", "integer"},
        {"date", "INT8"},
        {"content", "text"}
};
/**
 * This layout sits at index 12 of allColumns, the same slot as the family table in tableNames.
 */
public static final String[][] patientColumns = {
        {"id", "integer"},
        {"account", "text"},
        {"name", "text"},
        {"id_no", "text"},
        {"medicalid_no", "text"},
        {"phone", "text"},
        {"userid", "text"},
        {"nickname", "text"},
};
public static final String[][] photoColumns = {
        {"id", "integer"},
        {"name", "text"},
        {"photo", "blob"}
};
/**
 * Parallel to tableNames: entry k lists the columns of table k. countRecords selects
 * allColumns[tableNo][0][0], the first column of the table.
 */
public static final String[][][] allColumns = {
        provinceColumns, cityColumns, townColumns, hospitalColumns, departmentColumns,
        doctorColumns, shortcutColumns, recentSearchColumns, userColumns, reservationColumns,
        latestReportColumns, messageColumns, patientColumns
};

    /**
     * Created anew on each open(); db comes from its writable database.
     */
    private DatabaseHelper helper;

    /**
     * Held so that open() can build the helper again.
     */
    private final Context context;
//=============================Database Initialization===============================================================
    private MedicalDatabase(Context context) {
        this.context = context;
    }
    /**
     * Returns an instance that is already open, so the caller can query it at once.
     */
    public static MedicalDatabase create(Context context) {
        MedicalDatabase me = new MedicalDatabase(context);
        me.open();
        return me;
    }
    /**
     * Each call builds a new helper and replaces db. It returns this so calls can be chained.
     */
    public MedicalDatabase open(){
        helper = new DatabaseHelper(this.context);
        db = helper.getWritableDatabase();
        return this;
    }
    /**
     * Counts matching rows by selecting only the first column and reading the cursor's row count.
     * A query exception (which is logged), a null cursor or a getCount failure all yield 0, so 0
     * can mean either no match or an error. The selection is raw SQL with no bound arguments.
     */
    public int countRecords(int tableNo, String selection) {
        Cursor c = null;
        int count = 0;
        try {
            // For example, tableNo 10 selects the id column of newreport under the given WHERE
            // text.
            c = db.query(tableNames[tableNo], new String[] {allColumns[tableNo][0][0]}, selection,
                    null, null, null, null);
        } catch (Exception e) {
            AppLogger.writeToFile("count: " + e.toString());
            return count;
        }
        if (c == null)
            return count;
        try {
            count = c.getCount();
        } catch (Exception e) {
            count = 0;
        } finally {
            try {
                // Close errors are ignored so that the count already read is still returned.
                c.close();
            } catch (Exception e) {

            }
        }
        return count;
    }
    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 when the insert fails or throws.
     * Every add method in this class discards this value, so their true result means only that no
     * exception reached them.
     */
    public long insertRecord(int tableNo, ContentValues values) {
        long ret_val = -1;
        try {
            ret_val = db.insert(tableNames[tableNo], null, values);
        } catch (Exception e) {
            ret_val = -1;
        }

        return(ret_val);
    }
    /**
     * Returns the number of rows changed, or -1 on an exception. A null selection applies the
     * values to every row in the table.
     */
    public long updateRecord(int tableNo, ContentValues values, String selection) {
        long ret_val = -1;
        try {
            ret_val = db.update(tableNames[tableNo], values, selection, null);
        } catch (Exception e) {
            ret_val = -1;
        }

        return(ret_val);
    }
    /**
     * Deletes only after countRecords finds a match. It returns false only when the delete itself
     * throws. It returns true when nothing matched, and also when the count failed, since a failed
     * count reads as 0 and the delete is skipped.
     */
    public boolean deleteRecords(int tableNo, String selection) {
        boolean ret_val = true;
        if (countRecords(tableNo, selection) > 0) {
            try {
                db.delete(tableNames[tableNo], selection, null);
            } catch (Exception e) {
                AppLogger.writeToFile("deleteRecordStore: " + e.toString());
                ret_val = false;
            }
        }

        return(ret_val);
    }
    // 查询结果为空时关闭游标并返回 null，否则移动到第一行
    public Cursor queryCursor(boolean distinct, int tableNo, String[] columnList, String selection,
                              String[] selectionArgs, String groupBy, String having, String orderBy,
                              String limit) {
        // If the query throws, the exception is dropped and c stays null, so the caller sees the
        // same result as an empty table.
        Cursor c = null;
        try {
            c = db.query(distinct, tableNames[tableNo], columnList, selection, selectionArgs,
                    groupBy, having, orderBy, limit);
        } catch (Exception e) {
        }
        // Any cursor returned here has at least one row and sits on the first row. Callers read
        // columns at once without calling moveToFirst and must close the cursor themselves.
        if ((c != null) && (c.getCount() > 0)) {
            c.moveToFirst();
        } else {
            if (c != null) {
                c.close();
            }
            c = null;
        }

        return(c);
    }
    // 按账号查询用户信息
    public UserInfo getAccount(String account) {
        Cursor c = null;
        // The cursor indexes follow this list: 0 pwd, 1 name, 2 phone, 3 sex, 4 personid, 5
        // medicalid, 6 age, 7 sos_name, 8 sos_phone, 9 address, 10 user_id. The userInfo fields
        // below are filled in that order.
        String[] cols = new String[] {
                userColumns[2][0], userColumns[3][0], userColumns[4][0], userColumns[5][0],
                userColumns[6][0], userColumns[7][0], userColumns[9][0], userColumns[10][0],
                userColumns[11][0], userColumns[12][0], userColumns[13][0]
        };
        UserInfo userInfo = new UserInfo();
        String selection;
        // String.valueOf turns a null account into the text "null", which is then escaped and
        // matched like any other account.
        selection = userColumns[1][0] + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(account));
        System.out.println("getAccount: " + selection);
        try {
            // Runs a distinct query on table 8 (users). Only the first returned row is read, even
            // if more than one row holds this account.
            c = queryCursor(true, 8, cols, selection, null, null, null, null, null);
            if (c == null) {
                // Returns null when no row matches or the query failed. The finally block still
                // runs, with c null.
                return null;
            }
            userInfo.account = account;
            // The stored password is decrypted here, the reverse of the encrypt call in addAccount
            // and changeAccount.
            userInfo.password = AppCore.getCryptoTools().decrypt(c.getString(0), "app_pass"); // 解密保存的密码
            userInfo.realName = c.getString(1);
            userInfo.phone = c.getString(2);
            // The boolean that addAccount and changeAccount write through ContentValues is stored
            // as 1 or 0, so 1 reads back as male.
            userInfo.male = (c.getInt(3) == 1);
            userInfo.idNo = c.getString(4);
            userInfo.medicareNo = c.getString(5);
            userInfo.age = c.getString(6);
            userInfo.sosName = c.getString(7);
            userInfo.sosPhone = c.getString(8);
            userInfo.address = c.getString(9);
            userInfo.userId = c.getString(10);
        } catch (Exception e) {
            AppLogger.writeToFile(e.toString());
            userInfo = null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return userInfo;
    }
    // 按账号更新用户信息
    public boolean changeAccount(UserInfo account) {
        boolean ret_val = false;
        try {
            ContentValues values = new ContentValues();
            // The password is encrypted before it is stored, so getAccount can decrypt it later.
            values.put(userColumns[2][0], AppCore.getCryptoTools().encrypt(account.password, "app_pass")); // 加密密码
            values.put(userColumns[3][0], account.realName);
            values.put(userColumns[4][0], account.phone);
            values.put(userColumns[5][0], account.male);
            values.put(userColumns[6][0], account.idNo);
            values.put(userColumns[7][0], account.medicareNo);
            values.put(userColumns[9][0], account.age);
            values.put(userColumns[10][0], account.sosName);
            values.put(userColumns[11][0], account.sosPhone);
            values.put(userColumns[12][0], account.address);
            values.put(userColumns[13][0], account.userId);
            // Updates the rows whose account equals the escaped account text. The row count is not
            // checked, so the method returns true even when no row matched.
            updateRecord(8, values, userColumns[1][0] + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(account.account)));
            values.clear();
            ret_val = true;
        } catch (Exception e) {
            AppLogger.writeToFile("changeAccount: " + e.toString());
            ret_val = false;
        }
        return(ret_val);
    }
    // 添加账号
    public boolean addAccount(UserInfo acc) {
        boolean ret_val = false;
        try {
            ContentValues values = new ContentValues();
            // Unlike changeAccount, this writes the account key column. No check is made here for
            // an existing row with the same account.
            values.put(userColumns[1][0], acc.account);
            values.put(userColumns[2][0], AppCore.getCryptoTools().encrypt(acc.password, "app_pass")); // 加密密码
            values.put(userColumns[3][0], acc.realName);
            values.put(userColumns[4][0], acc.phone);
            values.put(userColumns[5][0], acc.male);
            values.put(userColumns[6][0], acc.idNo);
            values.put(userColumns[7][0], acc.medicareNo);
            values.put(userColumns[9][0], acc.age);
            values.put(userColumns[10][0], acc.sosName);
            values.put(userColumns[11][0], acc.sosPhone);
            values.put(userColumns[12][0], acc.address);
            values.put(userColumns[13][0], acc.userId);
            insertRecord(8, values);
            values.clear();
            ret_val = true;
        } catch (Exception e) {
            AppLogger.writeToFile("addAccount: " + e.toString());
            ret_val = false;
        }
        return(ret_val);
    }
    // 获取快捷键数据
    public boolean getShortCuts(int type, int resveType, ArrayList<CenterItem> list) {
        String selection;
        Cursor c = null;
        String[] cols = new String[] {
                shortcutColumns[0][0], shortcutColumns[1][0], shortcutColumns[2][0],
                shortcutColumns[3][0], shortcutColumns[4][0], shortcutColumns[5][0]
        };
        // Newest first, by the creation timestamp that addShortcut writes.
        String sortOrder = shortcutColumns[5][0] + " DESC ";
        // Type 1 and type 2 each filter on one datatype, and any other type accepts both. For
        // example, type 0 with resveType 3 gives "resvetype=3 and (datatype=1 or datatype=2)".
        if (type == 1) {
            selection = shortcutColumns[2][0] + "=" + String.valueOf(1);
        } else if (type == 2) {
            selection = shortcutColumns[2][0] + "=" + String.valueOf(2);
        } else {
            selection = "(" + shortcutColumns[2][0] + "=" + String.valueOf(1) + " or " +
                    shortcutColumns[2][0] + "=" + String.valueOf(2) + ")";
        }
        selection = shortcutColumns[4][0] + "=" + String.valueOf(resveType) + " and " + selection;
        System.out.println("getShortCut: " + selection);
        try {
            // Table 6 holds the shortcuts. The cursor already sits on the first row, so the loop
            // reads and then advances count times.
            c = queryCursor(true, 6, cols, selection, null, null, null, sortOrder, null);
            if (c != null) {
                int len = c.getCount();
                for(int j = 0; j < len; j++) {
                    int dataType = c.getInt(2);
                    CenterItem item;
                    // datatype 2 rows become Doctor and datatype 1 rows become Hospital; any
                    // other datatype aborts with false, leaving already added items in the list.
                    if (dataType == 2) {
                        // Doctor rows take the id from column 0 and the name from column 3. Their
                        // codeid column is not used. Hospital rows pass both id and codeid.
                        item = new Doctor(c.getString(0), -1, c.getString(3), "", "", "", null);
                    } else if (dataType == 1) {
                        item = new Hospital(c.getString(0), c.getString(1), -1,
                                "", c.getString(3), "", "", null);
                    } else {
                        return false;
                    }
                    list.add(item);
                    c.moveToNext();
                }
            } else {
                // No rows also returns false, so callers cannot tell an empty table apart from a
                // failed query.
                return false;
            }
        } catch (Exception e) {
            AppLogger.writeToFile(e.toString());
            return false;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return true;
    }
    // 按预约类型删除快捷键
    public boolean deleteShortcuts(int resveType) {
        String selection;
        // Removes every shortcut of this reservation type, whatever its datatype. It always
        // returns true, even when the delete fails.
        selection = shortcutColumns[4][0] + "=" + String.valueOf(resveType);
        try {
            deleteRecords(6, selection);
        } catch (Exception e) {
        }
        return true;
    }
    // 添加快捷键
    public boolean addShortcut(String id, String codeId, int type, String name, int resveType) {
        try {
            ContentValues values = new ContentValues();
            values.put(shortcutColumns[0][0], id);
            values.put(shortcutColumns[1][0], codeId);
            values.put(shortcutColumns[2][0], type);
            values.put(shortcutColumns[3][0], name);
            values.put(shortcutColumns[4][0], resveType);
            // The millisecond timestamp sets the order in getShortCuts. No duplicate is removed
            // first, unlike in addRecentSearchedHospital.
            values.put(shortcutColumns[5][0], System.currentTimeMillis());
            insertRecord(6, values);
        } catch (Exception e) {
            AppLogger.logError("addShortcut");
        }
        // Returns true even when the insert threw, after the error is logged.
        return true;
    }
    public boolean getRecentSearchedHospitals(int type, int resveType, ArrayList<CenterItem> list) {
        String selection;
        Cursor c = null;
        String[] cols = new String[] {
                recentSearchColumns[0][0], recentSearchColumns[1][0], recentSearchColumns[2][0],
                recentSearchColumns[3][0], recentSearchColumns[4][0], recentSearchColumns[5][0]
        };
        String sortOrder = recentSearchColumns[5][0] + " DESC ";

        // The type clause starts with " and " because it is appended after the resvetype clause.
        // For example, type 1 with resveType 2 gives "resvetype=2 and datatype=1".
        if (type == 1) {
            selection = " and " + recentSearchColumns[2][0] + "=" + String.valueOf(1);
        } else if (type == 2) {
            selection = " and " + recentSearchColumns[2][0] + "=" + String.valueOf(2);
        } else {
            selection = " and (" + recentSearchColumns[2][0] + "=" + String.valueOf(1) + " or " +
                    recentSearchColumns[2][0] + "=" + String.valueOf(2) + ")";
        }
        selection = recentSearchColumns[4][0] + "=" + String.valueOf(resveType) + selection;
        System.out.println("getRecentSearchedHospital: " + selection);

        try {
            // Table 7 holds recent searches, read newest first. Hospital rows are decoded the same
            // way as in getShortCuts.
            c = queryCursor(true, 7, cols, selection, null, null, null, sortOrder, null);
            if (c != null) {
                int len = c.getCount();
                CenterItem item;
                for(int j = 0; j < len; j++) {
                    int dataType = c.getInt(2);
                    if (dataType == 2) {
                        Doctor doctor = new Doctor(c.getString(0), -1, c.getString(3), "", "", "", null);
                        // Unlike getShortCuts, recent searches put the codeid column into the
                        // doctor's department code.
                        doctor.setDepartmentCode(c.getString(1));
                        item = doctor;
                    } else if (dataType == 1) {
                        item = new Hospital(c.getString(0), c.getString(1), -1, "",
                                c.getString(3), "", "", null);
                    } else {
                        return false;
                    }
                    list.add(item);
                    c.moveToNext();
                }
            } else {
                // An empty result returns false, the same as an error.
                return false;
            }
        } catch (Exception e) {
            AppLogger.writeToFile(e.toString());
            return false;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return true;
    }
    public boolean addRecentSearchedHospital(String id, String codeId, int type, String name, int resveType) {
        try {
            // Deleting the entry with the same type, reservation type and id first means a
            // repeated search moves that item to the top with a new timestamp, instead of leaving
            // a duplicate row.
            deleteRecentSearchedItem(type, resveType, id);
            ContentValues values = new ContentValues();
            values.put(recentSearchColumns[0][0], id);
            values.put(recentSearchColumns[1][0], codeId);
            values.put(recentSearchColumns[2][0], type);
            values.put(recentSearchColumns[3][0], name);
            values.put(recentSearchColumns[4][0], resveType);
            values.put(recentSearchColumns[5][0], System.currentTimeMillis());
            insertRecord(7, values);
        } catch (Exception e) {
        }
        // Always returns true, even if the delete or insert threw.
        return true;
    }
    public boolean deleteRecentSearchedItem(int type, int resveType, String id) {
        String selection;
        // The id is quoted with sqlEscapeString, while type and resveType are integers written
        // straight into the SQL text.
        selection = recentSearchColumns[2][0] + "=" + String.valueOf(type) +
                " and " + recentSearchColumns[0][0] + "= " + DatabaseUtils.sqlEscapeString(String.valueOf(id)) + " and " +
                recentSearchColumns[4][0] + "=" + String.valueOf(resveType);
        try {
            deleteRecords(7, selection);
        } catch (Exception e) {
            AppLogger.writeToFile("deleteRecentSearchedItem failed");
        }
        return true;
    }
    // 读取预约历史，最多 5 条，相同医院和科室只取一条
    public boolean getReservationHistory(List<ReservationRecord> list) {
        Cursor c = null;
        // Cursor indexes: 0 type, 1 hospital name, 2 hospital code, 3 department name, 4
        // department code.
        String[] cols = new String[] {
                reservationColumns[1][0], reservationColumns[2][0], reservationColumns[3][0],
                reservationColumns[4][0], reservationColumns[5][0]
        };
        // Every row, newest first: the duplicate check below keeps each hospital and department at
        // its latest booking, and the latest entries fill the five slots.
        String sortOrder = reservationColumns[6][0] + " DESC ";
        try {
            // A non-distinct query on table 9, so repeated bookings of the same place all come
            // back and are removed by the check below.
            c = queryCursor(false, 9, cols, null, null, null, null, sortOrder, null);
            if (c == null)
                return false;
            int len = c.getCount();
            // Stops once the list holds five entries. Entries the caller already put in the list
            // count toward the five and take part in the duplicate check. For example,
            // newest-first rows (A,x), (A,x), (B,y) add (A,x) and then (B,y).
            for (int j = 0; j < len && list.size() < 5; j++) {
                String hospitalCode = c.getString(2);
                String departmentCode = c.getString(4);
                boolean found = false;
                Iterator<ReservationRecord> iter = list.iterator();
                while (iter.hasNext()) {
                    ReservationRecord tmp = iter.next();
                    // ReservationRecord.matches decides whether two records share a hospital and
                    // department.
                    if (tmp.matches(hospitalCode, departmentCode)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    ReservationRecord record = new ReservationRecord();
                    record.type = c.getInt(0);
                    record.hospitalName = c.getString(1);
                    record.hospitalCode = hospitalCode;
                    record.departmentName = c.getString(3);
                    record.departmentCode = departmentCode;
                    list.add(record);
                }
                c.moveToNext();
            }
        } catch (Exception e) {
            AppLogger.writeToFile(e.toString());
            return false;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return true;
    }
    public boolean addReservationHistory(int type, String hospitalName, String hospitalCode, String departmentName, String departmentCode) {
        boolean ret_val = false;
        try {
            ContentValues values = new ContentValues();
            values.put(reservationColumns[1][0], type);
            values.put(reservationColumns[2][0], hospitalName);
            values.put(reservationColumns[3][0], hospitalCode);
            values.put(reservationColumns[4][0], departmentName);
            values.put(reservationColumns[5][0], departmentCode);
            // The millisecond timestamp gives the newest-first order that getReservationHistory
            // relies on.
            values.put(reservationColumns[6][0], System.currentTimeMillis());
            insertRecord(9, values);
            values.clear();
            ret_val = true;
        } catch (Exception e) {
            AppLogger.writeToFile("addReservateHistory: " + e.toString());
            ret_val = false;
        }
        return(ret_val);
    }
    public boolean getProvinces(List<Province> list) {
        Cursor c = null;
        String[] cols = new String[] {
                provinceColumns[0][0], provinceColumns[1][0], provinceColumns[2][0]
        };
        // Sorted by province_id in ascending order.
        String sortOrder = provinceColumns[0][0];
        try {
            c = queryCursor(true, 0, cols, null, null, null, null, sortOrder, null);
            if (c != null) {
                // The loop uses isAfterLast because queryCursor leaves the cursor on the first
                // row. An empty table gives a null cursor, and the method then returns true with
                // the list unchanged.
                while (!c.isAfterLast()) {
                    int id = c.getInt(0);
                    String code = c.getString(1);
                    String name = c.getString(2);
                    // Moving to the next row before building the item is safe, because this row's
                    // values are already read into locals.
                    c.moveToNext();
                    Province item = new Province(id, code, name);
                    list.add(item);
                }

            }
        } catch (Exception e) {
            AppLogger.writeToFile(e.toString());
            return false;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return true;
    }
    public boolean getCities(int province, List<CityInfo> list) {
        Cursor c = null;
        String[] cols = new String[] {
                cityColumns[0][0], cityColumns[1][0], cityColumns[2][0], cityColumns[3][0]
        };
        // Only cities whose provinceid column equals the given province are returned, ordered by
        // city_id.
        String selection = cityColumns[1][0] + "= " + String.valueOf(province);
        String sortOrder = cityColumns[0][0];
        try {
            c = queryCursor(true, 1, cols, selection, null, null, null, sortOrder, null);
            if (c != null) {
                while (!c.isAfterLast()) {
                    int cityId = c.getInt(0);
                    int provinceId = c.getInt(1);
                    String code = c.getString(2);
                    String name = c.getString(3);
                    c.moveToNext();
                    // CityInfo takes the province id first and the city id second, the same order
                    // as the cities array below.
                    CityInfo item = new CityInfo(provinceId, cityId, code, name);
                    list.add(item);
                }
            }
        } catch (Exception e) {
            AppLogger.writeToFile(e.toString());
            return false;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return true;
    }
    // 仅保存当天的报告
    public boolean addLatestReport(String reportId, String date) {
        boolean ret_val = true;
        try {
            // A report id that is already stored is skipped, so calling this again for the same
            // report adds nothing.
            String selection = latestReportColumns[1][0] + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(reportId));
            long count = countRecords(10, selection);
            if (count <= 0) {
                Date curTime = new Date();
                SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
                // Today's date as an integer in yyyyMMdd form, the same form that
                // FileUtils.dateToInt is compared against.
                int nDate = Integer.parseInt(f.format(curTime));

                int reportDate = FileUtils.dateToInt(date);
                if (reportDate != nDate) {
                    // A report not dated today is ignored, and the method still returns true.
                    return(true);
                }
                ContentValues values = new ContentValues();
                values.put(latestReportColumns[1][0], reportId);
                // Stores today's integer date and status 0, which getUnReadReportCount counts as
                // unread until the status changes.
                values.put(latestReportColumns[2][0], nDate);
                values.put(latestReportColumns[3][0], 0);
                insertRecord(10, values);
                values.clear();
            }
        } catch (Exception e) {
            AppLogger.writeToFile("addLatestReport failed" + e.toString());
            ret_val = false;
        }
        return(ret_val);
    }
    public boolean deleteOldReports() {
        boolean ret_val = true;
        try {
            Date curTime = new Date();
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
            int nDate = Integer.parseInt(f.format(curTime));
            // Numeric less-than works because yyyyMMdd integers sort in date order, so this
            // removes every report dated before today.
            String selection = latestReportColumns[2][0] + "<" + String.valueOf(nDate);
            deleteRecords(10, selection);
        } catch (Exception e) {
            AppLogger.writeToFile("deleteOldReport failed" + e.toString());
        }
        // Always returns true. Failures are only logged.
        return(ret_val);
    }
    public boolean updateReportStatus(int status) {
        boolean ret_val = true;
        try {
            String selection = latestReportColumns[1][0] + "<>" + String.valueOf(status);
            ContentValues values = new ContentValues();
            values.put(latestReportColumns[3][0], status);
            // With a null selection, every row in newreport gets the new status.
            updateRecord(10, values, null);
        } catch (Exception e) {
            AppLogger.writeToFile("ReadLatestReport failed" + e.toString());
            ret_val = false;
        }
        return(ret_val);
    }
    public int getUnReadReportCount() {
        int ret_val = 0;
        try {
            Date curTime = new Date();
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
            int nDate = Integer.parseInt(f.format(curTime));
            // Unread means status 0 and dated today. On an error the method returns 0.
            String selection = latestReportColumns[3][0] + "= 0 "
                    + " AND " + latestReportColumns[2][0] + " = " + String.valueOf(nDate);
            ret_val = countRecords(10, selection);
        } catch (Exception e) {
            AppLogger.writeToFile("GetUnReadReportCount failed" + e.toString());
        }
        return(ret_val);
    }
    // 添加推送消息
    public boolean addMessage(String msg) {
        boolean ret_val = false;
        try {
            Date curTime = new Date();
            // Minute-precision yyyyMMddHHmm has 12 digits, which is too many for an int, so the
            // value is parsed as a long.
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmm");
            long nDate = Long.parseLong(f.format(curTime));
            ContentValues values = new ContentValues();
            values.put(messageColumns[1][0], nDate);
            values.put(messageColumns[2][0], msg);
            insertRecord(11, values);
            values.clear();
            ret_val = true;
        } catch (Exception e) {
            AppLogger.writeToFile("addMessage failed" + e.toString());
            ret_val = false;
        }
        return(ret_val);
    }
    public boolean deleteMessage(int id) {
        boolean ret_val = false;
        try {
            String selection = messageColumns[0][0] + "=" + String.valueOf(id);
            // Returns the deleteRecords result, which is also true when no message has this id.
            ret_val = deleteRecords(11, selection);
        } catch (Exception e) {
            AppLogger.writeToFile("DelPushMessage failed" + e.toString());
            ret_val = false;
        }
        return(ret_val);
    }
    // 读取推送消息：id、日期和内容
    public boolean getMessages(List<UserMessage> list) {
        Cursor c = null;
        String[] cols = new String[] {messageColumns[0][0], messageColumns[1][0], messageColumns[2][0]};
        try {
            // Messages are read in ascending id order. A null cursor (no rows) skips the loop and
            // returns true with the list unchanged.
            c = queryCursor(false, 11, cols, null, null, null, null, messageColumns[0][0], null);
            while (c != null && !c.isAfterLast()) {
                UserMessage item = new UserMessage();
                item.id = c.getInt(0);
                String date = c.getString(1);
                // Splits the stored digits by position: 0-3 year, 4-5 month, 6-7 day, 8-9 hour,
                // and 10 onward minutes, giving "yyyy-MM-dd HH:mm". A value shorter than 10
                // characters throws, the method returns false, and the items already added stay in
                // the list.
                item.date = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8) + " "
                        + date.substring(8, 10) + ":" + date.substring(10);
                item.content = c.getString(2);
                list.add(item);
                c.moveToNext();
            }
        } catch (Exception e) {
            AppLogger.writeToFile("getMessages failed" + e.toString());
            return false;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return true;
    }
// ===============================Province & city initialization==============================
    private static Province provinces[] = {
            new Province(1, "310000", "上海"),
            new Province(2, "110000", "北京"),
            new Province(3, "120000", "天津"),
            new Province(4, "330000", "浙江"),
            new Province(5, "340000", "安徽"),
            new Province(6, "320000", "江苏"),
            new Province(7, "370000", "山东"),
            new Province(AppCore.autoProvinceId, "", "自动"),
    };
    /**
     * Seed rows for insertCities in the order (provinceId, cityId, code, name). Each provinceId
     * refers to an id in the provinces array.
     */
    private static CityInfo cities[] = {
            new CityInfo(1, 289, "310000", "上海"),
            new CityInfo(2, 131, "110000", "北京"),
            new CityInfo(3, 332, "120000", "天津"),
            new CityInfo(4, 179, "330100", "杭州"),
            new CityInfo(4, 180, "330200", "宁波"),
            new CityInfo(4, 178, "330300", "温州"),
            new CityInfo(4, 243, "330800", "衢州"),
            new CityInfo(4, 245, "330900", "舟山"),
            new CityInfo(4, 244, "331000", "台州"),
            new CityInfo(4, 292, "331100", "丽水"),
            new CityInfo(4, 293, "330600", "绍兴"),
            new CityInfo(4, 294, "330500", "湖州"),
            new CityInfo(4, 333, "330700", "金华"),
            new CityInfo(4, 334, "330400", "嘉兴"),
            new CityInfo(5, 127, "340100", "合肥"),
            new CityInfo(5, 126, "340300", "蚌埠"),
            new CityInfo(5, 128, "341200", "阜阳"),
            new CityInfo(5, 129, "340200", "芜湖"),
            new CityInfo(5, 130, "340800", "安庆"),
            new CityInfo(5, 188, "341600", "亳州"),
            new CityInfo(5, 189, "341100", "滁州"),
            new CityInfo(5, 190, "341800", "宣城"),
            new CityInfo(5, 250, "340400", "淮南"),
            new CityInfo(5, 251, "341400", "巢湖"),
            new CityInfo(5, 252, "341000", "黄山"),
            new CityInfo(5, 253, "340600", "淮北"),
            new CityInfo(5, 298, "341500", "六安"),
            new CityInfo(5, 299, "341700", "池州"),
            new CityInfo(5, 337, "340700", "铜陵"),
            new CityInfo(5, 358, "340500", "马鞍山"),
            new CityInfo(5, 370, "341300", "宿州"),
            new CityInfo(6, 315, "320100", "南京"),
            new CityInfo(6, 160, "321100", "镇江"),
            new CityInfo(6, 161, "320600", "南通"),
            new CityInfo(6, 162, "320800", "淮安"),
            new CityInfo(6, 223, "320900", "盐城"),
            new CityInfo(6, 224, "320500", "苏州"),
            new CityInfo(6, 276, "321200", "泰州"),
            new CityInfo(6, 277, "321300", "宿迁"),
            new CityInfo(6, 316, "320300", "徐州"),
            new CityInfo(6, 317, "320200", "无锡"),
            new CityInfo(6, 346, "321000", "扬州"),
            new CityInfo(6, 347, "320700", "连云港"),
            new CityInfo(6, 348, "320400", "常州"),
            new CityInfo(7, 288, "370100", "济南"),
            new CityInfo(7, 236, "370200", "青岛"),
            new CityInfo(7, 124, "371200", "莱芜"),
            new CityInfo(7, 172, "370400", "枣庄"),
            new CityInfo(7, 173, "371100", "日照"),
            new CityInfo(7, 174, "370500", "东营"),
            new CityInfo(7, 175, "371000", "威海"),
            new CityInfo(7, 234, "371300", "临沂"),
            new CityInfo(7, 235, "371600", "滨州"),
            new CityInfo(7, 286, "370800", "济宁"),
            new CityInfo(7, 287, "370700", "潍坊"),
            new CityInfo(7, 325, "370900", "泰安"),
            new CityInfo(7, 326, "370600", "烟台"),
            new CityInfo(7, 353, "371700", "荷泽"),
            new CityInfo(7, 354, "370300", "淄博"),
            new CityInfo(7, 366, "371500", "聊城"),
            new CityInfo(7, 372, "371400", "德州"),
    };
    /**
     * Inserts every seed province one by one. It does not check for rows that are already present.
     */
    public void insertProvinces() {
        for (int j = 0; j < provinces.length; j++) {
            addProvince(provinces[j].id, provinces[j].code, provinces[j].name);
        }
    }
    /**
     * Inserts every seed city through addCity. Like insertProvinces, it does not check for rows
     * that are already present.
     */
    public void insertCities() {
        for (int j = 0; j < cities.length; j++) {
            addCity(cities[j].provinceId, cities[j].cityId, cities[j].code, cities[j].name);
        }
    }
    private boolean addProvince(int id, String code, String name) {
        boolean ret_val = false;
        try {
            ContentValues values = new ContentValues();
            values.put(provinceColumns[0][0], id);
            values.put(provinceColumns[1][0], code);
            values.put(provinceColumns[2][0], name);
            insertRecord(0, values);
            values.clear();
            ret_val = true;
        } catch (Exception e) {
            AppLogger.writeToFile("addprovince: " + e.toString());
            ret_val = false;
        }
        return(ret_val);
    }
    /**
     * Returns null when no row has this id or the query throws. The id passed in is reused rather
     * than read back from the row.
     */
    public Province getProvince(int id) {
        Cursor c = null;
        String[] cols = new String[] {
                provinceColumns[1][0], provinceColumns[2][0]
        };
        String selection;
        selection = provinceColumns[0][0] + "= " + String.valueOf(id);
        try {
            c = queryCursor(true, 0, cols, selection, null, null, null, null, null);
            Province province;
            if (c != null) {
                province = new Province(id, c.getString(0), c.getString(1));
            } else {
                province = null;
            }
            return province;
        } catch (Exception e) {
            AppLogger.writeToFile(e.toString());
            return null;
        } finally {
            if (c != null) {
                // The cursor is closed after the province object has been built from it.
                c.close();
            }
        }
    }
    /**
     * The parameters come province first, but cityId goes into city_id and provinceId into
     * provinceid, matching cityColumns.
     */
    private boolean addCity(int provinceId, int cityId, String code, String name) {
        boolean ret_val = false;
        try {
            ContentValues values = new ContentValues();
            values.put(cityColumns[0][0], cityId);
            values.put(cityColumns[1][0], provinceId);
            values.put(cityColumns[2][0], code);
            values.put(cityColumns[3][0], name);
            insertRecord(1, values);
            values.clear();
            ret_val = true;
        } catch (Exception e) {
            AppLogger.writeToFile("addcity: " + e.toString());
            ret_val = false;
        }
        return(ret_val);
    }
}
