/*
 * Answers both float reads from whatever the source currently yields, while attach wraps a
 * callback in a new PrefsStore kept as output, replacing any earlier one.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class FloatSourceAdapter implements vp {
  public PrefsStore output;
  public FloatSource source = ContextKey.DEFAULT_SOURCE;

  @Override 
  public final float n() {
    return this.source.current().n();
  }

  @Override 
  public final float b() {
    return this.source.current().b();
  }

  public final PrefsStore attach(Function1 callback) {
    PrefsStore store = new PrefsStore((byte) 8, false);
    store.value = callback;
    this.output = store;
    return store;
  }
}
