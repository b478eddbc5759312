package com.evvitra.game.klondike.ui.setting;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The language job with the UI2 screens. */
@RunWith(RobolectricTestRunner.class)
public class LanguageNewUiTest extends LanguageJobTest {
    @Override
    int uiStrategy() {
        return 1;
    }
}
