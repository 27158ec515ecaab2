// Stand-in for Minecraft's KeyMapping.
package net.minecraft;

public class class_304 {
    private final String name;
    private int clicks;

    /**
     * The key code and category are ignored.
     */
    public class_304(String name, int keyCode, String category) { this.name = name; }
    public String method_1431() { return name; }
    public boolean method_1436() { return clicks > 0 && clicks-- > 0; }
    public void press() { clicks++; }
}
