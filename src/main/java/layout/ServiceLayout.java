package layout;

import app.core.BindingKey;

/**
 * Where a device view places a service cell in its grid.
 */
public class ServiceLayout {

    /**
     * A grid position: row, column and column span (the key's start, end and step values; one
     * column unless given).
     */
    public static class Position extends BindingKey.IntQuad {

        public Position() {
            super();
        }

        public Position(int row, int column) {
            super(row, column);
        }

        public Position(int row, int column, int columnSpan) {
            super(row, column, columnSpan);
        }

        /**
         * The row span is kept in the divisor slot (1 unless given).
         */
        public Position(int row, int column, int columnSpan, int rowSpan) {
            super(row, column, rowSpan, columnSpan);
        }
    }
}
