/*
 * Moves Gson JsonElement trees between streams. read parses one element and maps low-level stream
 * failures onto Gson's exception types, write serializes through the same built-in element
 * adapter, and asWriter lets writer-based code emit into any Appendable, such as a StringBuilder,
 * by wrapping it in AppendableWriter.
 */
package app.json2;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.io.Writer;
import java.util.Objects;

public final class JsonUtils {
    public static JsonElement read(JsonReader in) throws JsonParseException {
        // Stays true while nothing has been read, so an empty document gives the null element
        boolean isEmpty = true;
        try {
            // peek throws EOFException on input with no token at all, before isEmpty is cleared;
            // an EOF after this point means the document was cut short and becomes a
            // JsonSyntaxException.
            in.peek();
            isEmpty = false;
            return TypeAdapters.JSON_ELEMENT.read(in);
        } catch (EOFException e) {
            if (!isEmpty) {
                throw new JsonSyntaxException(e);
            }

            return JsonNull.INSTANCE;
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    public static void write(JsonElement value, JsonWriter out) throws IOException {
        TypeAdapters.JSON_ELEMENT.write(out, value);
    }

    public static Writer asWriter(Appendable appendable) {
        return appendable instanceof Writer ? (Writer) appendable : new AppendableWriter(appendable);
    }

    public static final class AppendableWriter extends Writer {
        /**
         * Reused for every char-array write: setChars points it at the caller's array without
         * copying, so no new CharSequence is made per call.
         */
        public final AppendableWriter.CharArraySequence buffer;

        public final Appendable appendable;

        public AppendableWriter(Appendable appendable) {
            this.buffer = new AppendableWriter.CharArraySequence();
            this.appendable = appendable;
        }

        public void write(char[] cbuf, int off, int len) throws IOException {
            this.buffer.setChars(cbuf);
            // Appendable takes an end index, not a length, so off 2 and len 3 append characters 2
            // through 4.
            this.appendable.append(this.buffer, off, off + len);
        }

        /**
         * Flushing and closing do nothing; this writer never flushes or closes the wrapped
         * Appendable.
         */
        public void flush() {
        }

        public void close() {
        }

        public Writer append(CharSequence csq) throws IOException {
            this.appendable.append(csq);

            return this;
        }

        public void write(int c) throws IOException {
            this.appendable.append((char) c);
        }

        public Writer append(CharSequence charSequence, int start, int end) throws IOException {
            this.appendable.append(charSequence, start, end);

            return this;
        }

        public void write(String str, int off, int len) throws IOException {
            Objects.requireNonNull(str);
            this.appendable.append(str, off, off + len);
        }

        public static class CharArraySequence implements CharSequence {
            public char[] chars;
            public String cachedString;
            public CharArraySequence() {
            }

            public void setChars(char[] chars) {
                this.chars = chars;
                this.cachedString = null;
            }

            public char charAt(int index) {
                return this.chars[index];
            }

            public int length() {
                // Reports the whole backing array, not just the slice being written; write passes
                // explicit bounds so only that slice is appended.
                return this.chars.length;
            }

            public CharSequence subSequence(int start, int end) {
                return new String(this.chars, start, end - start);
            }

            public String toString() {
                // The full-array string is built at most once per setChars, which clears the
                // cache.
                if (this.cachedString == null) {
                    this.cachedString = new String(this.chars);
                }

                return this.cachedString;
            }

        }
    }
}
