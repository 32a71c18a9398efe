package com.esri.arcgisruntime.internal.symbol;

/**
 * Represents the contract that makes raw byte conversions possible.
 */
public interface RawByteConverter {
    /**
     * Converts to a raw byte array.
     * @return the byte array
     */
    public byte[] toRawBytes();
}
