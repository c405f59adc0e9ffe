package com.evlano.doscanners;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.evlano.doscanners.QrBar.history.ShowHistoryActivity;
import com.evlano.doscanners.QrBarCreator.SelectBarCodeTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android launches it and opens the creator and the history from its home
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityTest {

    @Test
    public void launcherOpensTypePickerAndHistory() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.evlano.doscanners");
        AppCompatActivity home = Robolectric.buildActivity(HomeScreenActivity.class, launch).setup().get();
        assertEquals(HomeScreenActivity.class.getName(), launch.getComponent().getClassName());

        home.findViewById(R.id.btnCreate).performClick();
        Intent create = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectBarCodeTypeActivity.class.getName(), create.getComponent().getClassName());
        Robolectric.buildActivity(SelectBarCodeTypeActivity.class, create).setup();

        home.findViewById(R.id.btnHistory).performClick();
        Intent history = shadowOf(home).getNextStartedActivity();
        assertEquals(ShowHistoryActivity.class.getName(), history.getComponent().getClassName());
        Robolectric.buildActivity(ShowHistoryActivity.class, history).setup();
    }
}
