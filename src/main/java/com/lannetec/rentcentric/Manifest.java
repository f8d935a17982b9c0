package com.lannetec.rentcentric;

/**
 * Holds the custom maps permission name as a constant, so code can refer to it without repeating
 * the literal.
 */
public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "com.lannetec.rentcentric.permissions.MAPS_RECEIVE";
    }
}
