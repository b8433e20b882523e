/*
 * Supplies English colour names in a flat string array read through the getter, with the same 44
 * entries in the same order as the Dutch and French tables.
 */
package com.pellarex.swatchmatic;

/**
 * Lookup table of English color names with their sRGB components. Each entry is four strings: name,
 * red, green, blue, so the array length must stay a multiple of four.
 */
public class EnglishColorNames {

    /**
     * Entry k has its name at 4k and its red, green and blue at 4k+1 to 4k+3, so Teal, entry 25,
     * has its name at 100 and "0", "128", "128" at 101 to 103. Removing one string instead of four
     * shifts every later entry and turns names into numbers; a total of 176 strings is a quick
     * check that the groups are whole.
     */
    String[] colors = {
            "Black",         "0", "0", "0",
            "White",         "255", "255", "255",
            "Gray",          "128", "128", "128",
            "Silver",        "192", "192", "192",
            "Charcoal",      "54", "69", "79",
            "Red",           "255", "0", "0",
            "Maroon",        "128", "0", "0",
            "Crimson",       "220", "20", "60",
            "Pink",          "255", "192", "203",
            "Hot Pink",      "255", "105", "180",
            "Salmon",        "250", "128", "114",
            "Coral",         "255", "127", "80",
            "Orange",        "255", "165", "0",
            "Dark Orange",   "255", "140", "0",
            "Gold",          "255", "215", "0",
            "Yellow",        "255", "255", "0",
            "Cream",         "255", "253", "208",
            "Beige",         "245", "245", "220",
            "Khaki",         "240", "230", "140",
            "Olive",         "128", "128", "0",
            "Lime",          "0", "255", "0",
            "Green",         "0", "128", "0",
            "Dark Green",    "0", "100", "0",
            "Forest Green",  "34", "139", "34",
            "Mint",          "152", "255", "152",
            "Teal",          "0", "128", "128",
            "Turquoise",     "64", "224", "208",
            "Cyan",          "0", "255", "255",
            "Sky Blue",      "135", "206", "235",
            "Light Blue",    "173", "216", "230",
            "Blue",          "0", "0", "255",
            "Royal Blue",    "65", "105", "225",
            "Navy",          "0", "0", "128",
            "Indigo",        "75", "0", "130",
            "Purple",        "128", "0", "128",
            "Violet",        "238", "130", "238",
            "Lavender",      "230", "230", "250",
            "Magenta",       "255", "0", "255",
            "Plum",          "221", "160", "221",
            "Brown",         "165", "42", "42",
            "Chocolate",     "210", "105", "30",
            "Tan",           "210", "180", "140",
            "Sienna",        "160", "82", "45",
            "Ivory",         "255", "255", "240",
    };

    /**
     * Returns this instance's array itself, not a copy.
     */
    public String[] getColors() {
        // The field is neither static nor final, so a caller can also edit the array or replace
        // it, and later calls on the same instance, and only that instance, see the change.
        return colors;
    }

}
