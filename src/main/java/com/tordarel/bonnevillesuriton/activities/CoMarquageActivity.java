/*
 * On creation, builds a Retrofit client that parses XML with the Simple XML converter over the
 * shared OkHttp client from Constants, then sends one asynchronous request for a CoMarquage
 * document. The reply is read into a local object and logged, and failures are logged too. Today's
 * date is also formatted once and logged.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;

import butterknife.ButterKnife;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.interfaces.CoMarquageService;
import com.tordarel.bonnevillesuriton.model.CoMarquage;
import com.tordarel.bonnevillesuriton.utils.Constants;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class CoMarquageActivity extends BaseActivity  {

    private CoMarquageService coMarquageApi;
    String url;
    String str_date;
    /**
     * Gives a two-digit day, two-digit month and four-digit year joined by dashes, with the French
     * locale fixed whatever the device's setting.
     */
    SimpleDateFormat sdfFormatDate = new SimpleDateFormat("dd-MM-yyyy", Locale.FRANCE);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.comarquage_activity, null, false);
        drawerLayout.addView(contentView, 0);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView title = findViewById(R.id.toolbarTitle);
        title.setText(getResources().getString(R.string.resaSalleTitle));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ImageView menuR = findViewById(R.id.menuR);
        menuR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    drawerLayout.closeDrawer(GravityCompat.END);
                } else {
                    drawerLayout.openDrawer(GravityCompat.END);
                }
            }
        });

        // Current device time in the default time zone.
        Date date = Calendar.getInstance().getTime();
        str_date = sdfFormatDate.format(date);
        url = "http://town.example";

        Log.d("str_date", ""+str_date);

        // Retrofit's builder rejects a base URL whose path does not end in a slash, so the
        // urlCoMarquage resource must end with one.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.urlCoMarquage))
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .client(Constants.okHttpClient)
                .build();

        coMarquageApi = retrofit
                .create(CoMarquageService.class);

        getCoMarquage(url);


    }

    public void getCoMarquage(String url){

        // The request path and parameters come from CoMarquageService.
        Call<CoMarquage> comarquageCall = coMarquageApi.getComarquage();

        // enqueue returns at once; on Android, Retrofit delivers both callbacks on the main
        // thread.
        comarquageCall.enqueue(new Callback<CoMarquage>() {
            @Override
            public void onResponse(Call<CoMarquage> call, Response<CoMarquage> response) {
                try {
                    Log.d("responseeee", "" + response.message());
                    Log.d("response.body", "" + response.body());
                    CoMarquage comarquage = response.body();



                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CoMarquage> call, Throwable t) {
                Log.d("OnFailure", "" + t.getMessage());

            }
        });
    }


}
