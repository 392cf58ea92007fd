package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.AttributeSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** Stand-in for androidx ColorStateListInflaterCompat.inflate: the platform's inflater for a parser on a <selector>. */
public final class ColorStateListInflater {
    private ColorStateListInflater() {
    }

    public static ColorStateList inflate(Resources resources, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws XmlPullParserException {
        try {
            // Unlike androidx, which parses the selector itself, this calls the platform's
            // non-public createFromXmlInner through reflection.
            var inner = ColorStateList.class.getDeclaredMethod("createFromXmlInner", Resources.class, XmlPullParser.class, AttributeSet.class, Resources.Theme.class);
            inner.setAccessible(true);
            return (ColorStateList) inner.invoke(null, resources, parser, attrs, theme);
        } catch (ReflectiveOperationException e) {
            throw new XmlPullParserException(String.valueOf(e.getCause() != null ? e.getCause() : e));
        }
    }
}
