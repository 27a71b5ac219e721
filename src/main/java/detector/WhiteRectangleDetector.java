package detector;

import com.google.zxing.common.detector.MathUtils;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

import com.google.zxing.NotFoundException;

/**
 * <p>
 * Detects a candidate barcode-like rectangular region within an image. It
 * starts around the center of the image, increases the size of the candidate
 * region until it finds a white rectangular region. By keeping track of the
 * last black points it encountered, it determines the corners of the barcode.
 * </p>
 */
public final class WhiteRectangleDetector {

  public final BitMatrix image;
  public final int height;
  public final int width;
  public final int left;
  public final int right;
  public final int top;
  public final int bottom;

  /**
   * @param image barcode image to find a rectangle in
   * @throws NotFoundException     if image is too small to accommodate {@code initSize}
   */
  public WhiteRectangleDetector(BitMatrix image) throws NotFoundException {
    // Starts a 10-pixel search box at the image center. Integer halving means the image needs at
    // least 11 pixels in each direction, or the constructor throws.
    this(image, 10, image.getWidth() / 2, image.getHeight() / 2);
  }

  /**
   * @param image    barcode image to find a rectangle in
   * @param initSize initial size of search area around center
   * @param x        center x to start search
   * @param y        center y to start search
   * @throws NotFoundException if image is too small to accommodate {@code initSize}
   */
  public WhiteRectangleDetector(BitMatrix image, int initSize, int x, int y) throws NotFoundException {
    this.image = image;
    this.height = image.getHeight();
    this.width = image.getWidth();
    // Odd sizes round down. For example, initSize 10 gives a half size of 5, and the box spans x-5
    // to x+5, which is 11 pixels.
    int halfsize = initSize / 2;
    this.left = x - halfsize;
    this.right = x + halfsize;
    this.top = y - halfsize;
    this.bottom = y + halfsize;
    // Every starting border must lie inside the image, because detect reads each of these lines
    // before it moves them.
    if (this.top < 0 || this.left < 0 || this.bottom >= this.height || this.right >= this.width) {
      throw NotFoundException.getNotFoundInstance();
    }
  }

  /**
   * <p>
   * Detects a candidate barcode-like rectangular region within an image. It
   * starts around the center of the image, increases the size of the candidate
   * region until it finds a white rectangular region.
   * </p>
   *
   * @return {@link ResultPoint}[] describing the corners of the rectangular
   * region
   * @throws NotFoundException if no such region can be found
   */
  public ResultPoint[] detect() throws NotFoundException {
    int left = this.left;
    int right = this.right;
    int top = this.top;
    int bottom = this.bottom;
    boolean sizeExceeded = false;
    boolean aBlackPointFoundOnBorder = true;
    boolean atLeastOneBlackPointFoundOnRight = false;
    boolean atLeastOneBlackPointFoundOnBottom = false;
    boolean atLeastOneBlackPointFoundOnLeft = false;
    boolean atLeastOneBlackPointFoundOnTop = false;

    // Repeats the four-border pass until a full pass moves no border across black pixels. Growing
    // one side lengthens the edges the other sides scan, which can reveal new black pixels.
    while (aBlackPointFoundOnBorder) {

      aBlackPointFoundOnBorder = false;

      // ..... Push the right border outwards
      boolean rightBorderNotWhite = true;
      // A border keeps moving across white lines until it has met black once. After that it stops
      // on the first all-white line.
      while ((rightBorderNotWhite || !atLeastOneBlackPointFoundOnRight) && right < width) {
        rightBorderNotWhite = containsBlackPoint(top, bottom, right, false);
        if (rightBorderNotWhite) {
          right++;
          atLeastOneBlackPointFoundOnRight = true;
          aBlackPointFoundOnBorder = true;
        } else if (!atLeastOneBlackPointFoundOnRight) {
          right++;
        }
      }

      // Reaching the image edge means no white frame surrounds the content, so the search gives
      // up.
      if (right >= width) {
        sizeExceeded = true;
        break;
      }

      // ..... Push the bottom border outwards
      boolean bottomBorderNotWhite = true;
      while ((bottomBorderNotWhite || !atLeastOneBlackPointFoundOnBottom) && bottom < height) {
        bottomBorderNotWhite = containsBlackPoint(left, right, bottom, true);
        if (bottomBorderNotWhite) {
          bottom++;
          atLeastOneBlackPointFoundOnBottom = true;
          aBlackPointFoundOnBorder = true;
        } else if (!atLeastOneBlackPointFoundOnBottom) {
          bottom++;
        }
      }

      if (bottom >= height) {
        sizeExceeded = true;
        break;
      }

      // ..... Push the left border outwards
      boolean leftBorderNotWhite = true;
      while ((leftBorderNotWhite || !atLeastOneBlackPointFoundOnLeft) && left >= 0) {
        leftBorderNotWhite = containsBlackPoint(top, bottom, left, false);
        if (leftBorderNotWhite) {
          left--;
          atLeastOneBlackPointFoundOnLeft = true;
          aBlackPointFoundOnBorder = true;
        } else if (!atLeastOneBlackPointFoundOnLeft) {
          left--;
        }
      }

      if (left < 0) {
        sizeExceeded = true;
        break;
      }

      // ..... Push the top border outwards
      boolean topBorderNotWhite = true;
      while ((topBorderNotWhite || !atLeastOneBlackPointFoundOnTop) && top >= 0) {
        topBorderNotWhite = containsBlackPoint(left, right, top, true);
        if (topBorderNotWhite) {
          top--;
          aBlackPointFoundOnBorder = true;
          atLeastOneBlackPointFoundOnTop = true;
        } else if (!atLeastOneBlackPointFoundOnTop) {
          top--;
        }
      }

      if (top < 0) {
        sizeExceeded = true;
        break;
      }

    }

    if (!sizeExceeded) {

      ResultPoint pointA = null;
      ResultPoint pointB = null;
      ResultPoint pointC = null;
      ResultPoint pointD = null;

      // The width alone bounds the corner searches on all four corners.
      int maxSize = right - left;
      int i;

      // Search diagonals in the bottom-right corner
      for (i = 1; pointA == null && i < maxSize; i++) {
        pointA = findBlackPointOnSegment(right, bottom - i, right - i, bottom);
      }
      if (pointA == null) {
        throw NotFoundException.getNotFoundInstance();
      }

      // Search diagonals in the bottom-left corner
      for (i = 1; pointB == null && i < maxSize; i++) {
        pointB = findBlackPointOnSegment(left, bottom - i, left + i, bottom);
      }
      if (pointB == null) {
        throw NotFoundException.getNotFoundInstance();
      }

      // Search diagonals in the top-left corner
      for (i = 1; pointC == null && i < maxSize; i++) {
        pointC = findBlackPointOnSegment(left, top + i, left + i, top);
      }
      if (pointC == null) {
        throw NotFoundException.getNotFoundInstance();
      }

      // Search diagonals in the top-right corner
      for (i = 1; pointD == null && i < maxSize; i++) {
        pointD = findBlackPointOnSegment(right, top + i, right - i, top);
      }
      if (pointD == null) {
        throw NotFoundException.getNotFoundInstance();
      }
      
      // Passed as bottom-right, bottom-left, top-right, top-left. Inside expandCorners, pointC is
      // the top-right point and pointD the top-left one.
      return expandCorners(pointA, pointB, pointD, pointC);

    } else {
      throw NotFoundException.getNotFoundInstance();
    }
  }

  /**
   * Shifts each point by one pixel on each axis and returns them in the order d, b, c, a. Which
   * set of signs applies depends on which half of the image the first point lies in.
   */
  public final ResultPoint[] expandCorners(ResultPoint pointA, ResultPoint pointB, ResultPoint pointC, ResultPoint pointD) {
    float aX = pointA.getX();
    float aY = pointA.getY();
    float bX = pointB.getX();
    float bY = pointB.getY();
    float cX = pointC.getX();
    float cY = pointC.getY();
    float dX = pointD.getX();
    float dY = pointD.getY();
    if (aX < width / 2.0f){
      return new ResultPoint[]{
          new ResultPoint(dX - 1, dY + 1),
          new ResultPoint(bX + 1, bY + 1),
          new ResultPoint(cX - 1, cY - 1),
          new ResultPoint(aX + 1, aY - 1)
      };
    } else {
      return new ResultPoint[]{
          new ResultPoint(dX + 1, dY + 1),
          new ResultPoint(bX + 1, bY - 1),
          new ResultPoint(cX - 1, cY + 1),
          new ResultPoint(aX - 1, aY - 1)
      };
    }
  }

  /**
   * Determines whether a segment contains a black point
   *
   * @param a      min value of the scanned coordinate
   * @param b      max value of the scanned coordinate
   * @param fixed  value of fixed coordinate
   * @param horizontal set to true if scan must be horizontal, false if vertical
   * @return true if a black point has been found, else false.
   */
  public final boolean containsBlackPoint(int a, int b, int fixed, boolean horizontal) {

    // Both ends are inclusive. If a > b, nothing is scanned and the result is false.
    if (horizontal) {
      for (int x = a; x <= b; x++) {
        if (image.get(x, fixed)) {
          return true;
        }
      }
    } else {
      for (int y = a; y <= b; y++) {
        if (image.get(fixed, y)) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Walks along a segment and returns the first black point on it
   *
   * @param x1 The x-coordinate of the start point
   * @param y1 The y-coordinate of the start point
   * @param x2 The x-coordinate of the end point
   * @param y2 The y-coordinate of the end point
   * @return the first black point found, or null if there is none
   */
  public final ResultPoint findBlackPointOnSegment(float x1, float y1, float x2, float y2) {

    // Total distance of the segment (Pythagoras's theorem)
    int totalDistance = MathUtils.round(MathUtils.distance(x1, y1, x2, y2));

    // Distance to step at each pixel to reach end point from start
    // Provides an X and Y unit vector that can be added repeatedly to find every pixel on the segment
    float dx = (x2 - x1) / totalDistance;
    float dy = (y2 - y1) / totalDistance;


    // Samples only steps 0 to totalDistance-1, so the end point itself is never read. For example,
    // (right, bottom-3) to (right-3, bottom) has length 4.24, rounded to 4. That gives dx = -0.75,
    // dy = 0.75 and four samples. If both points are the same, the distance is 0, the loop is
    // skipped and the result is null.
    for (int step = 0; step < totalDistance; step++) {
      int x = MathUtils.round(x1 + (dx * step));
      int y = MathUtils.round(y1 + (dy * step));
      if (image.get(x, y)) {
        return new ResultPoint(x, y);
      }
    }

    return null;
  }

}
