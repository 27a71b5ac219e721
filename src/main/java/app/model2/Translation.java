/*
 * Holds one text in up to ten languages, one public field per short code, all null until set. Only
 * de, hr and it have getters, each under two names: getDe and getGerman, getHr and getCroatian,
 * and getIt and getItalian return the same field, while the other codes are read as public fields.
 */
package app.model2;

public class Translation
{
    public String br;
    public String pt;
    public String nl;
    public String hr;
    public String fa;
    public String de;
    public String es;
    public String fr;
    public String ja;
    public String it;

    public String getDe() {
        return de;
    }

    public String getHr() {
        return hr;
    }

    public String getIt() {
        return it;
    }

    public String getGerman() {
        return de;
    }

    public String getCroatian() {
        return hr;
    }

    public String getItalian() {
        return it;
    }

    public void setBr(String br) {
        this.br = br;
    }

    public void setDe(String de) {
        this.de = de;
    }

    public void setEs(String es) {
        this.es = es;
    }

    public void setFa(String fa) {
        this.fa = fa;
    }

    public void setFr(String fr) {
        this.fr = fr;
    }

    public void setHr(String hr) {
        this.hr = hr;
    }

    public void setIt(String it) {
        this.it = it;
    }

    public void setJa(String ja) {
        this.ja = ja;
    }

    public void setNl(String nl) {
        this.nl = nl;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    @Override
    public String toString() {
        // Prints all ten codes in declaration order, including those still null.
        return "ObloTranslation{" +
                "br='" + br + '\'' +
                ", pt='" + pt + '\'' +
                ", nl='" + nl + '\'' +
                ", hr='" + hr + '\'' +
                ", fa='" + fa + '\'' +
                ", de='" + de + '\'' +
                ", es='" + es + '\'' +
                ", fr='" + fr + '\'' +
                ", ja='" + ja + '\'' +
                ", it='" + it + '\'' +
                '}';
    }
}
