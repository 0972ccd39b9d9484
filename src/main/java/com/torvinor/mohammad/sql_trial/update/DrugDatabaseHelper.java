/*
 * Manages the prebuilt SQLite file "drugs.db3" shipped in assets. createDatabase copies it into
 * the app's databases folder when it is missing, and openDatabase opens it into the database field
 * that every query, insert, update and delete method uses, so it must be called before them.
 * Trade, scientific and indications tables are named through column constants in TradeInfo,
 * ScientificInfo and Drug. Each insert or update method takes an ArrayList whose position i holds
 * the value for allColumns[i]; a shorter list throws IndexOutOfBoundsException.
 */
package com.torvinor.mohammad.sql_trial.update;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.torvinor.mohammad.sql_trial.data.Drug;
import com.torvinor.mohammad.sql_trial.data.ScientificInfo;
import com.torvinor.mohammad.sql_trial.data.TradeInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class DrugDatabaseHelper
        extends SQLiteOpenHelper {
    /**
     * Static and set by each constructor, so the file helpers use the path from the last helper
     * created.
     */
    private static String DATABASE_PATH;
    private static String DATABASE_NAME = "drugs.db3";
    private static String LOG_TAG = "DataBaseHelper";
    private final Context context;
    Drug.DrugColumns drugColumns;
    TradeInfo.TradeColumns tradeColumns;
    ScientificInfo.ScientificColumns scientificColumns;
    int dbVersion;
    private SQLiteDatabase database;

    public DrugDatabaseHelper(Context context) {
        super(context, DrugDatabaseHelper.DATABASE_NAME, null, 1);
        // From API 17 the data directory comes from ApplicationInfo; older versions build it from
        // the package name.
        if (Build.VERSION.SDK_INT >= 17) {
            DrugDatabaseHelper.DATABASE_PATH = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            DrugDatabaseHelper.DATABASE_PATH =
                    "/data/data/" + context.getPackageName() + "/databases/";
        }
        this.context = context;
        scientificColumns = new ScientificInfo.ScientificColumns();
        tradeColumns = new TradeInfo.TradeColumns();
        drugColumns = new Drug.DrugColumns();
    }

    /**
     * Checks only that the file is present, not that its contents are complete.
     */
    private boolean databaseExists() {
        File file = new File(DATABASE_PATH + DATABASE_NAME);
        return file.exists();
    }

    /**
     * Copies 1024 bytes at a time; read returns -1 at the end of the asset, which the length <= 0
     * test treats as the end.
     */
    private void copyDatabaseFromAssets() throws IOException {
        final InputStream inputStream = this.context.getAssets().open(DrugDatabaseHelper.DATABASE_NAME);
        String path = DrugDatabaseHelper.DATABASE_PATH + DrugDatabaseHelper.DATABASE_NAME;
        final FileOutputStream outputStream = new FileOutputStream(path);
        final byte[] buffer = new byte[1024];
        while (true) {
            int length = inputStream.read(buffer);
            if (length <= 0) {
                break;
            }
            outputStream.write(buffer, 0, length);
        }
        outputStream.flush();
        outputStream.close();
        inputStream.close();

    }

    public void createDatabase() {
        // check if database exists
        final boolean dbExist = databaseExists();
        if (!dbExist) {
            // file doesn't exist so create its folder
            this.getReadableDatabase();
            // Closes the empty database that getReadableDatabase just created, so the copy below
            // overwrites a file that is not open.
            this.close();
            try {
                copyDatabaseFromAssets();
                Log.e(LOG_TAG, "createDatabase database created");
            } catch (IOException cause) {
                // The IOException becomes an unchecked Error, so callers need no handler but a
                // failed copy stops the app.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Writes one row into the indications table, taking values by position from data.
     */
    public void insertDrugRow(ArrayList<String> data) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < Drug.DrugColumns.allColumns.length; i++) {
            values.put(Drug.DrugColumns.allColumns[i], data.get(i));
        }
        try {
            database.insert(Drug.DrugColumns.indicationsTable, null, values);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires a row whose trade name equals tradeName. With no such row the cursor is not on a row
     * and getString throws; checkTradeName returning false confirms a row exists.
     */
    public void updateTradeInfo(ArrayList<String> data, String tradeName) {
        String where = TradeInfo.TradeColumns.tradeNameColumn + "=?";
        Cursor c = database.query(true,
                TradeInfo.TradeColumns.tableName,
                TradeInfo.TradeColumns.allColumns, where, new String[]{String.valueOf(tradeName)},
                null, null, null, null);
        c.moveToFirst();
        // Uses the first matching row's primary key, read as text.
        final String primaryKey = c.getString(c.getColumnIndexOrThrow(TradeInfo.TradeColumns.idColumn));
        c.close();

        ContentValues values = new ContentValues();
        for (int i = 0; i < TradeInfo.TradeColumns.allColumns.length; i++) {
            values.put(TradeInfo.TradeColumns.allColumns[i], data.get(i));
        }
        // Puts the found key back into the id column, so the row keeps its key whatever data held
        // at that position.
        values.put(TradeInfo.TradeColumns.idColumn, primaryKey);
        try {
            this.database.update(TradeInfo.TradeColumns.tableName, values, this.tradeColumns.idColumn + "=?",
                    new String[]{String.valueOf(primaryKey)});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true when no row has this exact trade name, so true means the name is free; a failed
     * query also leaves c null and returns true.
     */
    public boolean checkTradeName(String tradeName) {
        String where = TradeInfo.TradeColumns.tradeNameColumn + " =?";
        Cursor c = null;
        try {
            c = this.database.query(true, TradeInfo.TradeColumns.tableName, this.tradeColumns.allColumns, where,
                    new String[]{String.valueOf(tradeName)}, null, null, null, null);
        } catch (Exception ex) {
            Log.d(LOG_TAG, "checkTradeName: " + ex.getMessage());
            ex.printStackTrace();
        }
        boolean absent = c == null || c.getCount() == 0;
        if (c != null) {
            c.close();
        }
        return absent;
    }

    /**
     * Matches trade names that start with drugName or scientific names that contain it; SQLite
     * LIKE ignores ASCII case, so "para" matches "Paracetamol". Any % or _ in drugName acts as a
     * wildcard.
     */
    public Cursor queryDrugsLike(String drugName) {
        String where = TradeInfo.TradeColumns.tradeNameColumn +
                " like ? OR " +
                TradeInfo.TradeColumns.scientificNameColumn +
                " LIKE ?";
        String[] args = {drugName + "%", "%" + drugName + "%"};
        // Rows are distinct and sorted by trade name; the caller owns the returned cursor and must
        // close it.
        Cursor c = this.database.query(true, TradeInfo.TradeColumns.tableName, this.tradeColumns.allColumns, where, args, null, null, this.tradeColumns.tradeNameColumn, null);
        if (c != null) {
            c.moveToFirst();
        }
        return c;

    }

    public void clearDrugs() {
        // A null where clause deletes every row in the table.
        this.database.delete(Drug.DrugColumns.indicationsTable, null, null);
    }

    public void clearScientificInfo() {
        this.database.delete(ScientificInfo.ScientificColumns.tableName, null, null);
    }

    public void insertTradeRow(ArrayList<String> data) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < TradeInfo.TradeColumns.allColumns.length; i++) {
            values.put(TradeInfo.TradeColumns.allColumns[i], data.get(i));
        }
        try {
            database.insert(TradeInfo.TradeColumns.tableName, null, values);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void close() {
        if (this.database != null) {
            this.database.close();
        }
        super.close();
    }

    /**
     * Without wildcards, LIKE matches the whole value ignoring ASCII case; if several rows match,
     * the last row's note wins, and no match or a null note gives "".
     */
    public String findScientificNote(String scientificName) {
        String name = "";
        String where = this.scientificColumns.scientificNameColumn + " like ?";
        Cursor c = this.database.query(true, this.scientificColumns.tableName, this.scientificColumns.allColumns, where,
                new String[]{String.valueOf(scientificName)}, null, null, null, null);
        while (c.moveToNext()) {
            try {
                name = c.getString(c.getColumnIndexOrThrow(this.scientificColumns.noteColumn));
                if (name == null) {
                    name = "";
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        c.close();
        return name;
    }

    public void deleteDatabaseFile() {
        // Deletes the file by name from the app's databases directory; openDatabase would then
        // create an empty file at that path.
        this.context.deleteDatabase(DATABASE_NAME);
    }

    public Cursor queryTradeInfo() {
        Cursor c = null;
        // Matches rows whose user-added value is the literal text of that column's own name.
        String where = this.tradeColumns.userAddedColumn + " ='" + this.tradeColumns.userAddedColumn + "'";
        try {
            c = this.database.query(true, TradeInfo.TradeColumns.tableName, this.tradeColumns.allColumns, where, null, null, null, this.tradeColumns.tradeNameColumn, null);
            // getCount makes the query run inside the try, so a failure is caught here and c stays
            // null.
            c.getCount();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return c;
    }

    public void deleteEmptyTradeInfo() {
        try {
            // Both tests are needed because = '' never matches NULL; rows with either value are
            // removed.
            String where = this.tradeColumns.userAddedColumn + "= '' or " + this.tradeColumns.userAddedColumn + " is null";
            int deleted = this.database.delete(TradeInfo.TradeColumns.tableName, where, null);

            Log.w(LOG_TAG, "deleteTradeInfo: TradeInfo Deleted   number=" + String.valueOf(deleted));
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.w(LOG_TAG, "deleteTradeInfo: " + ex.getMessage());
        }
    }

    public void deleteTradeInfo(String tradeName) {
        try {
            // Deletes only rows whose trade name matches exactly, case included.
            int deleted = this.database.delete(TradeInfo.TradeColumns.tableName, this.tradeColumns.tradeNameColumn + "= ?",
                    new String[]{String.valueOf(tradeName)});
            Log.w(LOG_TAG, "deleteTradeInfo: TradeInfo Deleted   number=" + String.valueOf(deleted));
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.w(LOG_TAG, "deleteTradeInfo: " + ex.getMessage());
        }
    }

    public void insertScientificRow(ArrayList<String> rowData) {
        ContentValues values = new ContentValues();
        // Values are taken by position in the order of ScientificColumns.allColumns.
        for (int i = 0; i < this.scientificColumns.allColumns.length; i++) {
            values.put(this.scientificColumns.allColumns[i], rowData.get(i));
        }
        try {
            this.database.insert(ScientificInfo.ScientificColumns.tableName, null, values);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Cursor queryAllScientificInfo() {
        Cursor c;
        ScientificInfo table = new ScientificInfo();
        ScientificInfo.ScientificColumns column = new ScientificInfo.ScientificColumns();
        try {
            // Unlike the other queries this one is not distinct, and it returns null if the query
            // fails.
            c = this.database.query(false, table.tableName, column.allColumns, null, null, null, null, column.scientificNameColumn + " ASC", null);
        } catch (Exception ex) {
            c = null;
            ex.printStackTrace();
        }
        return c;
    }

    /**
     * Whole-value match ignoring ASCII case, as in findScientificNote.
     */
    public Cursor queryScientificInfo(String scientificName) {
        String where = this.scientificColumns.scientificNameColumn + " like ?";
        return this.database.query(true, this.scientificColumns.tableName, this.scientificColumns.allColumns,
                where, new String[]{String.valueOf(scientificName)}, null, null, null, null);
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public boolean openDatabase() {
        String path = DATABASE_PATH + DATABASE_NAME;
        // CREATE_IF_NECESSARY makes an empty database if the file is absent, so createDatabase
        // should run first; the version is read into dbVersion.
        database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        dbVersion = database.getVersion();
        if (database != null) {
            return true;
        }
        return false;
    }

}
