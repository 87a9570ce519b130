/*
 * Fills a grid with image paths from MediaStore, newest first, and toggles each tapped path in or
 * out of a picked list whose order is the result order. onCreate reads the extras and preset picks
 * before loadImages runs, because loadImages uses the picked list. Each tap goes to selectImage,
 * which either finishes at once in single mode or updates the list, redraws the numbered marks and
 * refreshes the commit button. Back finishes without setting a result.
 */
package com.dalvolix.whitecollar.camera.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dalvolix.whitecollar.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks images from the device's gallery. Extras: "max_select_count" (default 9),
 * "select_count_mode" (true picks one image and returns at once, false picks several) and
 * "default_list" (paths shown as already picked). Returns the picked paths, in picking order,
 * under "select_result".
 */
public class MultiImageSelectorActivity extends Activity implements View.OnClickListener {

    private TextView tv_back;
    private TextView tv_empty;
    private Button bt_commit;
    private GridView grid;

    /**
     * Paths in grid order; the adapter indexes straight into this list, so it must not change
     * without a notifyDataSetChanged.
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Picked paths in picking order; this same list is what commit returns.
     */
    private ArrayList<String> resultList = new ArrayList<>();
    private int maxCount;
    private boolean single;
    private ImageAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_multi_image_selector);

        maxCount = getIntent().getIntExtra("max_select_count", 9);
        single = getIntent().getBooleanExtra("select_count_mode", false);
        ArrayList<String> defaults = getIntent().getStringArrayListExtra("default_list");
        // Presets are ignored in single mode and are added without checking maxCount, so 12
        // presets against the default 9 start above the cap, and new picks are refused until four
        // are removed.
        if (defaults != null && !single) {
            resultList.addAll(defaults);
        }

        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        bt_commit = (Button) findViewById(R.id.bt_commit);
        bt_commit.setOnClickListener(this);
        if (single) {
            bt_commit.setVisibility(View.GONE);
        }
        grid = (GridView) findViewById(R.id.grid);

        // Runs after resultList is filled and tv_empty is found, since loadImages uses both.
        loadImages();
        mAdapter = new ImageAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectImage(images.get(position));
            }
        });
        updateCommit();
    }

    /**
     * Newest images first; picked paths the gallery doesn't list are put in front so they can be
     * unpicked.
     */
    private void loadImages() {
        images.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with a null path or a file that no longer exists are skipped, so the grid
                // lists only files that are present.
                if (path != null && new File(path).exists()) {
                    images.add(path);
                }
            }
            cursor.close();
        }
        // Walking backwards while inserting at 0 keeps the picked order: with picks [a, b] both
        // missing, b goes in first and a is then put before it, giving [a, b, ...].
        for (int i = resultList.size() - 1; i >= 0; i--) {
            if (!images.contains(resultList.get(i))) {
                images.add(0, resultList.get(i));
            }
        }
        tv_empty.setVisibility(images.size() == 0 ? View.VISIBLE : View.GONE);
    }

    private void selectImage(String path) {
        // Single mode replaces any earlier pick and commits at once, so the returned list holds
        // exactly one path.
        if (single) {
            resultList.clear();
            resultList.add(path);
            commit();
            return;
        }
        // A picked path is removed even when the list is at the cap; only adding is limited.
        if (resultList.contains(path)) {
            resultList.remove(path);
        } else {
            // With maxCount 9 and nine picked, a tenth tap only shows the toast, and the list
            // stays as it was.
            if (resultList.size() >= maxCount) {
                Toast.makeText(this, "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            resultList.add(path);
        }
        // Redraws the whole grid because removing a pick shifts the numbers of later picks:
        // unpicking a from [a, b, c] makes b show 1 and c show 2.
        mAdapter.notifyDataSetChanged();
        updateCommit();
    }

    private void updateCommit() {
        bt_commit.setText("完成(" + resultList.size() + "/" + maxCount + ")");
        bt_commit.setEnabled(resultList.size() > 0);
    }

    private void commit() {
        Intent data = new Intent();
        data.putStringArrayListExtra("select_result", resultList);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.bt_commit:
                if (resultList.size() > 0) {
                    commit();
                }
                break;
        }
    }

    /**
     * Reads images and resultList of the enclosing activity directly, so it holds no data of its
     * own.
     */
    class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused, so both branches below must set the mark's text and
            // colour to clear the previous row's state.
            if (convertView == null) {
                convertView = LayoutInflater.from(MultiImageSelectorActivity.this)
                        .inflate(R.layout.item_multi_image, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.image);
            TextView checkmark = (TextView) convertView.findViewById(R.id.checkmark);
            String path = images.get(position);
            Glide.with(MultiImageSelectorActivity.this).load(new File(path)).centerCrop().into(image);
            int index = resultList.indexOf(path);
            if (index >= 0) {
                // The number tells the picking order, which is the order of the result.
                checkmark.setText(String.valueOf(index + 1));
                checkmark.setBackgroundColor(0xFF2E7BD6);
            } else {
                checkmark.setText("");
                checkmark.setBackgroundColor(0x88000000);
            }
            return convertView;
        }
    }
}
