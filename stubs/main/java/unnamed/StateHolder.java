package unnamed;

import java.util.List;

/** Stand-in for androidx GradientColorInflaterCompat.ColorStops: a gradient's colours and their offsets. */
public final class StateHolder {
    public final Object colors;  // int[]
    public final Object offsets; // float[]

    public StateHolder(List colorList, List offsetList) {
        int[] c = new int[colorList.size()];
        float[] o = new float[c.length];
        for (int i = 0; i < c.length; i++) {
            c[i] = (Integer) colorList.get(i);
            o[i] = (Float) offsetList.get(i);
        }
        this.colors = c;
        this.offsets = o;
    }

    public StateHolder(int startColor, int endColor) {
        this.colors = new int[]{startColor, endColor};
        this.offsets = new float[]{0f, 1f};
    }

    public StateHolder(int startColor, int centerColor, int endColor) {
        this.colors = new int[]{startColor, centerColor, endColor};
        this.offsets = new float[]{0f, 0.5f, 1f};
    }
}
