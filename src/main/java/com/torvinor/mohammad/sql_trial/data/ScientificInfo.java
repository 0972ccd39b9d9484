/*
 * Loads one row of the scientific info table through MainActivity.dbHelper.queryScientificInfo,
 * either into static fields or into a list of strings. loadScientificInfo moves to the first row
 * and finds each column by name through ScientificColumns.allColumns. It passes each value to a
 * setter that turns null into an empty string, except for the scientific name. Because the fields
 * are static, every instance and caller sees the last row loaded.
 */
package com.torvinor.mohammad.sql_trial.data;

import android.database.Cursor;

import com.torvinor.mohammad.sql_trial.MainActivity;

import java.util.ArrayList;

public class ScientificInfo {

    private String rowId;
    public String tableName = "scientificInfo";

    public static class ScientificColumns{
        public static String tableName = "scientificInfo";
        public String scientificNameColumn = "scientificName", noteColumn = "note", trialColumn = "trial";
        public String lastRevColumn = "last_Rev", idColumn = "_id";

        /**
         * Index 0 is the id; loadScientificInfo reads indices 1 to 4 by name.
         */
        public String[] allColumns = {idColumn, scientificNameColumn, noteColumn, trialColumn, lastRevColumn};
    }

    // Scientific info fields.
    public static String scientificName, note, trial, lastRev;

    // Setters.
    public static void setScientificName(String scientificName) {
        ScientificInfo.scientificName = scientificName;
    }

    public static void setLastRev(String lastRev) {
        ScientificInfo.lastRev = lastRev == null ? "" : lastRev;
    }

    public static void setNote(String note) {
        ScientificInfo.note = note == null ? "" : note;
    }

    public static void setTrial(String trial) {
        ScientificInfo.trial = trial == null ? "" : trial;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    // Methods
    public void loadScientificInfo(String rowId){
        ScientificColumns scientificColumns = new ScientificColumns();

        Cursor cursor = MainActivity.dbHelper.queryScientificInfo(rowId);
        cursor.moveToFirst();

        setScientificName(cursor
                .getString(cursor.getColumnIndexOrThrow(scientificColumns.allColumns[1])));
        setNote(cursor
                .getString(cursor.getColumnIndexOrThrow(scientificColumns.allColumns[2])));
        setTrial(cursor
                .getString(cursor.getColumnIndexOrThrow(scientificColumns.allColumns[3])));
        setLastRev(cursor
                .getString(cursor.getColumnIndexOrThrow(scientificColumns.allColumns[4])));
        cursor.close();
    }

    public static String getNote() {
        return note;
    }
    // Loads row with values as string into a list.
    public static ArrayList<String> loadRow(String rowPosition) {
        Cursor cursor = MainActivity.dbHelper.queryScientificInfo(rowPosition);
        ArrayList<String> rowValues = new ArrayList<>();

        cursor.moveToFirst();
        // Stops one short of the last column, and an empty string is then added in its place. For
        // a cursor of 5 columns, indices 0 to 3 are read and the list still has 5 entries.
        for (int i = 0; i < cursor.getColumnCount() - 1; i++) {
            rowValues.add(cursor.getString(i));
        }
        cursor.close();
        rowValues.add("");
        return rowValues;
    }

}
