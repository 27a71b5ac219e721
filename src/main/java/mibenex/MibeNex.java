/*
 * Declares one callback that receives a color as red, green and blue floats.
 */
package mibenex;

public interface MibeNex {
    void setColor(float r, float g, float b);
}
