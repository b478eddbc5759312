package com.evvitra.game.klondike.spider;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Spider job with the old SS_ screens. */
@RunWith(RobolectricTestRunner.class)
public class SpiderJobOldUiTest extends SpiderJobTest {
    @Override
    int uiStrategy() {
        return 0;
    }
}
