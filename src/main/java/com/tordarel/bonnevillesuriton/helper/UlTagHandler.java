package com.tordarel.bonnevillesuriton.helper;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Adds a tab and a bullet before each li item when HTML is converted to Spanned text.
 */
public class UlTagHandler implements Html.TagHandler {

    /**
     * True when the next li tag is expected to be an opening one. This relies on li tags coming in
     * open/close pairs, not on the opening flag.
     */
    private boolean first= true;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        /**
         * Vérifier si la balise correspond bien a une balise li
         * */
        if (tag.equals("li")) {
            // 0 stands for no preceding text. It is not '\n', so a list at the very start gets a
            // leading newline.
            char lastLetter = 0;
            if (output.length() > 0) {
                /*
                * Récupérer le dernier caractère du texte déjà produit
                * */
                lastLetter = output.charAt(output.length() - 1);
            }

            if (first){
                /**
                 * Le texte finit déjà par un retour à la ligne : ajouter une tabulation et la puce
                 * */
                if (lastLetter == '\n') {
                    output.append("\t"+"\u2022" + "  ");
                } else {
                    /**
                     * Créer une nouvelle ligne puis ajouter une tabulation et la puce
                     * */
                    output.append("\n"+"\t" + "\u2022" + "  ");
                }
                first= false;
            }else {
                // The closing li adds nothing and only re-arms the next bullet.
                first= true;
            }

        }
    }
}
