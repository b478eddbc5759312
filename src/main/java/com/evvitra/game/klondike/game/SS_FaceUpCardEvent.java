/*
 * Immutable event carrying a card that was turned face up, together with a flag saying whether the
 * flip was magic.
 */
package com.evvitra.game.klondike.game;

import com.evvitra.game.klondike.model.SS_Card;

public class SS_FaceUpCardEvent {
    private final SS_Card card;
    private final boolean magic;

    public SS_FaceUpCardEvent(final SS_Card card, final boolean magic) {
        this.card = card;
        this.magic = magic;
    }

    public SS_Card SS_getCard() {
        return card;
    }

    public boolean SS_isMagic() {
        return magic;
    }
}
