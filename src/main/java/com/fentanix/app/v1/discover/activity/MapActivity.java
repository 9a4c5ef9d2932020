package com.fentanix.app.v1.discover.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fentanix.app.R;
import com.fentanix.app.v1.discover.model.DiscoverListModel;

/**
 * Shows where an activity or exhibition takes place: its address and its coordinates. Maps can't be
 * had here, so this is a plain screen in place of the map view.
 */
public class MapActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        findViewById(R.id.map_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        DiscoverListModel place = (DiscoverListModel) getIntent().getSerializableExtra("data");
        if (place == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.map_location)).setText(place.location);
        ((TextView) findViewById(R.id.map_coordinates)).setText(
                getString(R.string.map_coordinates, place.latitude, place.longitude));
    }
}
