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
    private static final Properties VALUES = new Properties();

    static { read(new StringReader(DEFAULTS)); }

    public static void load() {
        Path file = Platform.getConfigFolder().resolve("jcraft_tscompat.properties");
        try {
            if (Files.notExists(file)) {
                Files.createDirectories(file.getParent());
                Files.writeString(file, DEFAULTS);
            }
            read(new StringReader(DEFAULTS));
            try (Reader reader = Files.newBufferedReader(file)) { read(reader); }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void read(Reader reader) {
        try { VALUES.load(reader); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    private static double number(String key) { return Double.parseDouble(VALUES.getProperty(key).trim()); }
    private static boolean flag(String key) { return Boolean.parseBoolean(VALUES.getProperty(key).trim()); }

    public static double rangeHorizontal() { return number("range_horizontal"); }
    public static double rangeVertical() { return number("range_vertical"); }
    public static boolean grabEnabled() { return flag("grab_enabled"); }
    public static double grabReach() { return number("grab_reach"); }
    public static boolean grabProjectiles() { return flag("grab_projectiles"); }
    public static boolean redirectProjectiles() { return flag("redirect_projectiles"); }
    public static boolean grabPlayers() { return flag("grab_players"); }
    public static boolean sptwUpgradable() { return flag("sptw_upgradable"); }

    private TSConfig() {}
}
