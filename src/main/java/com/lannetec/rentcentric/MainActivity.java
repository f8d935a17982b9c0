/*
 * Entry screen with sign-in and join buttons. It asks for runtime permissions before setting up
 * its views. Sign-in opens LoginActivity and finishes this screen, so back does not return here.
 * Join opens the registration page in a browser and leaves this screen in place.
 */
package com.lannetec.rentcentric;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lannetec.rentcentric.permissions.MarshMallowPermissions;

public class MainActivity extends Activity implements View.OnClickListener {
    private Button sign_in_bt;
    private Button join_bt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The permission check runs on every creation of this screen, before the buttons are
        // wired.
        new MarshMallowPermissions(this).checkPermission();
        initialize();
        setListener();
    }

    /**
     * Method used to initialize different views in this activity
     */
    private void initialize() {
        sign_in_bt = (Button) findViewById(R.id.sign_in_bt);
        join_bt = (Button) findViewById(R.id.join_bt);
        sign_in_bt.setVisibility(View.VISIBLE);
        join_bt.setVisibility(View.VISIBLE);

    }

    /**
     * Method used to set onclick listener on button
     */
    private void setListener() {
        join_bt.setOnClickListener(this);
        sign_in_bt.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sign_in_bt:
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                // Finishing removes the splash screen from the back stack.
                finish();
                break;
            case R.id.join_bt:
                join_to_app();
                break;
        }
    }

    /**
     * Opens the registration page in a browser.
     */
    private void join_to_app() {
        String url = "https://selfservice.example/SelfServiceMobile/Register.aspx";
        // ACTION_VIEW with a web URI lets the system choose which installed app opens the
        // registration page.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
}
