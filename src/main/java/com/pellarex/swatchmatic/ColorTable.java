/*
 * Holds a fixed table of Dutch colour names that callers read through the getter; nothing here
 * searches or parses it, so the red, green and blue components stay decimal strings, each from 0
 * to 255.
 */
package com.pellarex.swatchmatic;

/**
 * Lookup table of Dutch color names with their sRGB components. Each entry is four strings: name,
 * red, green, blue, so the array length must stay a multiple of four.
 */
public class ColorTable {

    /**
     * Entry k sits at indices 4k to 4k+3: Rood is entry 5, so its name is at 20 and its components
     * "255", "0", "0" are at 21 to 23, and the 44 entries fill 176 slots. Entry k has the same
     * components as entry k of the English and French tables, so changing a value here sets the
     * Dutch name apart from the others. The trailing comma after the last entry is allowed in a
     * Java array initializer.
     */
    String[] colorData = {
            "Zwart",           "0", "0", "0",
            "Wit",             "255", "255", "255",
            "Grijs",           "128", "128", "128",
            "Zilver",          "192", "192", "192",
            "Antraciet",       "54", "69", "79",
            "Rood",            "255", "0", "0",
            "Kastanjebruin",   "128", "0", "0",
            "Karmijnrood",     "220", "20", "60",
            "Roze",            "255", "192", "203",
            "Felroze",         "255", "105", "180",
            "Zalmroze",        "250", "128", "114",
            "Koraalrood",      "255", "127", "80",
            "Oranje",          "255", "165", "0",
            "Donkeroranje",    "255", "140", "0",
            "Goud",            "255", "215", "0",
            "Geel",            "255", "255", "0",
            "Crème",           "255", "253", "208",
            "Beige",           "245", "245", "220",
            "Kaki",            "240", "230", "140",
            "Olijfgroen",      "128", "128", "0",
            "Limoengroen",     "0", "255", "0",
            "Groen",           "0", "128", "0",
            "Donkergroen",     "0", "100", "0",
            "Bosgroen",        "34", "139", "34",
            "Mintgroen",       "152", "255", "152",
            "Blauwgroen",      "0", "128", "128",
            "Turkoois",        "64", "224", "208",
            "Cyaan",           "0", "255", "255",
            "Hemelsblauw",     "135", "206", "235",
            "Lichtblauw",      "173", "216", "230",
            "Blauw",           "0", "0", "255",
            "Koningsblauw",    "65", "105", "225",
            "Marineblauw",     "0", "0", "128",
            "Indigo",          "75", "0", "130",
            "Paars",           "128", "0", "128",
            "Violet",          "238", "130", "238",
            "Lavendel",        "230", "230", "250",
            "Magenta",         "255", "0", "255",
            "Pruimpaars",      "221", "160", "221",
            "Bruin",           "165", "42", "42",
            "Chocoladebruin",  "210", "105", "30",
            "Lichtbruin",      "210", "180", "140",
            "Sienna",          "160", "82", "45",
            "Ivoor",           "255", "255", "240",
    };

    /**
     * Returns this instance's array itself, not a copy.
     */
    public String[] getColorData() {
        // Each instance gets its own array from the field initializer, so writes through the
        // returned array reach only this instance.
        return colorData;
    }

}
