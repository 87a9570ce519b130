/*
 * Shows the friend-search layout and wires only its back button, which closes the screen; no other
 * input from the layout is handled here.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.dalvolix.whitecollar.R;

public class SearchFriendsActivity extends Activity implements View.OnClickListener{

    private Button find_friends_search_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or requesting the feature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏
        setContentView(R.layout.friend_find);

        find_friends_search_back=(Button)findViewById(R.id.find_friends_search_back);
        find_friends_search_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch(v.getId()){
            case R.id.find_friends_search_back:
                // Closes without setting a result.
                finish();
                break;
            default:
                break;
        }
    }
}
