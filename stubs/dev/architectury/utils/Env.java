// Stand-in for Architectury API's Env (host stub, not the real library).
package dev.architectury.utils;

public enum Env { CLIENT, SERVER }
