/*
 * Holds one sampled color; its natural order is by color name so a sort groups equal names, and
 * two shared comparators order by count or hue.
 */
package com.pellarex.swatchmatic;

import java.util.Comparator;

class Swatch implements Comparable
{
    int count = 0;
    float hue, saturation, value;
    String colorName;

    public static Comparator COUNT_COMPARATOR = new CountComparator();
    public static Comparator HUE_COMPARATOR = new HueComparator();

    public int getCount() {
        return count;
    }

    public int compareName(Swatch other) {
        return this.colorName.compareTo(other.colorName);
    }

    public float getHue() {
        return hue;
    }

    public int compareTo(Object o) {
        return compareName((Swatch) o);
    }
}
