/*
 * The picker screen of the com.wq.photo stand-in (see widget/PickConfig): a grid of the images on
 * the device (MediaStore), newest first. In single mode one tap returns that image; in multi mode
 * taps mark up to maxPickSize images (a second tap unmarks) and "完成" returns them. The result is
 * RESULT_OK with an ArrayList<String> of file paths under the extra "data"; back returns
 * RESULT_CANCELED. The layout is built in code.
 */
package com.wq.photo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wq.photo.widget.PickConfig;

import java.util.ArrayList;

public class PhotoPickActivity extends Activity {

    public static final String EXTRA_MAX_PICK_SIZE = "maxPickSize";
    public static final String EXTRA_SPAN_COUNT = "spanCount";
    public static final String EXTRA_PICK_MODE = "pickMode";

    private int maxPickSize;
    private int pickMode;
    private ArrayList<String> imagePaths = new ArrayList<String>();
    private ArrayList<String> pickedPaths = new ArrayList<String>();
    private int cellSize;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxPickSize = getIntent().getIntExtra(EXTRA_MAX_PICK_SIZE, 1);
        pickMode = getIntent().getIntExtra(EXTRA_PICK_MODE, PickConfig.MODE_SINGLE_PICK);
        int spanCount = getIntent().getIntExtra(EXTRA_SPAN_COUNT, 3);
        cellSize = getResources().getDisplayMetrics().widthPixels / spanCount;

        loadImagePaths();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        GridView gridView = new GridView(this);
        gridView.setNumColumns(spanCount);
        adapter = new ImageAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = imagePaths.get(position);
                if (pickMode == PickConfig.MODE_SINGLE_PICK) {
                    pickedPaths.add(path);
                    finishWithPicked();
                } else if (pickedPaths.contains(path)) {
                    pickedPaths.remove(path);
                    adapter.notifyDataSetChanged();
                } else if (pickedPaths.size() < maxPickSize) {
                    pickedPaths.add(path);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        root.addView(gridView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        if (pickMode == PickConfig.MODE_MULTIP_PICK) {
            Button doneBtn = new Button(this);
            doneBtn.setText("完成");
            doneBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithPicked();
                }
            });
            root.addView(doneBtn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        setContentView(root);
    }

    private void loadImagePaths() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                imagePaths.add(cursor.getString(0));
            }
            cursor.close();
        }
    }

    private void finishWithPicked() {
        Intent data = new Intent();
        data.putStringArrayListExtra("data", pickedPaths);
        setResult(RESULT_OK, data);
        finish();
    }

    private Bitmap loadThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= cellSize && options.outHeight / (sample * 2) >= cellSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            return imagePaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(PhotoPickActivity.this);
                imageView.setLayoutParams(new GridView.LayoutParams(cellSize, cellSize));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setPadding(6, 6, 6, 6);
            }
            String path = imagePaths.get(position);
            imageView.setImageBitmap(loadThumbnail(path));
            // A picked image is framed.
            imageView.setBackgroundColor(pickedPaths.contains(path) ? Color.rgb(0x3F, 0x9A, 0xE8) : Color.TRANSPARENT);
            return imageView;
        }
    }
}
