/*
 * Stand-in for the UHF reader SDK's types (see com.handheld.uhfr.UHFRManager): the answers, the
 * frequency regions and a tag as read.
 */
package com.uhf.api.cls;

public class Reader {
    public enum READER_ERR { MT_OK_ERR, MT_IO_ERR, MT_INVALID_PARA }

    public enum Region_Conf {
        RG_NONE, RG_NA, RG_EU, RG_PRC;

        public static Region_Conf valueOf(int value) {
            return values()[value];
        }
    }

    /** One tag as read: its EPC bytes and the signal strength it was read at. */
    public static class TAGINFO {
        public byte[] EpcId;
        public int RSSI;

        public TAGINFO(byte[] epcId, int rssi) {
            EpcId = epcId;
            RSSI = rssi;
        }
    }
}
