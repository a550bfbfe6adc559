/*
 * A plain screen that only inflates the no-network layout and does nothing else.
 */
package net.lorrimex.lorrimex;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class NoNetworkActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_network);
    }
}
