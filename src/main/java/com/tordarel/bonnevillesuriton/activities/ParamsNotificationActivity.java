/*
 * Lets the user choose which notification categories this device receives, then saves the choice.
 * onCreate builds the Retrofit service and calls getCategNotif, which sends the device's
 * ANDROID_ID and fills categList with the server's categories and checked flags before revealing
 * the content and the save button. The save button walks categList, subscribes or unsubscribes the
 * device from each category's Firebase Messaging topic, reports each state through postTopic and
 * closes the screen. The all-switch and the adapter both work on categList, which the callback
 * replaces with a new list.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.adapters.CategNotifAdapter;
import com.tordarel.bonnevillesuriton.interfaces.CategoriePush2Service;
import com.tordarel.bonnevillesuriton.interfaces.TopicService;
import com.tordarel.bonnevillesuriton.model.CategNotif;
import com.tordarel.bonnevillesuriton.utils.Constants;
import com.tordarel.bonnevillesuriton.utils.Helper;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ParamsNotificationActivity extends BaseActivity{

    /**
     * Made unclickable in onCreate, so taps do not change it.
     */
    @BindView(R.id.switchAlertes)
    Switch switchAlertes;
    @BindView(R.id.switchAll)
    Switch switchAll;
    @BindView(R.id.list_view_categ_notif)
    ListView list_view_categ_notif;
    @BindView(R.id.rlBtnSave)
    RelativeLayout rlBtnSave;
    @BindView(R.id.btnSaveParams)
    Button btnSaveParams;
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;
    private ShimmerFrameLayout mShimmerView;
    /**
     * Replaced rather than cleared when the categories arrive, so code must read this field and
     * not hold on to an older list reference.
     */
    private ArrayList<CategNotif> categList = new ArrayList<>();
    private CategNotifAdapter adapter;
    private CategoriePush2Service paramsNotifApi;
    private static final Pattern NONLATIN = Pattern.compile("[^\\w-]");
    private static final Pattern WHITESPACE = Pattern.compile("[\\s]");
    /**
     * Reassigned on every postTopic call.
     */
    TopicService topicService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflate the content view ..
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.notif_params_activity, null, false);
        // Index 0 puts the content first among drawerLayout's children, ahead of the base
        // activity's views.
        drawerLayout.addView(contentView,0);

        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        /* Initialiser le titre de la toolbar */
        setSupportActionBar(toolbar);
        TextView toolBarTitleTextView = findViewById(R.id.toolbarTitle);
        toolBarTitleTextView.setText(getResources().getString(R.string.paramsNotifTitle));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        /* drawer menu */
        ImageView menuR = findViewById(R.id.menuR);
        // Toggles the end-side drawer: closes it when open, otherwise opens it.
        menuR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(drawerLayout.isDrawerOpen(GravityCompat.END)){
                    drawerLayout.closeDrawer(GravityCompat.END );
                }else{
                    drawerLayout.openDrawer(GravityCompat.END );
                }
            }
        });

        mShimmerView = findViewById(R.id.shimmer_view_container);

        ButterKnife.bind(this);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.urlWS))
                .addConverterFactory(GsonConverterFactory.create())
                .client(Constants.okHttpClient)
                .build();

        paramsNotifApi = retrofit.create(CategoriePush2Service.class);

        // The request is asynchronous; the content and save button stay hidden until one of its
        // callbacks runs.
        getCategNotif();

        switchAlertes.setClickable(false);

        btnSaveParams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each category is handled on its own: a checked flag of 1 subscribes, any other
                // value unsubscribes, and the state is then posted as the string "true" or
                // "false".
                for(int i = 0; i < categList.size(); i++){
                    String value = "false";
                    if(categList.get(i).getChecked() == 1){
                        try{
                            // subscribeToTopic returns a background task that is not awaited and
                            // whose success listener is empty, so value becomes "true" once the
                            // call starts, not once it succeeds.
                            FirebaseMessaging.getInstance().subscribeToTopic(categList.get(i).getTopic()).addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                }
                            });
                            value = "true";
                        }catch (Exception ex){
                            // If starting the subscription throws, value stays "false" and an
                            // unsubscribe is started, so the posted state and the requested topic
                            // state agree.
                            Log.d("ERROR SUB TOPIC", "" + ex.getMessage());
                            FirebaseMessaging.getInstance().unsubscribeFromTopic(categList.get(i).getTopic())
                                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                        }
                                    });
                        }
                    }else{
                        FirebaseMessaging.getInstance().unsubscribeFromTopic(categList.get(i).getTopic()).addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                            }
                        });
                    }
                    // One POST goes out per category, all started before the screen closes below;
                    // their results are only logged.
                    postTopic(categList.get(i).getTopic(), categList.get(i).getTitle(), value);

                }

                // Calls the superclass back handling directly, so saving leaves the screen without
                // this class's drawer check.
                ParamsNotificationActivity.super.onBackPressed();
                overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
            }
        });

        // Runs right after the request is enqueued and reads categList as it is at that moment;
        // the switch ends up matching the last category's flag, and an empty list leaves it
        // unchanged.
        for(CategNotif cat: categList){
            if(cat.getChecked() == 0){
                switchAll.setChecked(false);
            }
            else{
                switchAll.setChecked(true);
            }
        }

        switchAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only switching on has an effect: every category is marked checked and the list
                // redrawn, while switching off leaves the flags as they are.
                if(buttonView.isChecked()){
                    for(CategNotif category : categList){
                        category.setChecked(1);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // These two fixed topics are subscribed on every creation, whatever the saved settings.
        FirebaseMessaging.getInstance().subscribeToTopic("10001");
        FirebaseMessaging.getInstance().subscribeToTopic("mariage");
    }

    @Override
    protected void onPause() {
        // Stops the animation before super, mirroring onResume, which starts it after super.
        mShimmerView.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mShimmerView.startShimmerAnimation();
    }

    public void getCategNotif() {
        // The server receives ANDROID_ID as the device key, and postTopic sends the same value.
        final String deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        paramsNotifApi.getCategoriePush2(deviceId).enqueue(new Callback<List<CategNotif>>() {
            @Override
            public void onResponse(Call<List<CategNotif>> call, Response<List<CategNotif>> response) {
                try {
                    List<CategNotif> results = response.body();

                    // A fresh list replaces the old one, so a second response does not append
                    // duplicates; a null body leaves the list empty.
                    categList = new ArrayList<>();

                    if(results != null){
                        categList.addAll(results);
                    }

                    // The adapter is built on the new list, the same one the save button and the
                    // all-switch read through the field.
                    adapter = new CategNotifAdapter(getApplicationContext(), categList);
                    list_view_categ_notif.setAdapter(adapter);
                    list_view_categ_notif.setFocusable(false);

                    Helper.getListViewSize(list_view_categ_notif);

                    mShimmerView.stopShimmerAnimation();
                    mShimmerView.setVisibility(View.GONE);
                    // The content and save button are revealed here, or with a message when the
                    // request fails, so nothing can be saved before the request has ended.
                    rlContent.setVisibility(View.VISIBLE);
                    rlBtnSave.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    Log.d("OnResponse", "Error: " + response.message());
                    e.printStackTrace();
                    // A failure while building the list still reveals the content and the save
                    // button, with whatever the list holds, and shows a connection-error toast.
                    mShimmerView.stopShimmerAnimation();
                    mShimmerView.setVisibility(View.GONE);
                    rlContent.setVisibility(View.VISIBLE);
                    rlBtnSave.setVisibility(View.VISIBLE);
                    Toast.makeText(ParamsNotificationActivity.this, "Erreur de connexion", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<CategNotif>> call, Throwable t) {
                Log.d("OnFailure", t.toString());
                // A network failure ends the same way, so save can still be pressed with the
                // current categList.
                mShimmerView.stopShimmerAnimation();
                mShimmerView.setVisibility(View.GONE);
                rlContent.setVisibility(View.VISIBLE);
                rlBtnSave.setVisibility(View.VISIBLE);
                Toast.makeText(ParamsNotificationActivity.this, "Erreur de connexion", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /*Envoi de l'état d'abonnement au topic pour cet appareil */

    public void postTopic(String topicName, String topicTitle, String topicValue){

        // Each call builds its own Retrofit instance and service; the request carries the title,
        // the topic name, the "true" or "false" value and the ANDROID_ID.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.urlWS))
                .addConverterFactory(GsonConverterFactory.create())
                .client(Constants.okHttpClient)
                .build();

        String deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        topicService = retrofit.create(TopicService.class);
        topicService.postTopic(topicTitle, topicName, topicValue, deviceId).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Only successful responses are logged; an HTTP error status leaves no trace.
                if (response.isSuccessful()) {
                    Log.d("post Submit", "" + response.toString());
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Log.d("OnfAilure", "" + t.getMessage());

            }
        });
    }



    /*---------------- CLICK RETOUR ------------------*/
    public void ReturnHome(View v) {
        // Leaves without the drawer check that onBackPressed performs.
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open drawer; only once the drawer is closed does the
        // screen leave, using the reverse animation.
        if(drawerLayout.isDrawerOpen(GravityCompat.END)){
            drawerLayout.closeDrawer(GravityCompat.END );
        }else{
            super.onBackPressed();
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
    }
}
