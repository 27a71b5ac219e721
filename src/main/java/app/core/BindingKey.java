/*
 * Describes one binding as a value object: its class, a descriptor, optional numeric limits from
 * the nested IntQuad, an opaque metadata marker and three flags, plus a position and generic
 * types. The constructors differ only in which flags they take, and the getters return the fields
 * unchanged. Equality and hashing read only the descriptor's type and name strings, so two keys
 * with different class, limits or flags still count as the same key in hash-based collections.
 */
package app.core;

import app.model2.Service2;

public class BindingKey {
    public final Class<Object> type;
    public final Service2 descriptor;
    /**
     * Mutable; -1 means no position was given, as set by the first two constructors.
     */
    public int position;
    public final BindingKey.ConfigMarker metadata;
    public final BindingKey.IntQuad limits;
    public final Boolean secured;
    public Boolean nullable;
    public Boolean required;
    /**
     * Left null by every constructor; only direct assignment fills it.
     */
    public Class<Object>[] genericTypes;

    /**
     * Takes the secured flag directly and always marks the key as required.
     */
    public BindingKey(Class<Object> type, Service2 descriptor, BindingKey.IntQuad limits, BindingKey.ConfigMarker metadata, Boolean secured, Boolean nullable) {
        this.type = type;
        this.descriptor = descriptor;
        this.limits = limits;
        this.metadata = metadata;
        this.secured = secured;
        this.nullable = nullable;
        this.required = true;
        this.position = -1;
        this.genericTypes = null;
    }

    /**
     * Secured is fixed at false here, and required comes from the caller.
     */
    public BindingKey(Class<Object> type, Service2 descriptor, BindingKey.IntQuad limits, Boolean nullable, Boolean required, BindingKey.ConfigMarker metadata) {
        this.position = -1;
        this.genericTypes = null;
        this.type = type;
        this.descriptor = descriptor;
        this.limits = limits;
        this.metadata = metadata;
        this.secured = false;
        this.nullable = nullable;
        this.required = required;
    }

    /**
     * Same as the six-argument form without secured, but also records a position instead of -1.
     */
    public BindingKey(Class<Object> type, Service2 descriptor, BindingKey.IntQuad limits, Boolean nullable, Boolean required, BindingKey.ConfigMarker metadata, int position) {
        this.genericTypes = null;
        this.type = type;
        this.descriptor = descriptor;
        this.limits = limits;
        this.metadata = metadata;
        this.secured = false;
        this.nullable = nullable;
        this.required = required;
        this.position = position;
    }

    public BindingKey.ConfigMarker getMetadata() {
        return this.metadata;
    }

    public BindingKey.IntQuad getLimits() {
        return this.limits;
    }

    /**
     * Returns the descriptor, the only field that equals and hashCode read.
     */
    public Service2 resume() {
        return this.descriptor;
    }

    public int getPosition() {
        return this.position;
    }

    public Class<Object> getType() {
        return this.type;
    }

    public Boolean pause() {
        return this.nullable;
    }

    public Boolean getRequired() {
        return this.required;
    }

    public Boolean getSecured() {
        return this.secured;
    }

    /**
     * Compares descriptor type first, then descriptor name, and ignores every other field; the
     * argument must be a BindingKey with a descriptor.
     */
    @Override
    public boolean equals(Object o) {
        BindingKey other = (BindingKey) o;
        String keyType = this.descriptor.getType();
        String otherType = other.resume().getType();
        return keyType.equals(otherType) && this.descriptor.getName().equals(other.resume().getName());
    }

    @Override
    public int hashCode() {
        // From the same descriptor type and name that equals compares.
        return 31 * this.descriptor.getType().hashCode() + this.descriptor.getName().hashCode();
    }

    /**
     * Four integer bounds for a binding: start, end, step and divisor, with step and divisor
     * defaulting to 1 when not given. Integer arguments are unboxed, so a null one throws
     * NullPointerException.
     */
    public static class IntQuad {
        public int startValue;
        public int endValue;
        public int stepValue;
        public int divisor;

        public IntQuad() {
            this.startValue = 0;
            this.endValue = 0;
            this.stepValue = 1;
            this.divisor = 1;
        }

        /**
         * The argument order puts divisor before step, unlike the field order: new IntQuad(0, 10,
         * 2, 5) sets divisor 2 and step 5.
         */
        public IntQuad(Integer startValue, Integer endValue, Integer divisor, Integer stepValue) {
            this.startValue = startValue;
            this.endValue = endValue;
            this.stepValue = stepValue;
            this.divisor = divisor;
        }

        /**
         * Here the third argument is the step: new IntQuad(0, 10, 2) gives step 2 and divisor 1.
         */
        public IntQuad(Integer startValue, Integer endValue, Integer stepValue) {
            this.startValue = startValue;
            this.endValue = endValue;
            this.stepValue = stepValue;
            this.divisor = 1;
        }

        public IntQuad(int startValue, Integer endValue) {
            this.startValue = startValue;
            this.endValue = endValue;
            this.stepValue = 1;
            this.divisor = 1;
        }

        public int getStartValue() {
            return this.startValue;
        }

        public int getEndValue() {
            return this.endValue;
        }

        public int getStepValue() {
            return this.stepValue;
        }

        public int getDivisor() {
            return this.divisor;
        }

        /**
         * Equal only when all four values match; the argument must be an IntQuad.
         */
        @Override
        public boolean equals(Object o) {
            IntQuad solutionThree = (IntQuad) o;
            int endSolutionThree = solutionThree.getEndValue();
            int startSolutionThree = solutionThree.getStartValue();
            int stepSolutionThree = solutionThree.getStepValue();
            int divisorSolutionThree = solutionThree.getDivisor();
            return this.endValue == endSolutionThree
                    && this.startValue == startSolutionThree
                    && this.stepValue == stepSolutionThree
                    && this.divisor == divisorSolutionThree;
        }

        /**
         * For IntQuad(1, 2) the result is ((1*31+2)*31+1)*31+1 = 31745.
         */
        @Override
        public int hashCode() {
            // From the same four values that equals compares.
            return ((this.startValue * 31 + this.endValue) * 31 + this.stepValue) * 31 + this.divisor;
        }
    }

    /**
     * Has no members; it only types the metadata field, so any implementing object can be stored
     * there.
     */
    public interface ConfigMarker {
    }
}
