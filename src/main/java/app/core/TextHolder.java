/*
 * Holds one mutable string, read and replaced through a getter and setter.
 */
package app.core;

public class TextHolder {
	public String text;

	public String getText() {
		return this.text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
