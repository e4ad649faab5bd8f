/*
 * A splash screen. If launched with a "click_action" extra, it maps that value to a target
 * activity and starts it at once; unknown values go to MainActivity. Either way, a background
 * thread moves the progress bar from 0 to 100 in 20 ms steps, posting each value to the main
 * thread through handler. After that, if the device is online and the activity isn't finishing, it
 * opens MainActivity and finishes, but only when no click_action was given. onRestart skips the
 * wait whenever the device is online.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.utils.Connexion;

public class LoadingActivity extends AppCompatActivity {

    private ProgressBar progressbar;
    /**
     * This field is shared by the worker thread and the posted runnables. A runnable reads the
     * value when it runs, not when it was posted.
     */
    private int pStatus = 0;
    /**
     * Created during construction on the main thread, so the runnables posted to it run there and
     * may touch the ProgressBar.
     */
    private Handler handler = new Handler();
    final Connexion connexion = new Connexion(this);
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_activity);

        if(getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras.getString("click_action") != null) {
                String id = extras.getString("id");
                String type = extras.getString("type");

                Intent i;
                // The String switch compares with equals; the null check above keeps it from
                // receiving null.
                switch (extras.getString("click_action")) {
                    case "OPEN_ACTU":
                        i = new Intent(LoadingActivity.this, ActualitesActivity.class);
                        break;
                    case "OPEN_CR":
                        i = new Intent(LoadingActivity.this, CRActivity.class);
                        break;
                    case "OPEN_COMMISSIONS":
                        i = new Intent(LoadingActivity.this, CommissionsActivity.class);
                        break;
                    case "OPEN_ELU":
                        i = new Intent(LoadingActivity.this, EluActivity.class);
                        break;
                    case "OPEN_AGENDA":
                        i = new Intent(LoadingActivity.this, AgendaActivity.class);
                        break;
                    case "OPEN_DTL_AGENDA":
                        i = new Intent(LoadingActivity.this, DetailAgendaActivity.class);
                        // The detail screen gets the push "id" as a String under "id".
                        i.putExtra("id", id);
                        break;
                    case "OPEN_AFFICHE":
                        i = new Intent(LoadingActivity.this, AfficheActivity.class);
                        // The poster screen gets the id and type as Strings, with a fixed position
                        // 1 and the title "Actualités".
                        i.putExtra("EXTRA_ID", id);
                        i.putExtra("EXTRA_TYPE", type);
                        i.putExtra("EXTRA_POS", 1);
                        i.putExtra("EXTRA_TITLE", "Actualités");
                        break;
                    case "OPEN_ALBUM":
                        i = new Intent(LoadingActivity.this, AlbumActivity.class);
                        break;
                    case "OPEN_ANNUAIRE":
                        i = new Intent(LoadingActivity.this, AnnuaireActivity.class);
                        break;
                    case "OPEN_MAIN":
                        i = new Intent(LoadingActivity.this, MainActivity.class);
                        break;
                    default:
                        i = new Intent(LoadingActivity.this, MainActivity.class);
                }
                // The target is started immediately, but the splash doesn't finish here. Because
                // click_action is set, the thread later starts nothing.
                startActivity(i);
            }
        }

        progressbar = findViewById(R.id.progressBar);
        new Thread(new Runnable() {
            public void run() {
                // The loop runs 101 times (0 through 100), about 2020 ms of sleeping. It exits
                // with pStatus at 101.
                while (pStatus <= 100) {
                    // Update the progress bar
                    handler.post(new Runnable() {
                        public void run() {
                            progressbar.setProgress(pStatus);
                        }
                    });
                    try {
                        // Sleep for 20 milliseconds.
                        //Just to display the progress slowly
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        // An interrupt is only logged; the loop keeps counting.
                        e.printStackTrace();
                    }
                    pStatus++;
                }
                // When offline, nothing is started and the splash stays. onRestart checks again
                // later. Once the user has left the splash, nothing is started either. Having
                // opened MainActivity, the splash finishes, so back there leaves the app.
                if (connexion.isOnline() && !isFinishing()) {
                    // Example: extras with click_action "OPEN_ACTU" start nothing here, since
                    // ActualitesActivity was already opened; extras without click_action open
                    // MainActivity.
                    if (getIntent().getExtras() != null){
                        if(getIntent().getExtras().getString("click_action") == null) {
                            Intent i = new Intent(LoadingActivity.this, MainActivity.class);
                            startActivity(i);
                            // Finishing removes the splash, so back from MainActivity doesn't
                            // return to it.
                            finish();
                        }
                    } else if (getIntent().getExtras() == null) {
                        Intent i = new Intent(LoadingActivity.this, MainActivity.class);
                        startActivity(i);
                        finish();
                    }
                }
            }
        }).start();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Coming back to this screen while online goes straight to MainActivity, with no progress
        // delay, and the splash finishes.
        if(connexion.isOnline()){
            Log.d("RESTART DU LOADING", "ezf");

            // This starts from the application context rather than the activity.
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
            finish();
        }
    }
}
