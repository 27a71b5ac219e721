package app.json;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

/**
 * A parser to parse JSON into a ServiceValue value.
 */
public final class JsonParser2 {

	/**
	 * Reads the next JSON value from {@code reader} in lenient mode and restores the reader's
	 * previous leniency afterwards.
	 */
	public static ServiceValue parseJsonReader(JsonReader reader) throws JsonIOException, JsonSyntaxException {
		// The old leniency is saved so the finally block restores it even when parsing throws.
		boolean oldLenient = reader.isLenient();
		reader.setLenient(true);
		try
		    {
			    return ServiceValue.fromJsonElement(Streams.parse(reader));
		    }
		catch (StackOverflowError e)
		    {
			    // Input that overflows the stack or heap is rethrown as JsonParseException, so
			    // callers get a parse failure instead of an Error.
			    throw new JsonParseException("Failed parsing JSON source: " + reader + " to Json", e);
		    }
		catch (OutOfMemoryError e)
		    {
			    throw new JsonParseException("Failed parsing JSON source: " + reader + " to Json", e);
		    }
		finally
		    {
			    reader.setLenient(oldLenient);
		    }
	}

	/**
	 * Reads one value and then requires the end of the document. Trailing content is a syntax
	 * error.
	 */
	public static ServiceValue parseReader(Reader json) throws JsonIOException, JsonSyntaxException {
		try
		    {
			    JsonReader jsonReader = new JsonReader(json);
			    ServiceValue element = parseJsonReader(jsonReader);
			    // When isEmptyValue() is true, the trailing-content check is skipped and the value
			    // is returned as is.
			    if (!element.isEmptyValue())
				{
					if (jsonReader.peek() != JsonToken.END_DOCUMENT)
					    {
						    throw new JsonSyntaxException("Did not consume the entire document.");
					    }
				}
			    return element;
		    }
		catch (MalformedJsonException e)
		    {
			    // Malformed text and bad numbers become JsonSyntaxException. Other I/O failures
			    // become JsonIOException.
			    throw new JsonSyntaxException(e);
		    }
		catch (IOException e)
		    {
			    throw new JsonIOException(e);
		    }
		catch (NumberFormatException e)
		    {
			    throw new JsonSyntaxException(e);
		    }
	}

	/**
	 * Parses the specified JSON string into a parse tree.
	 *
	 * @param json JSON text.
	 *
	 * @return a parse tree of {@link ServiceValue}s corresponding to the specified JSON.
	 *
	 * @throws JsonSyntaxException if the specified text is not valid JSON.
	 */
	public static ServiceValue parseString(String json) throws JsonSyntaxException {
		return parseReader(new StringReader(json));
	}

	/**
	 * Parses the specified JSON string into a parse tree.
	 *
	 * @param json JSON text.
	 *
	 * @return a parse tree of {@link ServiceValue}s corresponding to the specified JSON.
	 *
	 * @throws JsonSyntaxException if the specified text is not valid JSON.
	 */
	@Deprecated
	public ServiceValue parse(String json) throws JsonSyntaxException {
		return parseString(json);
	}

	@Deprecated
	public JsonParser2() {
	}
}
