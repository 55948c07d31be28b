/*
 * Lets a tester look up one feature switch by its key. initViews binds the three views after
 * setContentView and registers the query button, and a tap on the button calls queryConfig.
 * queryConfig reads the typed key and asks the FeaturesService from ServiceManager for the
 * matching FeaturesItemModel. It then writes either a fixed message or that model as JSON into the
 * value view. The view fields stay null until onCreate has run initViews.
 */
package com.norvarel.allspark.takara.config;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norvarel.browserq.R;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.open.qbase.abswitch.FeaturesService;
import com.norvarel.open.qbase.abswitch.model.FeaturesItemModel;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class AppConfigActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText keyEdit;

    private Button queryButton;
    private TextView valueView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        MethodBeat.i(4363);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_config);
        initViews();
        MethodBeat.o(4363);
    }

    private void initViews() {
        MethodBeat.i(4364);
        keyEdit = findViewById(R.id.edit_settings_key);
        queryButton = findViewById(R.id.btn_settings_query);
        valueView = findViewById(R.id.text_settings_value);

        queryButton.setOnClickListener(this);
        MethodBeat.o(4364);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(4365);
        int id = v.getId();
        // Only queryButton has this listener, and the id check keeps any other view from starting
        // a lookup.
        if (id == R.id.btn_settings_query) {
            queryConfig();
        }
        MethodBeat.o(4365);
    }

    private void queryConfig() {
        MethodBeat.i(4366);
        String key = keyEdit.getText().toString();
        // TextUtils.isEmpty treats both null and "" as empty, so a blank field skips the service
        // call and shows a fixed prompt.
        if (TextUtils.isEmpty(key)) {
            valueView.setText("\u5f53\u524d\u83b7\u53d6\u5f00\u5173\u914d\u7f6e\u7684KEY\u4e0d\u53ef\u4ee5\u4e3a\u7a7a\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01\uff01");
        } else {
            FeaturesItemModel featuresItemModel = ServiceManager.getService(FeaturesService.class).getFeature(key);
            // A null model means the service holds no entry for this key, and a second fixed
            // message is shown instead.
            if (featuresItemModel == null) {
                valueView.setText("\u914d\u7f6e\u7684KEY\u672a\u83b7\u53d6\u5230\u914d\u7f6e\u4fe1\u606f\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01\uff01");
            } else {
                // JSONUtils.toJSON serializes the whole model, so every one of its fields appears
                // as text in the result view.
                String featuresItem = JSONUtils.toJSON(featuresItemModel);
                valueView.setText(featuresItem);
            }
        }
        MethodBeat.o(4366);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this,hasFocus);
    }
}
