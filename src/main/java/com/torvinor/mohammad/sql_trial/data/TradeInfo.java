/*
 * Holds a trade entry's fields as strings and names the tradeInfo table's columns. toValueList
 * returns the fields in the order of TradeColumns.allColumns, so a caller can pair value i with
 * column i. The concentration unit is one static string shared by all instances and starts as
 * "mg". nodeKey and userAdded are set only through setters, never through the constructor.
 */
package com.torvinor.mohammad.sql_trial.data;

import java.util.ArrayList;

public class TradeInfo {

    public static class TradeColumns {
        public static String tableName = "tradeInfo";
        public static String tradeNameColumn = "tradeName";
        public static String scientificNameColumn = "scientificName";
        public static String idColumn = "_id", barCodeColumn = "bar_code", formColumn = "form";
        public static String volumeColumn = "volume", concentrationColumn = "concentration";
        public static String noteColumn = "note", userAddedColumn = "user_added";


        /**
         * Order of the stored columns, which toValueList follows too.
         */
        public static String[] allColumns = {idColumn, barCodeColumn,
                tradeNameColumn, scientificNameColumn, formColumn,
                volumeColumn, concentrationColumn, noteColumn, userAddedColumn};

    }

    // The concentration's value; its unit is the static unit below.
    String concentration;

    // Trade specific fields
    String note, tradeId, barCode;
    String scientificName, tradeName, form;
    String volume;

    // The cloud key of a loaded record, and the user-added marker.
    String nodeKey, userAdded;
    /**
     * Static, so setUnit changes the unit for every TradeInfo at once.
     */
    public static String unit = "mg";
    public int defaultQuantity = 1, maxQuantity = 20;

    public TradeInfo() {

    }

    /**
     * The constructor leaves nodeKey and userAdded null. toValueList then puts null in its ninth
     * slot unless setUserAdded was called.
     */
    public TradeInfo(String tradeId, String barCode, String tradeName, String scientificName
            , String form, String volume, String concentration, String note) {
        this.tradeId = tradeId;
        this.barCode = barCode;
        this.tradeName = tradeName;
        this.scientificName = scientificName;
        this.form = form;
        this.volume = volume;
        this.concentration = concentration;
        this.note = note;
    }

    public static String getUnit() {
        return unit;
    }

    public static void setUnit(String unit) {
        TradeInfo.unit = unit;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getConcentration() {
        return concentration;
    }

    public void setConcentration(String concentration) {
        this.concentration = concentration;
    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public String getNote() {
        return note;
    }

    // the cloud key setter
    public void setNodeKey(String nodeKey) {
        this.nodeKey = nodeKey;
    }

    public String getScientificName() {
        return scientificName;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTradeName() {
        return tradeName;
    }

    public void setScientificName(String scientificName) {
        this.scientificName = scientificName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public String getUserAdded() {
        return userAdded;
    }

    public String getVolume() {
        return volume;
    }

    public void setUserAdded(String userAdded) {
        this.userAdded = userAdded;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    /**
     * Order is id, bar code, trade name, scientific name, form, volume, concentration, note, then
     * the user-added marker: the order of TradeColumns.allColumns.
     */
    public ArrayList toValueList(){
        // Nine entries matching the nine allColumns names; nodeKey is not among them and is kept
        // apart from the column values.
        ArrayList<String> toReturn = new ArrayList<>();
        toReturn.add(getTradeId());
        toReturn.add(getBarCode());
        toReturn.add(getTradeName());
        toReturn.add(getScientificName());
        toReturn.add(getForm());
        toReturn.add(getVolume());
        toReturn.add(getConcentration());
        toReturn.add(getNote());
        toReturn.add(getUserAdded());

        return toReturn;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }
}
