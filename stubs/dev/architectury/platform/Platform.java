// Stand-in for Architectury API's Platform.
package dev.architectury.platform;

import java.nio.file.Path;

import dev.architectury.utils.Env;

/** The host is a client with its integrated server; the config folder is the system property tscompat.configDir, else run/config. */
public final class Platform {
    /**
     * Always CLIENT here, where Architectury reports the side actually running.
     */
    public static Env getEnvironment() { return Env.CLIENT; }
    public static Path getConfigFolder() { return Path.of(System.getProperty("tscompat.configDir", "run/config")); }
}
