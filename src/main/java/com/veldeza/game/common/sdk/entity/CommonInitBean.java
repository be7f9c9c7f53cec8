package com.veldeza.game.common.sdk.entity;

/**
 * The game's init options; the UC channel reads none of them, but keeps the bean to run init again.
 */
public class CommonInitBean {
}
