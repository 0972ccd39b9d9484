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
         * Order of the stored columns. toValueList does not follow this order.
         */
        public static String[] allColumns = {idColumn, barCodeColumn,
                tradeNameColumn, scientificNameColumn, formColumn,
                volumeColumn, concentrationColumn, noteColumn, userAddedColumn};

    }

    // User info
    String userAdded;

    // Trade specific fields
    String tradeName, tradeId, barCode;
    String volume, form, concentration;
    String note;

    // Scientific info fields.
    String scientificName, ingredient;
    /**
     * Static, so a setUnit call changes the unit for every TradeInfo.
     */
    public static String unit = "mg";
    /**
     * Each new instance starts with a quantity of 1 and a ceiling of 20.
     */
    public int defaultQuantity = 1, maxQuantity = 20;

    public TradeInfo() {

    }

    public TradeInfo(String tradeId, String barCode, String form, String volume
            , String concentration, String note, String userAdded, String tradeName) {
        this.tradeId = tradeId;
        this.barCode = barCode;
        this.form = form;
        this.volume = volume;
        this.concentration = concentration;
        this.note = note;
        this.userAdded = userAdded;
        this.tradeName = tradeName;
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

    public String getUserAdded() {
        return userAdded;
    }

    public void setUserAdded(String userAdded) {
        this.userAdded = userAdded;
    }

    public String getConcentration() {
        return concentration;
    }

    public void setConcentration(String concentration) {
        this.concentration = concentration;
    }

    public String getTradeName() {
        return tradeName;
    }

    // scientific info setters
    public void setScientificName(String scientificName) {
        this.scientificName = scientificName;
    }

    public String getVolume() {
        return volume;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public String getForm() {
        return form;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public String getIngredient() {
        return ingredient;
    }

    public String getNote() {
        return note;
    }

    public void setIngredient(String ingredient) {
        this.ingredient = ingredient;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Order is id, bar code, form, volume, concentration, note, user flag, trade name, then
     * ingredient. Any reader must index by this order, not by TradeColumns.allColumns.
     */
    public ArrayList toValueList(){
        ArrayList<String> toReturn = new ArrayList<>();
        toReturn.add(getTradeId());
        toReturn.add(getBarCode());
        toReturn.add(getForm());
        toReturn.add(getVolume());
        toReturn.add(getConcentration());
        toReturn.add(getNote());
        toReturn.add(getUserAdded());
        toReturn.add(getTradeName());
        toReturn.add(getIngredient());

        return toReturn;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }
}
