/*
 * Holds the server's time-stop and grab settings as static fields read from a properties file. The
 * static initializer parses the built-in defaults, so every getter returns a valid value even
 * before load runs. load creates the file from the same text when it is absent, then parses the
 * defaults plus the file into the fields. Getters only read the fields.
 */
package net.valmeno.tscompat;

import dev.architectury.platform.Platform;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/** Server settings from {@code jcraft_tscompat.properties} in the config folder; written with defaults when missing. */
public final class TSConfig {
    private static final String DEFAULTS = """
            # Time-stop box half extents in blocks
            range_horizontal=96
            range_vertical=96
            # Grabbing frozen entities in your own time stop
            grab_enabled=true
            grab_reach=6
            grab_projectiles=true
            redirect_projectiles=true
            grab_players=true
            # SP-TW upgradable time stop on with anime defaults, or forced off
            sptw_upgradable=true
            """;
    private static double rangeHorizontal, rangeVertical, grabReach;
    private static boolean grabEnabled, grabProjectiles, redirectProjectiles, grabPlayers, sptwUpgradable;

    static { apply(read(new Properties(), new StringReader(DEFAULTS))); }

    public static void load() {
        Path file = Platform.getConfigFolder().resolve("jcraft_tscompat.properties");
        try {
            if (Files.notExists(file)) {
                Files.createDirectories(file.getParent());
                Files.writeString(file, DEFAULTS);
            }
            try (Reader reader = Files.newBufferedReader(file)) {
                // Defaults are loaded first and the file on top, so a key left out of the file
                // keeps its default: a file holding only grab_reach=4 gives a reach of 4 and 96
                // for both ranges.
                apply(read(read(new Properties(), new StringReader(DEFAULTS)), reader));
            }
        } catch (IOException e) {
            // A read or write failure aborts the load rather than running on half-read settings.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Adds the reader's entries to the given Properties and returns that same object, so reads can
     * be nested to layer one source over another.
     */
    private static Properties read(Properties values, Reader reader) {
        try { values.load(reader); } catch (IOException e) { throw new UncheckedIOException(e); }
        return values;
    }

    /** Parsed once here, so the getters on the time-stop paths are plain reads. */
    private static void apply(Properties p) {
        // A value that is not a number throws NumberFormatException out of load. For the booleans,
        // anything other than true in any letter case reads as false.
        rangeHorizontal = Double.parseDouble(p.getProperty("range_horizontal").trim());
        rangeVertical = Double.parseDouble(p.getProperty("range_vertical").trim());
        grabEnabled = Boolean.parseBoolean(p.getProperty("grab_enabled").trim());
        grabReach = Double.parseDouble(p.getProperty("grab_reach").trim());
        grabProjectiles = Boolean.parseBoolean(p.getProperty("grab_projectiles").trim());
        redirectProjectiles = Boolean.parseBoolean(p.getProperty("redirect_projectiles").trim());
        grabPlayers = Boolean.parseBoolean(p.getProperty("grab_players").trim());
        sptwUpgradable = Boolean.parseBoolean(p.getProperty("sptw_upgradable").trim());
    }

    public static double rangeHorizontal() { return rangeHorizontal; }
    public static double rangeVertical() { return rangeVertical; }
    public static boolean grabEnabled() { return grabEnabled; }
    public static double grabReach() { return grabReach; }
    public static boolean grabProjectiles() { return grabProjectiles; }
    public static boolean redirectProjectiles() { return redirectProjectiles; }
    public static boolean grabPlayers() { return grabPlayers; }
    public static boolean sptwUpgradable() { return sptwUpgradable; }

    private TSConfig() {}
}
