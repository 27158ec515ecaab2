// Stand-in for Minecraft's ServerPlayer.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public final class_3244 field_13987;

    /**
     * The connection is created here in the constructor, whereas in Minecraft it is attached by
     * the login process.
     */
    public class_3222(MinecraftServer server, class_3218 level, GameProfile profile) { super(level, profile); field_13995 = server; field_13987 = new class_3244(this); }
    public class_3218 method_51469() { return (class_3218) method_37908(); }
}
