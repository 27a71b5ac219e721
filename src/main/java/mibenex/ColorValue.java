package mibenex;

/**
 * One HSV color of the color picker: hue in degrees, saturation 0..1, value (brightness).
 */
public class ColorValue {

    public final float hue;
    public final float saturation;
    public final float value;

    public ColorValue(float hue, float saturation, float value) {
        this.hue = hue;
        this.saturation = saturation;
        this.value = value;
    }

    public float getHue() {
        return hue;
    }

    public float getSaturation() {
        return saturation;
    }

    public float getValue() {
        return value;
    }
}
