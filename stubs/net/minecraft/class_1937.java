// Stand-in for Minecraft's Level.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

public class class_1937 implements class_1922 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, new class_2960("overworld"));
    public static final class_5321<class_1937> field_25180 = class_5321.method_29179(class_7924.field_41223, new class_2960("the_nether"));
    private final class_5321<class_1937> dimension;
    private final List<class_1297> entities = new ArrayList<>();
    private final Set<class_2338> solids = new HashSet<>();

    public class_1937(class_5321<class_1937> dimension) { this.dimension = dimension; }
    public class_5321<class_1937> method_27983() { return dimension; }
    public List<class_1297> entities() { return entities; }
    public class_1297 method_8469(int id) {
        for (class_1297 e : entities) if (e.method_5628() == id) return e;
        return null;
    }
    public boolean method_8649(class_1297 entity) { entity.level = this; return entities.add(entity); }
    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> filter) {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : entities) if (e != except && e.method_5829().method_994(box) && filter.test(e)) out.add(e);
        return out;
    }
    public void setSolid(class_2338 pos) { solids.add(pos); }
    public boolean isSolid(class_2338 pos) { return solids.contains(pos); }
    /**
     * Blocks here are either empty or fill their whole cube, while Minecraft tests each block
     * state's own collision shape.
     */
    public boolean collides(class_238 box) {
        for (int x = (int) Math.floor(box.field_1323); x < box.field_1320; x++)
            for (int y = (int) Math.floor(box.field_1322); y < box.field_1325; y++)
                for (int z = (int) Math.floor(box.field_1321); z < box.field_1324; z++)
                    if (solids.contains(new class_2338(x, y, z))) return true;
        return false;
    }
    /**
     * Plays nothing here.
     */
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 source, float volume, float pitch) {}
}
