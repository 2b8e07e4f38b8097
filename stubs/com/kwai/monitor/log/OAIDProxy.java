package com.kwai.monitor.log;

/** Stand-in for the Kuaishou ad-attribution SDK's OAID source. */
public interface OAIDProxy {
    String getOAID();
}
