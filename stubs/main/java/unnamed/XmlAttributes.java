package unnamed;

import org.xmlpull.v1.XmlPullParser;

/** Stand-in for androidx TypedArrayUtils / ViewTree lookups. */
public final class XmlAttributes {
    private XmlAttributes() {
    }

    /** True when the parser's tag carries the android-namespace attribute. */
    public static boolean hasAttribute(XmlPullParser parser, String name) {
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", name) != null;
    }

    /** androidx ViewTreeViewModelStoreOwner.get: the owner tagged on the view or a parent. */
    public static Object getViewModelStoreOwner(android.view.View view) {
        return ViewTreeOwners.find(view, com.belvovio.app.R.id.view_tree_view_model_store_owner);
    }
}
