package com.evvitra.game.klondike.ui.setting;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The language job with the old SS_ screens. */
@RunWith(RobolectricTestRunner.class)
public class LanguageOldUiTest extends LanguageJobTest {
    @Override
    int uiStrategy() {
        return 0;
    }
}
