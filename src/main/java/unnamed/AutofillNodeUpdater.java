/*
 * Sends autofill change reports for one layout node to each registered pending entry by comparing
 * two property snapshots. The constructor stores the root, tree and context and creates the
 * pending list. buildSession wraps the same tree and root with a new NodeProperties. applyChanges
 * walks the pending entries. For each one it compares the properties passed in against those the
 * node returns from getAndroidViewsProperties. It calls the entry's owner for role, text, toggle
 * and range changes, and the entry's flusher for focus changes.
 */
package unnamed;

import android.view.autofill.AutofillValue;

public final class AutofillNodeUpdater {
    public final AutofillContext context;
    public final PendingList pending;
    public final AutofillNodeTree tree;
    public final LayoutElement root;

    public AutofillNodeUpdater(LayoutElement root, AutofillNodeTree semanticsTree, ColloidContext view) {
        this.root = root;
        this.tree = semanticsTree;
        this.context = view;
        this.pending = new PendingList(2);
    }

    /**
     * Each call makes a new session over the stored tree and root, with a fresh NodeProperties and
     * false as the second argument.
     */
    public final AutofillSession buildSession() {
        NodeProperties properties = new NodeProperties();
        return new AutofillSession(this.tree, false, this.root, properties);
    }

    // Compares the previous properties with the node's current ones and reports the differences.
    public final void applyChanges(LayoutElement node, NodeProperties newProperties) {
        ContentKind role;
        ContentKind role2;
        ToggleState toggleState;
        ToggleState toggleState2;
        PairValue pairValue;
        PairValue pairValue2;
        ValueHolder rangeInfoOld;
        ValueHolder valueHolder;
        // The newProperties argument is read as the earlier snapshot and the node's own properties
        // as the current one. A null snapshot makes every lookup below yield null.
        PendingList pendingList = this.pending;
        Object[] items = pendingList.items;
        int size = pendingList.size;
        for (int index = 0; index < size; index++) {
            AutofillNode autofillNode = (AutofillNode) items[index];
            // The current snapshot is fetched from the node inside the loop, once for each pending
            // entry, and every entry uses the same node id.
            NodeProperties newProperties2 = node.getAndroidViewsProperties();
            int nodeId = node.id;
            StateHolder owner = autofillNode.owner;
            HostView hostView = autofillNode.key;
            if (newProperties != null) {
                PropertyKey key = NodePropertyKeys.ROLE;
                Object obj = newProperties.map.get(key);
                role = (ContentKind) (obj == null ? null : obj);
            } else {
                role = null;
            }
            if (newProperties2 != null) {
                PropertyKey key2 = NodePropertyKeys.ROLE;
                Object obj2 = newProperties2.map.get(key2);
                role2 = (ContentKind) (obj2 == null ? null : obj2);
            } else {
                role2 = null;
            }
            // If the current role equals NO_ROLE, the only call for this entry is
            // notifyFocus(false), and only when the earlier role differed. Text, toggle and range
            // are not compared, but the focus check at the end still runs.
            if (ObjectUtils.areEqual(role2, ContextKey.NO_ROLE)) {
                if (!ObjectUtils.areEqual(role, ContextKey.NO_ROLE)) {
                    owner.notifyFocus(hostView, nodeId, false);
                }
            } else {
                // Only an earlier role that equals NO_ROLE triggers this call. A null earlier role
                // does not count, because null is not equal to NO_ROLE.
                if (ObjectUtils.areEqual(role, ContextKey.NO_ROLE) && !ObjectUtils.areEqual(role2, ContextKey.NO_ROLE)) {
                    owner.notifyFocus(hostView, nodeId, true);
                }
                if (newProperties != null) {
                    PropertyKey key3 = NodePropertyKeys.TEXT;
                    Object obj3 = newProperties.map.get(key3);
                    pairValue = (PairValue) (obj3 == null ? null : obj3);
                } else {
                    pairValue = null;
                }
                String str = pairValue != null ? pairValue.text : null;
                if (newProperties2 != null) {
                    PropertyKey key4 = NodePropertyKeys.TEXT;
                    Object obj4 = newProperties2.map.get(key4);
                    pairValue2 = (PairValue) (obj4 == null ? null : obj4);
                } else {
                    pairValue2 = null;
                }
                String str2 = pairValue2 != null ? pairValue2.text : null;
                // If the earlier text is null, notifyFocus(true) is sent; if the current text is
                // null, notifyFocus(false) is sent. A changed non-null text becomes an
                // AutofillValue only when the current role is TEXT_ROLE. Equal texts, including
                // both null, send nothing.
                if (!ObjectUtils.areEqual(str, str2)) {
                    if (str == null) {
                        owner.notifyFocus(hostView, nodeId, true);
                    } else if (str2 == null) {
                        owner.notifyFocus(hostView, nodeId, false);
                    } else if (ObjectUtils.areEqual(role2, ContextKey.TEXT_ROLE)) {
                        AutofillValue newValue = AutofillValue.forText(NodeStackUtils.toTextValue(str2));
                        owner.getAutofillManager().notifyValueChanged(hostView, nodeId, newValue);
                    }
                }
                if (newProperties != null) {
                    PropertyKey key5 = NodePropertyKeys.TOGGLE;
                    Object obj5 = newProperties.map.get(key5);
                    toggleState = (ToggleState) (obj5 == null ? null : obj5);
                } else {
                    toggleState = null;
                }
                if (newProperties2 != null) {
                    PropertyKey key6 = NodePropertyKeys.TOGGLE;
                    Object obj6 = newProperties2.map.get(key6);
                    toggleState2 = (ToggleState) (obj6 == null ? null : obj6);
                } else {
                    toggleState2 = null;
                }
                // Toggle states are compared by reference and follow the same rules as text for
                // null on either side.
                if (toggleState != toggleState2) {
                    if (toggleState == null) {
                        owner.notifyFocus(hostView, nodeId, true);
                    } else if (toggleState2 == null) {
                        owner.notifyFocus(hostView, nodeId, false);
                    } else if (ObjectUtils.areEqual(role2, ContextKey.TOGGLE_ROLE)) {
                        // Ordinal 0 maps to TRUE and ordinal 1 to FALSE; any other ordinal yields
                        // null and nothing is sent. For example, a change into ordinal 1 under
                        // TOGGLE_ROLE sends forToggle(false).
                        int ordinal = toggleState2.ordinal();
                        Boolean forToggle;
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                forToggle = null;
                            } else {
                                forToggle = Boolean.FALSE;
                            }
                        } else {
                            forToggle = Boolean.TRUE;
                        }
                        if (forToggle != null) {
                            AutofillValue newValue2 = AutofillValue.forToggle(forToggle);
                            owner.getAutofillManager().notifyValueChanged(hostView, nodeId, newValue2);
                        }
                    }
                }
                if (newProperties != null) {
                    PropertyKey key7 = NodePropertyKeys.RANGE;
                    Object obj7 = newProperties.map.get(key7);
                    rangeInfoOld = (ValueHolder) (obj7 == null ? null : obj7);
                } else {
                    rangeInfoOld = null;
                }
                if (newProperties2 != null) {
                    PropertyKey key8 = NodePropertyKeys.RANGE;
                    Object obj8 = newProperties2.map.get(key8);
                    valueHolder = (ValueHolder) (obj8 == null ? null : obj8);
                } else {
                    valueHolder = null;
                }
                // Unlike text and toggle, a changed range is sent without checking the role. It
                // uses the AutofillValue already held in the current ValueHolder.
                if (!ObjectUtils.areEqual(rangeInfoOld, valueHolder)) {
                    if (rangeInfoOld == null) {
                        owner.notifyFocus(hostView, nodeId, true);
                    } else if (valueHolder == null) {
                        owner.notifyFocus(hostView, nodeId, false);
                    } else {
                        AutofillValue newValue3 = valueHolder.value;
                        owner.getAutofillManager().notifyValueChanged(hostView, nodeId, newValue3);
                    }
                }
            }
            // Focus means the FOCUSED key is present, whatever its value, and it is checked for
            // every entry regardless of role. Only a change calls the tracker: absent before and
            // present now calls onFocus(nodeId).
            boolean wasFocused = newProperties != null && newProperties.map.contains(NodePropertyKeys.FOCUSED);
            boolean isFocused = newProperties2 != null && newProperties2.map.contains(NodePropertyKeys.FOCUSED);
            if (wasFocused != isFocused) {
                IdTracker tracker = autofillNode.flusher;
                if (isFocused) {
                    tracker.onFocus(nodeId);
                } else {
                    tracker.onBlur(nodeId);
                }
            }
        }
    }
}
