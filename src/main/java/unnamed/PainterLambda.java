/*
 * Draws one recomposable piece of UI that renders an indicator through ColorFactory.render. The
 * content takes one of two paths, depending on whether the packed size in $color is specified.
 * With a specified size, the indicator is wrapped in a size-constrained box layout node whose
 * alignment follows $showError. Otherwise the indicator is rendered directly on the given
 * modifier. In both paths, a StateCallback bound to $pulseState is remembered and passed to the
 * renderer as its Action.
 */
package unnamed;

public final class PainterLambda implements TwoArgFunction {
    public final long $color;
    public final boolean $showError;
    public final UiModifier $modifier;
    public final ObservableState $pulseState;

    public PainterLambda(long color, boolean showError, UiModifier modifier, ObservableState pulseState) {
        this.$color = color;
        this.$showError = showError;
        this.$modifier = modifier;
        this.$pulseState = pulseState;
    }

    @Override // TwoArgFunction
    public final Object invoke(Object obj, Object obj2) {
        CompositionRecorder composer = (CompositionRecorder) obj;
        int changedFlags = (Integer) obj2;
        // The body runs only when composer.shouldExecute accepts bit 0 of the flags and whether
        // the low two bits differ from 2; otherwise the whole group is skipped.
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
            long packedSize = this.$color;
            // 9205357640488583168L marks an unspecified packed size
            if (packedSize != 9205357640488583168L) {
                composer.startReplaceGroup(3458246);
                BoxAlignment alignment = this.$showError ? ColorFactory.flaggedAlignment : ColorFactory.plainAlignment;
                // The high 32 bits and the low 32 bits of the packed long are each reinterpreted
                // as a float, giving the first two size values.
                UiModifier sizedModifier = SizeModifiers.sizeIn(this.$modifier, Float.intBitsToFloat((int) (packedSize >> 32)), Float.intBitsToFloat((int) (packedSize & 4294967295L)), 0.0f, 0.0f, 12);
                MeasurePolicyRef measurePolicy = BoxLayouts.measurePolicy(alignment, NodeSetters.defaultOption, composer, 0);
                int keyHash = Long.hashCode(composer.compositeKeyHash);
                LocalsMap locals = composer.currentLocals();
                UiModifier materialized = ComparisonUtils.materializeModifier(composer, sizedModifier);
                // A new node is created while the composer is inserting; on later passes the
                // existing node is reused.
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode();
                } else {
                    composer.useNode();
                }
                RuntimeHelpers.setProperty(NodeSetters.setMeasurePolicy, composer, measurePolicy);
                RuntimeHelpers.setProperty(NodeSetters.setLocals, composer, locals);
                RuntimeHelpers.setProperty(NodeSetters.setKeyHash, composer, Integer.valueOf(keyHash));
                // Pending state is applied after the measure policy, locals and key hash are set,
                // and before the modifier is set.
                RuntimeHelpers.applyPending(composer);
                RuntimeHelpers.setProperty(NodeSetters.setModifier, composer, materialized);
                ObservableState pulseState = this.$pulseState;
                boolean stateChanged = composer.changed(pulseState);
                Object remembered = composer.rememberedValue();
                // The callback is rebuilt only when pulseState changed or nothing has been
                // remembered yet, so otherwise the same instance survives recompositions.
                if (stateChanged || remembered == CompositionDefaults.EMPTY) {
                    remembered = new StateCallback(pulseState, (byte) 0);
                    composer.updateRememberedValue(remembered);
                }
                ColorFactory.render(ModifierRoot.INSTANCE, (Action) remembered, this.$showError, composer, 6);
                // The first call closes the layout node, and the second closes the replace group
                // opened above.
                composer.endGroup(true);
                composer.endGroup(false);
            } else {
                // With an unspecified size there is no box wrapper, and the renderer gets the
                // caller's modifier unchanged.
                composer.startReplaceGroup(4389176);
                ObservableState pulseState = this.$pulseState;
                boolean stateChanged = composer.changed(pulseState);
                Object remembered = composer.rememberedValue();
                if (stateChanged || remembered == CompositionDefaults.EMPTY) {
                    // The tag byte differs from the sized branch (1 here, 0 there), so the two
                    // branches build differently tagged callbacks.
                    remembered = new StateCallback(pulseState, (byte) 1);
                    composer.updateRememberedValue(remembered);
                }
                ColorFactory.render(this.$modifier, (Action) remembered, this.$showError, composer, 0);
                composer.endGroup(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
