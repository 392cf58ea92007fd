package unnamed;

import android.view.View;

/**
 * One two-argument function per kind value; the switch is its only state.
 */
public final class LambdaDispatcher implements zz {
    public final byte kind;

    public LambdaDispatcher(byte b) {
        this.kind = b;
    }

    @Override
    public final Object g(Object object, Object object2) {
        bc1 unit = bc1.a;
        // Each case casts both arguments to its own types, so a mismatched kind and argument pair
        // throws ClassCastException.
        switch (this.kind) {
            case 0: {
                String string = (String)object;
                ContextElement element = (ContextElement)object2;
                string.getClass();
                element.getClass();
                // An empty accumulator returns the element alone; otherwise the element is
                // appended after ", ".
                return string.length() == 0 ? element.toString() : new StringBuilder(string).append(", ").append(element).toString();
            }
            case 1: {
                StringBuilder builder = (StringBuilder)object;
                ComposeLabel label = (ComposeLabel)object2;
                // A separator is added only once the builder holds more than one character.
                if (builder.length() > 1) {
                    builder.append(", ");
                }
                return builder.append(label);
            }
            case 2: {
                ComposerScope composer = (ComposerScope)object;
                int n = (Integer)object2;
                // Bit 0 of n and whether its low two bits equal 2 decide shouldExecute. When it
                // says no, the group is skipped instead of emitting nothing.
                if (!composer.shouldExecute(n & 1, (n & 3) != 2)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                ComposerScope composer = (ComposerScope)object;
                int n = (Integer)object2;
                if (!composer.shouldExecute(n & 1, (n & 3) != 2)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                ComposerScope composer = (ComposerScope)object;
                int n = (Integer)object2;
                if (!composer.shouldExecute(n & 1, (n & 3) != 2)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                ComposerScope composer = (ComposerScope)object;
                int n = (Integer)object2;
                if (!composer.shouldExecute(n & 1, (n & 3) != 2)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 6: {
                ComposerScope composer = (ComposerScope)object;
                int n = (Integer)object2;
                if (composer.shouldExecute(n & 1, (n & 3) != 2)) {
                    // The fixed-text cases 6 to 12 differ only in the string and the 6 or 0 flag
                    // passed on.
                    w81.b("No headphones connected", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 7: {
                ComposerScope composer = (ComposerScope)object;
                int n = (Integer)object2;
                if (composer.shouldExecute(n & 1, (n & 3) != 2)) {
                    w81.b("Everyone else is listening on headphones. Play through your phone's speaker?", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 8: {
                ComposerScope composer = (ComposerScope)object;
                int n = (Integer)object2;
                if (composer.shouldExecute(n & 1, (n & 3) != 2)) {
                    w81.b("Nickname", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 9: {
                ComposerScope composer = (ComposerScope)object;
                int n = (Integer)object2;
                if (composer.shouldExecute(n & 1, (n & 3) != 2)) {
                    w81.b("Address", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 10: {
                ComposerScope composer = (ComposerScope)object;
                int n = (Integer)object2;
                if (composer.shouldExecute(n & 1, (n & 3) != 2)) {
                    w81.b("192.168.1.10", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 11: {
                ComposerScope composer = (ComposerScope)object;
                int n = (Integer)object2;
                if (composer.shouldExecute(n & 1, (n & 3) != 2)) {
                    w81.b("Port", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 12: {
                ComposerScope composer = (ComposerScope)object;
                int n = (Integer)object2;
                if (composer.shouldExecute(n & 1, (n & 3) != 2)) {
                    w81.b("53500", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 13: {
                ComposerScope composer = (ComposerScope)object;
                int n = (Integer)object2;
                if (!composer.shouldExecute(n & 1, (n & 3) != 2)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 14: {
                LayoutNodeHolder holder = (LayoutNodeHolder)object;
                Combinable policy = (Combinable)object2;
                ((r80)holder).setLayoutPolicy(policy);
                return unit;
            }
            case 15: {
                LayoutNodeHolder holder = (LayoutNodeHolder)object;
                ModifierList modifierList = (ModifierList)object2;
                r80 layoutNode = (r80)holder;
                // The modifier list is stored first, since density, coordinators and text style
                // are all read from it.
                layoutNode.modifierList = modifierList;
                NodeChainHolder nodeChain = layoutNode.nodeChain;
                LayoutKeyHolder keyHolder = (LayoutKeyHolder)modifierList;
                keyHolder.getClass();
                layoutNode.setDensity((vp)Comparisons.readLocal(keyHolder, LayoutKeys.densityKey));
                LayoutCoordinatorsBase coordinators = (LayoutCoordinatorsBase)Comparisons.readLocal(keyHolder, LayoutKeys.coordinatorsKey);
                // Invalidation happens only when the coordinators object changes, going to the
                // parent's layout, or to the view for a root node.
                if (layoutNode.coordinators != coordinators) {
                    layoutNode.coordinators = coordinators;
                    layoutNode.invalidate();
                    r80 parent = layoutNode.getParent();
                    if (parent != null) {
                        parent.invalidateLayout();
                    } else {
                        View view = layoutNode.view;
                        if (view != null) {
                            view.invalidate();
                        }
                    }
                    layoutNode.onCoordinatorsChanged();
                    for (NodeBase node = (NodeBase)nodeChain.head; node != null; node = node.next) {
                        node.onCoordinatorChanged();
                    }
                }
                layoutNode.setTextStyle((TextStyleValue)Comparisons.readLocal(keyHolder, LayoutKeys.textStyleKey));
                NodeBase current = (NodeBase)nodeChain.head;
                // tell every node that reads locals (including delegated ones) that they changed
                if ((current.aggregateKindSet & 0x8000) != 0) {
                    for (; current != null; current = current.next) {
                        if ((current.kindSet & 0x8000) != 0) {
                            NodeBase visiting = current;
                            NodeStack stack = null;
                            while (visiting != null) {
                                // Attached consumers are notified now; detached ones only get
                                // localsChanged set.
                                if (visiting instanceof LocalsConsumer) {
                                    NodeBase self = visiting.node;
                                    if (self.attached) {
                                        LocalsInvalidation.notifyChanged(self);
                                    } else {
                                        self.localsChanged = true;
                                    }
                                } else if ((visiting.kindSet & 0x8000) != 0 && visiting instanceof NodeDelegator) {
                                    NodeBase delegate = ((NodeDelegator)visiting).delegate;
                                    int count = 0;
                                    for (; delegate != null; delegate = delegate.next) {
                                        if ((delegate.kindSet & 0x8000) != 0) {
                                            // The first matching delegate is visited directly.
                                            // Later ones go on a stack created on demand, along
                                            // with the pending node.
                                            if (++count == 1) {
                                                visiting = delegate;
                                            } else {
                                                if (stack == null) {
                                                    stack = new NodeStack(new NodeBase[16]);
                                                }
                                                if (visiting != null) {
                                                    stack.push(visiting);
                                                    visiting = null;
                                                }
                                                stack.push(delegate);
                                            }
                                        }
                                    }
                                    if (count == 1) {
                                        // The single delegate is walked in the same loop without
                                        // popping.
                                        continue;
                                    }
                                }
                                visiting = NodeStacks.pop(stack);
                            }
                        }
                        if ((current.aggregateKindSet & 0x8000) == 0) {
                            return unit;
                        }
                    }
                }
                return unit;
            }
            case 16: {
                LayoutNodeHolder holder = (LayoutNodeHolder)object;
                Node node = (Node)object2;
                r80 layoutNode = (r80)holder;
                // The state holder is updated and the node invalidated only when the background
                // actually changes.
                if (!Comparisons.equal(layoutNode.background, node)) {
                    layoutNode.background = node;
                    StateHolder stateHolder = layoutNode.stateHolder;
                    if (stateHolder != null) {
                        ((om0)stateHolder.state).setValue(node);
                    }
                    layoutNode.invalidate();
                }
                return unit;
            }
            case 17: {
                LayoutNodeHolder holder = (LayoutNodeHolder)object;
                ((Integer)object2).getClass();
                ((r80)holder).getClass();
                return unit;
            }
            case 18: {
                en context = (en)object;
                ContextElement element = (ContextElement)object2;
                en result = element;
                context.getClass();
                result.getClass();
                // Removes any element with the same key, then rebuilds the chain so the
                // interceptor found under ContextKey.KEY ends up outermost.
                en rest = context.s(element.getKey());
                EmptyContext emptyContext = EmptyContext.INSTANCE;
                if (rest != emptyContext) {
                    ContextKey key = ContextKey.KEY;
                    InterceptorElement interceptor = (InterceptorElement)rest.k(key);
                    if (interceptor == null) {
                        result = new pi(element, rest);
                    } else {
                        en remaining = rest.s(key);
                        if (remaining == emptyContext) {
                            // Only the interceptor remained, so the element goes inside it.
                            result = new pi(interceptor, result);
                        } else {
                            result = new pi(interceptor, new pi(element, remaining));
                        }
                    }
                }
                return result;
            }
            case 19: {
                return ((en)object).i((ContextElement)object2);
            }
            case 20: {
                return ((en)object).i((ContextElement)object2);
            }
            case 21: {
                boolean bl = (Boolean)object;
                ContextElement element = (ContextElement)object2;
                // Returns the accumulator unchanged.
                return bl;
            }
            case 22: {
                return Comparisons.equal(object, object2);
            }
            case 23: {
                return ((IntAnimatable)object).animateTo((Integer)object2);
            }
            case 24: {
                return ((IntAnimatable)object).snapTo((Integer)object2);
            }
            case 25: {
                return ((IntAnimatable)object).updateFrom((Integer)object2);
            }
            case 26: {
                return ((IntAnimatable)object).reset((Integer)object2);
            }
            case 27: {
                int n = (Integer)object;
                ContextElement element = (ContextElement)object2;
                // Counts elements by adding one per call.
                return n + 1;
            }
            case 28: {
                ReceiverHolder receiver = (ReceiverHolder)object;
                return object2;
            }
            default: {
                Object[] objects = new Object[2];
                ReceiverHolder receiver = (ReceiverHolder)object;
                PairValue pair = (PairValue)object2;
                objects[0] = pair.value;
                // Returns a two-item list holding the pair's value and its type resolved against
                // the receiver.
                objects[1] = TypeUtils.resolveType(pair.type, TypeUtils.EMPTY, receiver);
                return CollectionUtils.asList(objects);
            }
        }
    }
}
