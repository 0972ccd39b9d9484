package com.torvinor.mohammad.sql_trial.faults;

/**
 * Forces a crash by throwing a NullPointerException.
 */

public class NullThrower {

    /**
     * Unused by throwNull, which raises a NullPointerException rather than this checked type.
     */
    public static class NullThrowerException extends Exception{}

    public void throwNull(){
        // Throwing a null reference makes the JVM raise a NullPointerException at this line.
        throw null;
    }
}
