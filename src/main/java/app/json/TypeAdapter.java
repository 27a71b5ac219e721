package app.json;

import com.google.gson.JsonIOException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Converts Java objects to and from JSON.
 *
 * @param <T> the Java type that this adapter converts to and from Json.
 */
public abstract class TypeAdapter<T> {
  /**
   * Converts {@code value} to JSON and writes it to {@code out}.
   *
   * @param out the JSON writer to write the value to.
   * @param value the Java object of type T to write.
   * @throws IOException if a low-level I/O error occurs.
   */
  public abstract void write(JsonWriter out, T value) throws IOException;

  /**
   * Reads one JSON value from {@code in} and converts it to a Java object
   * of type {@code T}.
   *
   * @return the converted Java object.
   * @param in the JSON reader to read the value from.
   * @throws IOException if a low-level I/O error occurs.
   */
  public abstract T read(JsonReader in) throws IOException;

  /**
   * Returns a wrapper of this adapter that reads and writes JSON null for null values.
   */
  public final TypeAdapter<T> nullSafe() {
    // The wrapper handles null itself, so the wrapped adapter never receives a null value or a
    // NULL token.
    return new TypeAdapter<T>() {
      @Override public void write(JsonWriter writer, T value) throws IOException {
        if (value == null) {
          writer.nullValue();
        } else {
          TypeAdapter.this.write(writer, value);
        }
      }

      @Override public T read(JsonReader reader) throws IOException {
        // The NULL token must be consumed before returning, or the next read would see it again.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          return null;
        }
        return TypeAdapter.this.read(reader);
      }
    };
  }

  /**
   * Writes a JSON tree for {@code value}.
   *
   * @param value the object to convert to a JSON tree.
   * @return a Json tree representing the serialized {@code value}.
   */
  public final ServiceValue toJsonTree(T value) {
    try {
      com.google.gson.internal.bind.JsonTreeWriter jsonWriter = new com.google.gson.internal.bind.JsonTreeWriter();
      write(jsonWriter, value);

	    return ServiceValue.fromJsonElement(jsonWriter.get());
    } catch (IOException e) {
      // I/O failures are rethrown unchecked, so toJsonTree declares no checked exception.
      throw new JsonIOException(e);
    }
  }
}
