/*
 * Reads the eth0 hardware address from sysfs and returns it trimmed with colons removed, e.g.
 * "aa:bb:cc:dd:ee:ff\n" becomes "aabbccddeeff"; an I/O failure, such as a device with no eth0,
 * yields an empty string.
 */
package com.lanmerel.tv.log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class Mac {

    public static String get() {
        try {
            StringBuffer sb = new StringBuffer(100);

            BufferedReader reader = new BufferedReader(new FileReader("/sys/class/net/eth0/address"));

            int read;

            char[] buf = new char[1024];

            while (true) {
                read = reader.read(buf);
                if (read == -1) {
                    break;
                }
                sb.append(String.valueOf(buf, 0, read));
            }

            reader.close();

            return sb.toString().trim().replace(":", "");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }
}
