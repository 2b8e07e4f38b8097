package com.hio.sdk.common.modle;

/** Stand-in for the HIO ad-attribution SDK's question whether the device gives an OAID. */
public interface OaidSupport {
    boolean isSupport();
}
