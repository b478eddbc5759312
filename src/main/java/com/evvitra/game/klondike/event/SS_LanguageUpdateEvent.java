/*
 * Event carrying a language string, with a getter and setter so a receiver can read or replace it.
 */
package com.evvitra.game.klondike.event;

public class SS_LanguageUpdateEvent {

    private String language;

    public SS_LanguageUpdateEvent(String language) {
        this.language = language;
    }

    public String SS_getLanguage() {
        return language;
    }

    public void SS_setLanguage(String language) {
        this.language = language;
    }
}
