/*
 * Wraps a two-argument content function. When invoked with a composer and an Integer of change
 * flags, it emits one node laid out by a Boxes measure policy and calls the wrapped function
 * inside that node. kind picks the starting modifier: kind 0 builds it from ie0.a and m2.b, and
 * every other kind from a new v80(1.0f, false) and m2.c. All later steps are the same in both
 * branches, and each call returns Unit.INSTANCE.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DelegatingLambda implements Function2 {
    public final byte kind;
    public final Function2 inner;
    public DelegatingLambda(Function2 inner, byte kind) {
        this.kind = kind;
        this.inner = inner;
    }
    @Override
    public final Object invoke(Object o, Object o2) {
        final byte kind = this.kind;
        final Unit unit = Unit.INSTANCE;
        final Function2 inner = this.inner;
        // Only kind 0 has its own case, so any other byte value, including 1, runs the default
        // body.
        switch (kind) {
            default:
            {
                // The first argument must be a q00 and the second a Number, or the casts throw
                // before anything is emitted.
                final q00 composer = (q00)o;
                final int intValue = ((Number)o2).intValue();
                // The low bit of the flags and a test that the low two bits are not 2 are passed
                // to composer.O. For flags 2 that is O(0, false). When O returns false,
                // composer.R() runs in place of the whole node.
                if (composer.O(0x1 & intValue, (0x3 & intValue) != 2)) {
                    final le0 base = jf.O(new v80(1.0f, false), m2.c);
                    final HorizontalAlignment align = n2.q;
                    // The base modifier is extended with an n20 built from n2.q before it is
                    // materialized by f4.E.
                    final le0 aligned = base.c(new n20(align));
                    final BoxMeasurePolicy policy = Boxes.measurePolicy(n2.f, false);
                    final int hash = jf.x(composer);
                    final qn0 locals = composer.l();
                    final le0 materialized = f4.E(composer, aligned);
                    ComposeUiNode.CONSTRUCTOR.getClass();
                    composer.Y();
                    // The boolean field composer.R chooses between k() and i0(), and it also
                    // forces the g2.o call below.
                    if (composer.R) {
                        composer.k();
                    }
                    else {
                        composer.i0();
                    }
                    zw.E(n2.z, composer, policy);
                    zw.E(n2.y, composer, locals);
                    final oi hashSetter = n2.A;
                    // g2.o runs when composer.R is set, or when jf.o rejects the pair composer.L()
                    // and the hash from jf.x.
                    if (composer.R || !jf.o(composer.L(), hash)) {
                        g2.o(hash, composer, hash, hashSetter);
                    }
                    zw.E(n2.x, composer, materialized);
                    // The wrapped function gets the same composer and a flags value of 0. It runs
                    // after the policy, locals, hash and materialized modifier are set, and before
                    // composer.q(true).
                    inner.invoke(composer, 0);
                    composer.q(true);
                }
                else {
                    composer.R();
                }
                return unit;
            }
            case 0:
            {
                // Same sequence as the default branch. The only difference is the base modifier,
                // built by jf.O from ie0.a and m2.b.
                final q00 composer2 = (q00)o;
                final int intValue2 = ((Number)o2).intValue();
                if (composer2.O(0x1 & intValue2, (0x3 & intValue2) != 2)) {
                    final le0 base2 = jf.O(ie0.a, m2.b);
                    final HorizontalAlignment align2 = n2.q;
                    final le0 aligned2 = base2.c(new n20(align2));
                    final BoxMeasurePolicy policy2 = Boxes.measurePolicy(n2.f, false);
                    final int hash2 = jf.x(composer2);
                    final qn0 locals2 = composer2.l();
                    final le0 materialized2 = f4.E(composer2, aligned2);
                    ComposeUiNode.CONSTRUCTOR.getClass();
                    composer2.Y();
                    if (composer2.R) {
                        composer2.k();
                    }
                    else {
                        composer2.i0();
                    }
                    zw.E(n2.z, composer2, policy2);
                    zw.E(n2.y, composer2, locals2);
                    final oi hashSetter2 = n2.A;
                    if (composer2.R || !jf.o(composer2.L(), hash2)) {
                        g2.o(hash2, composer2, hash2, hashSetter2);
                    }
                    zw.E(n2.x, composer2, materialized2);
                    inner.invoke(composer2, 0);
                    composer2.q(true);
                }
                else {
                    composer2.R();
                }
                return unit;
            }
        }
    }
}
