package com.bun.miitmdid.supplier;

/**
 * Stand-in for the MSA identifier SDK (a device service): the identifiers it gives.
 */
public interface IdSupplier {

    String getOAID();
}
