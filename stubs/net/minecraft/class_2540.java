// Stand-in for Minecraft's FriendlyByteBuf.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public class class_2540 {
    private final ByteBuf buf;

    public class_2540(ByteBuf buf) { this.buf = buf; }
    public class_2540 copy() { return new class_2540(buf.copy()); }
    public void writeByte(int v) { buf.writeByte(v); }
    public byte readByte() { return buf.readByte(); }
    public void writeBoolean(boolean v) { buf.writeBoolean(v); }
    public boolean readBoolean() { return buf.readBoolean(); }
    public void writeFloat(float v) { buf.writeFloat(v); }
    public float readFloat() { return buf.readFloat(); }
    public void writeDouble(double v) { buf.writeDouble(v); }
    public double readDouble() { return buf.readDouble(); }
    public void method_10804(int v) {
        while ((v & ~0x7F) != 0) { buf.writeByte(v & 0x7F | 0x80); v >>>= 7; }
        buf.writeByte(v);
    }
    /**
     * No length limit here, unlike Minecraft, which throws once a VarInt runs past five bytes.
     */
    public int method_10816() {
        int value = 0, shift = 0;
        byte b;
        do { b = buf.readByte(); value |= (b & 0x7F) << shift; shift += 7; } while ((b & 0x80) != 0);
        return value;
    }
    public void method_10788(String s, int maxLength) {
        if (s.length() > maxLength) throw new IllegalArgumentException("String too big (" + s.length() + " > " + maxLength + ")");
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        buf.writeBytes(bytes);
    }
    /**
     * Reads the whole string before checking, and throws IllegalStateException where Minecraft
     * throws DecoderException.
     */
    public String method_10800(int maxLength) {
        String s = buf.readCharSequence(method_10816(), StandardCharsets.UTF_8).toString();
        if (s.length() > maxLength) throw new IllegalStateException("String too long");
        return s;
    }
    public void method_10812(class_2960 id) { method_10788(id.toString(), 32767); }
    public class_2960 method_10810() { return new class_2960(method_10800(32767)); }
}
