/*
 * A reusable holder whose data field takes a different type for each use: a growable byte buffer
 * written little-endian, a small ordered set of longs, a recursive JSON reader over a String, and
 * the result of inflating a gradient or selector colour from XML. It also serves as a time spec
 * that forwards min and max selection to a DelegateSpec. In every use, position is the single
 * piece of state shared with data. It is the write cursor, the read cursor, the element count or
 * the colour, depending on the use. Each method casts data to the type it needs, so a method from
 * one use called on a buffer set up for another use throws ClassCastException.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Xml;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class JsonBuffer implements TimedVectorSpec {
    public Object data;  // byte[], long[], String, Shader or DelegateSpec depending on use
    /**
     * This is the byte write offset, the string read index, the number of live entries in the long
     * set, or the colour of a selector result, depending on how the buffer is used.
     */
    public int position;

    /**
     * Both selectMin and selectMax need data to hold a DelegateSpec, and they pass every argument
     * to it unchanged.
     */
    @Override
    public VectorValue selectMin(long n, VectorValue a, VectorValue b, VectorValue then) {
        return ((DelegateSpec) data).selectMin(n, a, b, then);
    }

    @Override
    public VectorValue selectMax(long n, VectorValue a, VectorValue b, VectorValue then) {
        return ((DelegateSpec) data).selectMax(n, a, b, then);
    }

    /**
     * The arguments are ignored. Position is widened to long before it is multiplied, so even
     * large int positions do not overflow. For example, position 3 gives 3,000,000.
     */
    @Override
    public long toMicros(VectorValue a, VectorValue b, VectorValue then) {
        return (long) position * 1_000_000L;
    }

    /**
     * Inserts into the long set only when the value is not already among the first position
     * entries. When the array is full it doubles, or grows to size plus one if its length is zero.
     * For example, a full array of 4 grows to 8, and the value lands at index 4.
     */
    public void addIfAbsent(long value) {
        if (!contains(value)) {
            int size = position;
            long[] src = (long[]) data;
            if (size >= src.length) {
                src = Arrays.copyOf(src, Math.max(size + 1, src.length * 2));
                data = src;
            }
            src[size] = value;
            if (size >= position) position++;
        }
    }

    /**
     * This is a linear scan over the live prefix only, so old values left past position by
     * removeValue never match.
     */
    public boolean contains(long value) {
        int size = position;
        for (int i = 0; i < size; i++) {
            if (((long[]) data)[i] == value) return true;
        }
        return false;
    }

    /**
     * Appends the whole array at the cursor after reserving room, then moves the cursor past it.
     * An empty array leaves the buffer unchanged.
     */
    public static void writeBytes(JsonBuffer buf, byte[] data) {
        int len = data.length;
        buf.ensureCapacity(len);
        System.arraycopy(data, 0, (byte[]) buf.data, buf.position, len);
        buf.position += len;
    }

    /**
     * The new size is the larger of the required size and double the current length. For example,
     * with length 16, position 14 and minExtra 5, the required size is 19, so the array grows to
     * 32. With needed 40 it grows to 40.
     */
    public void ensureCapacity(int minExtra) {
        int needed = position + minExtra;
        byte[] src = (byte[]) data;
        if (needed > src.length) {
            int newSize = Math.max(needed, src.length * 2);
            data = Arrays.copyOf(src, newSize);
        }
    }

    /**
     * This always throws, and the message includes the current cursor, so a parse error points at
     * the character where reading stopped.
     */
    public void throwMalformed() {
        throw new IllegalArgumentException(StringUtil.join("malformed JSON at ", this.position));
    }

    /**
     * Reads the root element of an XML colour resource. For a gradient it builds a Shader and
     * stores it in data with colour 0. For a selector it stores null with the selector's default
     * colour in position. Any other root tag throws XmlPullParserException.
     */
    public static JsonBuffer inflateGradient(Resources resources, int resId, Resources.Theme theme) throws IOException, XmlPullParserException {
        int resourceType;
        XmlPullParser parser = resources.getXml(resId);
        AttributeSet attrSet = Xml.asAttributeSet(parser);
        // Skips events until the first START_TAG (2), stopping early at END_DOCUMENT (1) so that a
        // file with no elements is rejected below.
        do {
            resourceType = parser.next();
            if (resourceType == 2) {
                break;
            }
        } while (resourceType != 1);
        if (resourceType != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        String name = parser.getName();
        name.getClass();
        if (name.equals("gradient")) {
            String name2 = parser.getName();
            if (name2.equals("gradient")) {
                // With a theme, the attributes are resolved through obtainStyledAttributes so
                // theme references can resolve. Without one, plain resource attributes are used.
                TypedArray attrs = theme == null ? resources.obtainAttributes(attrSet, StyleableAttrs.gradientColor) : theme.obtainStyledAttributes(attrSet, StyleableAttrs.gradientColor, 0, 0);
                // Each value is taken from the typed array only when the matching
                // android-namespace attribute is present in the raw XML. Absent attributes fall
                // back to 0.
                float startX = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "startX") != null ? attrs.getFloat(8, 0.0f) : 0.0f;
                float startY = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "startY") != null ? attrs.getFloat(9, 0.0f) : 0.0f;
                float endX = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "endX") != null ? attrs.getFloat(10, 0.0f) : 0.0f;
                float endY = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "endY") != null ? attrs.getFloat(11, 0.0f) : 0.0f;
                float centerX = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerX") != null ? attrs.getFloat(3, 0.0f) : 0.0f;
                float centerY = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerY") != null ? attrs.getFloat(4, 0.0f) : 0.0f;
                int type = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "type") != null ? attrs.getInt(2, 0) : 0;
                int startColor = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "startColor") != null ? attrs.getColor(0, 0) : 0;
                // Presence of centerColor alone decides between the three-stop and the two-stop
                // fallback below, even when its colour value is 0.
                boolean hasCenterColor = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null;
                int centerColor = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null ? attrs.getColor(7, 0) : 0;
                int endColor = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "endColor") != null ? attrs.getColor(1, 0) : 0;
                int tileMode = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "tileMode") != null ? attrs.getInt(6, 0) : 0;
                float gradientRadius = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "gradientRadius") != null ? attrs.getFloat(5, 0.0f) : 0.0f;
                // The typed array is recycled once every gradient attribute has been read, and it
                // must not be touched after this.
                attrs.recycle();
                // Items are accepted only one level below the gradient tag.
                int depth = parser.getDepth() + 1;
                ArrayList offsets = new ArrayList(20);
                ArrayList colors = new ArrayList(20);
                while (true) {
                    int next = parser.next();
                    if (next != 1) {
                        int depth2 = parser.getDepth();
                        // An END_TAG (3) shallower than the item depth is the closing gradient
                        // tag, so scanning stops there. END_DOCUMENT also ends the loop.
                        if (depth2 < depth && next == 3) {
                            break;
                        }
                        // Only START_TAG events named item at the item depth add stops. Other
                        // elements and anything nested deeper are skipped.
                        if (next == 2 && depth2 <= depth && parser.getName().equals("item")) {
                            TypedArray itemAttrs = theme == null ? resources.obtainAttributes(attrSet, StyleableAttrs.gradientColorItem) : theme.obtainStyledAttributes(attrSet, StyleableAttrs.gradientColorItem, 0, 0);
                            boolean hasValue = itemAttrs.hasValue(0);
                            boolean hasValue2 = itemAttrs.hasValue(1);
                            // Each item needs both a colour and an offset. A missing one fails the
                            // whole inflation rather than skipping that item.
                            if (hasValue && hasValue2) {
                                int itemColor = itemAttrs.getColor(0, 0);
                                float itemOffset = itemAttrs.getFloat(1, 0.0f);
                                itemAttrs.recycle();
                                colors.add(Integer.valueOf(itemColor));
                                offsets.add(Float.valueOf(itemOffset));
                            } else {
                                throw new XmlPullParserException(parser.getPositionDescription() + ": <item> tag requires a 'color' attribute and a 'offset' attribute!");
                            }
                        }
                    } else {
                        break;
                    }
                }
                // Build color stop arrays from the collected ArrayLists
                StateHolder stateHolder = null;
                // Explicit item stops take precedence. The start, center and end colours are used
                // only when no item was found.
                if (colors.size() > 0) {
                    stateHolder = new StateHolder(colors, offsets);
                }
                if (stateHolder == null) {
                    if (hasCenterColor) {
                        stateHolder = new StateHolder(startColor, centerColor, endColor);
                    } else {
                        stateHolder = new StateHolder(startColor, endColor);
                    }
                }
                Shader shader;
                // Type 1 is radial and needs a positive radius. Type 2 is sweep. Any other value
                // is linear. Tile mode 1 maps to REPEAT, 2 to MIRROR, and any other value to
                // CLAMP.
                if (type == 1) {
                    if (gradientRadius <= 0.0f) {
                        throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type");
                    }
                    shader = new RadialGradient(centerX, centerY, gradientRadius, (int[]) stateHolder.colors, (float[]) stateHolder.offsets, tileMode != 1 ? tileMode != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR : Shader.TileMode.REPEAT);
                } else if (type != 2) {
                    shader = new LinearGradient(startX, startY, endX, endY, (int[]) stateHolder.colors, (float[]) stateHolder.offsets, tileMode != 1 ? tileMode != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR : Shader.TileMode.REPEAT);
                } else {
                    // SweepGradient takes no tile mode, so the tileMode attribute has no effect
                    // for this type.
                    shader = new SweepGradient(centerX, centerY, (int[]) stateHolder.colors, (float[]) stateHolder.offsets);
                }
                return new JsonBuffer(shader, 0);
            } else {
                throw new XmlPullParserException(parser.getPositionDescription() + ": invalid gradient color tag " + name2);
            }
        } else if (name.equals("selector")) {
            // A selector yields no shader. Position carries the default colour of the inflated
            // colour state list.
            return new JsonBuffer(null, ColorStateListInflater.inflate(resources, parser, attrSet, theme).getDefaultColor());
        } else {
            throw new XmlPullParserException(parser.getPositionDescription() + ": unsupported complex color tag " + name);
        }
    }

    /**
     * Accepts only the exact word at the cursor and then advances by its length, so a true at
     * index 10 leaves the cursor at 14. Anything else throws.
     */
    public void expectLiteral(String word, Boolean nullability) {
        String json = (String) data;
        if (!json.startsWith(word, this.position)) {
            throwMalformed();
            throw null;
        }

        position += word.length();
    }

    /**
     * Leaves data null and position 0, so data must be assigned before any other method is called.
     */
    public JsonBuffer() {
        super();
    }

    /**
     * Removes only the first match and shifts later entries left, which keeps their order. For
     * example, removing 7 from [5, 7, 9] leaves [5, 9] with position 2. A value that is not
     * present changes nothing.
     */
    public void removeValue(long value) {
        int size = position;
        for (int i = 0; i < size; i++) {
            if (value == ((long[]) data)[i]) {
                int last = position - 1;
                long[] src = (long[]) data;
                for (int k = i; k < last; k++) {
                    src[k] = src[k + 1];
                }
                // The old last slot keeps its stale value, but it lies past the new count, so no
                // method reads it.
                position--;
                return;
            }
        }
    }

    /**
     * Expects the cursor on the opening quote and skips it without checking. On return the cursor
     * sits just after the closing quote. For example, the input "a\tb" yields a, tab, b.
     */
    public String readString() {
        String json = (String) data;
        StringBuilder result = new StringBuilder();
        position++;  // skip opening quote
        while (position < json.length()) {
            char c = json.charAt(position++);
            if (c == '"') {
                return result.toString();
            } else if (c == '\\') {
                if (position >= json.length()) {
                    throwMalformed();
                    throw null;
                }
                // Only the JSON escapes are accepted. Any other character after a backslash is
                // malformed.
                char esc = json.charAt(position++);
                switch (esc) {
                    case '"':
                    case '\\':
                    case '/':
                        result.append(esc);
                        break;
                    case 'b':
                        result.append('\b');
                        break;
                    case 'f':
                        result.append('\f');
                        break;
                    case 'n':
                        result.append('\n');
                        break;
                    case 'r':
                        result.append('\r');
                        break;
                    case 't':
                        result.append('\t');
                        break;
                    case 'u':
                        if (position + 4 > json.length()) {
                            throwMalformed();
                            throw null;
                        }
                        Integer hex = Platform.parseIntOrNull(json.substring(position, position + 4), 16);
                        if (hex == null) {
                            throwMalformed();
                            throw null;
                        }
                        result.append((char) hex.intValue());
                        position += 4;
                        break;
                    default:
                        throwMalformed();
                        throw null;
                }
            } else {
                result.append(c);
            }
        }
        // Running out of input before a closing quote means the string is unterminated.
        throwMalformed();
        throw null;
    }

    /**
     * Recursive-descent reader that picks a branch from the first non-blank character. It returns
     * a String, an ArrayList, a LinkedHashMap, a Boolean, a Long or null, and leaves the cursor
     * just after the value.
     */
    public Serializable readValue() {
        skipWhitespace();
        if (position >= ((String) data).length()) {
            throwMalformed();
            throw null;
        }
        String json = (String) data;
        char c = json.charAt(position);
        switch (c) {
            case '"':
                return readString();
            case '[':
                ArrayList list = new ArrayList();
                position++;
                skipWhitespace();
                // An empty array is handled before the loop, so [] returns without trying to read
                // a value at the closing bracket.
                if (position < json.length() && json.charAt(position) == ']') {
                    position++;
                    return list;
                }
                do {
                    list.add(readValue());
                    skipWhitespace();
                    if (position >= json.length()) {
                        throwMalformed();
                        throw null;
                    }
                    // The separator is consumed here. A comma loops to read the next element, and
                    // the closing bracket ends the array.
                    char sep = json.charAt(position++);
                    if (sep == ',') {
                        continue;
                    } else if (sep == ']') {
                        return list;
                    } else {
                        throwMalformed();
                        throw null;
                    }
                } while (true);
            case '{':
                // LinkedHashMap keeps keys in input order. A repeated key keeps its position, but
                // its value is replaced by the later one.
                java.util.LinkedHashMap map = new java.util.LinkedHashMap();
                position++;
                skipWhitespace();
                if (position < json.length() && json.charAt(position) == '}') {
                    position++;
                    return map;
                }
                while (true) {
                    skipWhitespace();
                    // Every key must start with a quote, so unquoted keys are rejected.
                    if (position >= json.length() || json.charAt(position) != '"') {
                        throwMalformed();
                        throw null;
                    }
                    String key = readString();
                    skipWhitespace();
                    if (position >= json.length() || json.charAt(position) != ':') {
                        throwMalformed();
                        throw null;
                    }
                    position++;
                    map.put(key, readValue());
                    skipWhitespace();
                    if (position >= json.length()) {
                        throwMalformed();
                        throw null;
                    }
                    char sep = json.charAt(position++);
                    if (sep == ',') {
                        continue;
                    } else if (sep == '}') {
                        return map;
                    } else {
                        throwMalformed();
                        throw null;
                    }
                }
            // Literals are chosen by their first letter and then checked in full, so fals or nul
            // throws.
            case 'f':
                expectLiteral("false", Boolean.FALSE);
                return Boolean.FALSE;
            case 'n':
                expectLiteral("null", null);
                return null;
            case 't':
                expectLiteral("true", Boolean.TRUE);
                return Boolean.TRUE;
            default:
                // Only an optional minus and decimal digits are consumed. A fraction or exponent
                // is left unread, so in -12.5 the reader returns -12 with the cursor on the dot,
                // and inside an array or object the separator check then rejects that dot.
                int start = position;
                if (position < json.length() && json.charAt(position) == '-') {
                    position++;
                }
                while (position < json.length() && Character.isDigit(json.charAt(position))) {
                    position++;
                }
                String num = json.substring(start, position);
                Long longVal = Platform.parseLongOrNull(num);
                if (longVal == null) {
                    throwMalformed();
                    throw null;
                }
                return longVal;
        }
    }

    // Writes the lowest byteCount bytes of value, little-endian.
    public void write(long value, int byteCount) {
        // Room is reserved once before the loop, so the array never grows in the middle of a
        // write. For example, value 0x0102 with byteCount 2 writes 0x02 and then 0x01.
        ensureCapacity(byteCount);
        for (int index = 0; index < byteCount; index++) {
            byte[] dst = (byte[]) data;
            dst[position++] = (byte) (value >>> (index * 8));
        }
    }

    /**
     * This stops at the end of the string, so callers still check position against the length
     * before reading a character.
     */
    public void skipWhitespace() {
        String json = (String) data;
        while (position < json.length() && IndexChecks.isWhitespace(json.charAt(position))) {
            position++;
        }
    }

    /**
     * Writes the low 16 bits in little-endian order, so 0x1234 is stored as 0x34 then 0x12.
     */
    public void writeShort(int value) {
        write(value, 2);
    }

    /**
     * Only the low 8 bits are kept, so 0x1FF is stored as 0xFF.
     */
    public void writeByte(int value) {
        ensureCapacity(1);
        byte[] dst = (byte[]) data;
        dst[position++] = (byte) value;
    }

    /**
     * Capacity has a floor of 16 bytes, so a request for 4 allocates 16 while a request for 100
     * allocates 100.
     */
    public JsonBuffer(int capacity) {
        data = new byte[Math.max(capacity, 16)];
    }

    /**
     * Holds an inflated colour result: the shader, or null, in data and the colour in position.
     */
    public JsonBuffer(Shader shader, int color) {
        this.data = shader;
        this.position = color;
    }
}
