/*
 * Places one placeable using the scope's offset function. It subtracts the placeable's width and
 * height from the stored index and yOffset and packs the pair into a long. It then converts that
 * value with the function for the owner's current layout direction and hands the result to ho0.i.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlacementMapper
implements Function1 {
    public final LayoutScope scope;
    public final int index;
    public final PlaceableInfo placeable;
    public final int yOffset;
    public final LayoutDirectionOwner owner;

    public PlacementMapper(LayoutScope layoutScope, int n, PlaceableInfo placeableInfo, int n2, LayoutDirectionOwner layoutDirectionOwner) {
        this.scope = layoutScope;
        this.index = n;
        this.placeable = placeableInfo;
        this.yOffset = n2;
        this.owner = layoutDirectionOwner;
    }

    @Override
    public final Object invoke(Object object) {
        ho0 placementScope = (ho0)object;
        Function2 offsetFunction = this.scope.offsetFunction;
        PlaceableInfo placeableInfo = this.placeable;
        int x = this.index - placeableInfo.width;
        int y = this.yOffset - placeableInfo.height;
        // x in the high 32 bits, y in the low 32 bits
        long l = (long)x << 32 | y & 0xFFFFFFFFL;
        ho0.i(placementScope, placeableInfo, ((OffsetResult)offsetFunction.invoke(new OffsetValue(l), this.owner.getLayoutDirection())).value);
        return Unit.INSTANCE;
    }
}
