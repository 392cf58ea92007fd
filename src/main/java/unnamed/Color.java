/*
 * Packs a color into one long and unpacks it: the low 6 bits pick a color space from
 * ColorSpaces.BY_ID. When that id is 0, the upper 32 bits hold 8-bit alpha, red, green and blue;
 * any other id stores red, green and blue as half-precision floats above a 10-bit alpha. The
 * static getters decode the raw long directly, so callers can work without a Color instance.
 * describe, withAlpha and convert build on those getters, and the instance only wraps the long for
 * equality, hashing and printing. convert keeps connectors between color-space pairs in a shared
 * cache.
 */
package unnamed;

import kotlin.UnsignedKt;

public final class Color {
    public Color(final long packedValue) {
        this.packedValue = packedValue;
    }
    
    /**
     * The packed bits; equals and hashCode look at nothing else.
     */
    public final long packedValue;
    
    /**
     * Converts this color to the [destination] color space.
     */
    public static final long convert(final long value, final ColorSpace destination) {
        // The source color space comes from the value's own low 6 bits, so conversion needs no
        // other state.
        final ColorSpace source = getColorSpace(value);
        final int sourceId = source.id;
        final int destinationId = destination.id;
        ColorConnector connector;
        // A negative id on either side makes the OR negative, which skips the cache and builds a
        // fresh connector on every call.
        if ((sourceId | destinationId) < 0) {
            connector = ColorConnector.connect(source, destination);
        } else {
            // Connectors between known color spaces are cached by their combined ids
            final MutableIntObjectMap cache = ConnectorCache.CONNECTORS;
            // Shift binds tighter than OR, so the destination id lands above the source id's low 6
            // bits: source 1 and destination 2 give 1 | 128 = 129.
            final int key = sourceId | destinationId << 6;
            Object cached = cache.get(key);
            // On a miss the connector is built and stored, so later calls with the same pair reuse
            // it.
            if (cached == null) {
                cached = ColorConnector.connect(source, destination);
                cache.set(key, cached);
            }
            connector = (ColorConnector) cached;
        }
        return connector.transform(value);
    }

    /**
     * Returns a copy of this color with a new alpha value.
     */
    public static long withAlpha(final long value, final float alpha) {
        // Decodes red, green and blue through the getters and repacks them with the new alpha in
        // the original color space.
        return ComposeFunctions.color(Color.getRed(value), Color.getGreen(value), Color.getBlue(value), alpha, Color.getColorSpace(value));
    }
    
    public static final float getAlpha(final long value) {
        // Id 0 keeps alpha as a byte in bits 56–63, so 255 gives 1.0. Other ids keep a 10-bit
        // alpha in bits 6–15 divided by 1023, so 1023 gives 1.0 and 512 gives about 0.5.
        return (value & 63L) == 0L ? (float) UnsignedKt.ulongToDouble(value >>> 56 & 255L) / 255.0f : (float) UnsignedKt.ulongToDouble(value >>> 6 & 1023L) / 1023.0f;
    }
    
    /**
     * The color space of this color.
     */
    public static final ColorSpace getColorSpace(final long value) {

        // Indexes the table with the low 6 bits; an id beyond the table's length throws
        // ArrayIndexOutOfBoundsException.
        return ColorSpaces.BY_ID[(int) (value & 63L)];
    }
    
    /**
     * The blue component of this color.
     */
    public static final float getBlue(final long value) {
        if ((value & 63L) == 0L) {
            // For id 0, blue is the byte in bits 32–39, scaled to 0..1.
            return (float) UnsignedKt.ulongToDouble(value >>> 32 & 255L) / 255.0f;
        }
        // Half-precision float to single precision
        final short half = (short) (value >>> 16 & 65535L);
        final int sign = 0x8000 & half;
        int exponent = (0xffff & half) >>> 10 & 0x1f;
        final int mantissa = half & 0x3ff;
        int outMantissa;
        // Exponent 0 means zero or subnormal; a subnormal is rebuilt with float arithmetic and its
        // sign is applied afterwards.
        if (exponent == 0) {
            if (mantissa != 0) {
                final float subnormal = Float.intBitsToFloat(mantissa + 1056964608) - Float16.FP32_DENORMAL_FLOAT;
                if (sign == 0) {
                    return subnormal;
                }
                return -subnormal;
            }
            // Signed zero: only the sign bit survives.
            exponent = 0;
            outMantissa = 0;
        } else {
            outMantissa = mantissa << 13;
            // The all-ones half exponent maps to the all-ones float exponent; a nonzero mantissa
            // also gets its top bit set, so it stays a NaN.
            if (exponent == 31) {
                exponent = 255;
                if (outMantissa != 0) {
                    outMantissa |= 0x400000;
                }
            } else {
                // Rebias from 15 to 127: half 1.0 has exponent 15, which becomes 127, the exponent
                // of float 1.0.
                exponent += 112;
            }
        }
        // The sign moves from bit 15 to bit 31, and the earlier shift by 13 widened the mantissa
        // from 10 to 23 bits.
        return Float.intBitsToFloat(exponent << 23 | sign << 16 | outMantissa);
    }
    
    /**
     * The green component of this color.
     */
    public static final float getGreen(final long value) {
        if ((value & 63L) == 0L) {
            // For id 0, green is the byte in bits 40–47.
            return (float) UnsignedKt.ulongToDouble(value >>> 40 & 255L) / 255.0f;
        }
        // Half-precision float to single precision
        final short half = (short) (value >>> 32 & 65535L);
        final int sign = 0x8000 & half;
        int exponent = (0xffff & half) >>> 10 & 0x1f;
        final int mantissa = half & 0x3ff;
        int outMantissa;
        if (exponent == 0) {
            if (mantissa != 0) {
                final float subnormal = Float.intBitsToFloat(mantissa + 1056964608) - Float16.FP32_DENORMAL_FLOAT;
                if (sign == 0) {
                    return subnormal;
                }
                return -subnormal;
            }
            exponent = 0;
            outMantissa = 0;
        } else {
            outMantissa = mantissa << 13;
            if (exponent == 31) {
                exponent = 255;
                if (outMantissa != 0) {
                    outMantissa |= 0x400000;
                }
            } else {
                exponent += 112;
            }
        }
        return Float.intBitsToFloat(exponent << 23 | sign << 16 | outMantissa);
    }
    
    /**
     * The red component of this color.
     */
    public static final float getRed(final long value) {
        if ((value & 63L) == 0L) {
            // For id 0, red is the top color byte, bits 48–55.
            return (float) UnsignedKt.ulongToDouble(value >>> 48 & 255L) / 255.0f;
        }
        // Half-precision float to single precision
        final short half = (short) (value >>> 48 & 65535L);
        final int sign = 0x8000 & half;
        int exponent = (0xffff & half) >>> 10 & 0x1f;
        final int mantissa = half & 0x3ff;
        int outMantissa;
        if (exponent == 0) {
            if (mantissa != 0) {
                final float subnormal = Float.intBitsToFloat(mantissa + 1056964608) - Float16.FP32_DENORMAL_FLOAT;
                if (sign == 0) {
                    return subnormal;
                }
                return -subnormal;
            }
            exponent = 0;
            outMantissa = 0;
        } else {
            outMantissa = mantissa << 13;
            if (exponent == 31) {
                exponent = 255;
                if (outMantissa != 0) {
                    outMantissa |= 0x400000;
                }
            } else {
                exponent += 112;
            }
        }
        return Float.intBitsToFloat(exponent << 23 | sign << 16 | outMantissa);
    }

    public static String describe(long p) {
        // Every part is decoded from the packed bits, so the text shows values in the color's own
        // space, followed by that space's name.
        float red = Color.getRed(p);
        float green = Color.getGreen(p);
        float blue = Color.getBlue(p);
        float alpha = Color.getAlpha(p);
        String string = Color.getColorSpace(p).name;
        return HashUtils.startBuilder("Color(", red, ", ", green, ", ").append(blue).append(", ").append(alpha).append(", ").append(string).append(")").toString();
    }
    
    /**
     * An int 0, unlike the other constants, which are packed longs.
     */
    public static final int Zero = 0;
    public static final long Black;
    public static final long White;
    public static final long Red;
    public static final long Blue;
    public static final long Unspecified;
    public static final long Transparent;

    static {
        // Each constant is a packed long produced from a 32-bit integer, not a Color instance.
        Black = ComposeFunctions.color(4278190080L);
        // dark gray, gray and light gray are built but not kept
        ComposeFunctions.color(4282664004L);
        ComposeFunctions.color(4287137928L);
        ComposeFunctions.color(4291611852L);
        White = ComposeFunctions.color(4294967295L);
        Red = ComposeFunctions.color(4294901760L);
        // green is built but not kept
        ComposeFunctions.color(4278255360L);
        Blue = ComposeFunctions.color(4278190335L);
        // yellow, cyan and magenta are built but not kept
        ComposeFunctions.color(4294967040L);
        ComposeFunctions.color(4278255615L);
        ComposeFunctions.color(4294902015L);
        // Unspecified comes from its own factory rather than from a 32-bit value.
        Unspecified = ComposeFunctions.unspecified(0);
        // All channels and alpha are 0, packed in SRGB.
        Transparent = ComposeFunctions.color(0.0f, 0.0f, 0.0f, 0.0f, ColorSpaces.SRGB);
    }

    @Override
    public final boolean equals(Object object) {
        // Only identical packed bits match, so the same visible color packed in another space or
        // precision compares unequal.
        if (object instanceof Color) {
            long other = ((Color) object).packedValue;
            if (this.packedValue == other) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same long that equals compares, keeping the two consistent.
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        // Prints decoded components through describe rather than the raw bits.
        return describe(this.packedValue);
    }
}
