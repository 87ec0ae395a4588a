/*
 * Builds one list screen from the static file lists in Constants. The intent's STATUS extra picks
 * the image list or the video list, and each file becomes a row with its name and, for images
 * only, a preview.
 */
package com.dradalia.wsstatusdownloader;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import utilities.Constants;

/**
 * Lists the image (STATUS=IMAGE) or video (STATUS=VIDEO) statuses that MainActivity found.
 */
public class StatusActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status);

        // Any other value, including a missing extra, falls through to the video list.
        final boolean images = "IMAGE".equals(getIntent().getStringExtra("STATUS"));
        ListView list = findViewById(R.id.statusList);
        list.setEmptyView(findViewById(R.id.empty));
        // The adapter reads the Constants list as MainActivity last left it, so an empty list
        // shows the empty view instead of rows.
        list.setAdapter(new ArrayAdapter<File>(this, R.layout.status_row, R.id.name,
                images ? Constants.filesList : Constants.fileListVideos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                File file = getItem(position);
                ((TextView) row.findViewById(R.id.name)).setText(file.getName());
                ((ImageView) row.findViewById(R.id.image)).setImageURI(images ? Uri.fromFile(file) : null);
                return row;
            }
        });
    }
}
