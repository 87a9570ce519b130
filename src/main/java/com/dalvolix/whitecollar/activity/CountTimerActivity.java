/*
 * A button-driven countdown: the click starts a SecondTimer built with 60 and disables the button;
 * each tick writes the remaining value on the button, and onFinish restores the "开始" label and
 * enables the button again.
 */
package com.dalvolix.whitecollar.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.view.SecondTimer;

public class CountTimerActivity extends AppCompatActivity {

    private Button btnstart ;
    private  static final  String TAG = CountTimerActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.count_timer);


        btnstart = (Button) findViewById(R.id.btn_start);

        final SecondTimer timer = new SecondTimer(60) {

            @Override
            public void onTicker(long s) {
                Log.e(TAG,"onTick : " +s);
                // The button label shows the remaining value on each tick.
                btnstart.setText( "剩余"+s);
            }

            @Override
            public void onFinish() {
                Log.e(TAG,"onFinish  " );
                btnstart.setText("开始");
                btnstart.setEnabled(true);
            }
        };
        btnstart.setText("开始");
        btnstart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                timer.start();
                // Disabling stops a second start while the countdown runs; onFinish is what
                // enables the button again.
                btnstart.setEnabled(false);
            }
        });
    }
}
