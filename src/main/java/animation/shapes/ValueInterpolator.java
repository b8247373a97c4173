package animation.shapes;

import java.util.Arrays;

import graphics.ColorEvaluator;

public final class ValueInterpolator {
    public final float[] keys;
    public final int[] values;

    public ValueInterpolator(float[] keys, int[] values) {
        this.keys = keys;
        this.values = values;
    }

    /**
     * Returns a new interpolator keyed by positions; for keys {0, 0.5, 1} and position 0.25,
     * insertion point is 1, fraction (0.25-0)/(0.5-0)=0.5, blending values[0] and values[1].
     */
    public final ValueInterpolator interpolate(float[] positions) {
        int[] newValues = new int[positions.length];
        for (int i = 0; i < positions.length; i++) {
            float position = positions[i];
            float[] keys = this.keys;
            // Keys must be sorted ascending, or binarySearch results are undefined.
            int binarySearch = Arrays.binarySearch(keys, position);
            int[] values = this.values;
            // Exact key: take its value; before the first or after the last key, that end's value;
            // otherwise blend the two values around the insertion point.
            int value = binarySearch >= 0 ? values[binarySearch] : (-(binarySearch + 1)) == 0 ? values[0] : (-(binarySearch + 1)) == values.length ? values[values.length - 1] : ColorEvaluator.evaluate(values[(-(binarySearch + 1)) - 1], (position - keys[(-(binarySearch + 1)) - 1]) / (keys[-(binarySearch + 1)] - keys[(-(binarySearch + 1)) - 1]), values[-(binarySearch + 1)]);
            newValues[i] = value;
        }
        return new ValueInterpolator(positions, newValues);
    }
}
