// Stand-in for Minecraft's DamageSource.
package net.minecraft;

/**
 * Only a message id here, while Minecraft's damage source also carries a damage type and the
 * entities behind it.
 */
public record class_1282(String msgId) {}
