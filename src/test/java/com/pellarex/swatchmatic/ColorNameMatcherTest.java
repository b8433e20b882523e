/*
 * Tests ColorNameMatcher in three areas: colour names looked up in the table for the language held
 * in the static SampleColor.colorNamesLang, the nearest reference name within a distance, and
 * pairing titles built from palette names for each mode.
 */
package com.pellarex.swatchmatic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorNameMatcherTest {

    private final ColorNameMatcher matcher = new ColorNameMatcher();

    @After
    public void tearDown() {
        // The language is a shared static, so restoring English keeps later tests from inheriting
        // the last language the loop set.
        SampleColor.colorNamesLang = "English";
    }

    @Test
    public void namesAColourFromTheChosenLanguagesTable() {
        String[][] blueIn = {{"English", "Blue"}, {"French", "Bleu"}, {"Chinese", "\u85cd\u8272"},
                {"Japanese", "\u7460\u7483\u8272"}, {"Polish", "Niebieski"}, {"Spanish", "Azul Duke"},
                {"German", "Himmelblau"}, {"Italian", "Blu Cielo"}, {"Dutch", "Blauw"}};
        for (String[] language : blueIn) {
            SampleColor.colorNamesLang = language[0];
            // Pure blue must give the same name through both entry points: HSV 240, 1, 1 and RGB
            // 0, 0, 255.
            assertEquals(language[0], language[1], matcher.nameFromHsv(240, 1, 1));
            assertEquals(language[0], language[1], matcher.nameFromRgb(0, 0, 255));
        }
    }

    @Test
    public void referenceNamesOnlyWithinTheDistanceAndTheEarlierOnATie() {
        assertEquals("2002", matcher.nameFromRgbWithin(200, 30, 30, 50));
        // Distance 50 reaches a reference colour and 5 does not, which gives the "None." text.
        assertEquals("None.", matcher.nameFromRgbWithin(200, 30, 30, 5));
        // 4001 and 4003 share 222, 76, 138.
        assertEquals("4001", matcher.nameFromRgbWithin(222, 76, 138, 5));
    }

    @Test
    public void pairingTitleFollowsTheMode() {
        String solo = matcher.buildPairingTitle(0, "A", "B", "C", "D", "E");
        // Titles are picked at random from fixed templates, so each assertion accepts every
        // template of its mode. Modes 0 and 3 use the third name.
        assertTrue(solo, solo.matches("(Androids Dream in |I Like |Plasticized )C"));
        assertTrue(matcher.buildPairingTitle(3, "A", "B", "C", "D", "E").endsWith("C"));
        String duo = matcher.buildPairingTitle(1, "A", "B", "C", "D", "E");
        assertTrue(duo, duo.equals("When B Met D") || duo.equals("B Digs D"));
        String trio = matcher.buildPairingTitle(2, "A", "B", "C", "D", "E");
        assertTrue(trio, trio.equals("M\u00E9nage \u00E0 A, C and D")
                || trio.equals("A, C and D, a Bizarre Love Triangle"));
        // Mode 4 is expected to yield a fixed text that uses none of the names.
        assertEquals("Blah", matcher.buildPairingTitle(4, "A", "B", "C", "D", "E"));
    }
}
