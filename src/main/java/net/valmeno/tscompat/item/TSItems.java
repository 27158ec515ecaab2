package net.valmeno.tscompat.item;

import dev.architectury.event.events.common.LootEvent;
import dev.architectury.registry.CreativeTabRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.Map;

import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_219;
import net.minecraft.class_2960;
import net.minecraft.class_44;
import net.minecraft.class_5321;
import net.minecraft.class_55;
import net.minecraft.class_60;
import net.minecraft.class_77;
import net.minecraft.class_7706;
import net.minecraft.class_7924;

/**
 * Registers the Joestar Blood item, adds it to JCraft's creative tab and to a
 * vanilla creative tab, and adds it to JCraft's vampire lair loot tables.
 *
 * <p>We don't mix into the loot tables; instead we listen to {@link
 * LootEvent#MODIFY_LOOT_TABLE}, fired for every loot table as it's loaded,
 * and append an extra pool when the id matches one of JCraft's exact paths.
 */
public final class TSItems {

    /**
     * Entries are created only when ITEMS.register() runs in register().
     */
    private static final DeferredRegister<class_1792> ITEMS =
            DeferredRegister.create("jcraft_tscompat", class_7924.field_41197);

    /**
     * Stacks of at most 16.
     */
    public static final RegistrySupplier<class_1792> JOESTAR_BLOOD = ITEMS.register("joestar_blood",
            () -> new JoestarBloodItem(new class_1792.class_1793().method_7889(16).method_7894(class_1814.field_8903)));

    /** JCraft's creative tab. */
    private static final class_5321<class_1761> JCRAFT_TAB =
            class_5321.method_29179(class_7924.field_44688, new class_2960("jcraft", "general"));

    /**
     * The JCraft loot tables that get an extra pool, mapped to the chance
     * of the item being added.
     */
    private static final Map<class_2960, Float> VAMPIRE_LAIR_LOOT = Map.of(
            new class_2960("jcraft", "chests/vampire_lair/treasure"), 0.4F,
            new class_2960("jcraft", "chests/vampire_lair/night_stand"), 0.2F);

    /**
     * Must run once at mod init; the tab appends rely on JOESTAR_BLOOD being registered first.
     */
    public static void register() {
        ITEMS.register();
        CreativeTabRegistry.append(JCRAFT_TAB, JOESTAR_BLOOD);
        CreativeTabRegistry.append(class_7706.field_41061, JOESTAR_BLOOD);
        // Fires for every loot table, so the handler filters by id.
        LootEvent.MODIFY_LOOT_TABLE.register(TSItems::onLootTableLoad);
    }

    private static void onLootTableLoad(class_60 lootData, class_2960 id, LootEvent.LootTableModificationContext ctx, boolean builtin) {
        // Exact id match; every other table is left untouched.
        Float chance = VAMPIRE_LAIR_LOOT.get(id);
        if (chance == null) return;
        // One roll of the single entry, gated by the mapped chance: 0.4 gives the item in about
        // 40% of treasure chests and 20% of night stands.
        ctx.addPool(class_55.method_347()
                .method_352(class_44.method_32448(1.0F))
                .method_351(class_77.method_411(JOESTAR_BLOOD.get()))
                .method_356(class_219.method_932(chance)));
    }

    private TSItems() {}
}
