// Stand-in for Minecraft's LootDataManager.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import dev.architectury.event.events.common.LootEvent;

public class class_60 {
    /**
     * Pools come only from the loot table event, with no base table.
     */
    public List<class_55.class_56> load(class_2960 id) {
        List<class_55.class_56> pools = new ArrayList<>();
        LootEvent.MODIFY_LOOT_TABLE.invoker().modifyLootTable(this, id, pools::add, true);
        return pools;
    }
}
