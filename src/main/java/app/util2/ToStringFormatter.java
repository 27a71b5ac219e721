package app.util2;

/**
 * Utility class which is used for a common simplistic formatting of a model class.
 */
public final class ToStringFormatter {
    /**
     * Makes a formatted string from a given model object and it's attribute names and values.
     *
     * @param values         Object attribute values.
     * @param objectClass    Class of the object from which the string created from.
     * @param formatTemplate Format template describing object's out format. If empty - none of object
     *                       attributes will be included in string result
     * @return Formatted string of the given object.
     */
    public static String format(final Object[] values, final Class objectClass, final String formatTemplate) {
        // The length check is needed because "".split(";") yields one empty element, which would
        // print "[=value]". split also drops trailing empties, so "a;b;" gives two names.
        String[] properties = formatTemplate.length() == 0 ? new String[0] : formatTemplate.split(";");
        // Value array should be the same size as the property name array.

        StringBuilder sb = new StringBuilder();

        sb.append(objectClass.getSimpleName()).append("[");

        // values must hold at least as many entries as there are names, or indexing throws; extra
        // values are ignored. Example: "id;name" with {5, "x"} gives "Foo[id=5, name=x]".
        for (int i = 0; i < properties.length; i++) {
            sb.append(properties[i]).append("=").append(values[i]);
            if (i != properties.length - 1) {
                sb.append(", ");
            }
        }

        sb.append("]");

        return sb.toString();
    }
}
