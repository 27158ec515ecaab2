// Stand-in for Minecraft's InteractionResultHolder.
package net.minecraft;

/**
 * Holds only the object here, while Minecraft's holder also carries an interaction result.
 */
public record class_1271<T>(T method_5466) {}
