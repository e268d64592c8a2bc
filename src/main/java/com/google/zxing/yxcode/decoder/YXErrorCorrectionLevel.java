/*
 * Four error-correction levels, each holding a two-bit code and four per-level numbers (tt, load,
 * id, no) that the constructor assigns by matching the constant's name. Lookups go the other way:
 * forBits indexes a table by the two-bit code, while the getLevel overloads and getLevelByNo scan
 * values() and return null when nothing matches.
 */
package com.google.zxing.yxcode.decoder;

public enum YXErrorCorrectionLevel {

    L(0x01),
    M(0x00),
    Q(0x03),
    H(0x02);

    private final int bits;

    /**
     * These defaults remain only for a name matching none of the four branches; every declared
     * constant matches one.
     */
    private int tt = 0;
    private int load = 0;
    private int id = -1;
    private int no = -1;

    private YXErrorCorrectionLevel(int bits) {
        this.bits = bits;
        // The constructor receives only bits, so the other numbers are chosen by name; for
        // example, H gets load 5, id 1 and no 0.
        if (this.name().equals("H")) {
            this.tt = 4;
            this.load = 5;
            this.id = 1;
            this.no = 0;
        } else if (this.name().equals("Q")) {
            this.tt = 4;
            this.load = 12;
            this.id = 2;
            this.no = 1;
        } else if (this.name().equals("M")) {
            this.tt = 4;
            this.load = 32;
            this.id = 3;
            this.no = 2;
        } else if (this.name().equals("L")) {
            this.tt = 4;
            this.load = 72;
            this.id = 4;
            this.no = 3;
        }
    }

    public static YXErrorCorrectionLevel forBits(int bits) {
        // Range check for the four-entry table; for example, bits 2 returns FOR_BITS[2], which is
        // H, agreeing with H's own code 0x02.
        if (bits < 0 || bits >= FOR_BITS.length) {
            throw new IllegalArgumentException();
        }
        return FOR_BITS[bits];
    }

    public static YXErrorCorrectionLevel getLevel(String name) {
        for (YXErrorCorrectionLevel level : YXErrorCorrectionLevel.values()) {
            if (level.name().equals(name)) {
                return level;
            }
        }
        return null;
    }
    public static YXErrorCorrectionLevel getLevel(int id) {
        for (YXErrorCorrectionLevel level : YXErrorCorrectionLevel.values()) {
            if (level.getId() == id) {
                return level;
            }
        }
        return null;
    }
    public static YXErrorCorrectionLevel getLevelByNo(int no){
        for (YXErrorCorrectionLevel level : YXErrorCorrectionLevel.values()) {
            if (level.getNo() == no) {
                return level;
            }
        }
        return null;
    }

    public int getBits() {
        return bits;
    }
    public int getId() {
        return id;
    }
    public int getNo() {
        return no;
    }
    public int getLoad() {
        return load;
    }
    public int getTT() {
        return tt;
    }

    /**
     * 能够针对丢失码字,即定位知道的误码纠错码字数量
     */
    public int getExtraAmount() {
        // Since tt is 4 for every level, this is always 8.
        return tt * 2;
    }


    /**
     * Indexed by code (M 0x00, L 0x01, H 0x02, Q 0x03), so forBits is the inverse of getBits.
     */
    private static final YXErrorCorrectionLevel[] FOR_BITS = {M, L, H, Q};
};
