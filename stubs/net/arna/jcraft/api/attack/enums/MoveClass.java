// Stand-in for JCraft's MoveClass (host stub, not the real library).
package net.arna.jcraft.api.attack.enums;

public enum MoveClass { LIGHT, HEAVY, BARRAGE, SPECIAL1, SPECIAL2, SPECIAL3, ULTIMATE }
