/*
 * Shows one agenda event. It reads the event id, and an optional title and start and end strings,
 * from the launching intent, then fetches the event's details through a Retrofit service and fills
 * the screen's views from the response. A shimmer placeholder runs until a response or a failure
 * arrives and is then hidden. The organiser's phone and mail, the address, the site and the
 * calendar link from the response are kept in fields, so the floating popup menu built after the
 * response can start share, dial, map, browser, mail and calendar intents. The popup opens and
 * closes with scale and rotate animations chosen by isScaled, and back navigation closes the side
 * drawer first.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.adapters.PopupDtlAgendaAdapter;
import com.tordarel.bonnevillesuriton.interfaces.DetailAgendaService;
import com.tordarel.bonnevillesuriton.model.DetailsAgenda;
import com.tordarel.bonnevillesuriton.utils.Colors;
import com.tordarel.bonnevillesuriton.utils.Constants;
import com.tordarel.bonnevillesuriton.utils.MyWebViewClient;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DetailAgendaActivity extends BaseActivity {
  int id;
  /**
   * True while the popup menu is shown; each tap on the menu button flips it and picks the open or
   * the close animation.
   */
  private boolean isScaled = false;
  private DetailAgendaService dtlagendaApi;
  @BindView(R.id.IvEvenement)
  ImageView IvEvenement;
  @BindView(R.id.TxTitleEvenement)
  TextView TitleEvenement;
  @BindView(R.id.TxDateEvenement)
  TextView DateEvenement;
  @BindView(R.id.TxHorairesEvenement)
  TextView HorairesEvenement;

  Date dateDebut = new Date();
  Date dateFin = new Date();
  String dateD;
  String dateF;
  /**
   * Start and end strings must match this pattern to be parsed; the two formatters below render
   * the parsed dates with French day and month names.
   */
  SimpleDateFormat sdfParse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.FRANCE);
  SimpleDateFormat sdfDate = new SimpleDateFormat("EEEE dd MMMM", Locale.FRANCE);
  SimpleDateFormat sdfHeure = new SimpleDateFormat("HH:mm", Locale.FRANCE);
  @BindView(R.id.TxLieu)
  TextView LieuEvenement;
  @BindView(R.id.TxPrix)
  TextView PrixEvenement;
  @BindView(R.id.txCategEvenement)
  TextView CategEvenement;
  @BindView(R.id.TxAuteurEvenement)
  TextView TxAuteurEvenement;
  /**
   * These fields are filled from the response and read later by the popup menu clicks, so they
   * stay null until a response has been handled.
   */
  private String Nomorganisateur;
  private String Telorganisateur;
  private String Mailorganisateur;
  private String Adresselieu;

  @BindView(R.id.auteurEvenement)
  RelativeLayout auteurEvenement;
  @BindView(R.id.dateEvenement)
  RelativeLayout rlDateEvenement;
  @BindView(R.id.horairesEvenement)
  RelativeLayout rlHoraire;
  @BindView(R.id.lieuEvenement)
  RelativeLayout rlLieu;
  @BindView(R.id.prixEvenement)
  RelativeLayout rlPrix;
  @BindView(R.id.wvContentEvenement)
  WebView wvContentEvenement;

  @BindView(R.id.addClose)
  ImageView ivAddClose;
  @BindView(R.id.btnMenuPopup)
  RelativeLayout btnMenuPopup;
  @BindView(R.id.rlMenuPopup)
  RelativeLayout rlMenuPopup;
  @BindView(R.id.listViewMenuPopup)
  ListView listViewMenuPopup;
  @BindView(R.id.bottomShadow)
  View bottomShadow;


  private ArrayList<String> menuItem;
  private PopupDtlAgendaAdapter popupMenuAdapter;
  private ShimmerFrameLayout mShimmerView;
  @BindView(R.id.scrollDtlAgenda)
  ScrollView scrollDtlAgenda;

  RelativeLayout footer;
  RelativeLayout footer_dtl_agenda;

  /**
   * Also filled from the response for the popup menu and the price row.
   */
  private String urlGoogleAgenda;
  private String prixDetail;
  private String post_contentDetail;
  private String siteDetail;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    // The content is added at index 0 of the drawer layout from the base class, which keeps it the
    // first child, so it is the main content under the drawer.
    View view = inflater.inflate(R.layout.agenda_dtl_activity, null, false);
    drawerLayout.addView(view, 0);
    // Binding runs after the inflated view is attached, so every bound view can be found in the
    // hierarchy.
    ButterKnife.bind(this);

    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    TextView toolbarTitle = findViewById(R.id.toolbarTitle);
    toolbarTitle.setText(getResources().getString(R.string.agendatitle));
    getSupportActionBar().setDisplayShowTitleEnabled(false);

    ImageView btnNav = findViewById(R.id.menuR);
    btnNav.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
          drawerLayout.closeDrawer(GravityCompat.END);
        } else {
          drawerLayout.openDrawer(GravityCompat.END);
        }
      }
    });

    // The popup background is the colour that Colors.darker returns for mainColor with a factor of
    // 0.5.
    rlMenuPopup.setBackgroundColor(Colors.darker(ContextCompat.getColor(getApplicationContext(),R.color.mainColor), 0.5f));

    mShimmerView = findViewById(R.id.shimmer_view_container);


    scrollDtlAgenda.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
      @Override
      public void onScrollChanged() {
        if (scrollDtlAgenda != null) {
          View view = scrollDtlAgenda.getChildAt(0);
          // diff is how far the content's bottom lies below the visible area: a child bottom of
          // 2000, a height of 800 and a scroll of 1200 give 0, which hides the shadow at the end,
          // while a scroll of 1000 gives 200 and shows it.
          int diff = (view.getBottom() - (scrollDtlAgenda.getHeight() + scrollDtlAgenda
                  .getScrollY()));

          if (diff <= 0) {
            bottomShadow.setVisibility(View.INVISIBLE);
          } else {
            bottomShadow.setVisibility(View.VISIBLE);
          }
        }
      }
    });

    Bundle objetbundle = this.getIntent().getExtras();

    // The "id" value must be a numeric string, or parseInt throws. The title starts empty here,
    // and the response only fills the title when it is still empty.
    if (objetbundle.containsKey("id")) {
      id = Integer.parseInt(objetbundle.getString("id"));
      TitleEvenement.setText("");
    } else {

      // EXTRA_ID may arrive as a string or as an int extra; a string must be numeric.
      if((objetbundle.get("EXTRA_ID") instanceof String)){
        id = Integer.parseInt(objetbundle.getString("EXTRA_ID"));
      }else {
        id = objetbundle.getInt("EXTRA_ID");
      }
      TitleEvenement.setText(objetbundle.getString("EXTRA_TITLE"));
      // Only this branch writes false to ALERT in the NOTIFALERT preferences.
      this.getSharedPreferences("NOTIFALERT", MODE_PRIVATE).edit().putBoolean("ALERT", false).apply();

    }

    // Both stay null when the intent does not carry them, and the response then supplies them.
    dateD = objetbundle.getString("EXTRA_DEBUT");
    dateF = objetbundle.getString("EXTRA_FIN");


    // The service uses the base URL from resources, Gson for the body and the shared client from
    // Constants, and it must exist before getDetailsAgenda runs.
    dtlagendaApi = new Retrofit.Builder()
            .baseUrl(getResources().getString(R.string.urlWS))
            .addConverterFactory(GsonConverterFactory.create()).client(Constants.okHttpClient).build().create(DetailAgendaService.class);
    getDetailsAgenda(id);
    btnMenuPopup.bringToFront();

    //PopUp Menu
    btnMenuPopup.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        if (isScaled == false) {
          // Grows the popup vertically from zero to full height, pivoting on its bottom-right
          // corner; fillAfter keeps the final state.
          ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1f, 0.0f, 1f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
          scaleAnimation.setDuration(500);
          scaleAnimation.setFillAfter(true);
          rlMenuPopup.setAnimation(scaleAnimation);
          rlMenuPopup.setVisibility(View.VISIBLE);

          isScaled = true;
          // Turns the button icon 45 degrees about its centre, and the close branch turns it back
          // to 0.
          RotateAnimation rotate = new RotateAnimation(0,45, Animation.RELATIVE_TO_SELF, .5f,
                  Animation.RELATIVE_TO_SELF, .5f);
          rotate.setDuration(500);
          rotate.setFillAfter(true);
          ivAddClose.startAnimation(rotate);
          // Keeps the button drawn above the popup that now overlaps it.
          btnMenuPopup.bringToFront();

        } else {
          ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1f, 1.0f, 0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
          scaleAnimation.setDuration(500);
          rlMenuPopup.startAnimation(scaleAnimation);
          // The view is hidden at once, while the shrink animation is started on it.
          rlMenuPopup.setVisibility(View.GONE);

          isScaled = false;
          RotateAnimation rotate = new RotateAnimation(45, 0f, Animation.RELATIVE_TO_SELF, .5f,
                  Animation.RELATIVE_TO_SELF, .5f);
          rotate.setFillAfter(true);
          rotate.setDuration(500);
          ivAddClose.startAnimation(rotate);

        }
      }
    });

    footer = findViewById(R.id.footer);
    // Taps on either footer only write a debug log.
    footer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Log.d("click", "footer");
      }
    });

    footer_dtl_agenda = findViewById(R.id.footer_dtlagenda);

    footer_dtl_agenda.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Log.d("footer", "click");
      }
    });


  }

  @Override
  protected void onResume() {
    super.onResume();

    // Restarts the shimmer on every resume, even when the response has already hidden it.
    mShimmerView.startShimmerAnimation();
  }

  @Override
  protected void onPause() {
    // The shimmer runs only while the activity is in the foreground. The response, or a failure,
    // also stops it and hides it for good.
    mShimmerView.stopShimmerAnimation();
    super.onPause();
  }


  /**
   * Enqueues the request so the result arrives asynchronously; Retrofit on Android runs these
   * callbacks on the main thread, which is why views are changed directly, and both outcomes stop
   * the shimmer.
   */
  public void getDetailsAgenda(int id) {
    Call<DetailsAgenda> call = dtlagendaApi.getDetailsAgenda(id);
    call.enqueue(new Callback<DetailsAgenda>() {
      @Override
      public void onResponse(Call<DetailsAgenda> call, Response<DetailsAgenda> response) {
        try {
          final DetailsAgenda data = response.body();
          if (data != null) {
            // A title that came with the intent is kept; only an empty title is replaced by the
            // one in the response.
            if (TitleEvenement.getText().equals("")) {
              TitleEvenement.setText(data.getTitre());
            }
            // The response supplies both dates only when the intent gave no start, so an intent
            // start always comes with whatever end the intent gave.
            if (dateD == null) {
              dateD = data.getDebut();
              dateF = data.getFin();
            }

            // If a string fails to parse, the matching Date keeps its previous value, at first the
            // time the activity was created.
            try {
              dateDebut = sdfParse.parse(dateD);
              dateFin = sdfParse.parse(dateF);
            } catch (ParseException e) {
              e.printStackTrace();
            }
            String format;

            String jour_du = sdfDate.format(dateDebut);
            String jour_au = sdfDate.format(dateFin);
            String heure_de = sdfHeure.format(dateDebut);
            String heure_a = sdfHeure.format(dateFin);

            // The day strings carry no year, so a matching weekday, day and month give a single
            // day label; otherwise the label reads "Du <start> au <end>".
            if (jour_du.equals(jour_au)) {
              format = jour_du;
              DateEvenement.setText(format);
            } else {
              format = "Du ".concat(jour_du).concat(" au ").concat(jour_au);
              DateEvenement.setText(format);
            }

            // Times are always shown as a range: 09:30 and 18:00 give "De 09:30 à 18:00".
            format = "De ".concat(heure_de).concat(" à ").concat(heure_a);
            HorairesEvenement.setText(format);
            Telorganisateur = data.getOrganisateur().getTelephone();
            Mailorganisateur = data.getOrganisateur().getMail();

            // An empty organiser name hides the author row, and the name field is set only when a
            // name is present.
            if (data.getOrganisateur().getNom().equals("")) {
              auteurEvenement.setVisibility(View.GONE);
            } else {
              Nomorganisateur = data.getOrganisateur().getNom();
              TxAuteurEvenement.setText(Nomorganisateur);
              auteurEvenement.setVisibility(View.VISIBLE);

            }

            // The place row is shown only for a non-empty name, and Html.fromHtml turns markup and
            // entities in the name into styled text.
            if (!data.getLieu().getNom().equals("")) {
              rlLieu.setVisibility(View.VISIBLE);
              LieuEvenement.setText(Html.fromHtml(data.getLieu().getNom()));
            }
            Adresselieu = data.getLieu().getAdresse();

            // An empty image URL hides the image; otherwise Glide loads it scaled to fit the view.
            if (data.getImg().equals("")) {
              IvEvenement.setVisibility(View.GONE);
            } else {
              Glide.with(getApplicationContext()).load(data.getImg()).fitCenter().into(IvEvenement);
            }

            urlGoogleAgenda = data.getDetail().getGcal();
            prixDetail = data.getDetail().getPrix();
            post_contentDetail = (data.getDetail().getPost_content());

            if (data.getDetail().getCateg().equals("")) {
              CategEvenement.setVisibility(View.GONE);
            } else {
              // Capitalises the first character, so "concert" becomes "Concert"; the empty case is
              // handled above, so substring(0, 1) has a character to take.
              String firstCaractere = data.getDetail().getCateg().substring(0, 1).toUpperCase();
              String catevent = firstCaractere + (data.getDetail().getCateg().substring(1));
              CategEvenement.setText(catevent);
            }

            siteDetail = data.getDetail().getSite();

            // The replacements must run in this order. The first prefixes links starting with
            // /wp-content/ with urlSite, and the second then styles every anchor, those included;
            // reversed, the first pattern would no longer match. The style rule caps image width
            // at the view's width.
            String text_html = "<style>img{display: inline;height: auto;max-width: 100%;}</style>" + post_contentDetail.replace("<a href=\"/wp-content/","<a href=\""+getString(R.string.urlSite)+"/wp-content/").replace("<a href=\"", "<a style=\"color: #444;\" href=\"").replace("<h2>","<h2 style=\"font-size: 16px;\">");
            wvContentEvenement.getSettings().setJavaScriptEnabled(true);
            wvContentEvenement.clearFocus();
            wvContentEvenement.setWebViewClient(new MyWebViewClient());
            // No base URL is passed, so only absolute links in the content point at the site.
            wvContentEvenement.loadDataWithBaseURL(null, text_html, "text/html", "utf-8", null);

            // The price row is hidden when the price is empty.
            if (!prixDetail.equals("")) {
              PrixEvenement.setText(prixDetail);
            } else {
              rlPrix.setVisibility(View.GONE);
            }

          }

          // These rows are shown once the body has been handled, even when the body was null.
          TitleEvenement.setVisibility(View.VISIBLE);
          rlDateEvenement.setVisibility(View.VISIBLE);
          rlHoraire.setVisibility(View.VISIBLE);
          mShimmerView.stopShimmerAnimation();
          mShimmerView.setVisibility(View.GONE);

          // The order of these labels must match the switch cases below, positions 0 to 5.
          menuItem = new ArrayList<String>();
          menuItem.add("PARTAGER L'ARTICLE");
          menuItem.add("TÉLÉPHONER");
          menuItem.add("SE RENDRE À L'ÉVÈNEMENT");
          menuItem.add("VOIR LE SITE WEB");
          menuItem.add("ENVOYER UN MAIL");
          menuItem.add("AJOUTER AU CALENDRIER");


          // The adapter gets the response body, which can be null at this point.
          popupMenuAdapter = new PopupDtlAgendaAdapter(getApplicationContext(), menuItem, data);

          listViewMenuPopup.setAdapter(popupMenuAdapter);
          listViewMenuPopup.setDividerHeight(0);

          listViewMenuPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

              // An item drawn at alpha 0.5 is treated as unavailable: the tap disables it and
              // starts no intent.
              if (view.getAlpha() == 0.5f) {
                view.setEnabled(false);
              } else {
                switch (position) {
                  case 0:
                    Intent shareInt = new Intent(android.content.Intent.ACTION_SEND);
                    shareInt.setType("text/plain");
                    // The subject is the title shown on screen, which may have come from the
                    // intent rather than the response.
                    shareInt.putExtra(android.content.Intent.EXTRA_SUBJECT, TitleEvenement.getText().toString());
                    shareInt.putExtra(android.content.Intent.EXTRA_TEXT, data.getUrl_evenement());
                    startActivity(Intent.createChooser(shareInt, "Partager"));
                    break;
                  case 1:
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call.
                    Intent callInt = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", Telorganisateur, null));
                    startActivity(callInt);
                    break;
                  case 2:
                    // A geo URI at 0,0 with a query searches for the address text; Uri.encode
                    // escapes it, so spaces become %20.
                    String urlMap = "geo:0,0?q=" + Uri.encode(Adresselieu);
                    Intent mapInt = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(urlMap));
                    startActivity(Intent.createChooser(mapInt, "MAP"));
                    break;
                  case 3:
                    Intent siteInt = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(siteDetail));
                    startActivity(siteInt);
                    break;
                  case 4:
                    Intent emailInt = new Intent(android.content.Intent.ACTION_SEND);
                    // The message/rfc822 type narrows the chooser to apps that handle mail.
                    emailInt.setType("message/rfc822");
                    emailInt.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{Mailorganisateur});
                    startActivity(Intent.createChooser(emailInt, "Envoyer un mail"));
                    break;
                  case 5:
                    Uri uri = Uri.parse(urlGoogleAgenda);
                    Intent gcal = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(gcal);
                    break;
                }
              }
            }
          });


        } catch (Exception e) {
          // Any exception while filling the views, such as a null nested field in the body, is
          // logged with the HTTP message, and the shimmer gives way to an error message.
          Log.d("OnResponse DTL AGENDA", "Error :" + response.message());
          mShimmerView.stopShimmerAnimation();
          mShimmerView.setVisibility(View.GONE);
          Toast.makeText(DetailAgendaActivity.this, "Erreur de connexion", Toast.LENGTH_SHORT).show();
        }

      }

      @Override
      public void onFailure(Call<DetailsAgenda> call, Throwable t) {

        // A transport failure ends like an exception in onResponse: the shimmer is hidden and the
        // same toast appears.
        Log.d("OnFailure", t.toString());
        mShimmerView.stopShimmerAnimation();
        mShimmerView.setVisibility(View.GONE);
        Toast.makeText(DetailAgendaActivity.this, "Erreur de connexion", Toast.LENGTH_SHORT).show();
      }
    });

  }

  /**
   * Unlike onBackPressed, this always goes back at once without checking the drawer, then plays
   * the back transition.
   */
  public void ReturnHome(View view) {
    super.onBackPressed();
    overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
  }

  @Override
  public void onBackPressed() {
    // Back first closes an open end drawer, so a second press is needed to leave the activity.
    if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
      drawerLayout.closeDrawer(GravityCompat.END);
    } else {
      super.onBackPressed();
      overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }
  }
}
