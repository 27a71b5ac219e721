/*
 * Turns a bit array into text by reading tokens in three encodings: numeric pairs, a 5/6-bit
 * alphanumeric set, and a 5/7/8-bit set with lower case and punctuation. The current position and
 * mode are held in a shared BitSource cursor. decode repeatedly calls decodeSegment, which clears
 * the shared result buffer, seeds it with any digit carried from the previous segment, and runs
 * decodeNextSegment. That loop calls the reader for the cursor's mode until one reports a segment
 * end or the cursor stops moving. Each segment's payload goes through ByteDecoder and is appended,
 * and decoding stops when a segment leaves the offset unchanged. Because result and bitSource hold
 * per-call state, one parser decodes one stream at a time.
 */
package qr.decode;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import com.google.zxing.common.BitArray;

public final class QrBitStreamParser {

  public final BitSource bitSource = new BitSource();
  public final BitArray matrix;
  /**
   * Scratch buffer for the segment being read. decodeSegment clears it and the readers append to
   * it.
   */
  public final StringBuilder result = new StringBuilder();

  public QrBitStreamParser(BitArray matrix) {
    this.matrix = matrix;
  }

  /**
   * Reads numBits bits from offset as an unsigned number, with the first bit most significant. For
   * example, bits 1,0,1 with numBits 3 give 5.
   */
  public static int readBitsAt(final BitArray bitMatrix, int offset, final int numBits) {
    int result = 0;
    for (int i = 0; i < numBits; ++i) {
      if (bitMatrix.get(offset + i)) {
        result |= 1 << (numBits - i - 1);
      }
    }
    return result;
  }

  /**
   * The result parameter shadows the field of the same name and is the buffer that receives the
   * joined text.
   */
  public String decode(StringBuilder result, int bitStartOffset)
      throws NotFoundException, FormatException {

    DecodedSegment segment;
    String leftOvers;
    int otherBitOffset;

    String leftOversFromLastSegment = null;

    while (true) {

      DecodedSegment lastSegment = decodeSegment(bitStartOffset, leftOversFromLastSegment);

      segment = lastSegment;

      String content = ByteDecoder.decodeBytes(segment.getPayload());
      if (content != null) {
        result.append(content);
      }

      // A digit left over from a numeric pair that ended a segment is carried into the next
      // segment's text.
      leftOvers = segment.hasExtra() ? String.valueOf(segment.getExtra()) : null;
      leftOversFromLastSegment = leftOvers;

      otherBitOffset = segment.getBitOffset();

      // A segment that consumes no bits ends the loop, so decoding stops at the first offset that
      // cannot be advanced.
      if (bitStartOffset == otherBitOffset) {
        return result.toString();
      }

      bitStartOffset = otherBitOffset;
    }
  }

  public final CharToken decodeAlphanumeric(final int bitOffset) {
    // Five-bit values 5 to 14 are digits and 15 is '$'. For example, 01000 = 8 gives '3'. Each
    // token carries the offset just past it, which callers store back into bitSource.
    int nibble = readBits(bitOffset, 5);
    if (nibble == 0xF) {
      return new CharToken(bitOffset + 5, '$');
    }
    if (nibble >= 5 && nibble < 15) {
      return new CharToken(bitOffset + 5, (char) ('0' + nibble - 5));
    }

    // Otherwise six bits are read. Values 32 to 57 map to 'A' to 'Z' (100001 = 33 gives 'B'), and
    // 58 to 62 map to five punctuation marks. Any other value throws IllegalStateException.
    int byteValue = readBits(bitOffset, 6);
    if (byteValue >= 32 && byteValue < 58) {
      return new CharToken(bitOffset + 6, (char) ('A' + byteValue - 32));
    }

    char c;
    switch (byteValue) {
      case 58:
        c = '*';
        break;
      case 59:
        c = ',';
        break;
      case 60:
        c = '-';
        break;
      case 61:
        c = '.';
        break;
      case 62:
        c = '/';
        break;

      default:
        throw new IllegalStateException("Decoding invalid alphanumeric value: " + byteValue);
    }
    return new CharToken(bitOffset + 6, c);
  }

  public DecodedSegment decodeSegment(int bitOffset, String leftOver) throws FormatException {
    // The shared buffer is reset for each segment, and the carried digit becomes its first
    // character.
    result.setLength(0);
    if (leftOver != null) {
      result.append(leftOver);
    }

    bitSource.setBitOffset(bitOffset);

    DecodedSegment last;
    DecodedSegment decodedSegment = last = decodeNextSegment();

    // An extra carried by the last segment is passed on, so decode can prepend it to the next
    // segment.
    if (null != decodedSegment && last.hasExtra()) {
      return new DecodedSegment(bitSource.getBitOffset(), result.toString(),
              last.getExtra());
    }

    return new DecodedSegment(bitSource.getBitOffset(), result.toString());
  }

  public final CharToken decodeSpecialChar(final int bitOffset) throws FormatException {
    int bits = readBits(bitOffset, 5);
    if (bits == 0xF) {
      return new CharToken(bitOffset + 5, '$');
    }
    if (bits >= 5 && bits < 15) {
      return new CharToken(bitOffset + 5, (char) ('0' + bits - 5));
    }

    // Seven bits 64 to 89 give upper case (64 + 1 = 'A') and 90 to 115 give lower case (90 + 7 =
    // 'a'). Eight bits 232 to 252 give punctuation and space, and anything else is a
    // FormatException.
    bits = readBits(bitOffset, 7);
    if (bits >= 64 && bits < 90) {
      return new CharToken(bitOffset + 7, (char) (bits + 1));
    }
    if (bits >= 90 && bits < 116) {
      return new CharToken(bitOffset + 7, (char) (bits + 7));
    }

    char c;
    bits = readBits(bitOffset, 8);
    switch (bits) {

      case 232:
        c = '!';
        break;
      case 233:
        c = '\"';
        break;
      case 234:
        c = '%';
        break;
      case 235:
        c = '&';
        break;
      case 236:
        c = '\'';
        break;
      case 237:
        c = '(';
        break;
      case 238:
        c = ')';
        break;
      case 239:
        c = '*';
        break;
      case 240:
        c = '+';
        break;
      case 241:
        c = ',';
        break;
      case 242:
        c = '-';
        break;
      case 243:
        c = '.';
        break;
      case 244:
        c = '/';
        break;
      case 245:
        c = ':';
        break;
      case 246:
        c = ';';
        break;
      case 247:
        c = '<';
        break;
      case 248:
        c = '=';
        break;
      case 249:
        c = '>';
        break;
      case 250:
        c = '?';
        break;
      case 251:
        c = '_';
        break;
      case 252:
        c = ' ';
        break;

      default:
        throw FormatException.getFormatInstance();
    }
    return new CharToken(bitOffset + 8, c);
  }

  public final NumericToken decodeNumeric(final int bitOffset) throws FormatException {
    int tripletBitOffset = bitOffset + 7;
    // With fewer than 7 bits left, 4 bits hold one digit plus one, or 0 for none. The token then
    // ends at the array end, and each unused slot gets 10, which is outside 0 to 9.
    if (tripletBitOffset > matrix.getSize()) {
      int endDigit = readBits(bitOffset, 4);
      if (endDigit == 0x0) {
        return new NumericToken(matrix.getSize(), 10, 10);
      }
      return new NumericToken(matrix.getSize(), endDigit - 1, 10);
    }

    // A 7-bit value minus 8 packs two base-11 digits; for example, 30 - 8 = 22 gives 2 and 0.
    // isNumericStart guarantees the value is at least 8.
    int value = readBits(bitOffset, 7) - 8;
    return new NumericToken(tripletBitOffset, value / 11, value % 11);
  }

  public int readBits(int offset, int numBits) {
    return readBitsAt(matrix, offset, numBits);
  }

  public final boolean isTerminator(int bitOffset) {

    // Three zero bits end the data. With fewer than 3 bits left, this is not a terminator.
    if (bitOffset + 3 > matrix.getSize()) {
      return false;
    }

    for (int i = bitOffset; i < bitOffset + 3; i++) {

      if (matrix.get(i)) {
        return false;
      }
    }

    return true;
  }

  public final boolean isAlphanumericEscape(int bitOffset) {

    if (bitOffset + 1 > matrix.getSize()) {
      return false;
    }

    // Matches the pattern 00100. Near the array end only the bits present are checked, so two
    // trailing 0 bits also count.
    for (int i = 0; i < 5; i++) {

      if (i + bitOffset >= matrix.getSize()) {
        break;
      }

      if (i == 2) {

        if (!matrix.get(bitOffset + 2)) {
          return false;
        }
      } else if (matrix.get(i + bitOffset)) {
        return false;
      }

    }

    return true;
  }

  public final boolean isPadding(int bitOffset) {

    if (bitOffset + 1 > matrix.getSize()) {
      return false;
    }

    // Up to four zero bits are checked, fewer when the array ends first.
    for (int i = 0; i < 4; i++) {

      if (i + bitOffset >= matrix.getSize()) {
        break;
      }

      if (matrix.get(i + bitOffset)) {
        return false;
      }
    }

    return true;
  }

  public final boolean isAlphanumericStart(final int bitOffset) {

    if (bitOffset + 5 > matrix.getSize()) {
      return false;
    }

    int nibbleIndicator = readBits(bitOffset, 5);
    if (nibbleIndicator >= 5 && nibbleIndicator < 16) {
      return true;
    }

    if (bitOffset + 6 > matrix.getSize()) {
      return false;
    }

    int byteIndicator = readBits(bitOffset, 6);

    return byteIndicator >= 16 && byteIndicator < 63;
  }

  public final boolean isByteStart(final int bitOffset) {

    // Accepts exactly the prefixes decodeSpecialChar can decode: 5-bit 5 to 15, 7-bit 64 to 115,
    // and 8-bit 232 to 252.
    if (bitOffset + 5 > matrix.getSize()) {
      return false;
    }

    int nibbleIndicator = readBits(bitOffset, 5);
    if (nibbleIndicator >= 5 && nibbleIndicator < 16) {
      return true;
    }

    if (bitOffset + 7 > matrix.getSize()) {
      return false;
    }

    int byteIndicator = readBits(bitOffset, 7);
    if (byteIndicator >= 64 && byteIndicator < 116) {
      return true;
    }

    if (bitOffset + 8 > matrix.getSize()) {
      return false;
    }

    int wideByteIndicator = readBits(bitOffset, 8);

    return wideByteIndicator >= 232 && wideByteIndicator < 253;
  }

  public final boolean isNumericStart(final int bitOffset) {

    // Near the end, four bits are enough for the short form in decodeNumeric. Otherwise any set
    // bit among the first four starts a pair, which keeps the 7-bit value at 8 or more.
    if (bitOffset + 7 > matrix.getSize()) {
      return bitOffset + 4 <= matrix.getSize();
    }

    for (int i = bitOffset; i < bitOffset + 3; i++) {

      if (matrix.get(i)) {
        return true;
      }
    }

    return matrix.get(bitOffset + 3);
  }

  public final SegmentResult readAlphanumericSegment() {

    boolean phasePass = false;
    // Characters accumulate until the bits no longer start an alphanumeric token or a token ends
    // the segment.
    while (isAlphanumericStart(bitSource.getBitOffset())) {

      CharToken lastAlphaToken = decodeAlphanumeric(bitSource.getBitOffset());
      bitSource.setBitOffset(lastAlphaToken.getBitCount());
      if (lastAlphaToken.isEndOfSegment()) {

        DecodedSegment segment = new DecodedSegment(bitSource.getBitOffset(), result.toString());
        return new SegmentResult(segment, true);
      }
      result.append(lastAlphaToken.getCharacter());
    }

    // A terminator skips 3 bits and aligns to a byte boundary. An escape skips its 5 bits, or
    // jumps to the end when fewer remain.
    if (isTerminator(bitSource.getBitOffset())) {
      bitSource.skipBits(3);
      bitSource.skipToByteBoundary();
    } else if (isAlphanumericEscape(bitSource.getBitOffset())) {

      if (bitSource.getBitOffset() + 5 < matrix.getSize()) {
        bitSource.skipBits(5);
      } else {
        bitSource.setBitOffset(matrix.getSize());
      }
      bitSource.skipPartialBits();
    }
    // No segment is produced here. decodeNextSegment continues only if the cursor moved.
    return new SegmentResult(phasePass);
  }

  public final DecodedSegment decodeNextSegment() throws FormatException {

    int oldPosition;
    SegmentResult segmentResult;
    boolean phasePassed;

    do {

      oldPosition = bitSource.getBitOffset();

      if (bitSource.isAlphanumericMode()) {

        segmentResult = readAlphanumericSegment();
        phasePassed = segmentResult.isEnd();

      } else if (bitSource.isByteMode()) {

        segmentResult = readByteSegment();
        phasePassed = segmentResult.isEnd();

      } else {

        segmentResult = readNumericSegment();
        phasePassed = segmentResult.isEnd();
      }

      // keep parsing while the position advances and no segment end was reached
    } while ((oldPosition != bitSource.getBitOffset() || phasePassed) && !phasePassed);

    // When the cursor stops moving, the flag-only result is returned, and decodeSegment allows for
    // it carrying no segment.
    return segmentResult.getSegment();
  }

  public final SegmentResult readByteSegment() throws FormatException {
    boolean phasePassed = false;

    while (isByteStart(bitSource.getBitOffset())) {

      CharToken byteToken = decodeSpecialChar(bitSource.getBitOffset());
      bitSource.setBitOffset(byteToken.getBitCount());
      if (byteToken.isEndOfSegment()) {

        DecodedSegment decodedSegment =
                new DecodedSegment(bitSource.getBitOffset(), result.toString());
        return new SegmentResult(decodedSegment, true);
      }

      result.append(byteToken.getCharacter());
    }

    if (isTerminator(bitSource.getBitOffset())) {

      bitSource.skipBits(3);
      bitSource.skipToByteBoundary();
    } else if (isAlphanumericEscape(bitSource.getBitOffset())) {

      if (bitSource.getBitOffset() + 5 < matrix.getSize()) {
        bitSource.skipBits(5);
      } else {
        bitSource.setBitOffset(matrix.getSize());
      }
      bitSource.skipPartialByte();
    }
    return new SegmentResult(phasePassed);
  }

  public final SegmentResult readNumericSegment() throws FormatException {

    while (isNumericStart(bitSource.getBitOffset())) {

      NumericToken token = decodeNumeric(bitSource.getBitOffset());
      bitSource.setBitOffset(token.getBitCount());

      if (token.isEndOfSegment()) {

        // A pair that ends the segment hands its second digit on as the extra, which decode
        // carries into the next segment.
        DecodedSegment decodedSegment = token.hasSingleDigit()
                ? new DecodedSegment(bitSource.getBitOffset(), result.toString())
                : new DecodedSegment(bitSource.getBitOffset(), result.toString(), token.getSecondDigit());
        return new SegmentResult(decodedSegment, true);
      }

      result.append(token.getFirstDigit());

      // A token with a single digit also ends the segment.
      if (token.hasSingleDigit()) {

        DecodedSegment decodedSegment = new DecodedSegment(bitSource.getBitOffset(), result.toString());
        return new SegmentResult(decodedSegment, true);
      }

      result.append(token.getSecondDigit());
    }

    if (isTerminator(bitSource.getBitOffset())) {

      bitSource.skipBits(3);
      bitSource.skipToByteBoundary();
    } else if (isPadding(bitSource.getBitOffset())) {

      // Padding drops the partial byte and then 4 more bits.
      bitSource.skipPartialByte();
      bitSource.skipBits(4);
    }
    return new SegmentResult(false);
  }
}
