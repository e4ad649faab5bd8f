/*
 * Shows the user's saved shortcuts as RecyclerView tiles, with a background and icon chosen by
 * shortcut type. A tap opens the screen or link the shortcut points to; a "category" tap first
 * fetches subcategories over Retrofit. A long press enters edit mode: each tile shakes, shows a
 * close button, and starts a drag when touched, while the validate button and add tile change.
 * Deleting and reordering only change the in-memory list until the validate button rewrites every
 * row through AccesRapideManager. The separate add tile is moved after each bind or removal,
 * depending on whether the list is empty, even or odd in size.
 */
package com.tordarel.bonnevillesuriton.adapters;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.activities.ActualitesActivity;
import com.tordarel.bonnevillesuriton.activities.AfficheActivity;
import com.tordarel.bonnevillesuriton.activities.AgendaActivity;
import com.tordarel.bonnevillesuriton.activities.AlbumActivity;
import com.tordarel.bonnevillesuriton.activities.AnnuaireActivity;
import com.tordarel.bonnevillesuriton.activities.CRActivity;
import com.tordarel.bonnevillesuriton.activities.CategoryActivity;
import com.tordarel.bonnevillesuriton.activities.CommissionsActivity;
import com.tordarel.bonnevillesuriton.activities.EluActivity;
import com.tordarel.bonnevillesuriton.activities.MeteoActivity;
import com.tordarel.bonnevillesuriton.activities.ResaSalleActivity;
import com.tordarel.bonnevillesuriton.databaseManager.AccesRapideManager;
import com.tordarel.bonnevillesuriton.helper.ItemTouchHelperAdapter;
import com.tordarel.bonnevillesuriton.helper.ItemTouchHelperViewHolder;
import com.tordarel.bonnevillesuriton.helper.OnStartDragListener;
import com.tordarel.bonnevillesuriton.interfaces.CategoryService;
import com.tordarel.bonnevillesuriton.model.AccesRapide;
import com.tordarel.bonnevillesuriton.model.Category;
import com.tordarel.bonnevillesuriton.utils.Colors;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AccesRapideAdapter extends RecyclerView.Adapter<AccesRapideAdapter.ItemViewHolder>
        implements ItemTouchHelperAdapter {
    /**
     * List of items
     */
    private List<AccesRapide> accesRapides;

    /**
     * Database access for shortcuts, built from the constructor's context; it is opened on each
     * bind and is only written to by the validate button.
     */
    private AccesRapideManager accesRapideManager;


    /**
     * Type, object id, URL and title of the last tapped shortcut, copied on each tap so the
     * asynchronous getCategory callback can read the title and id after the click handler has
     * returned.
     */
    private String categFav;
    private int categIdFav;
    private String UrlFav;
    private String TitleFav;
    /**
     * Add tile outside the RecyclerView; its RelativeLayout rules are rewritten on each bind and
     * removal, and it is disabled while edit mode is on.
     */
    private RelativeLayout rlItemAdd;

    private Context context;
    private CategoryService categApi;

    /**
     * Listener to listen for when drag events occur. This class
     * will deal with notifying the helper class callback when a drag event occurs.
     */
    private final OnStartDragListener mDragStartListener;

    /**
     * Validate button; its visibility is the edit-mode flag read by onBindViewHolder and
     * onViewAttachedToWindow (VISIBLE means editing).
     */
    private Button btnValid;
    /**
     * Highest position that has played the shake animation during a bind, so rebinding a lower
     * position does not restart it; it starts at -1 so position 0 animates.
     */
    private int lastPosition = -1;

    /**
     * Extras forwarded unchanged to MeteoActivity when a "page-meteo" shortcut is tapped.
     */
    private Bundle bundleMeteo;
    /**
     * Holder most recently created by onCreateViewHolder; getCategory starts its activities from
     * this holder's view context, so at least one holder must have been created first.
     */
    private ItemViewHolder itemViewHolder;
    /**
     * Constructor
     *
     * @param dragListener Listener that will notify the helper class when drag events occur.
     */
    public AccesRapideAdapter(Context context,OnStartDragListener dragListener, List<AccesRapide> accesRapides, Button btnValid, Bundle bundle, RelativeLayout rlItemAdd) {
        this.accesRapides = new ArrayList<>();
        this.mDragStartListener = dragListener;
        // The adapter keeps the caller's list reference itself, so removals and moves made here
        // also change the caller's list.
        this.accesRapides = accesRapides;
        this.btnValid = btnValid;
        this.context = context;
        // Built once context is set, so the manager gets the caller's context.
        this.accesRapideManager = new AccesRapideManager(context);
        this.bundleMeteo = bundle;
        this.rlItemAdd = rlItemAdd;



    }

    /**
     * Called when a view holder instance is needed, so it's basically called for the first screen
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout for every item
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_accesrapides_item, parent, false);
        // The tag is the value of itemViewHolder before the reassignment below, that is, the
        // previously created holder (null for the first one).
        itemView.setTag(itemViewHolder);
        // Stored in the field as well as returned, so getCategory has a view whose context it can
        // use.
        itemViewHolder = new ItemViewHolder(itemView);
        return itemViewHolder;
    }

    /**
     * Called on RecyclerView's children recycling
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // Opened on every bind, before any listener that writes through the manager can run.
        accesRapideManager.open();
        // Places the add tile from the list size. With an odd count it sits beside the last tile,
        // aligned to the RecyclerView's end and bottom. With an even count it goes below the list.
        // addRule(verb, 0) clears a rule, so each branch removes the other layouts' anchors.
        // Margins are integer dp resources multiplied by the system display density; for example,
        // a value of 8 on a density-2.0 screen gives 16 px.
        if (accesRapides.size() % 2 == 0) {
            // Empty list: the add tile is aligned to the parent's start with margin_accesrapide
            // instead of the RecyclerView's start.
            if (accesRapides.size() == 0) {
                RelativeLayout.LayoutParams layoutParamss = (RelativeLayout.LayoutParams) rlItemAdd.getLayoutParams();
                layoutParamss.addRule(RelativeLayout.BELOW, R.id.recyclerViewAccesRapide);
                layoutParamss.addRule(RelativeLayout.ALIGN_END, 0);
                layoutParamss.addRule(RelativeLayout.ALIGN_BOTTOM, 0);

                layoutParamss.addRule(RelativeLayout.ALIGN_PARENT_START, R.id.rlContent);
                layoutParamss.addRule(RelativeLayout.ALIGN_START, 0);
                int leftMargin = (int) (context.getResources().getInteger(R.integer.margin_accesrapide) * Resources.getSystem().getDisplayMetrics().density);
                int bottomMargin = (int) (context.getResources().getInteger(R.integer.marginBottom_accesrapide) * Resources.getSystem().getDisplayMetrics().density);
                int topMargin = (int) (context.getResources().getInteger(R.integer.marginTop_accesrapide) * Resources.getSystem().getDisplayMetrics().density);
                layoutParamss.setMargins(leftMargin, topMargin, 0, bottomMargin);
                rlItemAdd.setLayoutParams(layoutParamss);
            } else {
                RelativeLayout.LayoutParams layoutParamss = (RelativeLayout.LayoutParams) rlItemAdd.getLayoutParams();
                layoutParamss.addRule(RelativeLayout.BELOW, R.id.recyclerViewAccesRapide);
                layoutParamss.addRule(RelativeLayout.ALIGN_END, 0);
                layoutParamss.addRule(RelativeLayout.ALIGN_BOTTOM, 0);

                layoutParamss.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
                layoutParamss.addRule(RelativeLayout.ALIGN_START, R.id.recyclerViewAccesRapide);
                int startMargin = (int) (context.getResources().getInteger(R.integer.marginStart_accesrapide) * Resources.getSystem().getDisplayMetrics().density);
                int bottomMargin = (int) (context.getResources().getInteger(R.integer.marginBottom_accesrapide) * Resources.getSystem().getDisplayMetrics().density);
                int topMargin = (int) (context.getResources().getInteger(R.integer.marginTop_accesrapide) * Resources.getSystem().getDisplayMetrics().density);
                layoutParamss.setMargins(startMargin, topMargin, 0, bottomMargin);
                rlItemAdd.setLayoutParams(layoutParamss);
            }
        } else {
            RelativeLayout.LayoutParams layoutParamss = (RelativeLayout.LayoutParams) rlItemAdd.getLayoutParams();
            layoutParamss.addRule(RelativeLayout.BELOW, 0);
            layoutParamss.addRule(RelativeLayout.ALIGN_END, R.id.recyclerViewAccesRapide);
            layoutParamss.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.recyclerViewAccesRapide);
            layoutParamss.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
            layoutParamss.addRule(RelativeLayout.ALIGN_START, 0);
            int endMargin = (int) (context.getResources().getInteger(R.integer.marginEnd_accesrapide) * Resources.getSystem().getDisplayMetrics().density);
            int bottomMargin = (int) (context.getResources().getInteger(R.integer.marginBottom_accesrapide) * Resources.getSystem().getDisplayMetrics().density);
            layoutParamss.setMargins(0, 0, endMargin, bottomMargin);
            rlItemAdd.setLayoutParams(layoutParamss);
        }

        holder.textView.setText(accesRapides.get(position).getTitre());

        // Map the shortcut type to its visual style
        int typeIndex;
        // Throws NullPointerException if getType() returns null, since a switch on a String
        // dereferences it.
        switch (accesRapides.get(position).getType()) {
            case "category":
                typeIndex = 9;
                break;
            case "page":
                typeIndex = 0;
                break;
            case "page-agenda":
                typeIndex = 2;
                break;
            case "page-meteo":
                typeIndex = 3;
                break;
            case "page-commissions":
                typeIndex = 6;
                break;
            case "page-elus":
                typeIndex = 4;
                break;
            case "page-cr":
                typeIndex = 5;
                break;
            case "custom":
                typeIndex = 11;
                break;
            case "page-albums":
                typeIndex = 7;
                break;
            case "page-annuaire":
                typeIndex = 8;
                break;
            case "page-a-la-une":
                typeIndex = 1;
                break;
            case "page-resa":
                typeIndex = 10;
                break;
            default:
                typeIndex = -1;
                break;
        }

        // Background shades come from Colors.darker applied to mainColor with a per-type factor,
        // so types that share a factor ("page" and "category" use .6f, "page-meteo" and
        // "page-resa" use .5f) look alike. Only "page-a-la-une" and "page-agenda" also set white
        // text.
        switch (typeIndex) {
            case 0:
                holder.item.setBackgroundColor(Colors.darker(ContextCompat.getColor(context, R.color.mainColor), .6f));
                holder.ivFav.setImageResource(R.drawable.ic_actualite);
                break;
            case 1:
                holder.item.setBackgroundResource(R.color.ThirdColor);
                holder.ivFav.setImageResource(R.drawable.ic_actualite);
                holder.textView.setTextColor(context.getResources().getColor(R.color.whiteText));
                break;
            case 2:
                holder.item.setBackgroundResource(R.color.mainColor);
                holder.ivFav.setImageResource(R.drawable.ic_agenda);
                holder.textView.setTextColor(context.getResources().getColor(R.color.whiteText));
                break;
            case 3:
                holder.item.setBackgroundColor(Colors.darker(ContextCompat.getColor(context, R.color.mainColor), .5f));
                holder.ivFav.setImageResource(R.drawable.ic_meteo);
                break;
            case 4:
                holder.item.setBackgroundColor(Colors.darker(ContextCompat.getColor(context, R.color.mainColor), .8f));
                holder.ivFav.setImageResource(R.drawable.ic_comissions);
                break;
            case 5:
                holder.item.setBackgroundColor(Colors.darker(ContextCompat.getColor(context, R.color.mainColor), .3f));
                holder.ivFav.setImageResource(R.drawable.ic_resasalles);
                break;
            case 6:
                holder.item.setBackgroundColor(Colors.darker(ContextCompat.getColor(context, R.color.mainColor), 1.2f));
                holder.ivFav.setImageResource(R.drawable.ic_comissions);
                break;
            case 7:
                holder.item.setBackgroundColor(Colors.darker(ContextCompat.getColor(context, R.color.mainColor), .4f));
                holder.ivFav.setImageResource(R.drawable.ic_album);
                break;
            case 8:
                holder.item.setBackgroundColor(Colors.darker(ContextCompat.getColor(context, R.color.mainColor), .2f));
                holder.ivFav.setImageResource(R.drawable.ic_annuaire);
                break;
            case 9:
                holder.item.setBackgroundColor(Colors.darker(ContextCompat.getColor(context, R.color.mainColor), .6f));
                holder.ivFav.setImageResource(R.drawable.ic_actualite);
                break;
            case 10:
                holder.item.setBackgroundColor(Colors.darker(ContextCompat.getColor(context, R.color.mainColor), .5f));
                holder.ivFav.setImageResource(R.drawable.ic_resasalles);
                break;
            // Custom links are styled by their URL, lowercased before matching: one containing
            // "facebook" gets the Facebook colour and icon, one containing "twitter" the Twitter
            // ones, and anything else the default look.
            case 11:
                if (accesRapides.get(position).getUrl().toLowerCase().contains("facebook")) {
                    holder.item.setBackgroundResource(R.color.colorFb);
                    holder.ivFav.setImageResource(R.drawable.ic_facebook);
                }else if (accesRapides.get(position).getUrl().toLowerCase().contains("twitter")) {
                    holder.item.setBackgroundResource(R.color.colorTwitter);
                    holder.ivFav.setImageResource(R.drawable.ic_twitter);
                }else {
                    holder.item.setBackgroundColor(Colors.darker(ContextCompat.getColor(context, R.color.mainColor), .7f));
                    holder.ivFav.setImageResource(R.drawable.ic_actualite);
                }
                break;
            default:
                holder.item.setBackgroundColor(Colors.darker(ContextCompat.getColor(context, R.color.mainColor), .7f));
                holder.ivFav.setImageResource(R.drawable.ic_actualite);
                break;
        }


        // A long press switches the list into edit mode
        holder.item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                holder.item.setLongClickable(true);
                // Asks for every row to be rebound. That rebind runs on the next layout pass,
                // after btnValid has been made VISIBLE below, so each row then enters edit mode.
                notifyDataSetChanged();

                // Stretches the validate button to full width with wrap-content height, using the
                // same density-scaled margin resources as the add tile.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btnValid.getLayoutParams();
                layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                int bottomMargin = (int) (context.getResources().getInteger(R.integer.marginBottom_accesrapide) * Resources.getSystem().getDisplayMetrics().density);
                int endMargin = (int) (context.getResources().getInteger(R.integer.marginEnd_accesrapide) * Resources.getSystem().getDisplayMetrics().density);
                int startMargin = (int) (context.getResources().getInteger(R.integer.marginStart_accesrapide) * Resources.getSystem().getDisplayMetrics().density);
                layoutParams.setMargins(startMargin, 0, endMargin, bottomMargin);
                btnValid.setLayoutParams(layoutParams);

                btnValid.setVisibility(View.VISIBLE);

                // Replaced on each long press; only the latest listener is active.
                btnValid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Saves by wiping the table and re-inserting the current list, so the
                        // stored order is the list order, starting at 1. For example, [A, B, C] is
                        // saved as A=1, B=2, C=3. Removals and drags made in edit mode reach the
                        // database only here.
                        accesRapideManager.deleteAllAccesRapide();

                        for (int i = 0; i < accesRapides.size(); i++) {
                            accesRapides.get(i).setOrdre(i + 1);
                            accesRapideManager.addAccesRapide(accesRapides.get(i));
                        }
                        btnValid.setVisibility(View.GONE);
                        rlItemAdd.setEnabled(true);
                        // Hiding btnValid first means this rebind takes every row out of edit
                        // mode: close buttons hidden, touch listeners cleared, add tile enabled.
                        notifyDataSetChanged();
                    }
                });


                return true;
            }
        });
        // Edit mode for this row: the close button shows, the add tile is disabled, and a touch
        // starts a drag.
        if (holder.item.isLongClickable() && btnValid.getVisibility() == View.VISIBLE) {
            holder.closeView.setVisibility(View.VISIBLE);
            rlItemAdd.setEnabled(false);
            // Each position shakes at most once from binding as positions increase. Rows coming
            // back on screen shake again through onViewAttachedToWindow instead.
            if (position > lastPosition) {
                Animation animation = AnimationUtils.loadAnimation(holder.itemView.getContext(),
                        R.anim.shake_btn);
                // fillAfter keeps the animation's end state applied after it finishes.
                animation.setFillAfter(true);
                holder.itemView.startAnimation(animation);
                lastPosition = position;
            }
            holder.item.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A drag starts on the first touch-down. Returning false lets the click and
                    // long-click handling still see the event.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mDragStartListener.onStartDrag(holder);
                    }
                    return false;
                }
            });
        } else {
            // Outside edit mode the drag listener is removed, so touches no longer start drags.
            holder.closeView.setVisibility(View.GONE);
            holder.item.setOnTouchListener(null);
            rlItemAdd.setEnabled(true);

        }


        // Removes the shortcut from the in-memory list only, then places the add tile for the new
        // size using the same three cases as the bind above.
        holder.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the holder's current adapter position, since the bound position may be
                // stale after earlier moves or removals.
                accesRapides.remove(holder.getAdapterPosition());

                if (accesRapides.size() % 2 == 0) {
                    if (accesRapides.size() == 0) {
                        RelativeLayout.LayoutParams layoutParamss = (RelativeLayout.LayoutParams) rlItemAdd.getLayoutParams();
                        layoutParamss.addRule(RelativeLayout.BELOW, R.id.recyclerViewAccesRapide);
                        layoutParamss.addRule(RelativeLayout.ALIGN_END, 0);
                        layoutParamss.addRule(RelativeLayout.ALIGN_BOTTOM, 0);

                        layoutParamss.addRule(RelativeLayout.ALIGN_PARENT_START, R.id.rlContent);
                        layoutParamss.addRule(RelativeLayout.ALIGN_START, 0);
                        int leftMargin = (int) (context.getResources().getInteger(R.integer.margin_accesrapide) * Resources.getSystem().getDisplayMetrics().density);
                        int bottomMargin = (int) (context.getResources().getInteger(R.integer.marginBottom_accesrapide) * Resources.getSystem().getDisplayMetrics().density);
                        int topMargin = (int) (context.getResources().getInteger(R.integer.marginTop_accesrapide) * Resources.getSystem().getDisplayMetrics().density);
                        layoutParamss.setMargins(leftMargin, topMargin, 0, bottomMargin);
                        // Enables the CHANGING transition so the add tile animates to its new
                        // place. getLayoutTransition() returns null unless rlItemAdd has a
                        // LayoutTransition, and this call would then throw.
                        rlItemAdd.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
                        rlItemAdd.setLayoutParams(layoutParamss);
                    } else {
                        RelativeLayout.LayoutParams layoutParamss = (RelativeLayout.LayoutParams) rlItemAdd.getLayoutParams();
                        layoutParamss.addRule(RelativeLayout.BELOW, R.id.recyclerViewAccesRapide);
                        layoutParamss.addRule(RelativeLayout.ALIGN_END, 0);
                        layoutParamss.addRule(RelativeLayout.ALIGN_BOTTOM, 0);

                        layoutParamss.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
                        layoutParamss.addRule(RelativeLayout.ALIGN_START, R.id.recyclerViewAccesRapide);
                        int startMargin = (int) (context.getResources().getInteger(R.integer.marginStart_accesrapide) * Resources.getSystem().getDisplayMetrics().density);
                        int bottomMargin = (int) (context.getResources().getInteger(R.integer.marginBottom_accesrapide) * Resources.getSystem().getDisplayMetrics().density);
                        int topMargin = (int) (context.getResources().getInteger(R.integer.marginTop_accesrapide) * Resources.getSystem().getDisplayMetrics().density);
                        layoutParamss.setMargins(startMargin, topMargin, 0, bottomMargin);
                        rlItemAdd.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
                        rlItemAdd.setLayoutParams(layoutParamss);
                    }
                } else {
                    RelativeLayout.LayoutParams layoutParamss = (RelativeLayout.LayoutParams) rlItemAdd.getLayoutParams();
                    layoutParamss.addRule(RelativeLayout.BELOW, 0);
                    layoutParamss.addRule(RelativeLayout.ALIGN_END, R.id.recyclerViewAccesRapide);
                    layoutParamss.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.recyclerViewAccesRapide);
                    layoutParamss.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
                    layoutParamss.addRule(RelativeLayout.ALIGN_START, 0);
                    int endMargin = (int) (context.getResources().getInteger(R.integer.marginEnd_accesrapide) * Resources.getSystem().getDisplayMetrics().density);
                    int bottomMargin = (int) (context.getResources().getInteger(R.integer.marginBottom_accesrapide) * Resources.getSystem().getDisplayMetrics().density);
                    layoutParamss.setMargins(0, 0, endMargin, bottomMargin);
                    rlItemAdd.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
                    rlItemAdd.setLayoutParams(layoutParamss);
                }
                // Notify the adapter
                notifyItemRemoved(holder.getAdapterPosition());
            }
        });

        // Opens the target for this shortcut's type. A type with no case here, "post" and "liens"
        // aside, does nothing on tap.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read through getAdapterPosition() so a drag since binding opens the right
                // shortcut. The copies go to fields because getCategory reads TitleFav and
                // categIdFav later.
                categFav = accesRapides.get(holder.getAdapterPosition()).getType();
                categIdFav = accesRapides.get(holder.getAdapterPosition()).getObject_id();
                UrlFav = accesRapides.get(holder.getAdapterPosition()).getUrl();
                TitleFav = accesRapides.get(holder.getAdapterPosition()).getTitre();

                switch (categFav) {
                    case "category":
                        // A new Retrofit client is built on every category tap, using the base URL
                        // from the urlWS string resource and Gson conversion.
                        Retrofit retrofit =
                                new Retrofit.Builder()
                                        .baseUrl(context.getResources().getString(R.string.urlWS))
                                        .addConverterFactory(GsonConverterFactory.create())
                                        .build();

                        categApi = retrofit.create(CategoryService.class);
                        getCategory(categIdFav);
                        break;
                    case "page":
                        // FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an
                        // activity. Only the "page" and "post" cases set it.
                        Intent FavIntent = new Intent(holder.itemView.getContext(), AfficheActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("EXTRA_ID", categIdFav);
                        bundle.putString("EXTRA_TITLE", TitleFav);
                        bundle.putString("EXTRA_TYPE", "page");
                        bundle.putInt("EXTRA_POS", 0);
                        FavIntent.putExtras(bundle);
                        FavIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        holder.itemView.getContext().startActivity(FavIntent);
                        break;
                    case "post":
                        // "post" shortcuts open the same screen as "page" ones and also pass
                        // EXTRA_TYPE "page".
                        Intent FavPostIntent = new Intent(holder.itemView.getContext(), AfficheActivity.class);
                        Bundle bundlepost = new Bundle();
                        bundlepost.putInt("EXTRA_ID", categIdFav);
                        bundlepost.putString("EXTRA_TITLE", TitleFav);
                        bundlepost.putString("EXTRA_TYPE", "page");
                        bundlepost.putInt("EXTRA_POS", 0);
                        FavPostIntent.putExtras(bundlepost);
                        FavPostIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        holder.itemView.getContext().startActivity(FavPostIntent);
                        break;
                    case "liens":
                        // "liens" and "custom" both hand the stored URL to whatever app handles
                        // ACTION_VIEW for it. If no app can, startActivity throws
                        // ActivityNotFoundException.
                        Uri webpageLien = Uri.parse(UrlFav);
                        Intent LienIntent = new Intent(Intent.ACTION_VIEW, webpageLien);
                        holder.itemView.getContext().startActivity(LienIntent);
                        break;

                    case "page-elus":
                        Intent FavEluIntent = new Intent(holder.itemView.getContext(), EluActivity.class);
                        holder.itemView.getContext().startActivity(FavEluIntent);
                        break;
                    case "page-agenda":
                        Intent FavAgendaIntent = new Intent(holder.itemView.getContext(), AgendaActivity.class);
                        holder.itemView.getContext().startActivity(FavAgendaIntent);
                        break;
                    case "page-a-la-une":
                        Intent FavActualitesIntent = new Intent(holder.itemView.getContext(), ActualitesActivity.class);
                        holder.itemView.getContext().startActivity(FavActualitesIntent);
                        break;
                    case "page-albums":
                        Intent FavAlbumIntent = new Intent(holder.itemView.getContext(), AlbumActivity.class);
                        holder.itemView.getContext().startActivity(FavAlbumIntent);
                        break;
                    case "page-commissions":
                        Intent FavcommissionIntent = new Intent(holder.itemView.getContext(), CommissionsActivity.class);
                        holder.itemView.getContext().startActivity(FavcommissionIntent);
                        break;
                    case "page-meteo":
                        Intent FavMeteoIntent = new Intent(holder.itemView.getContext(), MeteoActivity.class);
                        //ON passe les bundles nécéssaires
                        FavMeteoIntent.putExtras(bundleMeteo);
                        holder.itemView.getContext().startActivity(FavMeteoIntent);
                        break;
                    case "page-cr":
                        Intent FavCrIntent = new Intent(holder.itemView.getContext(), CRActivity.class);
                        holder.itemView.getContext().startActivity(FavCrIntent);
                        break;
                    case "page-annuaire":
                        Intent FavAnnuaireIntent = new Intent(holder.itemView.getContext(), AnnuaireActivity.class);
                        holder.itemView.getContext().startActivity(FavAnnuaireIntent);
                        break;
                    case "page-resa":
                        Intent FavResaIntent = new Intent(holder.itemView.getContext(), ResaSalleActivity.class);
                        holder.itemView.getContext().startActivity(FavResaIntent);
                        break;
                    case "custom":
                        Uri urlFav = Uri.parse(UrlFav);
                        Log.d("EFYUESFSE", "" + UrlFav);
                        Intent intentFav = new Intent(Intent.ACTION_VIEW, urlFav);
                        holder.itemView.getContext().startActivity(intentFav);
                        break;
                }

            }
        });
    }

    /**
     * Stops the shake on the row's content view when the row leaves the window.
     */
    @Override
    public void onViewDetachedFromWindow(ItemViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.item.clearAnimation();
    }

    /**
     * Restarts the shake when a row scrolls back in during edit mode, because the bind-time
     * animation runs only once per position.
     */
    @Override
    public void onViewAttachedToWindow(ItemViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.item.isLongClickable() && btnValid.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(holder.item.getContext(),
                    R.anim.shake_btn);
            animation.setFillAfter(true);
            holder.item.startAnimation(animation);
        }
    }


    /**
     * Called when an item has been dismissed by a swipe.
     * @param position Position of the item.
     */
    @Override
    public void onItemDismiss(int position) {
        accesRapides.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Called when an item has been dragged far enough to trigger a move. This is called every time
     * an item is shifted, and <i>not</i> at the end of a "drop" event.<br/>
     * <br/>
     * Implementations should call {@link RecyclerView.Adapter#notifyItemMoved(int, int)} after
     * adjusting the underlying data to reflect this move.
     *
     * @param fromPosition The start position of the moved item.
     * @param toPosition   Then resolved position of the moved item.
     * @return True if the item was moved to the new adapter position.
     * @see RecyclerView.ViewHolder#getLayoutPosition()
     * @see RecyclerView.ViewHolder#getAdapterPosition()
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        AccesRapide prev = accesRapides.remove(fromPosition);
        accesRapides.add(toPosition, prev);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Row count is the live list size, so list changes must be followed by a notify call, as done
     * after each removal and move.
     */
    @Override
    public int getItemCount() {
        return accesRapides.size();
    }

    /**
     * The default implementation returns RecyclerView.NO_ID, so items have no stable ids.
     */
    @Override
    public long getItemId(int pos) {
        return super.getItemId(pos);
    }

    /**
     * The default implementation returns 0, so every row uses the single main_accesrapides_item
     * layout.
     */
    @Override
    public int getItemViewType(int pos) {
        return super.getItemViewType(pos);
    }

    /**
     * Holds the tile container, title, icon and close button found in main_accesrapides_item.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        public RelativeLayout item;
        public TextView textView;
        public ImageView ivFav;
        public ImageView closeView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
            ivFav = itemView.findViewById(R.id.ivFav);
            closeView = itemView.findViewById(R.id.btnClose);
            item = itemView.findViewById(R.id.item);
        }

        /**
         * Called by the drag helper when a row is picked up; the dragged tile is drawn at half
         * opacity.
         */
        @Override
        public void onItemSelected() {
            itemView.setAlpha(0.5f);
        }

        /**
         * Left empty, so nothing is undone here when the drag ends.
         */
        @Override
        public void onItemClear() {
        }
    }

    /**
     * Fetches a category's children asynchronously, passing the id with 0 and 10. It needs
     * categApi to be built first, as the item click does just before calling it.
     */
    public void getCategory(int categoryId) {
        // Call definition
        final Call<List<Category>> call = categApi.getCategory(categoryId, 0, 10);

        // Process call
        call.enqueue(new Callback<List<Category>>() {

            // Callback on the main thread. Exactly one result opens that child directly in
            // AfficheActivity. Zero or several results open CategoryActivity with the tapped
            // shortcut's id and the full list.
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {

                try {
                    // Get data
                    List<Category> categ = response.body();

                    // Each result is copied into a new Category from its id, title, image, detail
                    // and link. A null body leaves the list empty, which leads to
                    // CategoryActivity.
                    List<Category> categl = new ArrayList<Category>();
                    if (categ != null) {
                        for (int i = 0; i < categ.size(); i++) {
                            categl.add(new Category(categ.get(i).getId(), categ.get(i).getTitre(), categ.get(i).getImg(), categ.get(i).getDetail(), categ.get(i).getLien()));
                        }
                    }
                    if(categl.size()==1){
                        Intent intent = new Intent(itemViewHolder.itemView.getContext(), AfficheActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("EXTRA_ID", categl.get(0).getId());
                        bundle.putString("EXTRA_TITLE",TitleFav);
                        bundle.putInt("EXTRA_POS",0);
                        // The cast holds because categl is an ArrayList; the bundle stores
                        // Category as a Parcelable.
                        bundle.putParcelableArrayList("EXTRA_CATEG", (ArrayList<? extends Parcelable>) categl);
                        intent.putExtras(bundle);
                        itemViewHolder.itemView.getContext().startActivity(intent);
                    }else{
                        Intent intent = new Intent(itemViewHolder.itemView.getContext(), CategoryActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("EXTRA_ID", categIdFav);
                        bundle.putString("EXTRA_TITLE",TitleFav);
                        bundle.putParcelableArrayList("EXTRA_CATEG", (ArrayList<? extends Parcelable>) categl);
                        intent.putExtras(bundle);
                        itemViewHolder.itemView.getContext().startActivity(intent);
                    }
                } catch (Exception e) {
                    // Handle exception loading data
                    Log.d("onResponse", "Error :" + response.message());
                    // Any error while building or starting the intent is only logged, so the tap
                    // then has no visible effect.
                    e.printStackTrace();
                }
            }

            // A network or conversion failure is only logged; nothing is shown to the user.
            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                Log.d("OnFailure", t.toString());
            }
        });
    }




}
