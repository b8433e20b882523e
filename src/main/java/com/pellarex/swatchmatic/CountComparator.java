/*
 * Orders swatches by ascending count, so a sort puts the most frequent colors last.
 */
package com.pellarex.swatchmatic;

import java.util.Comparator;

class CountComparator implements Comparator<Object> {

    public int compareCount(Swatch one, Swatch two) {
        return one.getCount() - two.getCount();
    }

    public int compare(Object o1, Object o2) {
        return compareCount((Swatch) o1, (Swatch) o2);
    }

}
