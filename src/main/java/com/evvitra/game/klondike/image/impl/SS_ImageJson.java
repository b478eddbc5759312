/*
 * Plain name-and-price record; @Keep stops code shrinking from removing or renaming it.
 */
package com.evvitra.game.klondike.image.impl;

import androidx.annotation.Keep;

@Keep
public class SS_ImageJson {
    public final String name;
    public final int price;

    public SS_ImageJson(String name, int price) {
        this.name = name;
        this.price = price;
    }

}
