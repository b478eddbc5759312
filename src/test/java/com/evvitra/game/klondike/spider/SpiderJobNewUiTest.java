package com.evvitra.game.klondike.spider;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Spider job with the UI2 screens. */
@RunWith(RobolectricTestRunner.class)
public class SpiderJobNewUiTest extends SpiderJobTest {
    @Override
    int uiStrategy() {
        return 1;
    }
}
