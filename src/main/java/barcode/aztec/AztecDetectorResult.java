/*
 * Extends the zxing DetectorResult with three Aztec-specific values fixed at construction: whether
 * the symbol is compact, its data block count and its layer count.
 */
package barcode.aztec;

import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;

public final class AztecDetectorResult extends DetectorResult {

  public final boolean compact;
  public final int dataBlocks;
  public final int layers;

  public AztecDetectorResult(BitMatrix bits,
                             ResultPoint[] points,
                             boolean compact,
                             int dataBlocks,
                             int layers) {
    // The bit matrix and corner points are passed to the superclass.
    super(bits, points);
    this.compact = compact;
    this.dataBlocks = dataBlocks;
    this.layers = layers;
  }

  public int getDataBlocks() {
    return dataBlocks;
  }

  public int getLayers() {
    return layers;
  }

  public boolean isCompact() {
    return compact;
  }

}
