/*
 * Edits one line of free text and returns it to the caller. Save hands back the trimmed text as
 * "selectname" with RESULT_OK. Back closes the screen without setting a result.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvolix.whitecollar.R;

/**
 * Free-text editor for one profile field (name, contact, school, company). Save returns the
 * text under "selectname"; back returns nothing.
 */
public class EditNameActivity extends Activity implements View.OnClickListener {

    private TextView tv_back;
    private TextView tv_save;
    private EditText et_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_edit_name);

        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        et_name = (EditText) findViewById(R.id.et_name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // No setResult call here, so the caller receives RESULT_CANCELED with no data.
                finish();
                break;
            case R.id.tv_save:
                // Trimming first means text made only of spaces counts as empty and is rejected.
                String name = et_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(EditNameActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("selectname", name);
                // Only reached with non-empty text, so a RESULT_OK result always carries
                // "selectname".
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
