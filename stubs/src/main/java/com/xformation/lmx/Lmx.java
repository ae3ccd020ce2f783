package com.xformation.lmx;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the LM-X Java SDK's com.xformation.lmx.Lmx (the SDK is not served): only the host ID
 * lookup the parts call. It holds no licence and grants none. The host IDs the JDK can read (user,
 * host name, IP addresses, Ethernet addresses) are read from this machine; disks, BIOS, dongles,
 * custom and long IDs are not readable here and give none.
 */
public class Lmx {
    private boolean initialized = false;

    public void Init() throws LmxException {
        this.initialized = true;
    }

    public LmxHostid[] Hostid(LMX_HOSTID_TYPE type) throws LmxException {
        if (!this.initialized)
            throw new LmxException("Lmx not initialized");
        List<LmxHostid> ids = new ArrayList<>();
        try {
            switch (type) {
            case LMX_HOSTID_USERNAME:
                ids.add(new LmxHostid(System.getProperty("user.name"), "User name"));
                break;
            case LMX_HOSTID_HOSTNAME:
                ids.add(new LmxHostid(InetAddress.getLocalHost().getHostName(), "Host name"));
                break;
            case LMX_HOSTID_IPADDRESS:
                for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
                    if (!ni.isLoopback())
                        for (InetAddress a : Collections.list(ni.getInetAddresses()))
                            ids.add(new LmxHostid(a.getHostAddress(), ni.getName()));
                break;
            case LMX_HOSTID_ETHERNET:
                for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    byte[] mac = ni.getHardwareAddress();
                    if (mac != null && mac.length > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (byte b : mac)
                            sb.append(String.format("%02x", b));
                        ids.add(new LmxHostid(sb.toString(), ni.getName()));
                    }
                }
                break;
            default:
                break;
            }
        } catch (UnknownHostException | SocketException e) {
            throw new LmxException(e.toString());
        }
        return ids.toArray(new LmxHostid[0]);
    }

    public void Free() {
        this.initialized = false;
    }
}
