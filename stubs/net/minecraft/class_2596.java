// Stand-in for Minecraft's Packet (host stub, not the real game).
package net.minecraft;

public interface class_2596<T> {
    void method_11054(T listener);
}
