/*
 * Holds default text style values and helpers that combine styles. merge overlays optional
 * attributes on a TextSpanStyle, and lerpDiscrete and lerpPacked interpolate between two values.
 * Packed sizes and spacings keep a unit type in the bits 0xff00000000, and zero there means
 * unspecified; the color value 16 marks an unspecified color throughout. merge returns the same
 * instance when every given attribute is absent or already equal.
 */
package unnamed;

public abstract class TextStyleDefaults {

    public static final long defaultFontSize = TextUnits.sp(14);

    public static final long defaultLetterSpacing = TextUnits.sp(0);

    public static final long defaultColor = ColorValues.textColor;

    public static final ForegroundStyle defaultBrush;

    // 16 marks an unspecified color.
    static {
        long j = ColorValues.brushColor;
        defaultBrush = j != 16L ? new ColorForeground(j) : UnspecifiedForeground.INSTANCE;
    }

    /**
     * Merges the given attributes into the style; null or unspecified ones keep the style's values.
     * Returns the style itself when nothing would change.
     */
    public static final TextSpanStyle merge(TextSpanStyle style, long color, PaintBrush brush, float alpha, long fontSize,
            Weight fontWeight, Slant fontStyle, Synthesis fontSynthesis, FontFamilyRef fontFamily,
            String fontFeatureSettings, long letterSpacing, BaselineOffset baselineShift,
            GeometricTransform geometricTransform, Locales localeList, long background, DecorationLine decoration,
            TextShadow shadow, PlatformStyle platformStyle, DrawingStyle drawStyle) {
        UnitType[] types = PackedUnit.TYPES;
        long fontSizeType = fontSize & 0xff00000000L;
        // Each clause passes when its argument is absent (null, 16 or zero unit type) or matches
        // the style. Brushes are compared with plain equality, so a null brush only matches a
        // style whose foreground has no brush; alpha is checked only with a brush, and color only
        // without one.
        boolean unchanged = (fontSizeType == 0L || PackedUnit.same(fontSize, style.fontSize))
                && (brush != null || color == 16L || ColorComparison.same(color, style.foreground.color()))
                && (fontStyle == null || fontStyle.equals(style.fontStyle))
                && (fontWeight == null || fontWeight.equals(style.fontWeight))
                && (fontFamily == null || fontFamily == style.fontFamily)
                && ((letterSpacing & 0xff00000000L) == 0L || PackedUnit.same(letterSpacing, style.letterSpacing))
                && (decoration == null || decoration.equals(style.decoration))
                && Equality.areEqual(brush, style.foreground.brush())
                && (brush == null || alpha == style.foreground.alpha())
                && (fontSynthesis == null || fontSynthesis.equals(style.fontSynthesis))
                && (fontFeatureSettings == null || fontFeatureSettings.equals(style.fontFeatureSettings))
                && (baselineShift == null || baselineShift.equals(style.baselineShift))
                && (geometricTransform == null || geometricTransform.equals(style.geometricTransform))
                && (localeList == null || localeList.equals(style.localeList))
                && (background == 16L || ColorComparison.same(background, style.background))
                && (shadow == null || shadow.equals(style.shadow))
                && (platformStyle == null || platformStyle.equals(style.platformStyle))
                && (drawStyle == null || drawStyle.equals(style.drawStyle));
        if (unchanged) {
            return style;
        }

        UnspecifiedForeground unspecified = UnspecifiedForeground.INSTANCE;
        ForegroundStyle foreground;
        // A brush wins over a color: a solid brush becomes a plain color with alpha applied, a
        // shading brush is kept with its alpha, and any other brush type fails.
        if (brush != null) {
            if (brush instanceof SolidBrush) {
                long tinted = Helpers.withAlpha(((SolidBrush) brush).color, alpha);
                if (tinted != 16L) {
                    foreground = new ColorForeground(tinted);
                } else {
                    foreground = unspecified;
                }
            } else if (brush instanceof ShadingBrush) {
                foreground = new BrushForeground((ShadingBrush) brush, alpha);
            } else {
                Unreachable.fail();
                return null;
            }
        } else if (color != 16L) {
            foreground = new ColorForeground(color);
        } else {
            foreground = unspecified;
        }

        ForegroundStyle current = style.foreground;
        current.getClass();
        boolean isBrush = foreground instanceof BrushForeground;
        // Brush over brush keeps the old alpha when the new one is NaN. A non-brush result never
        // replaces an existing brush foreground, and an unspecified result keeps the current
        // foreground.
        if (isBrush && current instanceof BrushForeground) {
            // A NaN alpha keeps the current brush alpha.
            BrushForeground incoming = (BrushForeground) foreground;
            float incomingAlpha = incoming.alpha;
            foreground = new BrushForeground(incoming.brush,
                    Float.isNaN(incomingAlpha) ? ((BrushForeground) current).alpha : incomingAlpha);
        } else if (!isBrush && (current instanceof BrushForeground || foreground.equals(unspecified))) {
            foreground = current;
        }

        FontFamilyRef mergedFamily = fontFamily == null ? style.fontFamily : fontFamily;
        // A size or letter spacing with zero unit bits falls back to the style's value, as null
        // attributes and a background of 16 do.
        long mergedFontSize = fontSizeType == 0L ? style.fontSize : fontSize;
        Weight mergedWeight = fontWeight == null ? style.fontWeight : fontWeight;
        Slant mergedStyle = fontStyle == null ? style.fontStyle : fontStyle;
        Synthesis mergedSynthesis = fontSynthesis == null ? style.fontSynthesis : fontSynthesis;
        String mergedSettings = fontFeatureSettings == null ? style.fontFeatureSettings : fontFeatureSettings;
        long mergedLetterSpacing = (letterSpacing & 0xff00000000L) == 0L ? style.letterSpacing : letterSpacing;
        BaselineOffset mergedBaseline = baselineShift == null ? style.baselineShift : baselineShift;
        GeometricTransform mergedTransform = geometricTransform == null ? style.geometricTransform : geometricTransform;
        Locales mergedLocales = localeList == null ? style.localeList : localeList;
        long mergedBackground = background == 16L ? style.background : background;
        DecorationLine mergedDecoration = decoration == null ? style.decoration : decoration;
        TextShadow mergedShadow = shadow == null ? style.shadow : shadow;
        // The style's own platform style wins over the given one.
        PlatformStyle ownPlatform = style.platformStyle;
        PlatformStyle mergedPlatform = ownPlatform == null ? platformStyle : ownPlatform;
        DrawingStyle mergedDrawStyle = drawStyle == null ? style.drawStyle : drawStyle;
        return new TextSpanStyle(foreground, mergedFontSize, mergedWeight, mergedStyle, mergedSynthesis, mergedFamily,
                mergedSettings, mergedLetterSpacing, mergedBaseline, mergedTransform, mergedLocales, mergedBackground,
                mergedDecoration, mergedShadow, mergedPlatform, mergedDrawStyle);
    }

    public static final Object lerpDiscrete(Object obj, Object obj2, float f2) {
        // Picks the start below 0.5 and the end from 0.5 on: 0.49 gives obj and 0.5 gives obj2.
        return f2 < 0.5f ? obj : obj2;
    }

    public static final long lerpPacked(float f2, long j, long j2) {
        UnitType[] types = PackedUnit.TYPES;
        // Numeric interpolation needs a unit type on both values; if either is unspecified, the
        // discrete pick is used instead.
        long j3 = j & 1095216660480L;
        if (j3 != 0) {
            long j4 = j2 & 1095216660480L;
            if (j4 != 0) {
                if (j3 == 0 || j4 == 0) {
                    Checks.fail("Cannot perform operation for Unspecified type.");
                }
                // Values of two different unit types are reported through Checks.fail before any
                // interpolation.
                if (!UnitType.same(PackedUnit.typeOf(j), PackedUnit.typeOf(j2))) {
                    Checks.fail("Cannot perform operation for " + UnitType.describe(PackedUnit.typeOf(j)) + " and " + UnitType.describe(PackedUnit.typeOf(j2)));
                }
                // Interpolates the numeric parts and repacks with the start's type, so 10 and 20
                // at 0.25 give 12.5 in the same unit.
                return TextUnits.pack(j3, MathUtils.lerp(PackedUnit.valueOf(j), PackedUnit.valueOf(j2), f2));
            }
        }
        return ((PackedUnit) lerpDiscrete(new PackedUnit(j), new PackedUnit(j2), f2)).packed;
    }
}
