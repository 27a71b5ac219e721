/*
 * Fixed set of rule categories, each with an integer code: ALL is -1, and DEFAULT to GARDEN run 0
 * to 10 in declaration order.
 */
package app.category;

public enum Category {
    ALL(-1),
    DEFAULT(0),
    FAVORITES(1),
    LIGHTNING(2),
    COMFORT(3),
    MOOD(4),
    SHADES_AND_COVERS(5),
    CLIMATE(6),
    SAFETY_AND_SECURITY(7),
    SCHEDULED(8),
    ENERGY_MANAGEMENT(9),
    GARDEN(10);

    public int value;

    Category(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static  Category[] copyValues() {
        return  new Category[] {ALL, DEFAULT, FAVORITES, LIGHTNING, COMFORT, MOOD, SHADES_AND_COVERS, CLIMATE, SAFETY_AND_SECURITY, SCHEDULED, ENERGY_MANAGEMENT, GARDEN};
    }

    /**
     * Scans every constant; a code that no constant has, such as 11, yields null, so callers check
     * before use.
     */
    public static  Category fromValue(int value) {
        for (Category category : Category.values()) {
            if (category.getValue() == value) {
                return category;
            }
        }

        // No category has the given value
        return null;
    }
}
