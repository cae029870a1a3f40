// Stand-in for the identity service's face check: a plain page whose button passes the check.
package com.facecheck;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

/** Answers RESULT_OK with the token it was given (extra "token"); backing out answers RESULT_CANCELED. */
public class FaceCheckActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button pass = new Button(this);
        pass.setText("完成人脸验证");
        pass.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("token", getIntent().getStringExtra("token")));
            finish();
        });
        setContentView(pass);
    }
}
