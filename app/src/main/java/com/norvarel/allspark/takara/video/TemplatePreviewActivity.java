/*
 * Hosts a template preview screen. onCreate reads the template_mode intent extra as JSON into a
 * TemplateConfig and binds the header, footer and two buttons. It then passes the config to
 * loadTemplate and shows or hides the header and footer according to fullScreen. The fullScreen
 * flag is the state shared by setFullScreenStatus, getFullScreenStatus and onCreate;
 * setFullScreenStatus updates the controls at once. Both the back and exit buttons end the
 * activity with RESULT_CANCELED.
 */
package com.norvarel.allspark.takara.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.browserq.R;
import com.norvarel.framework.core.utils.JSONUtils;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class TemplatePreviewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Stays null when the intent or the template_mode extra is missing or empty.
     */
    private TemplateConfig template;
    private FrameLayout header;
    private ImageView backButton;
    private TextView exitButton;
    private LinearLayout footer;
    /**
     * Starts false, so the header and footer are shown when the screen opens.
     */
    private boolean fullScreen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(4157);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spark_template_preview_layout);
        Intent intent = getIntent();
        // A missing intent or an empty extra leaves template null, which loadTemplate then skips.
        if (intent != null) {
            String stringExtra = intent.getStringExtra("template_mode");
            if (!TextUtils.isEmpty(stringExtra)) {
                template = JSONUtils.fromJson(stringExtra, TemplateConfig.class);
            }
        }
        // initViews must run before setControlsVisible, which reads the header and footer fields
        // it assigns.
        initViews();
        loadTemplate(template);
        setControlsVisible(fullScreen);
        MethodBeat.o(4157);
    }

    /**
     * Driven by the argument rather than the field, so callers keep the field in step themselves,
     * as setFullScreenStatus does; views not found are skipped.
     */
    private void setControlsVisible(boolean fullScreen) {
        MethodBeat.i(4158);
        if (fullScreen) {
            if (header != null) {
                header.setVisibility(View.GONE);
            }
            if (footer != null) {
                footer.setVisibility(View.GONE);
            }
        } else {
            if (header != null) {
                header.setVisibility(View.VISIBLE);
            }
            if (footer != null) {
                footer.setVisibility(View.VISIBLE);
            }
        }
        MethodBeat.o(4158);
    }

    private void initViews() {
        MethodBeat.i(4159);
        header = findViewById(R.id.template_preview_header);
        backButton = findViewById(R.id.template_preview_back_to_home);
        exitButton = findViewById(R.id.album_template_video_exit_btn);
        footer = findViewById(R.id.album_template_video_footer);
        backButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        MethodBeat.o(4159);
    }

    private void loadTemplate(TemplateConfig config) {
        MethodBeat.i(4160);
        // A null config, from an absent or unparsed extra, does nothing.
        if (config != null) {
            applyTemplate(config);
        }
        MethodBeat.o(4160);
    }

    private void applyTemplate(TemplateConfig config) {

    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(4161);
        int id = v.getId();
        // Back and exit buttons behave alike: cancel the result and close the screen.
        if (id == R.id.template_preview_back_to_home) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.album_template_video_exit_btn) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.album_template_video_exit_btn) {
            setResult(RESULT_CANCELED);
            finish();
        }
        MethodBeat.o(4161);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }

    public boolean getFullScreenStatus() {
        return fullScreen;
    }

    public void setFullScreenStatus(boolean fullscreen) {
        MethodBeat.i(4162);
        // The field is set before the views change so getFullScreenStatus matches what is shown.
        this.fullScreen = fullscreen;
        setControlsVisible(fullscreen);
        MethodBeat.o(4162);
    }
}
