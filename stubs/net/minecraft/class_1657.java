// Stand-in for Minecraft's Player.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.authlib.GameProfile;

public class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1656 abilities = new class_1656();
    private final class_1796 cooldowns = new class_1796();
    public final class_1723 field_7498 = new class_1723();
    public final List<class_2561> messages = new ArrayList<>();
    public final Map<class_3445, Integer> stats = new HashMap<>();
    public int permissionLevel;

    public class_1657(class_1937 level, GameProfile profile) { super(level); this.profile = profile; uuid = profile.getId(); }
    public GameProfile method_7334() { return profile; }
    public class_1656 method_31549() { return abilities; }
    public class_1796 method_7357() { return cooldowns; }
    /**
     * Permission checks compare against a plain settable field here; in Minecraft a server
     * player's level comes from the server's operator settings.
     */
    public boolean method_5687(int level) { return permissionLevel >= level; }
    public void method_7259(class_3445 stat) { stats.merge(stat, 1, Integer::sum); }
    public void method_43496(class_2561 message) { messages.add(message); }
    @Override public class_2561 method_5477() { return class_2561.method_43470(profile.getName()); }
}
