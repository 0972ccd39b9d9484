/*
 * Holds the table and column name strings for a database: a static database name, per-instance
 * names for the users and drugs tables, and UserColumns carrying the user column names.
 */
package com.torvinor.mohammad.sql_trial.data;

public class DbSchema {
    // Database info.
    public static class DbInfo {
        public static String databaseName = "database";
    }

    // Users table info.
    public String usersTable = "users";

    public static class UserColumns extends DbSchema {
        public String emailColumn = "email", nameColumn = "name", firstDateColumn = "first_date";
        public String purchasedColumn = "purchased", uidColumn = "uid", activationKey = "activation_key";
    }

    // Drugs tables info.
    public String drugsTable = "drugs";
    public static String newDrugsTable = "newDrugs", primaryTable;
    public String ownerUid, ownerEmail, ownerName;
}
