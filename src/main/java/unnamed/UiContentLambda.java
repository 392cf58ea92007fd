package unnamed;

import android.content.Context;
import android.view.View;

import java.util.List;

// Composable lambda bodies; kind selects which body g runs.
public final class UiContentLambda implements zz {
    /**
     * The meaning of subject, context and callback depends on kind. Each case in g casts them to
     * the types that body expects, so a wrong pairing fails with ClassCastException when g runs,
     * not at construction.
     */
    public final byte kind;
    public final Object subject;
    public final Object context;
    public final Object callback;
    /**
     * The caller supplies kind, so any body can be chosen, including the default one for any value
     * other than 0 to 8.
     */
    public UiContentLambda(Object subject, Object context, Object callback, byte kind) {
        this.kind = kind;
        this.subject = subject;
        this.context = context;
        this.callback = callback;
    }
    /**
     * Fixes kind 8. changed is not stored; that body passes its own constant to rv.I.
     */
    public UiContentLambda(String subject, kz callback, mj context, int changed) {
        this.kind = 8;
        this.subject = subject;
        this.callback = callback;
        this.context = context;
    }
    /**
     * Fixes kind 2; changed is ignored here too.
     */
    public UiContentLambda(kz callback, kq subject, mj context, int changed) {
        this.kind = 2;
        this.callback = callback;
        this.subject = subject;
        this.context = context;
    }
    /**
     * Same as the general constructor except that callback is typed mj. changed is dropped.
     */
    public UiContentLambda(Object subject, Object context, mj callback, int changed, byte kind) {
        this.kind = kind;
        this.subject = subject;
        this.context = context;
        this.callback = callback;
    }
    /**
     * Fixes kind 1: the controller, an Android Context and the action for the diagnostics link.
     */
    public UiContentLambda(kz callback, RaveController subject, Context context) {
        this.kind = 1;
        this.callback = callback;
        this.subject = subject;
        this.context = context;
    }
    @Override
    public final Object g(Object context, Object callback) {
        byte kind = this.kind;
        // A slot read through L() that still holds this value has never been filled. Every cached
        // lambda below is built at least once because of this test.
        s31 empty = gk.a;
        bc1 unit = bc1.a;
        Object callback2 = this.callback;
        Object context2 = this.context;
        Object subject = this.subject;
        switch (kind) {
            case 0:
                final oi modifierSetter = n2.x;
                final oi applier = n2.A;
                final oi localsSetter = n2.y;
                final oi policySetter = n2.z;
                final RaveController controller = (RaveController) subject;
                final View view = (View) context2;
                final kz action = (kz) callback2;
                final q00 composer = (q00) context;
                final int flags = ((Integer) callback).intValue();
                final ec rowAlign = n2.o;
                // Bit 0 and a check that the low two bits are not 2 go to O. Flags of 2 give false
                // for the second argument. When O returns false, R() runs and nothing in this body
                // is emitted.
                if (!composer.O(flags & 0x1, (flags & 3) != 2)) {
                    composer.R();
                } else {
                    final xv root = n01.a;
                    final dc columnAlign = n2.r;
                    final mi policy = ki.a(new aa(6.0f, true, new x9((byte) 1)), columnAlign, composer, 54);
                    final int hashCode = Long.hashCode(composer.S);
                    final qn0 locals = composer.l();
                    final le0 materialized = f4.E(composer, root);
                    ak.c.getClass();
                    // Each node here is opened the same way: Y, then k when R is set or i0
                    // otherwise, then the policy, locals, hash and modifier setters with z between
                    // them. Each node is closed by a matching q(true).
                    composer.Y();
                    if (composer.R) {
                        composer.k();
                    }
                    else {
                        composer.i0();
                    }
                    zw.E(policySetter, composer, policy);
                    zw.E(localsSetter, composer, locals);
                    zw.E(applier, composer, hashCode);
                    zw.z(composer);
                    zw.E(modifierSetter, composer, materialized);
                    // Title and subtitle sit in this column, which is closed right after the
                    // subtitle.
                    final String title = controller.g().L;
                    final long textColor = th.c;
                    w81.b(title, null, textColor, mu.y(20), sy.i, null, 0L, new w51(3), 0L, 0, false, 0, 0, null, composer, 1597824, 261034);
                    // M must not be null because equals is called on it. For "spk" the connect
                    // prompt is shown. Known ids map to a label, and any other id is shown as it
                    // is.
                    String subtitle = "Connect the headphones you want to calibrate";
                    if (!controller.g().M.equals("spk")) {
                        subtitle = controller.g().M;
                        switch (subtitle) {
                            case "bt": {
                                subtitle = "Bluetooth";
                                break;
                            }
                            case "spk": {
                                subtitle = "Built-in speaker";
                                break;
                            }
                            case "cast": {
                                subtitle = "Casting";
                                break;
                            }
                            case "none": {
                                subtitle = "No output";
                                break;
                            }
                            case "wired": {
                                subtitle = "Wired";
                                break;
                            }
                        }
                    }
                    final long hintColor = pz0.a;
                    w81.b(subtitle, null, hintColor, mu.y(13), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24960, 262122);
                    composer.q(true);
                    final qd0 boxPolicy = xc.c(n2.j, false);
                    final int hashCode2 = Long.hashCode(composer.S);
                    final qn0 locals2 = composer.l();
                    final le0 materialized2 = f4.E(composer, root);
                    composer.Y();
                    if (composer.R) {
                        composer.k();
                    }
                    else {
                        composer.i0();
                    }
                    zw.E(policySetter, composer, boxPolicy);
                    zw.E(localsSetter, composer, locals2);
                    zw.E(applier, composer, hashCode2);
                    zw.z(composer);
                    zw.E(modifierSetter, composer, materialized2);
                    final pe reading = controller.e();
                    // A null reading is passed on as null, not as 0.
                    pz0.c(reading != null ? Long.valueOf(reading.b) : null, composer, 0);
                    composer.q(true);
                    w81.b("Adjust until the click lands exactly on the flash.", root, textColor, 0L, null, null, 0L, new w51(3), 0L, 0, false, 0, 0, null, composer, 438, 261112);
                    final int offset = controller.f();
                    final p50 bounds = RaveController.U;
                    // A cached lambda is rebuilt only when h reports a change in one of the listed
                    // inputs. Every value a lambda captures must appear in its check; here that is
                    // the controller and the view.
                    final boolean b = composer.h(controller) | composer.h(view);
                    Object onChange = composer.L();
                    if (b || onChange == empty) {
                        onChange = new c(controller, view, (byte) 16);
                        composer.f0(onChange);
                    }
                    final vz onChangeFn = (vz) onChange;
                    final boolean b2 = composer.h(controller);
                    Object onReset = composer.L();
                    if (b2 || onReset == empty) {
                        onReset = new mg(controller, (byte) 3);
                        composer.f0(onReset);
                    }
                    pz0.d(offset, bounds, onChangeFn, (kz) onReset, composer, 0);
                    final nu0 rowPolicy = mu0.a(f4.c, rowAlign, composer, 0);
                    final int hashCode3 = Long.hashCode(composer.S);
                    final qn0 locals3 = composer.l();
                    final le0 materialized3 = f4.E(composer, root);
                    composer.Y();
                    if (composer.R) {
                        composer.k();
                    }
                    else {
                        composer.i0();
                    }
                    zw.E(policySetter, composer, rowPolicy);
                    zw.E(localsSetter, composer, locals3);
                    zw.E(applier, composer, hashCode3);
                    zw.z(composer);
                    zw.E(modifierSetter, composer, materialized3);
                    final long labelSize = mu.y(12);
                    w81.b("Earlier", ou0.a(), hintColor, labelSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24966, 262120);
                    w81.b("Later", null, hintColor, mu.y(12), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24966, 262122);
                    composer.q(true);
                    final nu0 rowPolicy2 = mu0.a(new aa(12.0f, true, new x9((byte) 1)), rowAlign, composer, 6);
                    final int hashCode4 = Long.hashCode(composer.S);
                    final qn0 locals4 = composer.l();
                    final le0 materialized4 = f4.E(composer, root);
                    composer.Y();
                    if (composer.R) {
                        composer.k();
                    }
                    else {
                        composer.i0();
                    }
                    zw.E(policySetter, composer, rowPolicy2);
                    zw.E(localsSetter, composer, locals4);
                    zw.E(applier, composer, hashCode4);
                    zw.z(composer);
                    zw.E(modifierSetter, composer, materialized4);
                    // The W key and q(false) bracket the backward step buttons as their own group.
                    // The forward loop uses a different key.
                    composer.W(-1263045427);
                    // Steps of -10 and -1 are built with ez0 mode 1. The forward steps of 1 and 10
                    // use mode 0. Labels are kept as escapes.
                    final cm0[] backward = { new cm0(-10, "\u00ab"), new cm0(-1, "\u2039") };
                    for (final cm0 element : (List<cm0>) g60.F(backward)) {
                        final int step = ((Number) element.e).intValue();
                        final String label = (String) element.f;
                        // The step is part of the key, so each button keeps a lambda holding its
                        // own step.
                        final boolean b3 = composer.h(controller) | composer.d(step);
                        Object onStep = composer.L();
                        if (b3 || onStep == empty) {
                            onStep = new ez0(controller, step, (byte) 1);
                            composer.f0(onStep);
                        }
                        ib1.d((kz) onStep, null, false, null, null, null, null, g60.H(1146810759, new dz0(label, (byte) 0), composer),
                                composer, 805306368, 510);
                    }
                    composer.q(false);
                    qw.a(composer, ou0.a());
                    composer.W(-1263037299);
                    final cm0[] forward = new cm0[2];
                    forward[0] = new cm0(1, "\u203a");
                    forward[1] = new cm0(10, "\u00bb");
                    for (final cm0 element2 : (List<cm0>) g60.F(forward)) {
                        final int step2 = ((Number) element2.e).intValue();
                        final String label2 = (String) element2.f;
                        final boolean b4 = composer.h(controller) | composer.d(step2);
                        Object onStep2 = composer.L();
                        if (b4 || onStep2 == empty) {
                            onStep2 = new ez0(controller, step2, (byte) 0);
                            composer.f0(onStep2);
                        }
                        ib1.d((kz) onStep2, null, false, null, null, null, null, g60.H(2101052414, new dz0(label2, (byte) 1), composer),
                                composer, 805306368, 510);
                    }
                    composer.q(false);
                    // This closes the row that holds both step groups. The q(false) just above
                    // closes only the forward group.
                    composer.q(true);
                    // Both the controller and the action are keys because f3 captures both.
                    final boolean b5 = composer.h(controller) | composer.f(action);
                    Object primary = composer.L();
                    if (b5 || primary == empty) {
                        primary = new f3(controller, action, (byte) 19);
                        composer.f0(primary);
                    }
                    final kz primaryAction = (kz) primary;
                    final xv root2 = n01.a;
                    final wl0 defaults = be.a;
                    ib1.a(primaryAction, root2, false, null, be.a(bd.b, composer), null, null, null, g60.j,
                            composer, 805306416, 492);
                    final nu0 rowPolicy3 = mu0.a(new aa(12.0f, true, new x9((byte) 1)), rowAlign, composer, 6);
                    final int hashCode5 = Long.hashCode(composer.S);
                    final qn0 locals5 = composer.l();
                    final le0 materialized5 = f4.E(composer, root2);
                    ak.c.getClass();
                    composer.Y();
                    if (composer.R) {
                        composer.k();
                    }
                    else {
                        composer.i0();
                    }
                    zw.E(policySetter, composer, rowPolicy3);
                    zw.E(localsSetter, composer, locals5);
                    zw.E(applier, composer, hashCode5);
                    zw.z(composer);
                    zw.E(modifierSetter, composer, materialized5);
                    final boolean b6 = composer.h(controller);
                    Object secondary = composer.L();
                    if (b6 || secondary == empty) {
                        secondary = new mg(controller, (byte) 2);
                        composer.f0(secondary);
                    }
                    // The secondary lambda is keyed on the controller only, since mg captures
                    // nothing else.
                    ib1.d((kz) secondary, ou0.a(), false, null, null, null, null, g60.k, composer, 805306368, 508);
                    // The last button passes the action directly. The primary button wraps the
                    // same action in f3 with the controller.
                    ib1.d(action, ou0.a(), false, null, null, null, null, g60.l, composer, 805306368, 508);
                    composer.q(true);
                }
                return unit;
            case 1:
                final kz action2 = (kz) callback2;
                final RaveController controller2 = (RaveController) subject;
                final Context context3 = (Context) context2;
                final q00 composer2 = (q00) context;
                final int flags2 = ((Integer) callback).intValue();
                if (composer2.O(flags2 & 0x1, (flags2 & 0x3) != 0x2)) {
                    final long linkColor = bd.a;
                    final xv root3 = n01.a;
                    // The diagnostics link uses action2 as it is, so it needs no cache slot. The
                    // share lambda below captures the controller and Context, so both are keys.
                    w81.b("Show diagnostics", pz0.i(jf.R(root3, 0.0f, 4.0f, 1), action2), linkColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 6, 262136);
                    final le0 padded = jf.R(root3, 0.0f, 4.0f, 1);
                    final boolean changed2 = composer2.h(controller2) | composer2.h(context3);
                    Object onShare = composer2.L();
                    if (changed2 || onShare == empty) {
                        onShare = new f3(controller2, context3, (byte) 20);
                        composer2.f0(onShare);
                    }
                    w81.b("Share log", pz0.i(padded, (kz) onShare), linkColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 6, 262136);
                }
                else {
                    composer2.R();
                }
                return unit;
            case 2:
                final kz func = (kz) callback2;
                final kq layout = (kq) subject;
                final mj content3 = (mj) context2;
                final q00 composer3 = (q00) context;
                ((Integer) callback).intValue();
                ib1.b(func, layout, content3, composer3, rv.I(385));
                return unit;
            case 3:
                final le0 combinable = (le0) subject;
                final lg0 tracked = (lg0) context2;
                final mj content4 = (mj) callback2;
                final q00 composer4 = (q00) context;
                if (!composer4.O(((Integer) callback).intValue() & 0x1, (((Integer) callback).intValue() & 0x3) != 0x2)) {
                    composer4.R();
                }
                else {
                    // The lambda is built only when the slot is empty and is never rebuilt. A
                    // later value of tracked is not picked up while the slot lives.
                    Object onPlaced = composer4.L();
                    if (onPlaced == empty) {
                        onPlaced = new y7(tracked, (byte) 0);
                        composer4.f0(onPlaced);
                    }
                    final le0 observed = wg1.v(combinable, (vz) onPlaced);
                    final qd0 boxPolicy2 = xc.c(n2.f, true);
                    final int hashCode6 = Long.hashCode(composer4.S);
                    final qn0 locals6 = composer4.l();
                    final le0 materialized6 = f4.E(composer4, observed);
                    ak.c.getClass();
                    composer4.Y();
                    if (composer4.R) {
                        composer4.k();
                    }
                    else {
                        composer4.i0();
                    }
                    zw.E(n2.z, composer4, boxPolicy2);
                    zw.E(n2.y, composer4, locals6);
                    // The hash is boxed because the setter takes an Object.
                    final Integer boxedHash6 = hashCode6;
                    zw.E(n2.A, composer4, boxedHash6);
                    zw.z(composer4);
                    zw.E(n2.x, composer4, materialized6);
                    content4.g(composer4, 0);
                    composer4.q(true);
                }
                return unit;
            case 4:
                final s3 stateValue = (s3) subject;
                final s31 marker = (s31) context2;
                final mj content5 = (mj) callback2;
                final q00 composer5 = (q00) context;
                ((Integer) callback).intValue();
                // Like kinds 2, 5 and 8, this ignores the incoming flags and passes a fixed rv.I
                // value.
                wk.a(stateValue, marker, content5, composer5, rv.I(1));
                return unit;
            case 5:
                final le0 combinable2 = (le0) subject;
                final b81 config = (b81) context2;
                final mj content6 = (mj) callback2;
                final q00 composer6 = (q00) context;
                ((Integer) callback).intValue();
                g60.d(combinable2, config, content6, composer6, rv.I(385));
                return unit;
            case 6:
                final RaveController controller4 = (RaveController) subject;
                final c21 holder = (c21) context2;
                final lg0 tracked2 = (lg0) callback2;
                final q00 composer7 = (q00) context;
                final int flags6 = ((Integer) callback).intValue();
                if (!composer7.O(flags6 & 0x1, (flags6 & 0x3) != 0x2)) {
                    composer7.R();
                    return unit;
                }
                // The key covers controller4 and holder only. tracked2 is captured when the lambda
                // is first built.
                final boolean changed6 = composer7.h(controller4) | composer7.h(holder);
                Object onClick6 = composer7.L();
                if (changed6 || onClick6 == empty) {
                    onClick6 = new cb(holder, controller4, tracked2, (byte) 7);
                    composer7.f0(onClick6);
                }
                ib1.e((kz) onClick6, null, false, null, null, null, fo.c, composer7, 805306368);
                return unit;
            case 7:
                final ks0 total = (ks0) subject;
                final bx0 logic = (bx0) context2;
                final zw0 owner = (zw0) callback2;
                // The first Float is an absolute value, and the second is read only for its cast.
                // Only the part not yet applied, after the e/i conversions, goes to target.d. What
                // comes back is added to total.e. Example: total.e 10 and value 25 request 15. If
                // 12 is consumed, total.e becomes 22, and the same call again requests 3.
                final float floatValue = ((Float) context).floatValue();
                ((Float) callback).floatValue();
                final long delta = logic.i(logic.e(floatValue - total.e));
                final bx0 target = owner.a;
                final float consumed = logic.e(logic.h(target.d(target.k, delta, 1)));
                total.e += consumed;
                return unit;
            case 8:
                final String text = (String) subject;
                final kz action3 = (kz) callback2;
                final mj content8 = (mj) context2;
                final q00 composer8 = (q00) context;
                ((Integer) callback).intValue();
                final int cacheChanged = rv.I(439);
                pz0.e(text, action3, content8, composer8, cacheChanged);
                return unit;
            default:
                final rg1 routeState = (rg1) subject;
                final ek renderer = (ek) context2;
                final mj content9 = (mj) callback2;
                final q00 composer9 = (q00) context;
                if (!composer9.O(((Integer) callback).intValue() & 0x1, (((Integer) callback).intValue() & 0x3) != 0x2)) {
                    composer9.R();
                    return unit;
                }
                // Both effects are rebuilt when routeState changes and are registered with the
                // same key, the current routeState.e. The renderer then receives that key.
                final s3 key = routeState.e;
                final boolean changedFirst = composer9.h(routeState);
                Object firstEffect = composer9.L();
                if (changedFirst || firstEffect == empty) {
                    firstEffect = new qg1(routeState, null, (byte) 0);
                    composer9.f0(firstEffect);
                }
                f4.g((zz) firstEffect, composer9, key);
                final boolean changedSecond = composer9.h(routeState);
                Object secondEffect = composer9.L();
                if (changedSecond || secondEffect == empty) {
                    secondEffect = new qg1(routeState, null, (byte) 1);
                    composer9.f0(secondEffect);
                }
                f4.g((zz) secondEffect, composer9, key);
                renderer.a(key, content9, composer9, 0);
                return unit;
        }
    }
}
