// Stand-in for JCraft's MoveClass.
package net.arna.jcraft.api.attack.enums;

public enum MoveClass { LIGHT, HEAVY, BARRAGE, SPECIAL1, SPECIAL2, SPECIAL3, ULTIMATE }
