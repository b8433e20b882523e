/*
 * Orders swatches by ascending hue with Float.compareTo, which gives a total order even for NaN
 * values.
 */
package com.pellarex.swatchmatic;

import java.util.Comparator;

class HueComparator implements Comparator<Object> {

    public int compareHue(Swatch one, Swatch two) {
        return Float.valueOf(one.getHue()).compareTo(two.getHue());
    }

    public int compare(Object o1, Object o2) {
        return compareHue((Swatch) o1, (Swatch) o2);
    }

}
