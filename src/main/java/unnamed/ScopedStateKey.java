/*
 * Carries a key, a tag and a scope function. d builds a fresh LayoutScope node holding the key and
 * scope, and f writes the same two values onto an existing node.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

final class ScopedStateKey extends pe0 {
    public final ScopeKey key;
    public final Object tag;
    public final Function2 scope;

    public ScopedStateKey(ScopeKey key, Function2 scope, Object tag) {
        this.key = key;
        this.scope = scope;
        this.tag = tag;
    }

    @Override 
    public final NodeBase d() {
        LayoutScope layoutScope = new LayoutScope();
        layoutScope.key = this.key;
        layoutScope.scope = this.scope;
        return layoutScope;
    }

    // The scope takes no part in equality or the hash.
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ScopedStateKey.class != obj.getClass()) {
            return false;
        }
        ScopedStateKey scopedStateKey = (ScopedStateKey) obj;
        // The key is compared by reference and the tag with equals, so a null tag here throws
        // NullPointerException.
        return this.key == scopedStateKey.key && this.tag.equals(scopedStateKey.tag);
    }

    @Override 
    public final int hashCode() {
        // Adds the tag's hash to the key's hash times 31 after it passes through hashWithFlag.
        return this.tag.hashCode() + StringFormat.hashWithFlag(this.key.hashCode() * 31, 31, false);
    }

    @Override 
    public final void f(NodeBase node) {
        // Any node that is not a LayoutScope throws ClassCastException here.
        LayoutScope layoutScope = (LayoutScope) node;
        layoutScope.key = this.key;
        layoutScope.scope = this.scope;
    }
}
