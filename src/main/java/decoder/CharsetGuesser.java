/*
 * Guesses the character set of a byte array in a single pass that runs three independent checks,
 * for UTF-8, ISO-8859-1 and Shift_JIS. Each check can rule its encoding out and keeps counts as it
 * goes. Ordered rules then weigh the surviving candidates and return UTF8, SJIS or ISO8859_1, or
 * the platform default when all three are ruled out. A CHARACTER_SET hint skips the scan.
 */
package decoder;

import com.google.zxing.DecodeHintType;

import java.nio.charset.Charset;
import java.util.Map;

public final class CharsetGuesser {

    public static final String defaultEncoding = Charset.defaultCharset().name();
    /**
     * Computed once at class load. When it is true, input that passes the Shift_JIS check is
     * reported as SJIS unless UTF-8 is chosen first.
     */
    public static final boolean isShiftJisOrEucJp = "Shift_JIS".equalsIgnoreCase(defaultEncoding) || "EUC-JP".equalsIgnoreCase(defaultEncoding);

    public static String guessEncoding(byte[] bytes, Map<com.google.zxing.DecodeHintType, ?> hints) {
        // A hint wins outright: its value's toString is returned and the bytes are never read.
        if (hints != null && hints.containsKey(com.google.zxing.DecodeHintType.CHARACTER_SET)) {
            return hints.get(DecodeHintType.CHARACTER_SET).toString();
        }

        int length = bytes.length;
        boolean canBeISO88591 = true;
        boolean canBeShiftJIS = true;
        boolean canBeUTF8 = true;
        int utf8BytesLeft = 0;
        int utf2BytesChars = 0;
        int utf3BytesChars = 0;
        int utf4BytesChars = 0;
        int sjisBytesLeft = 0;
        int sjisKatakanaChars = 0;
        int sjisCurKatakanaWordLength = 0;
        int sjisCurDoubleBytesWordLength = 0;
        int sjisMaxKatakanaWordLength = 0;
        int sjisMaxDoubleBytesWordLength = 0;
        int isoHighChars = 0;

        // The length test requires at least four bytes, so an input made of only these three
        // marker bytes does not set the flag.
        boolean hasUTF8Bom = bytes.length > 3
                && bytes[0] == (byte) 0xEF
                && bytes[1] == (byte) 0xBB
                && bytes[2] == (byte) 0xBF;

        for (int i = 0, n = bytes.length; i < n; i++) {
            // Stops early once all three candidates are ruled out, because the result is then
            // fixed as the platform default.
            if (!canBeISO88591 && !canBeShiftJIS && !canBeUTF8) {
                break;
            }
            int value = bytes[i] & 0xFF;

            // UTF-8 stuff
            if (canBeUTF8) {
                // utf8BytesLeft counts the continuation bytes still owed. Each must have the high
                // bit set; a byte without it in that place rules UTF-8 out.
                if (utf8BytesLeft > 0) {
                    if ((value & 0x80) == 0) {
                        canBeUTF8 = false;
                    } else {
                        utf8BytesLeft--;
                    }
                } else if ((value & 0x80) != 0) {
                    // The leading one bits of a lead byte set how many continuation bytes follow.
                    // 0xC3 (110xxxxx) owes one and counts as a two-byte character, 0xE2 owes two,
                    // and 0xF0 owes three. A stray 10xxxxxx byte or an 11111xxx byte rules UTF-8
                    // out.
                    if ((value & 0x40) == 0) {
                        canBeUTF8 = false;
                    } else {
                        utf8BytesLeft++;
                        if ((value & 0x20) == 0) {
                            utf2BytesChars++;
                        } else {
                            utf8BytesLeft++;
                            if ((value & 0x10) == 0) {
                                utf3BytesChars++;
                            } else {
                                utf8BytesLeft++;
                                if ((value & 0x08) == 0) {
                                    utf4BytesChars++;
                                } else {
                                    canBeUTF8 = false;
                                }
                            }
                        }
                    }
                }
            }

            // ISO-8859-1 stuff
            if (canBeISO88591) {
                // Bytes 0x80 to 0x9F rule ISO-8859-1 out. Bytes 0xA0 to 0xBF, plus 0xD7 and 0xF7,
                // are tallied as uncommon high characters for the tie-break below.
                if (value > 0x7F && value < 0xA0) {
                    canBeISO88591 = false;
                } else if (value > 0x9F && (value < 0xC0 || value == 0xD7 || value == 0xF7)) {
                    isoHighChars++;
                }
            }

            // Shift_JIS stuff
            if (canBeShiftJIS) {
                if (sjisBytesLeft > 0) {
                    if (value < 0x40 || value == 0x7F || value > 0xFC) {
                        canBeShiftJIS = false;
                    } else {
                        sjisBytesLeft--;
                    }
                } else if (value == 0x80 || value == 0xA0 || value > 0xEF) {
                    canBeShiftJIS = false;
                } else if (value > 0xA0 && value < 0xE0) {
                    // Bytes 0xA1 to 0xDF count as single-byte Katakana. A Katakana byte ends any
                    // double-byte run and vice versa, and the longest run of each kind is kept.
                    sjisKatakanaChars++;
                    sjisCurDoubleBytesWordLength = 0;
                    sjisCurKatakanaWordLength++;
                    if (sjisCurKatakanaWordLength > sjisMaxKatakanaWordLength) {
                        sjisMaxKatakanaWordLength = sjisCurKatakanaWordLength;
                    }
                } else if (value > 0x7F) {
                    // The remaining high bytes, 0x81 to 0x9F and 0xE0 to 0xEF, are lead bytes that
                    // each owe one trail byte.
                    sjisBytesLeft++;
                    sjisCurKatakanaWordLength = 0;
                    sjisCurDoubleBytesWordLength++;
                    if (sjisCurDoubleBytesWordLength > sjisMaxDoubleBytesWordLength) {
                        sjisMaxDoubleBytesWordLength = sjisCurDoubleBytesWordLength;
                    }
                } else {
                    sjisCurKatakanaWordLength = 0;
                    sjisCurDoubleBytesWordLength = 0;
                }
            }
        }

        // A multi-byte sequence cut off by the end of the input rules the encoding out.
        if (canBeUTF8 && utf8BytesLeft > 0) {
            canBeUTF8 = false;
        }
        if (canBeShiftJIS && sjisBytesLeft > 0) {
            canBeShiftJIS = false;
        }

            // Easy -- if there is BOM or at least 1 valid not-single byte character (and no evidence it can't be UTF-8), done
        if (canBeUTF8 && (hasUTF8Bom || utf2BytesChars + utf3BytesChars + utf4BytesChars > 0)) {
            return "UTF8";
            // Easy -- if the platform default is Shift_JIS or EUC_JP, or runs of at least 3 Katakana or double-byte characters were detected (with no evidence against Shift_JIS), done
        } else if (canBeShiftJIS && (isShiftJisOrEucJp || sjisMaxKatakanaWordLength >= 3 || sjisMaxDoubleBytesWordLength >= 3)) {
            return "SJIS";
            // Distinguishing Shift_JIS and ISO-8859-1 is hard for short words. Go with Shift_JIS if
            // - exactly two Katakana chars were seen, forming a single run, or
            // - uncommon ISO high chars make up at least 10% of the bytes
            // - otherwise go with ISO-8859-1
        } else if (canBeISO88591 && canBeShiftJIS) {
            // && binds tighter than ||. Example: 20 bytes holding 2 uncommon high chars give 2*10
            // >= 20, so the result is SJIS. Empty input also lands here, with 0 >= 0, and returns
            // SJIS.
            if (sjisMaxKatakanaWordLength == 2 && sjisKatakanaChars == 2 || isoHighChars * 10 >= length) {
                return "SJIS";
            }
            // Plain ASCII ends here unless the platform default is Shift_JIS or EUC-JP, because no
            // counter rises and 0 >= length fails for any non-empty input.
            return "ISO8859_1";
            // Otherwise take the first encoding that is still possible
        } else if (canBeISO88591) {
            return "ISO8859_1";
        } else if (canBeShiftJIS) {
            return "SJIS";
        } else if (canBeUTF8) {
            return "UTF8";
        } else {
            // Otherwise, we take a wild guess with platform encoding
            return CharsetGuesser.defaultEncoding;
        }
    }
}
