/*
 * Renders quick-access shortcuts (AccesRapide) as rubriques_item tiles with a title and an icon,
 * and switches a tile to a checked look when its item is marked checked. getView first picks an
 * icon from the item's type string, then, for a checked item, replaces that icon with a check mark
 * and colours the tile by type, or, for an unchecked item, applies the image_border background and
 * sets the icon by type again. Both passes index the list given to the constructor, through
 * rubList.get and through ArrayAdapter's getItem, and tinted colours come from mainColor passed
 * through Colors.darker with a factor per type.
 */
package com.tordarel.bonnevillesuriton.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.databaseManager.AccesRapideManager;
import com.tordarel.bonnevillesuriton.model.AccesRapide;
import com.tordarel.bonnevillesuriton.utils.Colors;

import java.util.ArrayList;
import java.util.List;

public class RubriquesAdapter extends ArrayAdapter<AccesRapide> {
    Context context;
    private List<AccesRapide> rubList;
    private ArrayList<AccesRapide> bdRubList = new ArrayList<>();
    /**
     * getContext() can be called in this initializer because field initializers run after the
     * super constructor has stored the context.
     */
    private AccesRapideManager accesRapideManager = new AccesRapideManager(getContext());

    public RubriquesAdapter(Context context, ArrayList<AccesRapide> rubList) {
        super(context, 0, rubList);

        this.context = context;
        this.rubList = rubList;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A new tile is inflated on each call, and each branch below sets its own icon and
        // background, so nothing depends on convertView.
        LayoutInflater inflater = LayoutInflater.from(context);
        convertView = inflater.inflate(R.layout.rubriques_item, parent, false);
        TextView txtrub = convertView.findViewById(R.id.txtrub);
        ImageView logo = convertView.findViewById(R.id.logorub);
        RelativeLayout rl = convertView.findViewById(R.id.rlBorder);

        AccesRapide currentRub = rubList.get(position);
        txtrub.setText(currentRub.getTitre());
        // First pass: the icon is chosen from the type string, with unknown types falling to
        // ic_actualite; a "custom" URL containing neither "facebook" nor "twitter" sets no icon
        // here, leaving the layout's image until the second pass.
        switch (currentRub.getType()) {
            case "page-a-la-une":
                logo.setImageResource(R.drawable.ic_actualite);
                break;

            case "page-agenda":
                logo.setImageResource(R.drawable.ic_agenda);
                break;

            case "page-meteo":
                logo.setImageResource(R.drawable.ic_meteo);
                break;

            case "page-elus":
                logo.setImageResource(R.drawable.ic_comissions);
                break;

            case "page-cr":
                logo.setImageResource(R.drawable.ic_resasalles);
                break;

            case "page-commissions":
                logo.setImageResource(R.drawable.ic_resasalles);
                break;

            case "page-albums":
                logo.setImageResource(R.drawable.ic_album);
                break;

            case "page-annuaire":
                logo.setImageResource(R.drawable.ic_annuaire);
                break;

            case "page-resa":
                logo.setImageResource(R.drawable.ic_resasalles);
                break;

            case "category":
                logo.setImageResource(R.drawable.ic_actualite);
                break;

            case "page":
                logo.setImageResource(R.drawable.ic_actualite);
                break;

            case "custom":
                // The URL is lowercased first, so a URL containing "FaceBook" still matches; when
                // both words appear, the facebook branch is taken.
                if (currentRub.getUrl().toLowerCase().contains("facebook")) {
                    logo.setImageResource(R.drawable.ic_facebook);
                } else if (currentRub.getUrl().toLowerCase().contains("twitter")) {
                    logo.setImageResource(R.drawable.ic_twitter);
                }
                break;

            default:
                logo.setImageResource(R.drawable.ic_actualite);
                break;
        }

        // For a non-null item this second pass overrides the first: the checked state decides
        // between the check icon with a coloured fill and the bordered tile with the type icon.
        AccesRapide current = getItem(position);
        if (current != null) {
            // Checked tiles always show ic_check, whatever their type; the type then only decides
            // the background colour.
            if (current.isChecked()) {
                logo.setImageResource(R.drawable.ic_check);
                // Most types pass mainColor through Colors.darker with their own factor, e.g.
                // "page-meteo" and "page-resa" share 0.5f and "page" and "category" share 0.6f,
                // while "page-a-la-une" and "page-agenda" use fixed colour resources instead.
                switch (current.getType()) {
                    case "page":
                        rl.setBackgroundColor(Colors.darker(ContextCompat.getColor(context, R.color.mainColor), 0.6f));
                        break;

                    case "page-a-la-une":
                        rl.setBackgroundResource(R.color.ThirdColor);
                        break;

                    case "page-agenda":
                        rl.setBackgroundResource(R.color.mainColor);
                        break;

                    case "page-meteo":
                        rl.setBackgroundColor(Colors.darker(ContextCompat.getColor(context, R.color.mainColor), 0.5f));
                        break;

                    case "page-elus":
                        rl.setBackgroundColor(Colors.darker(ContextCompat.getColor(context, R.color.mainColor), 0.8f));
                        break;

                    case "page-cr":
                        rl.setBackgroundColor(Colors.darker(ContextCompat.getColor(context, R.color.mainColor), 0.3f));
                        break;

                    case "page-commissions":
                        rl.setBackgroundColor(Colors.darker(ContextCompat.getColor(context, R.color.mainColor), 1.2f));
                        break;

                    case "page-albums":
                        rl.setBackgroundColor(Colors.darker(ContextCompat.getColor(context, R.color.mainColor), 0.4f));
                        break;

                    case "page-annuaire":
                        rl.setBackgroundColor(Colors.darker(ContextCompat.getColor(context, R.color.mainColor), 0.2f));
                        break;

                    case "page-resa":
                        rl.setBackgroundColor(Colors.darker(ContextCompat.getColor(context, R.color.mainColor), 0.5f));
                        break;

                    case "category":
                        rl.setBackgroundColor(Colors.darker(ContextCompat.getColor(context, R.color.mainColor), 0.6f));
                        break;

                    case "custom":
                        // Social links use their own colour resources; any other custom URL, like
                        // any unknown type, gets the factor 0.7f.
                        if (current.getUrl().toLowerCase().contains("facebook")) {
                            rl.setBackgroundResource(R.color.colorFb);
                        } else if (current.getUrl().toLowerCase().contains("twitter")) {
                            rl.setBackgroundResource(R.color.colorTwitter);
                        } else
                            rl.setBackgroundColor(Colors.darker(ContextCompat.getColor(context, R.color.mainColor), 0.7f));
                        break;

                    default:
                        rl.setBackgroundColor(Colors.darker(ContextCompat.getColor(context, R.color.mainColor), 0.7f));
                        break;
                }
            } else {
                // Unchecked tiles take the image_border drawable as background instead of a solid
                // fill.
                rl.setBackgroundResource(R.drawable.image_border);
                current.setChecked(false);
                // This switch matches the first pass except that a custom URL with neither keyword
                // now gets ic_actualite, so an unchecked tile always leaves with an icon set here.
                switch (current.getType()) {
                    case "page-a-la-une":
                        logo.setImageResource(R.drawable.ic_actualite);
                        break;

                    case "page-agenda":
                        logo.setImageResource(R.drawable.ic_agenda);
                        break;

                    case "page-meteo":
                        logo.setImageResource(R.drawable.ic_meteo);
                        break;

                    case "page-elus":
                        logo.setImageResource(R.drawable.ic_comissions);
                        break;

                    case "page-cr":
                        logo.setImageResource(R.drawable.ic_resasalles);
                        break;

                    case "page-commissions":
                        logo.setImageResource(R.drawable.ic_resasalles);
                        break;

                    case "page-albums":
                        logo.setImageResource(R.drawable.ic_album);
                        break;

                    case "page-annuaire":
                        logo.setImageResource(R.drawable.ic_annuaire);
                        break;

                    case "page-resa":
                        logo.setImageResource(R.drawable.ic_resasalles);
                        break;

                    case "category":
                        logo.setImageResource(R.drawable.ic_actualite);
                        break;

                    case "page":
                        logo.setImageResource(R.drawable.ic_actualite);
                        break;

                    case "custom":
                        if (current.getUrl().toLowerCase().contains("facebook")) {
                            logo.setImageResource(R.drawable.ic_facebook);
                        } else if (current.getUrl().toLowerCase().contains("twitter")) {
                            logo.setImageResource(R.drawable.ic_twitter);
                        } else
                            logo.setImageResource(R.drawable.ic_actualite);
                        break;

                    default:
                        logo.setImageResource(R.drawable.ic_actualite);
                        break;
                }
            }
        }
        return convertView;
    }
}
