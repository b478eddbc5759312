/*
 * Value holder for one card move: the cards moved, the source and destination positions, and
 * whether the move is an undo. All fields are set once in the constructor. The list reference is
 * stored as given rather than copied, so later changes the caller makes to that list show through
 * SS_getCardList.
 */
package com.evvitra.game.klondike.game;

import com.evvitra.game.klondike.model.SS_Card;
import com.evvitra.game.klondike.model.SS_MoveAction;

import java.util.List;

/**
 * 牌响应用户操作或鼠标拖拽结束之后移动信息
 */
public class SS_MoveInfo {
    private final List<SS_Card> cardList;
    private final SS_MoveAction.Position fromPosition;
    private final SS_MoveAction.Position toPosition;
    private final boolean undo;

    public SS_MoveInfo(List<SS_Card> cardList,
                       SS_MoveAction.Position fromPosition,
                       SS_MoveAction.Position toPosition,
                       boolean undo) {
        this.cardList = cardList;
        this.fromPosition = fromPosition;
        this.toPosition = toPosition;
        this.undo = undo;
    }

    public List<SS_Card> SS_getCardList() {
        return cardList;
    }

    public SS_MoveAction.Position SS_getFromPosition() {
        return fromPosition;
    }

    public SS_MoveAction.Position SS_getToPosition() {
        return toPosition;
    }

    public boolean SS_isUndo() {
        return undo;
    }
}
