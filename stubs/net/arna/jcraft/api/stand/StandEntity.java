// Stand-in for JCraft's StandEntity.
package net.arna.jcraft.api.stand;

import java.util.EnumMap;
import java.util.Map;

import net.arna.jcraft.api.attack.IAttacker;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.attack.enums.MoveInputType;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.arna.jcraft.common.util.JUtils;
import net.minecraft.class_1309;
import net.minecraft.class_3218;

public class StandEntity<E, S> extends class_1309 implements IAttacker<E, S> {
    private final class_1309 user;
    private final Map<MoveClass, AbstractMove> moves = new EnumMap<>(MoveClass.class);
    private AbstractMove currentMove;
    private int moveTicks, tsTime = 100;
    public MoveInputType lastInput;

    public StandEntity(class_3218 level, class_1309 user) {
        super(level);
        this.user = user;
        if (user != null) JUtils.STANDS.put(user, this);
    }
    public class_1309 getUser() { return user; }
    @Override public class_1309 getBaseEntity() { return user != null ? user : this; }
    public int getTsTime() { return tsTime; }
    public void setTsTime(int tsTime) { this.tsTime = tsTime; }
    public AbstractMove getCurrentMove() { return currentMove; }
    public void setMove(MoveClass moveClass, AbstractMove move) { moves.put(moveClass, move); }
    public boolean initMove(MoveClass moveClass) {
        AbstractMove move = moves.get(moveClass);
        if (move != null) { currentMove = move; moveTicks = move.getDuration(); }
        return move != null;
    }
    public void onUserMoveInput(MoveInputType type, boolean held, boolean pressStart) { lastInput = type; }
    @Override public void method_5773() {
        super.method_5773();
        if (currentMove == null) return;
        currentMove.doPerform(this);
        if (--moveTicks <= 0) currentMove = null;
    }
}
