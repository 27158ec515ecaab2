// Stand-in for JCraft's MoveInputType.
package net.arna.jcraft.api.attack.enums;

public enum MoveInputType {
    LIGHT, HEAVY, BARRAGE, SPECIAL1, SPECIAL2, SPECIAL3, ULTIMATE;

    public MoveClass getMoveClass() { return MoveClass.valueOf(name()); }
}
