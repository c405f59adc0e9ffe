package com.evlano.doscanners;

import com.evlano.doscanners.QrBar.history.ShowHistoryActivity;
import com.evlano.doscanners.QrBarCreator.SelectBarCodeTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android launches it and opens the creator and the history from its home
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityTest {

    @Test
    public void launcherOpensTypePickerAndHistory() {
        HomeScreenActivity home = TestSupport.launch();

        home.findViewById(R.id.btnCreate).performClick();
        TestSupport.follow(home, SelectBarCodeTypeActivity.class);

        home.findViewById(R.id.btnHistory).performClick();
        TestSupport.follow(home, ShowHistoryActivity.class);
    }
}
