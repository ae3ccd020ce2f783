package com.xformation.lmx;

/**
 * Stand-in for the LM-X Java SDK's com.xformation.lmx.LMX_HOSTID_TYPE (the SDK is not served):
 * the host ID kinds LicenseManager.getHostInfos asks for.
 */
public enum LMX_HOSTID_TYPE {
    LMX_HOSTID_ETHERNET,
    LMX_HOSTID_USERNAME,
    LMX_HOSTID_HOSTNAME,
    LMX_HOSTID_IPADDRESS,
    LMX_HOSTID_HARDDISK,
    LMX_HOSTID_CUSTOM,
    LMX_HOSTID_DONGLE_HASPHL,
    LMX_HOSTID_LONG,
    LMX_HOSTID_BIOS
}
