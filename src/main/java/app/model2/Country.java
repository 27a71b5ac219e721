/*
 * A country record with its name, two- and three-letter codes, calling codes, flag and a
 * Translation. Only the name and translation have getters; the other values are written by setters
 * and read back through toString or the public fields.
 */
package app.model2;

import java.util.List;

public class Country {

    public String name;
    public String alpha3Code;
    public String alpha2Code;
    public List<String> callingCodes;
    public String flag;
    public Translation translation;

    public String getName() {
        return name;
    }

    public Translation getTranslation() {
        return translation;
    }

    public void setAlpha2Code(String alpha2Code) {
        this.alpha2Code = alpha2Code;
    }

    public void setAlpha3Code(String alpha3Code) {
        this.alpha3Code = alpha3Code;
    }

    public void setCallingCodes(List<String> callingCodes) {
        this.callingCodes = callingCodes;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTranslation(Translation translation) {
        this.translation = translation;
    }

    @Override
    public String toString() {
        // Prints the translation first and then each field on its own tab-indented line; a null
        // field prints as "null".
        return "ObloCountry { \n\t translation: " + translation +
                "\n\t flag: " + flag +
                "\n\t name: " + name +
                "\n\t alpha2Code: " + alpha2Code +
                "\n\t alpha3Code: " + alpha3Code +
                "\n\t callingCodes: " + callingCodes +
                "\n}";
    }
}
