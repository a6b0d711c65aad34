/*
 * Stand-in for the reader SDK's byte helper (see com.handheld.uhfr.UHFRManager).
 */
package cn.pda.serialport;

public class Tools {
    /** The first size bytes of b as upper-case hex. */
    public static String Bytes2HexString(byte[] b, int size) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < size; i++) {
            hex.append(String.format("%02X", b[i]));
        }
        return hex.toString();
    }
}
