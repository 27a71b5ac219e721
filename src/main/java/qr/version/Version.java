/*
 * Fixed table of 30 symbol sizes, each with its symbol and data dimensions and its
 * error-correction block layout, built once into VERSIONS when the class loads. Each Version
 * derives its total codeword count from its EcBlocks in the constructor, and
 * getVersionForDimensions maps a measured row and column count back to its table entry, throwing a
 * FormatException when none fits. Versions 1 to 24 are square, and 25 to 30 are rectangular with
 * fewer rows than columns.
 */
package qr.version;

import com.google.zxing.FormatException;

public final class Version {

  /**
   * Built at class initialisation; getVersionForDimensions scans it in this order, and since no
   * two entries share a row and column pair, the order does not change which one is found.
   */
  public static final Version[] VERSIONS = buildVersions();

  public final int versionNumber;
  public final int symbolRows;
  public final int symbolColumns;
  /**
   * Data dimensions are not the symbol size less a fixed border: version 9 pairs 26 with 24, but
   * version 10 pairs 32 with 14.
   */
  public final int dataRows;
  public final int dataColumns;
  public final EcBlocks ecBlocks;
  public final int totalCodewords;

    public Version(int versionNumber, int symbolRows, int symbolColumns, int dataRows, int dataColumns, EcBlocks ecBlocks) {
        this.versionNumber = versionNumber;
        this.symbolRows = symbolRows;
        this.symbolColumns = symbolColumns;
        this.dataRows = dataRows;
        this.dataColumns = dataColumns;
        this.ecBlocks = ecBlocks;

        int total = 0;
        // One error-correction count per block applies to every group in ecBlocks.
        int ecCodewords = ecBlocks.getECCodewordsPerBlock();
        EcBlock[] ecbArray = ecBlocks.getBlocks();
        for (EcBlock ecBlock : ecbArray) {
            // For version 1 this gives 1 x (3 + 5) = 8. For version 24 the two groups give 8 x
            // (156 + 62) = 1744 and 2 x (155 + 62) = 434, so the total is 2178.
            total += ecBlock.getCount() * (ecBlock.getDataCodewords() + ecCodewords);
        }
        this.totalCodewords = total;
    }


    /**
     * A group of count blocks that each carry the same number of data codewords.
     */
    public static final class EcBlock {

    public final int count;
    public final int dataCodewords;

        public int getCount() {
            return count;
        }

        public int getDataCodewords() {
            return dataCodewords;
        }

        public EcBlock(int count, int dataCodewords) {
            this.count = count;
            this.dataCodewords = dataCodewords;
        }
    }

    /**
     * Error-correction layout of a version: the per-block error-correction count shared by one or
     * two block groups.
     */
    public static final class EcBlocks {

    public final int ecCodewordsPerBlock;
    public final EcBlock[] blocks;

        public EcBlock[] getBlocks() {
            return blocks;
        }

        public int getECCodewordsPerBlock() {
            return ecCodewordsPerBlock;
        }

        public EcBlocks(int ecCodewordsPerBlock, EcBlock ecBlocks) {
            this.ecCodewordsPerBlock = ecCodewordsPerBlock;
            // Each constructor fixes the array length at one or two groups; version 24 is the only
            // table entry built with two.
            this.blocks = new EcBlock[]{ecBlocks};
        }

        public EcBlocks(int ecCodewordsPerBlock, EcBlock ecBlocks1, EcBlock ecBlocks2) {
            this.ecCodewordsPerBlock = ecCodewordsPerBlock;
            this.blocks = new EcBlock[]{ecBlocks1, ecBlocks2};
        }
    }


    /**
     * Each entry lists version number, symbol rows, symbol columns, data rows, data columns, then
     * the error-correction layout; numbers run 1 to 30 in array order, so index i holds version i
     * + 1.
     */
    public static Version[] buildVersions() {
        return new Version[]{
                new Version(1, 10, 10, 8, 8,
                        new EcBlocks(5, new EcBlock(1, 3))),
                new Version(2, 12, 12, 10, 10,
                        new EcBlocks(7, new EcBlock(1, 5))),
                new Version(3, 14, 14, 12, 12,
                        new EcBlocks(10, new EcBlock(1, 8))),
                new Version(4, 16, 16, 14, 14,
                        new EcBlocks(12, new EcBlock(1, 12))),
                new Version(5, 18, 18, 16, 16,
                        new EcBlocks(14, new EcBlock(1, 18))),
                new Version(6, 20, 20, 18, 18,
                        new EcBlocks(18, new EcBlock(1, 22))),
                new Version(7, 22, 22, 20, 20,
                        new EcBlocks(20, new EcBlock(1, 30))),
                new Version(8, 24, 24, 22, 22,
                        new EcBlocks(24, new EcBlock(1, 36))),
                new Version(9, 26, 26, 24, 24,
                        new EcBlocks(28, new EcBlock(1, 44))),
                new Version(10, 32, 32, 14, 14,
                        new EcBlocks(36, new EcBlock(1, 62))),
                new Version(11, 36, 36, 16, 16,
                        new EcBlocks(42, new EcBlock(1, 86))),
                new Version(12, 40, 40, 18, 18,
                        new EcBlocks(48, new EcBlock(1, 114))),
                new Version(13, 44, 44, 20, 20,
                        new EcBlocks(56, new EcBlock(1, 144))),
                new Version(14, 48, 48, 22, 22,
                        new EcBlocks(68, new EcBlock(1, 174))),
                new Version(15, 52, 52, 24, 24,
                        new EcBlocks(42, new EcBlock(2, 102))),
                new Version(16, 64, 64, 14, 14,
                        new EcBlocks(56, new EcBlock(2, 140))),
                new Version(17, 72, 72, 16, 16,
                        new EcBlocks(36, new EcBlock(4, 92))),
                new Version(18, 80, 80, 18, 18,
                        new EcBlocks(48, new EcBlock(4, 114))),
                new Version(19, 88, 88, 20, 20,
                        new EcBlocks(56, new EcBlock(4, 144))),
                new Version(20, 96, 96, 22, 22,
                        new EcBlocks(68, new EcBlock(4, 174))),
                new Version(21, 104, 104, 24, 24,
                        new EcBlocks(56, new EcBlock(6, 136))),
                new Version(22, 120, 120, 18, 18,
                        new EcBlocks(68, new EcBlock(6, 175))),
                new Version(23, 132, 132, 20, 20,
                        new EcBlocks(62, new EcBlock(8, 163))),
                new Version(24, 144, 144, 22, 22,
                        new EcBlocks(62, new EcBlock(8, 156), new EcBlock(2, 155))),
                new Version(25, 8, 18, 6, 16,
                        new EcBlocks(7, new EcBlock(1, 5))),
                new Version(26, 8, 32, 6, 14,
                        new EcBlocks(11, new EcBlock(1, 10))),
                new Version(27, 12, 26, 10, 24,
                        new EcBlocks(14, new EcBlock(1, 16))),
                new Version(28, 12, 36, 10, 16,
                        new EcBlocks(18, new EcBlock(1, 22))),
                new Version(29, 16, 36, 14, 16,
                        new EcBlocks(24, new EcBlock(1, 32))),
                new Version(30, 16, 48, 14, 22, new EcBlocks(28, new EcBlock(1, 49)))
        };
    }

    public int getVersionNumber() {
        return versionNumber;
    }

    public int getSymbolRows() {
        return symbolRows;
    }

    public int getSymbolColumns() {
        return symbolColumns;
    }

    public int getDataRows() {
        return dataRows;
    }

    public int getDataColumns() {
        return dataColumns;
    }

    public int getTotalCodewords() {
        return totalCodewords;
    }

    public EcBlocks getECBlocks() {
        return ecBlocks;
    }

    /**
     * Example: 12 rows by 26 columns returns version 27; 11 by 11 fails the parity check; 30 by 30
     * passes it but matches no entry and fails after the scan.
     */
    public static Version getVersionForDimensions(int numRows, int numColumns)
            throws FormatException {
        // symbol dimensions are always even
        if ((numRows & 0x01) != 0 || (numColumns & 0x01) != 0) {
            throw FormatException.getFormatInstance();
        }
        for (Version version : VERSIONS) {
            if (version.symbolRows == numRows && version.symbolColumns == numColumns) {
                return version;
            }
        }
        throw FormatException.getFormatInstance();
    }

    @Override
    public String toString() {
        // Only the number, so version 27 prints as "27".
        return String.valueOf(versionNumber);
    }

}
