/*
 * Reports whether a network interface name suggests a tunnel, by scanning the interfaces and
 * matching the substrings tun, ppp or pptp.
 */
package app.ui2;

import android.app.Activity;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Iterator;

public class VpnDetector {

    /**
     * The activity is ignored; the check needs no context.
     */
    public VpnDetector(Activity activity) {
    }

    public boolean isVpnActive() {
        try {
            Iterator<NetworkInterface> iterator = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
            String name = "";
            while (iterator.hasNext()) {
                NetworkInterface networkInterface = iterator.next();
                if (networkInterface.isUp()) {
                    // A down interface leaves name unchanged, so the check below re-tests the last
                    // up interface's name instead.
                    name = networkInterface.getName();
                }
                if (name.contains("tun") || name.contains("ppp") || name.contains("pptp")) {
                    return true;
                }
            }
            return false;
        } catch (SocketException e) {
            e.printStackTrace();
            return false;
        }
    }
}
