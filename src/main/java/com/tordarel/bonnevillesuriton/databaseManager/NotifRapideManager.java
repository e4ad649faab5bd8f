package com.tordarel.bonnevillesuriton.databaseManager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tordarel.bonnevillesuriton.model.CategNotif;

/****************************************
 *
 *   Action performer :
 *
 *      addCategNotif     (inserer une catégorie) ,
 *      deleteAllCategNotif  (vider la table) ,
 *      getAllCategNotif  (afficher la table) ,
 *
 *              Structure
 *
 *      Db             :  appmonclocher.db
 *      table          :  table_categ_notif
 *      colonne        :  TITLE_CATEG - IS_CHECKED
 *
 ****************************************/

public class NotifRapideManager {

    //Constantes de la table

    public static final String DELETE_TABLE_CATEG_NOTIF = "DROP TABLE IF EXISTS table_categ_notif";

    /**
     * There is no primary key, so the same TITLE_CATEG can be inserted many times, and each insert
     * adds a row.
     */
    public static final String CREATE_TABLE_CATEG_NOTIF = "CREATE TABLE table_categ_notif ( TITLE_CATEG TEXT, IS_CHECKED INT);";

    public static final String ROW_TITLE_CATEG = "TITLE_CATEG";
    public static final String ROW_IS_CHECKED = "IS_CHECKED";

    /**
     * This stays null until open() is called.
     */
    private SQLiteDatabase db;

    private DatabaseManager bdCategNotif;

    public NotifRapideManager(Context context){
        bdCategNotif = DatabaseManager.getInstance(context);
    }

    public void open(){

        db = bdCategNotif.getWritableDatabase();

    }

    public void close(){

        // The connection comes from the shared helper, so closing it here also closes it for other
        // managers.
        db.close();

    }

    //Methode de manipulation de la Database
    //Ajout d'une notification catégorie
    // Insert un objet notifCateg dans la db
    public long addCategNotif(CategNotif notifcateg){

        ContentValues value = new ContentValues();
        value.put(ROW_TITLE_CATEG,notifcateg.getTitle());
        value.put(ROW_IS_CHECKED,notifcateg.getChecked());

        // Returns the new rowid, or -1 if the insert fails.
        return db.insert(bdCategNotif.TABLE_CATEG_NOTIF,null ,value);

    }


    //Suppression de tous les éléments
    // Vide la table
    public void deleteAllCategNotif(){

        // This empties table_categ_notif.
        db.execSQL("delete from "+DatabaseManager.TABLE_CATEG_NOTIF);

    }


    //Récupere toutes les catégorie notification
    public Cursor getAllCategNotif(){

        // There is no ORDER BY, so row order is not defined; the caller must close the cursor.
        return db.rawQuery("SELECT * FROM "+DatabaseManager.TABLE_CATEG_NOTIF,null);
    }

}
