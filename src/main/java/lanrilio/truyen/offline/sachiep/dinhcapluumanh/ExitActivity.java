/*
 * Shows an exit screen with a picture and three buttons: quit the app, open a more-apps link, or
 * open a rating link. getVar copies the four link strings from MainActivity's static fields before
 * any listener can use them. Each link first tries its market-style URI; if no activity handles
 * it, it opens the matching HTTP URI, and this screen then closes.
 */
package lanrilio.truyen.offline.sachiep.dinhcapluumanh;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ExitActivity extends AppCompatActivity {

    ImageButton imageButtonMoreApp, imageButtonRateApp, imageButtonExit;
    ImageView imageViewExit;

    String URI_MORE_APP, URI_RATE_APP, URI_MORE_APP_HTTP, URI_RATE_APP_HTTP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        // The click listeners read the URI fields this copies, so it runs before they are
        // attached.
        this.getVar();

        imageButtonMoreApp = findViewById(R.id.imgButtonMoreApp);
        imageButtonRateApp = findViewById(R.id.imgButtonRateApp);
        imageButtonExit    = findViewById(R.id.imgButtonExit);
        imageViewExit      = findViewById(R.id.imageViewExit);

        // Glide loads the bundled drawable, center-crops it into the view, and caches it on disk
        // with the ALL strategy.
        Glide.with(this)
                .load(R.drawable.image_exit)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(imageViewExit);

        imageButtonExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // On Lollipop and later, finishAffinity closes this activity and those below it
                 // with the same affinity; on older versions the task is moved to the back and
                 // only this activity finishes.
                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                     finishAffinity();
                 } else {
                    moveTaskToBack(true);
                    finish();
                 }

                // Whichever branch ran, the process is then ended.
                System.exit(0);
            }
        });

        imageButtonMoreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(URI_MORE_APP);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    // ActivityNotFoundException means no installed app handles the market URI, so
                    // the HTTP form is opened in its place.
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(URI_MORE_APP_HTTP)));
                }
                // The exit screen closes whichever link was opened.
                finish();
            }
        });

        imageButtonRateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(URI_RATE_APP);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(URI_RATE_APP_HTTP)));
                }
                finish();
            }
        });

    }
    /**
     * Copies the market and HTTP forms of both links from MainActivity as they are when onCreate
     * runs.
     */
    private void getVar()
    {
        this.URI_MORE_APP      = MainActivity.URI_MORE_APP;
        this.URI_MORE_APP_HTTP = MainActivity.URI_MORE_APP_HTTP;
        this.URI_RATE_APP      = MainActivity.URI_RATE_APP;
        this.URI_RATE_APP_HTTP = MainActivity.URI_RATE_APP_HTTP;
    }
}
