// Stand-in for Architectury API's LootEvent.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import net.minecraft.class_2960;
import net.minecraft.class_55;
import net.minecraft.class_60;

public interface LootEvent {
    Event<ModifyLootTable> MODIFY_LOOT_TABLE = new Event<>(ls -> (d, id, c, b) -> ls.forEach(l -> l.modifyLootTable(d, id, c, b)));

    interface ModifyLootTable { void modifyLootTable(class_60 lootDataManager, class_2960 id, LootTableModificationContext context, boolean builtin); }
    interface LootTableModificationContext { void addPool(class_55.class_56 pool); }
}
