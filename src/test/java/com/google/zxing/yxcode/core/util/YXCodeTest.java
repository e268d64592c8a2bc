/*
 * Round-trip tests for the bit-list code. Text is encoded at each error-correction level and
 * decoded back. Bytes in the first data block are corrupted up to and one past the level's RS
 * limit. A code mixed with a key file is checked to decode only with that file, and an empty bit
 * list is checked to be reported as an error.
 */
package com.google.zxing.yxcode.core.util;

import com.google.zxing.yxcode.core.dto.DecodeDto;
import com.google.zxing.yxcode.decoder.YXErrorCorrectionLevel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * 香農碼:编码后的bit列表解码回原文,损坏在RS纠错能力内仍可解,超出则报错
 */
public class YXCodeTest {

    private static final String TEXT = "扫码取证 yxcode 0123456789";

    @Test
    public void encodeThenDecodeAtEveryLevel() throws Exception {
        for (YXErrorCorrectionLevel level : YXErrorCorrectionLevel.values()) {
            // The level comes from the loop. The second argument is passed unchanged in every test
            // here.
            Encoder.EncodeResObj res = Encoder.newDefaultInstance(level, 10).encode(TEXT);
            assertTrue(res.getWidth() > 0);
            DecodeDto dto = DecodeHandler.newInstance().decode(res.getBitList());
            assertFalse(level + ": " + dto.getErrorMsg(), dto.isError());
            assertEquals(TEXT, dto.getRes());
        }
    }

    @Test
    public void damagedBitsDecodeUpToTheRsLimit() throws Exception {
        YXErrorCorrectionLevel level = YXErrorCorrectionLevel.M;
        // Each decodeDamaged call encodes again from scratch, so the two decodes at getTT() and
        // the one at getTT() + 1 do not share state.
        assertFalse(decodeDamaged(level, level.getTT()).isError());
        assertEquals(TEXT, decodeDamaged(level, level.getTT()).getRes());
        assertTrue(decodeDamaged(level, level.getTT() + 1).isError());
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aCodeMixedWithItsOwnFileDecodesOnlyWithThatFile() throws Exception {
        String key = new File(folder.getRoot(), "key.data").getPath();
        // The key path points into an empty temporary folder, so the file at that path is whatever
        // this encoder run leaves there.
        List<Integer> bits = Encoder.newInstance(key, YXErrorCorrectionLevel.M, 10).encode(TEXT).getBitList();
        // Passes a copy, so the second decode below gets the unaltered list no matter what the
        // first decode does to its argument.
        assertEquals(TEXT, DecodeHandler.newInstanceByMixPath(key).decode(new ArrayList<>(bits)).getRes());
        assertNotEquals(TEXT, DecodeHandler.newInstance().decode(bits).getRes());
    }

    @Test
    public void emptyBitListIsAnError() {
        assertTrue(DecodeHandler.newInstance().decode(new ArrayList<Integer>()).isError());
    }

    /**
     * 在第一个数据块的数据字节里各翻一位(头部16字节,块内先是8字节校验),再混排后解码
     */
    private DecodeDto decodeDamaged(YXErrorCorrectionLevel level, int badBytes) throws Exception {
        // orderList puts the encoded bits in order before the chosen byte positions are damaged.
        // disruptList mixes them again before decoding, as the method's comment describes.
        List<Integer> bits = new Mixer().orderList(Encoder.newDefaultInstance(level, 10).encode(TEXT).getBitList());
        for (int i = 0; i < badBytes; i++) {
            // Flips bit 3 of each of badBytes consecutive bytes, so each damaged byte is exactly
            // one symbol error. Example with getExtraAmount() = 8 and i = 0: p = (16 + 8 + 0) × 8
            // + 3 = 195.
            int p = (16 + level.getExtraAmount() + i) * 8 + 3;
            bits.set(p, 1 - bits.get(p));
        }
        return DecodeHandler.newInstance().decode(new Mixer().disruptList(bits));
    }
}
