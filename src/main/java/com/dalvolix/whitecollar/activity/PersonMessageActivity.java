/*
 * A settings screen whose only behavior is a toggle that shows a short toast, with one text when
 * it is switched on and another when it is switched off.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dalvolix.whitecollar.R;

public class PersonMessageActivity extends Activity {

    private ToggleButton mTogBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_person_message);

        mTogBtn = (ToggleButton) findViewById(R.id.tb1);

        mTogBtn.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // isChecked is the toggle's new state after the change.
                if (isChecked) {
                    Toast.makeText(PersonMessageActivity.this, "选中", Toast.LENGTH_SHORT).show();
                } else {

                    Toast.makeText(PersonMessageActivity.this, "no", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
