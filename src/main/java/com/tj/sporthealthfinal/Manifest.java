package com.tj.sporthealthfinal;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * Permission name built from the application package. It must match the declaration in the
         * manifest.
         */
        public static final String JPUSH_MESSAGE="com.tj.sporthealthfinal.permission.JPUSH_MESSAGE";
    }
}
