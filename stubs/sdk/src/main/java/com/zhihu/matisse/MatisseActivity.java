/*
 * Lists matching files found by walking three shared folders in one flat grid, with Camera and
 * Done buttons in a top bar, and returns the chosen or photographed paths; Matisse's own screen
 * instead loads media through MediaStore, groups it into albums with a switcher and offers preview
 * pages, none of which exist here.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Matisse's picker screen (views built in code). It lists the pictures of the
 * chosen types found under the shared DCIM, Pictures and Download folders, newest first; the user
 * ticks up to the maximum and taps Done, or takes a photo with the camera app. The result Intent
 * holds the paths of the chosen files (read with {@link Matisse#obtainPathResult}).
 */
public class MatisseActivity extends Activity {

    static final String EXTRA_RESULT_PATHS = "com.zhihu.matisse.RESULT_PATHS";
    private static final int REQUEST_CAPTURE = 1;

    private SelectionCreator spec;
    private final List<File> pictures = new ArrayList<>();
    private ArrayList<String> selected = new ArrayList<>();
    private File photo;
    private TextView title;
    private Button done;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        spec = SelectionCreator.current;
        if (spec == null) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        if (spec.theme != 0) {
            setTheme(spec.theme);
        }
        super.onCreate(savedInstanceState);
        setRequestedOrientation(spec.orientation);
        if (savedInstanceState != null) {
            selected = savedInstanceState.getStringArrayList("selected");
            String path = savedInstanceState.getString("photo");
            photo = path == null ? null : new File(path);
        }
        // Pictures kept in folders other than these three are never shown here, while Matisse's
        // own MediaStore query is not limited to particular folders.
        for (String dir : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES,
                Environment.DIRECTORY_DOWNLOADS}) {
            collect(Environment.getExternalStoragePublicDirectory(dir));
        }
        Collections.sort(pictures, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        title = new TextView(this);
        title.setPadding(24, 0, 0, 0);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (spec.capture && spec.captureStrategy != null) {
            Button camera = new Button(this);
            camera.setText("Camera");
            camera.setOnClickListener(v -> capture());
            bar.addView(camera);
        }
        done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(v -> finishWith(selected));
        bar.addView(done);

        int width = getResources().getDisplayMetrics().widthPixels;
        final int columns = Math.max(1, spec.gridExpectedSize > 0 ? width / spec.gridExpectedSize : 3);
        final int cell = width / columns;
        GridView grid = new GridView(this);
        grid.setNumColumns(columns);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public Object getItem(int position) {
                return pictures.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout tile = (FrameLayout) convertView;
                if (tile == null) {
                    tile = new FrameLayout(MatisseActivity.this);
                    tile.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                    ImageView image = new ImageView(MatisseActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    tile.addView(image, new FrameLayout.LayoutParams(cell, cell));
                    TextView mark = new TextView(MatisseActivity.this);
                    mark.setTextColor(Color.WHITE);
                    mark.setGravity(Gravity.CENTER);
                    tile.addView(mark, new FrameLayout.LayoutParams(cell / 4, cell / 4, Gravity.END | Gravity.TOP));
                }
                File file = pictures.get(position);
                ImageView image = (ImageView) tile.getChildAt(0);
                if (spec.imageEngine != null) {
                    spec.imageEngine.loadThumbnail(MatisseActivity.this, (int) (cell * spec.thumbnailScale),
                            new ColorDrawable(Color.LTGRAY), image, Uri.fromFile(file));
                }
                int order = selected.indexOf(file.getPath());
                image.setAlpha(order < 0 ? 1f : 0.6f);
                TextView mark = (TextView) tile.getChildAt(1);
                mark.setBackgroundColor(order < 0 ? 0x66000000 : 0xFF1E88E5);
                mark.setText(order < 0 ? "" : spec.countable ? String.valueOf(order + 1) : "\u2713");
                return tile;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(pictures.get(position).getPath()));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        if (pictures.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("No pictures found");
            empty.setGravity(Gravity.CENTER);
            root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        } else {
            root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        setContentView(root);
        refresh();
    }

    private void collect(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file);
            } else {
                for (MimeType type : spec.mimeTypes) {
                    if (type.matches(file.getName())) {
                        pictures.add(file);
                        break;
                    }
                }
            }
        }
    }

    private void toggle(String path) {
        if (!selected.remove(path)) {
            if (selected.size() >= spec.maxSelectable) {
                Toast.makeText(this, "You can pick " + spec.maxSelectable + " at most", Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(path);
        }
        refresh();
    }

    private void refresh() {
        title.setText("Pictures " + selected.size() + "/" + spec.maxSelectable);
        done.setEnabled(!selected.isEmpty());
        adapter.notifyDataSetChanged();
    }

    private void capture() {
        File dir = spec.captureStrategy.isPublic
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (dir == null || intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "No camera app", Toast.LENGTH_SHORT).show();
            return;
        }
        dir.mkdirs();
        photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(this, spec.captureStrategy.authority, photo));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && photo != null && photo.length() > 0) {
            if (spec.captureStrategy.isPublic) {
                MediaScannerConnection.scanFile(this, new String[]{photo.getPath()}, null, null);
            }
            finishWith(new ArrayList<>(Collections.singletonList(photo.getPath())));
        }
    }

    private void finishWith(ArrayList<String> paths) {
        // Only the paths go into the result here; Matisse's own screen also puts content Uris
        // under a separate extra, which its obtainResult returns, whereas obtainResult here builds
        // file Uris from the paths.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT_PATHS, paths));
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("selected", selected);
        outState.putString("photo", photo == null ? null : photo.getPath());
    }
}
