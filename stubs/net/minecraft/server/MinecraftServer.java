// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.authlib.GameProfile;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5218;
import net.minecraft.class_5321;

public class MinecraftServer {
    private final Path worldDir;
    private final class_3324 players = new class_3324();
    private final Map<class_5321<class_1937>, class_3218> levels = new LinkedHashMap<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private int ticks;

    /**
     * Builds two levels and fires SERVER_STARTED from the constructor, with no world loading.
     */
    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        levels.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179));
        levels.put(class_1937.field_25180, new class_3218(this, class_1937.field_25180));
        class_310.method_1551().server = this;
        LifecycleEvent.SERVER_STARTED.invoker().stateChanged(this);
    }
    public class_3324 method_3760() { return players; }
    public Path method_27050(class_5218 resource) { return worldDir.resolve(resource.id()); }
    public boolean method_19466(GameProfile profile) {
        class_310 client = class_310.method_1551();
        return client.field_1724 != null && client.field_1724.method_5667().equals(profile.getId());
    }
    public class_3218 method_30002() { return levels.get(class_1937.field_25179); }
    public class_3218 method_3847(class_5321<class_1937> key) { return levels.get(key); }
    public int method_3780() { return ticks; }
    public void execute(Runnable task) { tasks.add(task); }
    /**
     * Runs every queued task at once, then ticks each level with no time limit between the tick
     * events.
     */
    public void tick() {
        ticks++;
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        TickEvent.SERVER_PRE.invoker().tick(this);
        for (class_3218 level : levels.values()) level.method_18765(() -> true);
        TickEvent.SERVER_POST.invoker().tick(this);
    }
    public class_3222 addPlayer(GameProfile profile, class_3218 level) {
        class_3222 player = new class_3222(this, level, profile);
        level.method_8649(player);
        players.method_14571().add(player);
        PlayerEvent.PLAYER_JOIN.invoker().join(player);
        return player;
    }
    /**
     * Only fires SERVER_STOPPED; nothing is saved, unlike Minecraft.
     */
    public void stop() { LifecycleEvent.SERVER_STOPPED.invoker().stateChanged(this); }
}
