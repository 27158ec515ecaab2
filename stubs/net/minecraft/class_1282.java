// Stand-in for Minecraft's DamageSource (host stub, not the real game).
package net.minecraft;

public record class_1282(String msgId) {}
