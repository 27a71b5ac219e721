package app.json.stream;

import com.google.gson.stream.JsonReader;

import java.io.Reader;

/**
 * Reads a JSON document token by token; Gson's stream reader.
 */
public class ReaderStream extends JsonReader {

    public ReaderStream(Reader in) {
        super(in);
    }
}
