/*
 * Base for image models, holding a name and a price. Two images are equal only when they are of
 * exactly the same class and have the same name. Price is ignored, and hashCode uses the name
 * alone to match.
 */
package com.evvitra.game.klondike.image.impl;

import com.evvitra.game.klondike.image.SS_ImageResourceManager.SS_Image;

public abstract class SS_AbstractImage implements SS_Image {
    private final String name;
    private final int price;

    protected SS_AbstractImage(String name, int price) {
        this.name = name;
        this.price = price;
    }

    @Override
    public String SS_getName() {
        return name;
    }

    @Override
    public int SS_getPrice() {
        return price;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        SS_AbstractImage that = (SS_AbstractImage) o;
        return this.name.equals(that.name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

}
