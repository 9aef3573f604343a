/*
 * Stores suppliers in a local SQLite table, each row holding a name, a supplier code and a user
 * code under an integer id. SQLiteOpenHelper creates the table on first open and rebuilds it when
 * the version changes. Update, delete and the existence check match rows by supplier_code, while
 * getData(int) matches by id. Methods that return a Cursor leave it open for the caller; the
 * boolean and list methods close their own cursors.
 */
package com.selravex.quickb2b.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selravex.quickb2b.object.SupplierModel;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "QuickB2BDB.db";
    public static final String SUPPLIER_TABLE_NAME = "supplier";
    public static final String SUPPLIER_NAME = "supplier_name";
    public static final String SUPPLIER_CODE = "supplier_code";
    public static final String USER_CODE = "user_code";

    public DBHelper(Context context)
    {
        // Schema version 1; raising this number makes existing installs run onUpgrade.
        super(context, DATABASE_NAME , null, 1);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(
                "create table supplier " +
                        "(id integer primary key, supplier_name text, supplier_code text, user_code text)"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every stored supplier, and onCreate brings the table back empty.
        db.execSQL("DROP TABLE IF EXISTS supplier");
        onCreate(db);
    }
    public boolean insertSupplierName  (String supplier_name,String supplier_code,String user_code)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(SUPPLIER_NAME, supplier_name);
        contentValues.put(SUPPLIER_CODE, supplier_code);
        contentValues.put(USER_CODE, user_code);
        // The row id returned by insert is ignored, and the method returns true in every case.
        db.insert("supplier", null, contentValues);
        return true;
    }
    /**
     * Returns an open cursor over every supplier row, which the caller must close.
     */
    public Cursor getData()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from supplier", null );
        return res;
    }
    public Cursor getData(int id)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from supplier where id=" + id + "", null );
        return res;
    }
    public boolean updateSupplierName (String supplier_code, String supplier_name,String user_code)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        // Rows are matched by supplier_code, so every row sharing that code gets the new name and
        // user code.
        Cursor mCursor = db.rawQuery("UPDATE supplier SET supplier_name = ?, user_code = ? WHERE supplier_code = ?",
                new String[]{String.valueOf(supplier_name), String.valueOf(user_code), String.valueOf(supplier_code)});
        // getCount() forces the statement to run
        mCursor.getCount();
        mCursor.close();
        return true;
    }
    public boolean deleteRecord (String supplier_code)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("supplier", "supplier_code = ?", new String[]{supplier_code});
        return true;
    }
    /**
     * Returns true when at least one row already holds the given supplier code, and false when
     * none does.
     */
    public boolean isSupplierCodeAvailable(String value) {
        Cursor cursor = this.getReadableDatabase().rawQuery("select * from supplier where supplier_code=?",
                new String[]{String.valueOf(value)});
        boolean flag = false;
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            flag = true;
        }
        cursor.close();
        return flag;
    }
    public  ArrayList<SupplierModel> getAllSupplierName()
    {

        ArrayList<SupplierModel> array_list = new ArrayList<SupplierModel>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery("select * from supplier", null );
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        res.moveToFirst();
        while(res.isAfterLast() == false){
            SupplierModel obj = new SupplierModel();
            obj.setSupplierCode(res.getString(res.getColumnIndex(SUPPLIER_CODE)));
            obj.setSupplierName(res.getString(res.getColumnIndex(SUPPLIER_NAME)));
            obj.setUserCode(res.getString(res.getColumnIndex(USER_CODE)));
            array_list.add(obj);
            res.moveToNext();
        }
        res.close();
        return  array_list;
    }
}
