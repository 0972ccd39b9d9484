/*
 * Holds one drug indication entry as strings, dose-calculation numbers with defaults, and the
 * column names of the indications table. DrugColumns.readRow copies a cursor row into an array,
 * and toList copies an entry into a list, both in allColumns order. IndicationsFragment fills one
 * edit field per allColumns entry from toList by index, and SaveIndicationsListener writes the
 * fields back by that same index, so these orders must stay aligned. The id in toList comes from
 * the static activeDrugId, which every Drug shares, and not from the instance.
 */
package com.torvinor.mohammad.sql_trial.data;

import android.database.Cursor;

import java.util.ArrayList;

public class Drug {

    public static class DrugColumns {
        public static String indicationsTable = "indications";
        public static String idColumn = "_id", indicationColumn = "indication";
        public static String scientificNameColumn = "scientificName", routColumn = "rout";
        public static String paramColumn = "param", doseFromColumn = "doseFrom";
        public static String doseToColumn = "doseTo", dosePerColumn = "dosePer";
        public static String dividedColumn = "divided", maxDoseColumn = "maxDose";
        public static String durationColumn = "duration", noteColumn = "note";
        public static String refColumn = "ref";
        /**
         * Thirteen names with the id first; readRow, toList and the indications editor all index
         * by this order.
         */
        public static String[] allColumns = {idColumn, indicationColumn, scientificNameColumn,
                routColumn, paramColumn, doseFromColumn, doseToColumn, dosePerColumn,
                dividedColumn, maxDoseColumn, durationColumn, noteColumn, refColumn};

        /**
         * Reads each column as a string from the cursor's current row. getColumnIndexOrThrow
         * throws IllegalArgumentException if any of the thirteen columns is missing, so the query
         * must select all of them and the cursor must already be on a row.
         */
        public Object[] readRow(Cursor cursor){
            Object[] toReturn = new Object[]{
                    cursor.getString(cursor.getColumnIndexOrThrow(idColumn)),
                    cursor.getString(cursor.getColumnIndexOrThrow(indicationColumn)),
                    cursor.getString(cursor.getColumnIndexOrThrow(scientificNameColumn)),
                    cursor.getString(cursor.getColumnIndexOrThrow(routColumn)),
                    cursor.getString(cursor.getColumnIndexOrThrow(paramColumn)),
                    cursor.getString(cursor.getColumnIndexOrThrow(doseFromColumn)),
                    cursor.getString(cursor.getColumnIndexOrThrow(doseToColumn)),
                    cursor.getString(cursor.getColumnIndexOrThrow(dosePerColumn)),
                    cursor.getString(cursor.getColumnIndexOrThrow(dividedColumn)),
                    cursor.getString(cursor.getColumnIndexOrThrow(maxDoseColumn)),
                    cursor.getString(cursor.getColumnIndexOrThrow(durationColumn)),
                    cursor.getString(cursor.getColumnIndexOrThrow(noteColumn)),
                    cursor.getString(cursor.getColumnIndexOrThrow(refColumn))
            };
            return toReturn;
        }
    }
    // drug fields.
    private String pendingName;
    public boolean isActive = false;
    public String indication, scientificName, rout, param, doseFrom, doseTo, dosePer;
    public String divided, maxDose, duration, note, reference;
    public String timeUnit = "day", dosageUnit, frequency;
    public double minDose = 0, scale = 1, baseDose = 0, startDose = 0, endDose = 0, weight = 0;
    public double ratio = 0, interval = 0, totalDose = 0, extraDose = 0, concentrationFactor;
    public String comment = "";
    public double lowerLimit = 0, upperLimit = 0, limitHours;
    public double multiplier = 1;
    public String extraInfo = "";

    public boolean isVerified = true;
    public String source;
    public double doseMultiplier = 1;



    /**
     * The no-argument constructor lets Firebase build instances through
     * snapshot.getValue(Drug.class), as IndicationLoadListener does.
     */
    public Drug() {
    }

    public void setDoseMultiplier(double doseMultiplier) {
        this.doseMultiplier = doseMultiplier;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Sets only the twelve text fields; the numeric fields keep their defaults. There is no id
     * parameter because toList takes the id from the static activeDrugId.
     */
    public Drug(String indication, String scientificName, String rout, String param, String doseFrom
            , String doseTo, String dosePer, String divided, String maxDose, String duration
            , String note, String reference) {

        this.indication = indication;
        this.scientificName = scientificName;
        this.rout = rout;
        this.param = param;
        this.doseFrom = doseFrom;
        this.doseTo = doseTo;
        this.dosePer = dosePer;
        this.divided = divided;
        this.maxDose = maxDose;
        this.duration = duration;
        this.note = note;
        this.reference = reference;
    }

    public void setPendingName(String pendingName) {
        this.pendingName = pendingName;
    }

    // Getters.
    public static String activeDrugId;
    /**
     * Also static: a value set through one Drug is seen by all of them.
     */
    public static double activeDose, defaultDose;

    public static String getActiveDrugId() {
        return activeDrugId;
    }

    public String getDivided() {
        return divided;
    }

    public String getDoseFrom() {
        return doseFrom;
    }

    public String getDosePer() {
        return dosePer;
    }

    public String getDoseTo() {
        return doseTo;
    }

    public String getDuration() {
        return duration;
    }

    public String getIndication() {
        return indication;
    }

    public String getMaxDose() {
        return maxDose;
    }

    public String getNote() {
        return note;
    }

    public String getParam() {
        return param;
    }

    public String getReference() {
        return reference;
    }

    public String getRout() {
        return rout;
    }

    public String getScientificName() {
        return scientificName;
    }


    // Returns list of information with ID first element.
    public ArrayList toList(){
        // Gives 13 entries in allColumns order, and null fields go in as null. For example, with
        // activeDrugId "7", index 0 is "7", index 1 is the indication, and index 12 is the
        // reference.
        ArrayList toReturn = new ArrayList();
        toReturn.add(getActiveDrugId());
        toReturn.add(getIndication());
        toReturn.add(getScientificName());
        toReturn.add(getRout());
        toReturn.add(getParam());
        toReturn.add(getDoseFrom());
        toReturn.add(getDoseTo());
        toReturn.add(getDosePer());
        toReturn.add(getDivided());
        toReturn.add(getMaxDose());
        toReturn.add(getDuration());
        toReturn.add(getNote());
        toReturn.add(getReference());

        return toReturn;
    }


}
