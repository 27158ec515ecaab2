// Stand-in for Minecraft's CompoundTag.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new HashMap<>();

    public void method_10566(String key, class_2520 tag) { values.put(key, tag); }
    public class_2487 method_10562(String key) { return values.get(key) instanceof class_2487 c ? c : new class_2487(); }
    public void method_10569(String key, int value) { values.put(key, value); }
    /**
     * Only a value stored by putInt is read back here; Minecraft's getInt reads any numeric tag.
     */
    public int method_10550(String key) { return values.get(key) instanceof Integer i ? i : 0; }
    public void method_10556(String key, boolean value) { values.put(key, value); }
    public boolean method_10577(String key) { return values.get(key) instanceof Boolean b && b; }
    public Set<String> method_10541() { return values.keySet(); }
}
