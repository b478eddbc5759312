package com.evvitra.game.klondike.ui.setting;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings jobs with the old SS_ screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsOldUiTest extends SettingsJobTest {
    @Override
    int uiStrategy() {
        return 0;
    }
}
