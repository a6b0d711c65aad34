/*
 * Stand-in for the handheld's UHF RFID reader (its vendor SDK and the radio itself cannot be had
 * here). It holds the members that the app calls. A run or test puts tags in the reader's field
 * (tagsInField) and may set the highest power that this reader takes (maxPower).
 */
package com.handheld.uhfr;

import com.uhf.api.cls.Reader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UHFRManager {
    /** The tags in the reader's field, as a run or test puts them there. */
    public static final List<Reader.TAGINFO> tagsInField = new CopyOnWriteArrayList<>();
    /** The highest read and write power, in dBm, that this reader takes. */
    public static int maxPower = 33;

    private boolean open = true;

    /** Opens the reader. */
    public static UHFRManager getInstance() {
        return new UHFRManager();
    }

    public Reader.READER_ERR setPower(int readPower, int writePower) {
        if (!open) return Reader.READER_ERR.MT_IO_ERR;
        return readPower <= maxPower && writePower <= maxPower
                ? Reader.READER_ERR.MT_OK_ERR : Reader.READER_ERR.MT_INVALID_PARA;
    }

    public Reader.READER_ERR setRegion(Reader.Region_Conf region) {
        if (!open) return Reader.READER_ERR.MT_IO_ERR;
        return region == Reader.Region_Conf.RG_NONE ? Reader.READER_ERR.MT_INVALID_PARA : Reader.READER_ERR.MT_OK_ERR;
    }

    public boolean setGen2session(boolean multi) {
        return open;
    }

    /** Reads the tags in the field for readTime ms; null when the reader is closed. */
    public List<Reader.TAGINFO> tagInventoryByTimer(short readTime) {
        return open ? new ArrayList<>(tagsInField) : null;
    }

    public boolean close() {
        open = false;
        return true;
    }
}
