package com.evlano.doscanners;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.evlano.doscanners.QrBar.history.ShowHistoryActivity;
import com.evlano.doscanners.QrBarCreator.SelectBarCodeTypeActivity;

/**
 * The launcher: opens the code creator (barcode type picker) or the scan history.
 */
public class HomeScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        new StatusAndNavigationBarColor().changeStatusAndNavigationBarColor(this, getWindow());
    }

    public void createCode(View view) {
        startActivity(new Intent(this, SelectBarCodeTypeActivity.class));
    }

    public void showHistory(View view) {
        startActivity(new Intent(this, ShowHistoryActivity.class));
    }
}
