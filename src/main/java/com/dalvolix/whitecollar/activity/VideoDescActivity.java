/*
 * Lets the user edit a description passed in through the "desc" extra and send it back. The check
 * icon in the toolbar puts the edited text in a "desc" extra and finishes with result code 10022,
 * which the caller must match in onActivityResult. The navigation button finishes without setting
 * a result.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alirezaafkar.toolbar.RtlToolbar;
import com.dalvolix.whitecollar.R;

public class VideoDescActivity extends Activity{

    private RtlToolbar mToolbar;
    private EditText et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_desc);

        et = (EditText)findViewById(R.id.et_desc);

        String text = getIntent().getStringExtra("desc");
        et.setText(text);

        mToolbar = (RtlToolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mToolbar.findViewById(R.id.iv_com).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();

                String desc = et.getText().toString();
                intent.putExtra("desc",desc);
                // A custom code, 10022, is used instead of RESULT_OK, so the caller has to check
                // for this exact value.
                setResult(10022,intent);
                finish();
            }
        });
    }
}
