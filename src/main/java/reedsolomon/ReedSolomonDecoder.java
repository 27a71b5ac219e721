/*
 * Corrects a received Reed-Solomon codeword in place and reports how many symbols it changed.
 * decode evaluates the word into syndromes and runs runEuclideanAlgorithm on them to get an error
 * locator and an error evaluator. findErrorLocations finds the locator's roots by searching the
 * field, and findErrorMagnitudes turns them into values by Forney's formula. decode then subtracts
 * each value at its position. All arithmetic goes through the one galoisField, and any step that
 * cannot produce a consistent answer throws ChecksumException.
 */
package reedsolomon;

import com.google.zxing.ChecksumException;

public final class ReedSolomonDecoder {
   public final GaloisField galoisField = GaloisField.DEFAULT;

   /**
    * twoS is the number of check symbols, and received is overwritten with the corrected word.
    * Returns 0 when every syndrome is zero, or otherwise the number of roots the locator has. The
    * erasures argument has no effect on the result.
    */
   public int decode(int[] received, int twoS, int[] erasures) throws ChecksumException {
      GaloisPolynomial p = new GaloisPolynomial(this.galoisField, received);
      int[] syndromeCoefficients = new int[twoS];
      boolean hasError = false;

      // Syndromes: the received word evaluated at successive powers of the generator
      for(int i = twoS; i > 0; --i) {
         int eval = p.evaluateAt(this.galoisField.exp(i));
         // Stored in reverse order, so the syndrome at exp(twoS) lands at index 0; with twoS = 4,
         // i = 4 fills index 0 and i = 1 fills index 3.
         syndromeCoefficients[twoS - i] = eval;
         if (eval != 0) {
            hasError = true;
         }
      }

      if (!hasError) {
         return 0;
      } else {
         // The erasure locator is built here but not passed on to the Euclidean step
         GaloisPolynomial errLoc = this.galoisField.getOne();
         if (erasures != null) {
            int erasureCount = erasures.length;

            for(int i = 0; i < erasureCount; ++i) {
               // Maps an index counted from the front of received to a power counted from its last
               // symbol; with length 10, index 2 gives exp(7).
               int ln = this.galoisField.exp(received.length - 1 - erasures[i]);
               int[] varsq = new int[]{this.galoisField.subtract(0, ln), 1};
               GaloisPolynomial term = new GaloisPolynomial(this.galoisField, varsq);
               errLoc = errLoc.multiply(term);
            }
         }

         GaloisPolynomial syndrome = new GaloisPolynomial(this.galoisField, syndromeCoefficients);
         // The starting pair is x^twoS and the syndrome polynomial, and R = twoS sets when the
         // remainder is small enough to stop.
         GaloisPolynomial[] sigmaOmega = this.runEuclideanAlgorithm(this.galoisField.buildMonomial(twoS, 1), syndrome, twoS);
         GaloisPolynomial locator = sigmaOmega[0];
         GaloisPolynomial evaluator = sigmaOmega[1];
         int[] errorLocations = this.findErrorLocations(locator);
         int[] errorMagnitudes = this.findErrorMagnitudes(evaluator, locator, errorLocations);

         for(int i = 0; i < errorLocations.length; ++i) {
            int position = received.length - 1 - this.galoisField.log(errorLocations[i]);
            if (position < 0) {
               throw ChecksumException.getChecksumInstance();
            }

            received[position] = this.galoisField.subtract(received[position], errorMagnitudes[i]);
         }

         return errorLocations.length;
      }
   }

   /**
    * Returns the inverses of the locator's roots. The search stops once it has found as many roots
    * as the locator's degree. Finding fewer roots means the errors cannot be placed, so it throws.
    */
   public final int[] findErrorLocations(GaloisPolynomial errorLocator) throws ChecksumException {
      int numErrors = errorLocator.getDegree();
      int[] result = new int[numErrors];
      int e = 0;

      // Search all field elements for roots of the error locator
      for(int i = 1; i < this.galoisField.getSize() && e < numErrors; ++i) {
         if (errorLocator.evaluateAt(i) == 0) {
            result[e] = this.galoisField.inverse(i);
            ++e;
         }
      }

      if (e != numErrors) {
         throw ChecksumException.getChecksumInstance();
      } else {
         return result;
      }
   }

   /**
    * Returns one value per entry of errorLocations, in the same order, by evaluating the evaluator
    * and the locator's formal derivative at each location's inverse.
    */
   public final int[] findErrorMagnitudes(GaloisPolynomial errorEvaluator, GaloisPolynomial errorLocator, int[] errorLocations) {
      int errorLocatorDegree = errorLocator.getDegree();
      int[] formalDerivativeCoefficients = new int[errorLocatorDegree];

      // Formal derivative of the error locator
      for(int i = 1; i <= errorLocatorDegree; ++i) {
         formalDerivativeCoefficients[errorLocatorDegree - i] = this.galoisField.multiply(i, errorLocator.getCoefficient(i));
      }

      GaloisPolynomial formalDerivative = new GaloisPolynomial(this.galoisField, formalDerivativeCoefficients);
      int s = errorLocations.length;
      int[] result = new int[s];

      for(int i = 0; i < s; ++i) {
         int xiInverse = this.galoisField.inverse(errorLocations[i]);
         int denominator = this.galoisField.subtract(0, errorEvaluator.evaluateAt(xiInverse));
         int denominatorValue = this.galoisField.inverse(formalDerivative.evaluateAt(xiInverse));
         result[i] = this.galoisField.multiply(denominator, denominatorValue);
      }

      return result;
   }

   /**
    * Returns {locator, evaluator}, scaled so that the locator's constant term is 1.
    */
   public final GaloisPolynomial[] runEuclideanAlgorithm(GaloisPolynomial a, GaloisPolynomial b, int R) throws ChecksumException {
      if (a.getDegree() < b.getDegree()) {
         GaloisPolynomial temp = a;
         a = b;
         b = temp;
      }

      GaloisPolynomial rLast = a;
      GaloisPolynomial r = b;
      GaloisPolynomial tLast = this.galoisField.getZero();
      GaloisPolynomial t = this.galoisField.getOne();

      // Stops once the remainder's degree falls below R / 2; for R = 4 that is degree 1 or less. A
      // zero remainder met before then throws.
      while(r.getDegree() >= R / 2) {
         GaloisPolynomial rLastLast = rLast;
         GaloisPolynomial tLastLast = tLast;
         rLast = r;
         tLast = t;
         if (r.isZero()) {
            throw ChecksumException.getChecksumInstance();
         }

         r = rLastLast;
         GaloisPolynomial q = this.galoisField.getZero();
         int denominatorLeadingTerm = rLast.getCoefficient(rLast.getDegree());
         int dltInverse = this.galoisField.inverse(denominatorLeadingTerm);

         // Polynomial long division of rLastLast by rLast
         while(r.getDegree() >= rLast.getDegree() && !r.isZero()) {
            int degreeDiff = r.getDegree() - rLast.getDegree();
            int scale = this.galoisField.multiply(r.getCoefficient(r.getDegree()), dltInverse);
            q = q.add(this.galoisField.buildMonomial(degreeDiff, scale));
            r = r.subtract(rLast.multiplyByMonomial(degreeDiff, scale));
         }

         t = q.multiply(tLast).subtract(tLastLast).negative();
      }

      // A zero constant term cannot be inverted for the scaling, so the decode fails here.
      int sigmaTildeAtZero = t.getCoefficient(0);
      if (sigmaTildeAtZero == 0) {
         throw ChecksumException.getChecksumInstance();
      } else {
         int inverse = this.galoisField.inverse(sigmaTildeAtZero);
         return new GaloisPolynomial[]{t.multiplyByScalar(inverse), r.multiplyByScalar(inverse)};
      }
   }
}
