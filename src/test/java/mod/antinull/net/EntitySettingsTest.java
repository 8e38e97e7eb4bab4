/*
 * Checks how EntitySettings reads and writes numeric settings against a stored properties file.
 * Unreadable or non-finite text and absent keys fall back to the default, and finite values are
 * clamped into the given range. The file is written before any test, so the reads see it as stored
 * earlier.
 */
package mod.antinull.net;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Stored numbers: fallbacks and ranges. */
class EntitySettingsTest {
    @BeforeAll
    static void storedByAnEarlierRun() throws IOException {
        Path options = Files.createDirectories(TestGame.newGameDir().resolve("antinull/options"));
        Files.writeString(options.resolve("settings.properties"), "word=abc\nnan=NaN\ninf=Infinity\nminf=-Infinity\nhigh=5000\nlow=-1\nkept=50\n");
    }

    @Test
    void readsFallBackToTheDefaultAndClampToTheRange() {
        for (String key : new String[]{"word", "nan", "inf", "minf", "missing"}) {
            // Each key here is unparsable, NaN, infinite or absent, so the default 7 comes back;
            // the key is passed as the failure message.
            assertEquals(7.0D, EntitySettings.getNumberSetting(key, 7.0D, 1.0D, 100.0D), key);
        }
        assertEquals(100.0D, EntitySettings.getNumberSetting("high", 7.0D, 1.0D, 100.0D));
        assertEquals(1.0D, EntitySettings.getNumberSetting("low", 7.0D, 1.0D, 100.0D));
        // The default 500 lies above the maximum 100, so the fallback itself is clamped to 100.
        assertEquals(100.0D, EntitySettings.getNumberSetting("missing", 500.0D, 1.0D, 100.0D));
    }

    @Test
    void savesClampToTheRangeAndNonFiniteValuesAreNotSaved() {
        EntitySettings.setNumberSetting("kept", 250.0D, 1.0D, 100.0D);
        assertEquals("100.0", TestGame.stored("settings.properties").getProperty("kept"));
        // NaN and negative infinity are skipped rather than clamped, leaving "100.0" from the
        // previous save untouched.
        EntitySettings.setNumberSetting("kept", Double.NaN, 1.0D, 100.0D);
        EntitySettings.setNumberSetting("kept", Double.NEGATIVE_INFINITY, 1.0D, 100.0D);
        assertEquals("100.0", TestGame.stored("settings.properties").getProperty("kept"));
        EntitySettings.setNumberSetting("kept", -4.0D, 1.0D, 100.0D);
        assertEquals("1.0", TestGame.stored("settings.properties").getProperty("kept"));
    }
}
