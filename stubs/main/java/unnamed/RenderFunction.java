package unnamed;

import kotlin.jvm.functions.Function2;

/** The Kotlin runtime's Function2 under a readable member name. */
public interface RenderFunction extends Function2 {
    Object render(Object obj, Object obj2);

    @Override
    default Object invoke(Object obj, Object obj2) {
        return render(obj, obj2);
    }
}
