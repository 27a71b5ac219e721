/*
 * Postal address with street, city, state, zip and country. It is built empty, from five strings,
 * or from the API address model. Every string getter returns an empty string in place of null,
 * while toString prints the raw fields. The primary and active flags start true and have no
 * setters in this class.
 */
package app.model2;

public class Address {

    public String street;
    public String city;
    public String state;
    public String zip;
    public String country;
    public boolean primary = true;
    public boolean active = true;

    public Address() {
    }

    public String getStreet() {
        return street != null ? street : "";
    }

    public String getCity() {
        return city != null ? city : "";
    }

    public String getCountry() {
        return country != null ? country : "";
    }

    public String getZip() {
        return zip != null ? zip : "" ;
    }

    public String getState() {
        return state != null ? state : "";
    }

    public boolean isActive() {
        return active;
    }

    public boolean isPrimary() {
        return primary;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    @Override
    public String toString() {
        // The text starts with ", address=" right after the brace, and unset parts print as null
        // because the raw fields are used instead of the getters.
        return "ObloAddress{" +
                ", address='" + street + '\'' +
                ", city='" + city + '\'' +
                ", state='" + state + '\'' +
                ", zip='" + zip + '\'' +
                ", country='" + country + '\'' +
                '}';
    }


    public Address(String street, String city, String state, String zip, String country) {
        this.street = street;
        this.city = city;
        this.state = state;
        this.zip = zip;
        this.country = country;
    }

    /**
     * Maps the API field names onto these fields: address becomes street and postalCode becomes
     * zip, while both flags keep their true defaults. apiAddress must not be null, since its
     * fields are read directly.
     */
    public Address(app.smarthome.model.Address apiAddress){
        this.street = apiAddress.address;
        this.city   = apiAddress.city;
        this.state  = apiAddress.state;
        this.zip    = apiAddress.postalCode;
        this.country = apiAddress.country;
    }

}
