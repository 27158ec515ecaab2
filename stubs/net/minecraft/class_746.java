// Stand-in for Minecraft's LocalPlayer.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_1657 {
    public class_746(class_638 level, GameProfile profile) { super(level, profile); }
}
