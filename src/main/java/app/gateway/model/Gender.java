package app.gateway.model;

/**
 * The gender.
 */
public enum Gender {
    /**
     * Set if this gender is MALE.
     */
    MALE("male"),
    /**
     * Set if this gender is FEMALE.
     */
    FEMALE("female"),
    /**
     * Set if this gender is OTHER.
     */
    OTHER("other");

    /**
     * Lower-case string form. It differs from name(), which gives the upper-case constant.
     */
    private final String gender;

    Gender(String gender) {
        this.gender = gender;
    }

    public static Gender[] allValues() {
        return new Gender[]{MALE, FEMALE, OTHER};
    }

    public String getGender() {
        return gender;
    }
}
