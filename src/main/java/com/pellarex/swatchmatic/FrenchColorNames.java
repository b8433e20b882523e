/*
 * Supplies French colour names in the same flat layout as the English and Dutch tables, entry for
 * entry with identical components, so one index picks the same colour in all three.
 */
package com.pellarex.swatchmatic;

/**
 * Lookup table of French color names with their sRGB components. Each entry is four strings: name,
 * red, green, blue, so the array length must stay a multiple of four.
 */
public class FrenchColorNames {

    /**
     * Names may hold spaces and accents, as in Orange foncé or Terre de Sienne, so a reader must
     * take the whole string at 4k as the name rather than split it. Sarcelle is entry 25 at index
     * 100, with its components at 101 to 103; Ivoire, the last entry, is 43 and ends the array at
     * index 175. The accented literals are non-ASCII, so the source must be read in the encoding
     * it is saved in.
     */
    String[] colors = {
            "Noir",             "0", "0", "0",
            "Blanc",            "255", "255", "255",
            "Gris",             "128", "128", "128",
            "Argent",           "192", "192", "192",
            "Anthracite",       "54", "69", "79",
            "Rouge",            "255", "0", "0",
            "Bordeaux",         "128", "0", "0",
            "Cramoisi",         "220", "20", "60",
            "Rose",             "255", "192", "203",
            "Rose vif",         "255", "105", "180",
            "Saumon",           "250", "128", "114",
            "Corail",           "255", "127", "80",
            "Orange",           "255", "165", "0",
            "Orange foncé",     "255", "140", "0",
            "Or",               "255", "215", "0",
            "Jaune",            "255", "255", "0",
            "Crème",            "255", "253", "208",
            "Beige",            "245", "245", "220",
            "Kaki",             "240", "230", "140",
            "Olive",            "128", "128", "0",
            "Citron vert",      "0", "255", "0",
            "Vert",             "0", "128", "0",
            "Vert foncé",       "0", "100", "0",
            "Vert forêt",       "34", "139", "34",
            "Menthe",           "152", "255", "152",
            "Sarcelle",         "0", "128", "128",
            "Turquoise",        "64", "224", "208",
            "Cyan",             "0", "255", "255",
            "Bleu ciel",        "135", "206", "235",
            "Bleu clair",       "173", "216", "230",
            "Bleu",             "0", "0", "255",
            "Bleu roi",         "65", "105", "225",
            "Bleu marine",      "0", "0", "128",
            "Indigo",           "75", "0", "130",
            "Pourpre",          "128", "0", "128",
            "Violet",           "238", "130", "238",
            "Lavande",          "230", "230", "250",
            "Magenta",          "255", "0", "255",
            "Prune",            "221", "160", "221",
            "Brun",             "165", "42", "42",
            "Chocolat",         "210", "105", "30",
            "Fauve",            "210", "180", "140",
            "Terre de Sienne",  "160", "82", "45",
            "Ivoire",           "255", "255", "240",
    };

    /**
     * Returns this instance's array itself, not a copy.
     */
    public String[] getColors() {
        // No copy is made, so changing an element through the result changes what later calls on
        // this instance return.
        return colors;
    }

}
