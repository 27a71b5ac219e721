package app.json;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Policy for reading a {@link Number} from a JSON reader.
 */
public interface ToNumberStrategy {
	/**
	 * Implementations consume a value from in and return it as a Number. Read failures propagate
	 * as IOException.
	 */
	Number readNumber(JsonReader in) throws IOException;
}
