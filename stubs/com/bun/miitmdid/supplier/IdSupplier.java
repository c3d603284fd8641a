/*
 * Stand-in for the MSA identifier SDK (a device service): the identifiers it gives.
 */
package com.bun.miitmdid.supplier;

/**
 * Only getOAID here; the MSA SDK's IdSupplier also has isSupported, getVAID and getAAID.
 */
public interface IdSupplier {

    String getOAID();
}
